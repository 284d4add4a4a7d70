/*
 * Fills one activity card. An entry with a usable image URL shows the image and its description in
 * the layout's own text style; otherwise it shows the title as large, bold, start-aligned text and
 * clears the image. Without an entry a fixed string resource is shown.
 */
package app.activity.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivitiesEntity
import com.zalvelio.sport.common.R
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ResourceUtil
import org.jetbrains.anko.setTextSizeDimen

class ActivitiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageView: ImageView = itemView.findViewById(R.id.iv_activities)
    private val textView: TextView = itemView.findViewById(R.id.tv_activities)
    /**
     * Captured once from the inflated layout so a recycled holder can switch back from the bold
     * title style; textSize is in pixels, hence COMPLEX_UNIT_PX when restoring.
     */
    private val defaultGravity: Int = textView.gravity
    private val defaultTextSize: Float = textView.textSize
    private val defaultTypeface: Typeface? = textView.typeface

    fun bindEntity(activitiesEntity: ActivitiesEntity? = null) {
        if (null != activitiesEntity) {
            textView.visibility = View.VISIBLE
            val imageView: ImageView
            imageView = this.imageView.findViewById(R.id.iv_activities)
            // A URL ending in "path=" counts as having no image, the same as an empty one.
            if (TextUtils.isEmpty(activitiesEntity.imgUrl)
                    || activitiesEntity.imgUrl.endsWith("path=")) {
                textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                textView.setTextSizeDimen(R.dimen.dp24)
                textView.typeface = Typeface.DEFAULT_BOLD
                textView.text = activitiesEntity.title ?: ""
                // Resource 0 clears any image left by a previous binding of this recycled view.
                imageView.setImageResource(0)
            } else {
                textView.gravity = defaultGravity
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize)
                textView.typeface = defaultTypeface
                textView.text = activitiesEntity.description ?: ""
                ImageLoader.getInstance().displayImage(activitiesEntity.imgUrl, imageView, ResourceUtil.getDefaultNoFadeAnimDisplayImageOptions())
            }
        } else {
            // Only the text changes here; the image and text style keep whatever a previous
            // binding set.
            textView.text = LibApplication.getString(R.string.com_gen_text446)
            textView.visibility = View.VISIBLE
        }
    }


}

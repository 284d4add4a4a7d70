/*
 * Fills a race calendar card from a Race.RaceCalenderItemsModel, inflating the card layout once
 * and reusing it on later calls. With no completions it shows only the formatted distance hint.
 * Otherwise it shows the distance, a completion count and a row of user avatars built inside
 * img_parent. Child views are found again by string tags ("ROOT", "COMPLETE", "ICON<index>"), so
 * repeated binding reuses them instead of adding duplicates, and avatars beyond the current list
 * are hidden. Images are loaded through EzonApi after all views are in place.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.app.findChildByTag
import com.zalvelio.sport.app.getThemeColor
import com.zalvelio.sport.app.hasChildWithTag
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil

class MarathonItemPicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Last bound model; setImgVisible uses its rank list size to know how many avatar views to
     * touch.
     */
    private var model: Race.RaceCalenderItemsModel? = null

    /**
     * This does nothing while model is null. For each rank index it expects an "ICON<index>"
     * child in img_parent, and the !! throws if one is missing.
     */
    fun setImgVisible(visibility: Int) {
        model?.let { mode ->
            val imgParent = findViewById<ConstraintLayout>(R.id.img_parent)
            mode.rankListList.indices.forEach {
                imgParent.findChildByTag("ICON$it")!!.visibility = visibility
            }
        }

    }

    fun setRaceCalenderItemsModel(model: Race.RaceCalenderItemsModel) {
        this.model = model
        // The tag lookup means the layout is inflated only on the first bind; later binds reuse
        // the tagged root.
        val parent = if (this.hasChildWithTag("ROOT")) this.findChildByTag("ROOT")!! else {
            LayoutInflater.from(context).inflate(R.layout.marathon_item_card, this, false)
                .also {
                    addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    it.tag = "ROOT"
                }
        }

        val ivRightArrow = parent.findViewById<View>(R.id.iv_right_arrow) as ImageView
        val ivGPSPic = parent.findViewById<View>(R.id.gps_pic) as ImageView
        val imgParent = parent.findViewById<View>(R.id.img_parent) as ConstraintLayout
        val tvTitle = parent.findViewById<View>(R.id.tv_marathon_item_name) as TextView
        val tvDistanceHint = parent.findViewById<View>(R.id.tv_marathon_item_distance) as TextView
        val tvDistance = parent.findViewById<View>(R.id.tv_marathon_distance) as TextView

        tvTitle.text = model.title
        // With no completions, the avatar area and arrow are hidden and only the distance hint is
        // shown; tvDistance and the GPS picture are left as they were.
        if (model.completeNum == 0) {
            tvDistanceHint.text = "${NumberUtils.formatKMKeepOneNumber(model.totalMetre)} km"
            imgParent.visibility = View.GONE
            ivRightArrow.visibility = View.GONE
            tvDistanceHint.visibility = View.VISIBLE
        } else {
            imgParent.visibility = View.VISIBLE
            ivRightArrow.visibility = View.VISIBLE
            tvDistance.text = "${NumberUtils.formatKMKeepOneNumber(model.totalMetre)} km"
            tvDistanceHint.visibility = View.GONE
            val tvCompleteNum = if (imgParent.hasChildWithTag("COMPLETE")) {
                imgParent.findChildByTag("COMPLETE") as TextView
            } else {
                TextView(context).also {
                    it.id = View.generateViewId()
                    it.setTextColor(it.getThemeColor(R.attr.ezon_title_text_color))
                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)

                    val layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Zero is ConstraintLayout's parent id, so the count sits at the bottom-left
                    // of img_parent, inset 15 dp.
                    layoutParams.leftToLeft = 0
                    layoutParams.leftMargin = it.resources.getDimensionPixelSize(R.dimen.dp15)
                    layoutParams.bottomMargin = it.resources.getDimensionPixelSize(R.dimen.dp8)
                    layoutParams.bottomToBottom = 0
                    imgParent.addView(it, layoutParams)
                    it.tag = "COMPLETE"
                }
            }

            tvCompleteNum.text =
                resources.getString(R.string.com_race_finish, model.completeNum)
            tvCompleteNum.visibility = if (model.completeNum > 0) View.VISIBLE else View.INVISIBLE

            // Each new avatar is left-aligned to the previous one, starting from the completion
            // count, which forms a chain across the row.
            var preId = tvCompleteNum.id

            val pairs = mutableListOf<Pair<ImageView, String>>()
            model.rankListList.forEachIndexed { index, rankList ->
                val ivUserIcon = if (imgParent.hasChildWithTag("ICON$index")) {
                    imgParent.findChildByTag("ICON$index") as ImageView
                } else {
                    ImageView(context).also {
                        it.id = View.generateViewId()
                        val layoutParams = ConstraintLayout.LayoutParams(
                            it.resources.getDimensionPixelSize(R.dimen.dp32),
                            it.resources.getDimensionPixelSize(R.dimen.dp32)
                        )
                        // Constraints are set only when the icon is created; a reused icon keeps
                        // the constraints from its first bind.
                        layoutParams.leftToLeft = preId
                        layoutParams.bottomToTop = tvCompleteNum.id
                        // Icons are 32 dp wide but their left edges are 25 dp apart, so neighbours
                        // overlap by 7 dp: icon 0 sits at the count's left edge, icon 1 at +25 dp
                        // and icon 2 at +50 dp.
                        if (index > 0) {
                            layoutParams.leftMargin = it.resources.getDimensionPixelSize(R.dimen.dp25)
                        }
                        layoutParams.bottomMargin = it.resources.getDimensionPixelSize(R.dimen.dp8)
                        imgParent.addView(it, layoutParams)
                        it.tag = "ICON$index"
                    }


                }
                ivUserIcon.visibility = View.VISIBLE
                preId = ivUserIcon.id
                pairs.add(ivUserIcon to rankList.userIcon)
            }

            // Hides leftover avatars from an earlier, longer list; for example, 5 previous ranks
            // and 3 now leaves ICON3 and ICON4 GONE. The loop stops at the first missing tag.
            var staleIndex = model.rankListList.size
            while (imgParent.hasChildWithTag("ICON$staleIndex")) {
                imgParent.findChildByTag("ICON$staleIndex")!!.visibility = View.GONE
                staleIndex++
            }

            // Image loads start only after every avatar view has been created and positioned.
            pairs.forEach {
                EzonApi.displayUserIcon(it.second, it.first, true)
            }

            EzonApi.displaySportIcon(
                model.gpsPic,
                ivGPSPic,
                ResourceUtil.newImageOptions(R.color.gray_deep)
            )
        }
    }
}

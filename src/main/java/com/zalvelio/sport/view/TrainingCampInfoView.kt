/*
 * Displays one training camp card. The layout is inflated once and its title, member count and
 * background image views are kept. bindSummary fills those views from a camp summary, so the same
 * view can be rebound to another camp.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.sport.common.R
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ResourceUtil

class TrainingCampInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){
	
	private val itemView: View
	private var titleText: TextView
	private var memberText: TextView
	private var backgroundImage: ImageView
	
	init {
		// Inflated without attaching, so the child views are looked up on itemView before addView.
		itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_training_camp, this, false)
		titleText = itemView.findViewById(R.id.tv_title)
		memberText = itemView.findViewById(R.id.tv_member)
		backgroundImage = itemView.findViewById(R.id.iv_camp_bg)
		addView(itemView)
	}
	
	/**
	 *	描述： 绑定数据
	 */
	fun bindSummary(trainingCampSummary: TrainingCamp.TrainingCampSummaryModel) {
		titleText.text = trainingCampSummary.getCampName()
		// Inserts the camp number into the com_gen_text490 format string.
		memberText.text = LibApplication.getFormattedString(R.string.com_gen_text490, trainingCampSummary.getCampNum())
		// Universal Image Loader loads the background with the shared default display options
		// instead of setting it synchronously.
		ImageLoader.getInstance().displayImage(trainingCampSummary.getBackgroundPic(), backgroundImage, ResourceUtil.getDefaultNotLoadingDisplayImageOptions())
	}
	
}

/*
 * Offers a marathon challenge whose button label, colour and action depend on the status of a
 * PreTPModels. setModels must be called before the view is refreshed or clicked, because both read
 * the lateinit preTPModels. The button reports either a cancel or a 42 km challenge to the
 * listener. A tap on close or on the button also dismisses the dialog, and show sets a window
 * margin.
 */
package com.zalvelio.sport.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Trainingplan.ChallengeStatus
import com.zalvelio.protocbuf.entity.Trainingplan.PreTPModels
import com.zalvelio.protocbuf.entity.Trainingplan.PreTPStatus
import com.zalvelio.sport.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.ResourceUtil

class MaraChallengeDialog(context: Context?) : BaseDialog(context) {
	private var imageView: ImageView? = null
	private var statusView: TextView? = null
	private lateinit var preTPModels: PreTPModels
	private var listener: ChallengeSelectListener? = null

	/**
	 * Only the unchallenged and challenging statuses change the button; any other status leaves
	 * its label and background as they were.
	 */
	override fun refreshView() {
		if (preTPModels.status == PreTPStatus.unchallenged) {
			statusView?.setText(LibApplication.getString(R.string.com_gen_text249))
			statusView?.setBackgroundResource(ResourceUtil.getColorResIdFromAttr(dialogContext, R.attr.sport_color_run))
		} else if (preTPModels.status == PreTPStatus.challenging) {
			statusView?.setText(LibApplication.getString(R.string.cancel_challenge))
			statusView?.setBackgroundResource(ResourceUtil.getColorResIdFromAttr(dialogContext, R.attr.bg_emastin_challenge_cancel))
		}
	}

	override fun onCreateView(inflater: LayoutInflater): View {
		return inflater.inflate(R.layout.dialog_mara_challenge, null)
	}

	override fun initView(view: View) {
		statusView = view.findViewById(R.id.tv_click1)
		imageView = view.findViewById(R.id.iv_emastin)

		// The image is chosen by language through a theme attribute, so each theme can supply its
		// own Chinese and English artwork.
		val resourceId = if (MetaDataUtils.isZhLanguage()) R.attr.img_emastin_zh else R.attr.img_emastin_en
		imageView?.setImageResource(ResourceUtil.getColorResIdFromAttr(dialogContext, resourceId))

		setOnClickViews(view, R.id.iv_close, R.id.tv_click1)
	}


	override fun onClick(v: View) {
		when (v.id) {
			R.id.tv_click1 -> {
				// A running challenge becomes a cancel request; every other status, including
				// unchallenged, starts the 42 km challenge.
				if (preTPModels.status == PreTPStatus.challenging) {
					listener?.onChallenge(ChallengeStatus.challenged_cancel)
				} else {
					listener?.onChallenge(ChallengeStatus.metres_42km)
				}
			}
		}
		dismiss()
	}


	fun setListener(listener: ChallengeSelectListener) {
		this.listener = listener
	}

	/**
	 * Before initView has bound statusView the refresh is skipped here, so the new models show
	 * only when refreshView runs again.
	 */
	fun setModels(models: PreTPModels) {
		this.preTPModels = models
		if (statusView != null) {
			refreshView()
		}
	}

	override fun show() {
		super.show()
		// The margin is applied after super.show, once the dialog window exists.
		setWindowMargin(R.dimen.dp18)
	}

	open interface ChallengeSelectListener {
		fun onChallenge(status: ChallengeStatus)
	}
}

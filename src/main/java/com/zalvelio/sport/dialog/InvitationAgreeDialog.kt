/*
 * Asks the user to accept an invitation, showing a time string and calling AgreeCallback.onAgree
 * only on the OK button. The time can be set before or after the view is built, because initView
 * writes it again once the view exists.
 */
package com.zalvelio.sport.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import callback.AgreeCallback
import com.zalvelio.sport.R
import com.cyrorio.lib.base.dialog.BaseDialog

class InvitationAgreeDialog(context: Context?) : BaseDialog(context) {
	private var timeView: TextView? = null
	/**
	 * Before initView timeView is null, so the setter only stores the value; an empty value is
	 * stored but leaves the shown text unchanged.
	 */
	var time: String = ""
		set(value) {
			field = value
			if (!TextUtils.isEmpty(value)) {
				timeView?.text = field
			}
		}
	private var listener: AgreeCallback? = null

	override fun onCreateView(inflater: LayoutInflater): View {
		return inflater.inflate(R.layout.dialog_invitation_agree, null)
	}

	override fun initView(view: View) {
		timeView = view.findViewById(R.id.tvTime)
		setOnClickViews(view, R.id.tv_cancel, R.id.tv_ok)
		// re-apply the time set before the view existed
		time = time
	}


	override fun onClick(v: View) {
		when (v.id) {
			R.id.tv_ok -> {
				listener?.onAgree()
			}
		}
		// Both cancel and OK close the dialog, and only OK notifies.
		dismiss()
	}


	fun setListener(listener: AgreeCallback?) {
		this.listener = listener
	}

}

/*
 * Collects a run invitation: a time picked elsewhere and a distance typed in kilometres. Tapping
 * the time row asks the listener to pick a date and time, and the shown text is updated only
 * through setPickTime. OK turns the distance into whole metres and passes it to the listener, or
 * shows a toast and keeps the dialog open if it is zero.
 */
package com.zalvelio.sport.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import callback.InvitationRunListener
import com.zalvelio.sport.R
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.NumberUtils
import toast.ToastUtils

class InvitationRunDialog(context: Context) : BaseDialog(context) {
	lateinit var pickTimeParent: LinearLayout
	lateinit var tvPickTime: TextView
	lateinit var etDistance: EditText
	private var listener: InvitationRunListener? = null

	override fun onCreateView(inflater: LayoutInflater): View {
		return inflater.inflate(R.layout.dialog_invitation_run, null)
	}

	override fun initView(view: View) {
		tvPickTime = view.findViewById(R.id.tvPickTime)
		pickTimeParent = view.findViewById(R.id.parentPickTime)
		etDistance = view.findViewById(R.id.etDistance)
		setOnClickViews(view, R.id.parentPickTime, R.id.tv_cancel, R.id.tv_ok)
	}


	override fun onClick(v: View) {
		when (v.id) {
			// The dialog stays open while the time is picked.
			R.id.parentPickTime -> {
				listener?.onPickDateTime()
			}
			R.id.tv_cancel -> {
				dismiss()
			}
			R.id.tv_ok -> {
				// input is in kilometres, passed on in metres
				val distance = (NumberUtils.getFloat(etDistance.text.toString()) * 1000).toInt()
				// Only zero is rejected; a negative distance is passed on.
				if (distance == 0) {
					ToastUtils.show(R.string.text_input_invitation_distance)
					return
				}
				listener?.onInput(distance)
				dismiss()
			}
		}
	}

	/**
	 * Must be called after initView, since tvPickTime is lateinit and reading it earlier throws.
	 */
	fun setPickTime(time: String) {
		tvPickTime.text = time
	}

	fun setListener(listener: InvitationRunListener?) {
		this.listener = listener
	}

}

/*
 * Shows the result of a test run, with date, distance and duration, and a single button that
 * chooses the one-time challenge. setData stores the model and refreshes at once. Every text
 * update uses safe calls, so data given before the views exist fills nothing until refreshView
 * runs again.
 */
package com.zalvelio.sport.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Trainingplan.TestRunDataModel
import com.zalvelio.sport.R
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.NumberUtils

class MaraPrePlanSelectDialog(context: Context?) : BaseDialog(context) {
	private var distanceView: TextView? = null
	private var dateView: TextView? = null
	private var durationView: TextView? = null
	private var data: TestRunDataModel? = null
	private var listener: PrePlanSelectListener? = null

	/**
	 * Does nothing while no data has been given; distance is formatted by NumberUtils with two
	 * decimals.
	 */
	override fun refreshView() {
		data?.apply {
			dateView?.setText(startDate)
			distanceView?.setText(NumberUtils.formatKMKeepTwoNumber(distance))
			// The duration is shown as its raw number with a " min" suffix, for example 35 gives
			// "35 min".
			durationView?.setText("$duration min")
		}
	}

	override fun onCreateView(inflater: LayoutInflater): View {
		return inflater.inflate(R.layout.dialog_mara_pre_plan_select, null)
	}

	override fun initView(view: View) {
		setOnClickViews(view, R.id.tv_click_once)
		dateView = view.findViewById<TextView>(R.id.tv_sport_date)
		distanceView = view.findViewById<TextView>(R.id.tv_sport_distance)
		durationView = view.findViewById<TextView>(R.id.tv_sport_time)
	}


	/**
	 * Only the one registered button reaches here, and it always closes the dialog after
	 * notifying.
	 */
	override fun onClick(v: View) {
		when (v.id) {
			R.id.tv_click_once -> {
				listener?.onChallengeSelectOnce()
			}
		}
		dismiss()
	}


	fun setListener(listener: PrePlanSelectListener) {
		this.listener = listener
	}

	fun setData(data: TestRunDataModel) {
		this.data = data
		refreshView()
	}

	override fun show() {
		super.show()
		// The margin is applied after super.show, when the window is available.
		setWindowMargin(R.dimen.dp42)
	}

	open interface PrePlanSelectListener {
		fun onChallengeSelectOnce()
	}
}

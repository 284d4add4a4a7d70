/*
 * Lets the user pick an invitation day from a given list and an hour from 0 to 23 on two wheels,
 * then validates the choice before reporting it. The constructor copies the list, inflates the
 * layout and sets up both wheels before giving the layout to BaseWheelDialog. Submitting rejects
 * days marked unavailable and times already past, each with a toast; otherwise SelectionListener
 * receives the day string and hour. When hideBottom is set, finishing a scroll on either wheel
 * submits at once.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvelio.protocbuf.entity.Invitation.AvailableDays;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import toast.ToastUtils;
import adapter.DayWheelAdapter;
import wheel.WheelChangeListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器
 */
public class InvitationDaysPickerDialog extends BaseWheelDialog {
	private SelectionListener selectionListener;
	/**
	 * This is the dialog's own list, so later changes to the caller's list don't shift the wheel
	 * indexes used in onSubmitClicked.
	 */
	private List<AvailableDays> days = new ArrayList<>();
	private WheelView dateWheel, timeWheel;
	private LinearLayout rootLayout;

	public InvitationDaysPickerDialog(Context context, List<AvailableDays> list) {
		super(context);
		days.clear();
		days.addAll(list);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_invitate_days, null);
		dateWheel = (WheelView) rootLayout.findViewById(R.id.date);
		timeWheel = (WheelView) rootLayout.findViewById(R.id.time);
		setupDateWheel();
		setupTimeWheel();
		setPopContent(rootLayout);
	}

	private void onWheelChanged() {
		// hideBottom comes from the base class. When it is set, each wheel stop runs the full
		// submit path, including its validation toasts.
		if (hideBottom) {
			onSubmitClicked();
		}
	}

	private void setupDateWheel() {
		String format = context.getString(R.string.text_ymd_format);
		DayWheelAdapter<AvailableDays> adapter = new DayWheelAdapter<AvailableDays>(context, days.toArray(new AvailableDays[days.size()]));
		adapter.setTextColor(ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color));
		// Each label reformats the day's "yyyyMMdd" string into the localized year-month-day
		// format.
		adapter.labelConverter = (day)->formatDayLabel(format, day);
		dateWheel.setViewAdapter(adapter);
		dateWheel.setCyclic(false);
		dateWheel.addWheelChangeListener(new WheelChangeListener() {
			@Override
			public void onScrollStarted(WheelView wheel) {
			}

			@Override
			public void onScrollFinished(WheelView wheel) {
				dispatchWheelChanged(InvitationDaysPickerDialog.this);
			}
		});
	}

	private void setupTimeWheel() {
		// Items run from 0 to 23, so the wheel index equals the hour, shown as "9:00" for index 9.
		NumericWheelAdapter adapter = new NumericWheelAdapter(context, 0, 23, "%d:00");
		timeWheel.setViewAdapter(adapter);
		timeWheel.setCyclic(false);
		timeWheel.addWheelChangeListener(new WheelChangeListener() {
			@Override
			public void onScrollStarted(WheelView wheel) {
			}

			@Override
			public void onScrollFinished(WheelView wheel) {
				dispatchWheelChanged(InvitationDaysPickerDialog.this);
			}
		});
		timeWheel.setVisibility(View.VISIBLE);
	}

	/**
	 * Both wheels' scroll-finished callbacks route through here into onWheelChanged.
	 */
	static void dispatchWheelChanged(InvitationDaysPickerDialog dialog) {
		dialog.onWheelChanged();
	}

	private static CharSequence formatDayLabel(String format, AvailableDays day) {
		return DateUtils.formatTime("yyyyMMdd", format, day.getDay());
	}

	public InvitationDaysPickerDialog setOnSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
		return this;
	}

	public InvitationDaysPickerDialog setSelection(String day, int timeIndex) {
		int dayIndex = 0;
		// An empty day, or one not in the list, selects the first day. timeIndex is applied
		// directly as the hour.
		if (!TextUtils.isEmpty(day)) {
			for (int i = 0; i < days.size(); ++i) {
				if (days.get(i).getDay().equals(day)) {
					dayIndex = i;
					break;
				}
			}
		}
		dateWheel.setCurrentItem(dayIndex);
		timeWheel.setCurrentItem(timeIndex);
		return this;
	}

	@Override
	protected void onCancelClicked() {
		if (selectionListener != null) {
			selectionListener.OnCancel();
		}
	}

	@Override
	protected void onSubmitClicked() {
		// Without a listener, submit does nothing, not even validation.
		if (selectionListener != null) {
			int dayIndex = dateWheel.getCurrentItem();
			int time = timeWheel.getCurrentItem();
			AvailableDays day = days.get(dayIndex);
			if(!day.getIsAvailable()){
				ToastUtils.showToast(R.string.text_invitation_exist);
				return;
			} else {
				try {
					DateFormat format = DateUtils.getFormater("yyyyMMddHHmmss");
					// Hours below 10 are zero-padded: hour 9 appends "09" and then "0000", giving
					// yyyyMMdd090000 for the start of that hour.
					String dayString = day.getDay() + (time < 10 ? "0" + time : time) + "0000";
					Date timeData = format.parse(dayString);
					// A start time earlier than now is rejected and the listener is not called.
					if(timeData.getTime() < System.currentTimeMillis()) {
						ToastUtils.showToast(R.string.text_invitation_time_error);
						return;
					}
				} catch (ParseException e) {
					// A parse failure is only logged, and the selection is still delivered.
					e.printStackTrace();
				}
			}
			selectionListener.OnSelected(day.getDay(), time);
		}
	}

	public interface SelectionListener {
		public void OnSelected(String day, int time);

		public void OnCancel();
	}
}

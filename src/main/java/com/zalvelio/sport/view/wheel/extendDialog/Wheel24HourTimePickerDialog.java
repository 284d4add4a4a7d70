package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;

import wheel.WheelChangeListener;

/**
 * Dialog that picks a time of day as minutes since midnight using two cyclic wheels, hours 0 to 23
 * and minutes 0 to 59, both shown zero-padded to two digits. setTime splits a minute count into
 * the two wheel positions, and submit joins them back as hour * 60 + minute for the listener. When
 * the button row is hidden, every finished wheel movement reports the current value immediately.
 */
public class Wheel24HourTimePickerDialog extends BaseWheelDialog {
	private LinearLayout rootLayout;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	private NumericWheelAdapter hourAdapter;
	private NumericWheelAdapter minuteAdapter;

	private Wheel24HourTimePickerDialog.TimeOfDaySelectListener listener;

	public Wheel24HourTimePickerDialog(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_three, null);
		// The three-wheel layout is reused; only wheel2 and wheel3 serve here.
		rootLayout.findViewById(R.id.wheel1).setVisibility(View.GONE);
		hourWheel = (WheelView) rootLayout.findViewById(R.id.wheel2);
		minuteWheel = (WheelView) rootLayout.findViewById(R.id.wheel3);

		hourAdapter = new NumericWheelAdapter(context, 0, 23){
			@Override
			public CharSequence getItemText(int index) {
				int value = valueAt(index);
				// The minimum is 0, so valueAt returns the index itself; index 7 shows as 07.
				return value < 10? "0"+value :value+"";
			}
		};
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		hourWheel.addChangeListener(new WheelChangeListener() {

			@Override
			public void onChangeFinished(WheelView wheel) {
				onWheelChanged();
			}

			@Override
			public void onChangeStarted(WheelView wheel) {
				
			}
		});
		minuteAdapter = new NumericWheelAdapter(context, 0, 59){
			@Override
			public CharSequence getItemText(int index) {
				// The minimum is 0, so the index equals the minute; index 5 shows as 05.
				return index < 10? "0"+index :index+"";
			}
		};
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.addChangeListener(new WheelChangeListener() {

			@Override
			public void onChangeFinished(WheelView wheel) {
				onWheelChanged();
			}

			@Override
			public void onChangeStarted(WheelView wheel) {
				
			}
		});
		setPopContent(rootLayout);
	}
	private void onWheelChanged() {
		// Without buttons there is no submit click, so each finished scroll reports the selection.
		if (this.hideBottom) {
			onSubmitClicked();
		}
	}
	public Wheel24HourTimePickerDialog setListener(Wheel24HourTimePickerDialog.TimeOfDaySelectListener listener) {
		this.listener = listener;
		return this;
	}
	
	public Wheel24HourTimePickerDialog setTime(int min){
		// Example: 605 minutes gives hour 10 and minute 5.
		int hour = min / 60;
		min = min % 60;
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(min);
		return this;
	}

	@Override
	protected void onCancelClicked() {
		if (this.listener != null) {
			listener.OnCancel();
		}
	}

	@Override
	protected void onSubmitClicked() {
		if (listener != null) {
			int hIndex = hourWheel.getCurrentItem();
			int hour = hourAdapter.valueAt(hIndex);
			int mIndex = minuteWheel.getCurrentItem();
			int min = minuteAdapter.valueAt(mIndex);
			// Example: hour 10 and minute 5 yield 605, the same scale setTime accepts.
			listener.OnSelected(hour * 60 + min);
		}
	}

	public static interface TimeOfDaySelectListener {
		void OnSelected(int min);

		void OnCancel();
	}

	
}

/*
 * Lets the user pick an hour and a minute on two wrapping wheels and passes the chosen values to a
 * TimePickListener. setHourRange and setMinuteRange each swap in a new NumericWheelAdapter, which
 * replaces the range and label format. setTime and onSubmitClicked convert between values and
 * wheel items through the current adapters, so a range may start anywhere. Each wheel gets at most
 * one scroll listener, and when the inherited hideBottom flag is set a finished scroll submits
 * immediately.
 */
package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.app.LibApplication;

import wheel.WheelChangeListener;

public class WheelTimePickerDialog extends BaseWheelDialog  {
	private WheelView hourWheel;
	private NumericWheelAdapter hourAdapter;
	
	private WheelView minuteWheel;
	private NumericWheelAdapter minuteAdapter;
	private LinearLayout rootLayout;
	
	private TimePickListener listener;
	private boolean hourScrollListenerAdded;
	private boolean minuteScrollListenerAdded;
	
	public interface TimePickListener {
		void OnSelected(int hour, int minute);
		void OnCancel();
	}
	
	/**
	 * Field initializers run after super returns and before the rest of the constructor body, so
	 * both unit strings are ready when the constructor builds its formats.
	 */
	private String minuteUnit = LibApplication.getResString(R.string.com_min_single);
	private String hourUnit = LibApplication.getResString(R.string.com_hour_single);;
	
	public WheelTimePickerDialog(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_time, null);
		
		hourWheel = (WheelView) rootLayout.findViewById(R.id.hour);
		minuteWheel = (WheelView) rootLayout.findViewById(R.id.minute);
		
		// 默认是时间24小时模式
		setHourRange(0, 23, "%d" + hourUnit);
		// Must come after setHourRange, which hides the minute wheel; this call makes it visible
		// again.
		setMinuteRange(0, 59, "%d" + minuteUnit);
		this.setPopContent(rootLayout);
	}
	
	private void onWheelScrolled(){
		if(hideBottom){
			onSubmitClicked();
		}
	}
	
	/**
	 * Replaces the hour adapter. The flag stops repeated calls from stacking listeners, each of
	 * which would submit on the same scroll. The call also hides the minute wheel, which leaves an
	 * hour-only picker unless setMinuteRange is called afterwards.
	 */
	public void setHourRange(int minValue, int maxValue, String format) {
		hourAdapter = new NumericWheelAdapter(context, minValue, maxValue, format);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		if (!hourScrollListenerAdded) {
			hourScrollListenerAdded = true;
			hourWheel.addScrollingListener(new WheelChangeListener() {
				@Override
				public void onScrollingFinished(WheelView wheel) {
					onWheelScrolled();
				}
				@Override
				public void onScrollingStarted(WheelView wheel) {
				}
			});
		}
		minuteWheel.setVisibility(View.GONE);
	}
	
	public WheelTimePickerDialog setListener(TimePickListener lis){
		this.listener = lis;
		return this;
	}
	
	public void setMinuteRange(int minValue, int maxValue, String format) {
		minuteAdapter = new NumericWheelAdapter(context, minValue, maxValue, format);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		// Same once-only guard as the hour wheel, so a later range change keeps a single listener
		// on the minute wheel.
		if (!minuteScrollListenerAdded) {
			minuteScrollListenerAdded = true;
			minuteWheel.addScrollingListener(new WheelChangeListener() {
				@Override
				public void onScrollingFinished(WheelView wheel) {
					onWheelScrolled();
				}
				@Override
				public void onScrollingStarted(WheelView wheel) {
				}
			});
		}
		minuteWheel.setVisibility(View.VISIBLE);
	}
	public WheelTimePickerDialog setTime(int hour, int minute){
		// Converts values to item indices by subtracting each range's minimum: with hours 8..20,
		// hour 10 selects item 2.
		hourWheel.setCurrentItem(hour - hourAdapter.getMinValue());
		minuteWheel.setCurrentItem(minute - minuteAdapter.getMinValue());
		return this;
	}
	
	@Override
	protected void onCancelClicked() {
		if (listener != null) {
			listener.OnCancel();
		}
	}
	@Override
	protected void onSubmitClicked() {
		if (listener != null) {
			// valueAt maps the selected item back through the adapter's range, which undoes the
			// offset that setTime subtracts.
			int h  = hourAdapter.valueAt(hourWheel.getCurrentItem());
			int m = minuteAdapter.valueAt(minuteWheel.getCurrentItem());
			listener.OnSelected(h, m);
		}
	}
	
}

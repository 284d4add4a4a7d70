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

/**
 * Dialog that picks a duration as hours, minutes and seconds on three cyclic wheels, each label
 * carrying a localized unit suffix. Hours run 0 to 11 by default or over a caller-given range;
 * minutes and seconds run 0 to 59. setTime and submit both work in wheel positions, so an hour
 * equals its position only when the range starts at 0. When the button row is hidden, each
 * finished scroll reports the current selection.
 */
public class WheelHourMinuteSecondPickerDialog extends BaseWheelDialog {
	/**
	 * Unit strings are read from resources during field initialization, before the constructor
	 * body runs, so they are ready when the format patterns are built.
	 */
	private String secondUnit = LibApplication.getResString(R.string.com_gen_text357);
	private String minuteUnit = LibApplication.getResString(R.string.com_min_single);
	private String hourUnit = LibApplication.getResString(R.string.com_hour_single);
	private LinearLayout rootLayout;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private WheelView secondWheel;

	private NumericWheelAdapter hourAdapter;
	private NumericWheelAdapter minuteAdapter;
	private NumericWheelAdapter secondAdapter;

	private WheelHourMinuteSecondPickerDialog.HmsSelectListener listener;

	public WheelHourMinuteSecondPickerDialog(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_time, null);
		hourWheel = (WheelView) rootLayout.findViewById(R.id.hour);
		minuteWheel = (WheelView) rootLayout.findViewById(R.id.minute);
		secondWheel = (WheelView) rootLayout.findViewById(R.id.second);
		secondWheel.setVisibility(View.VISIBLE);
		
		// NumericWheelAdapter passes this pattern to String.format, so value 3 shows as 3 followed
		// by the unit string.
		setupWheel(hourAdapter, hourWheel, 0, 11, "%d"+hourUnit);
		setupWheel(minuteAdapter, minuteWheel, 0, 59, "%d"+minuteUnit);
		setupWheel(secondAdapter, secondWheel, 0, 59, "%d"+secondUnit);
		
		setPopContent(rootLayout);
	}
	
	/**
	 * Same wheels as the default constructor, but the hour wheel spans min to max; for example, 1
	 * to 5 gives five rows.
	 */
	public WheelHourMinuteSecondPickerDialog(Context context,int min,int max) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_time, null);
		hourWheel = (WheelView) rootLayout.findViewById(R.id.hour);
		minuteWheel = (WheelView) rootLayout.findViewById(R.id.minute);
		secondWheel = (WheelView) rootLayout.findViewById(R.id.second);
		secondWheel.setVisibility(View.VISIBLE);
		
		setupWheel(hourAdapter, hourWheel, min, max, "%d"+hourUnit);
		setupWheel(minuteAdapter, minuteWheel, 0, 59, "%d"+minuteUnit);
		setupWheel(secondAdapter, secondWheel, 0, 59, "%d"+secondUnit);
		
		setPopContent(rootLayout);
	}

	private void onWheelChanged() {
		if (this.hideBottom) {
			onSubmitClicked();
		}
	}

	public WheelHourMinuteSecondPickerDialog setListener(WheelHourMinuteSecondPickerDialog.HmsSelectListener listener) {
		this.listener = listener;
		return this;
	}
	
	public WheelHourMinuteSecondPickerDialog setTime(int hour,int min,int second){
		// Arguments are wheel positions, matching what submit reports.
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(min);
		secondWheel.setCurrentItem(second);
		return this;
	}
	
	
	/**
	 * Gives the wheel a new numeric adapter over minValue to maxValue with the pattern, makes it
	 * cyclic and routes finished scrolls to onWheelChanged.
	 */
	public void setupWheel(NumericWheelAdapter adapter, final WheelView wv, int minValue, int maxValue,String format){
		adapter = new NumericWheelAdapter(context, minValue, maxValue,format);
		wv.setViewAdapter(adapter);
		wv.setCyclic(true);
		wv.addChangeListener(new WheelChangeListener() {

			@Override
			public void onChangeFinished(WheelView wheel) {
				onWheelChanged();
			}

			@Override
			public void onChangeStarted(WheelView wheel) {
				
			}
		});
		wv.setVisibility(View.VISIBLE);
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
			// Positions are passed unchanged; with the default ranges starting at 0, position 7
			// means 7.
			int hour  = hourWheel.getCurrentItem();
			int min = minuteWheel.getCurrentItem();
			int second = secondWheel.getCurrentItem();
			listener.OnSelected(hour,min,second);
		}
	}

	public static interface HmsSelectListener {
		void OnSelected(int hour,int min,int second);

		void OnCancel();
	}

}

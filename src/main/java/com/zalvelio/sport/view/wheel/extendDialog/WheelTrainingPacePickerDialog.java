/*
 * Lets the user pick a pace as minutes and seconds on two non-wrapping wheels and reports the
 * values to a PaceSelectListener. With the default formats, minutes are labelled like 5' and
 * seconds like 30". setMinutesRange and setSecondsRange each install a fresh NumericWheelAdapter
 * and a scroll listener on their wheel. setPace turns values into item indices, and
 * onSubmitClicked turns the selected items back into values through the adapters. When the
 * inherited hideBottom flag is set, a finished scroll submits immediately.
 */
package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;

import wheel.WheelChangeListener;

public class WheelTrainingPacePickerDialog extends BaseWheelDialog  {
	private WheelView minutesWheel;
	private NumericWheelAdapter minutesAdapter;
	
	private WheelView secondsWheel;
	private NumericWheelAdapter secondsAdapter;
	private LinearLayout rootLayout;
	
	private PaceSelectListener listener;
	
	public interface PaceSelectListener {
		void onSelected(int minutes, int seconds);
		void onCancel();
	}
	
	public WheelTrainingPacePickerDialog(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_pace, null);
		
		minutesWheel = (WheelView) rootLayout.findViewById(R.id.first);
		secondsWheel = (WheelView) rootLayout.findViewById(R.id.second);
		
		// Minutes run 2..9.
		setMinutesRange(2, 9, "%d'");
		// Must follow setMinutesRange, which hides the seconds wheel; this call shows it again.
		setSecondsRange(0, 59, "%d\"");
		this.setPopContent(rootLayout);
	}
	
	private void onWheelScrolled(){
		if(hideBottom){
			onSubmitClicked();
		}
	}
	
	public void setMinutesRange(int minValue, int maxValue, String format) {
		minutesAdapter = new NumericWheelAdapter(context, minValue, maxValue, format);
		minutesWheel.setViewAdapter(minutesAdapter);
		minutesWheel.setCyclic(false);
		minutesWheel.addScrollingListener(new WheelChangeListener() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				onWheelScrolled();
			}
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
		// Hides the seconds wheel, which leaves a minutes-only picker until setSecondsRange runs.
		secondsWheel.setVisibility(View.GONE);
	}
	
	public WheelTrainingPacePickerDialog setListener(PaceSelectListener lis){
		this.listener = lis;
		return this;
	}
	
	public void setSecondsRange(int minValue, int maxValue, String format) {
		secondsAdapter = new NumericWheelAdapter(context, minValue, maxValue, format);
		secondsWheel.setViewAdapter(secondsAdapter);
		secondsWheel.setCyclic(false);
		secondsWheel.addScrollingListener(new WheelChangeListener() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				onWheelScrolled();
			}
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
		secondsWheel.setVisibility(View.VISIBLE);
	}
	public WheelTrainingPacePickerDialog setPace(int minute, int second){
		// The offset is the minimum of the minutes range. For example, with the default range 5'30" selects
		// minute item 3 and second item 30.
		minutesWheel.setCurrentItem(minute - minutesAdapter.valueAt(0));
		// second is used as the item index itself, which equals the value while the seconds range
		// starts at 0.
		secondsWheel.setCurrentItem(second);
		return this;
	}
	
	@Override
	protected void onCancelClicked() {
		if (listener != null) {
			listener.onCancel();
		}
	}
	@Override
	protected void onSubmitClicked() {
		if (listener != null) {
			int m = minutesWheel.getCurrentItem();
			int s = secondsWheel.getCurrentItem();
			// valueAt adds back each range's minimum, so with the default 2..9 range minutes item
			// 3 reports 5.
			listener.onSelected(minutesAdapter.valueAt(m), secondsAdapter.valueAt(s));
		}
	}
	
}

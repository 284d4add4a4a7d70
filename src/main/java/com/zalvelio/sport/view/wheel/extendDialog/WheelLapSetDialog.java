package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.NumberUtils;

import wheel.WheelChangeListener;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that sets a lap rule as either a distance or a duration. A non-cyclic type wheel chooses
 * between the two and swaps the value wheel's adapter. Distance offers 99 steps of 100 m, from 100
 * to 9,900. Duration offers whole minutes from 0 to 59, plus a seconds wheel of 00s or 30s that is
 * shown only for duration. Submit reports type 0 with meters or type 1 with total seconds, and
 * shows a toast instead of calling the listener when the value is zero.
 */
public class WheelLapSetDialog extends BaseWheelDialog {
	private NumericWheelAdapter distanceAdapter;
	private NumericWheelAdapter durationAdapter;
	private LapSelectListener listener;
	private LinearLayout rootLayout;
	private WheelView typeWheel;
	/**
	 * Index 0 is distance and index 1 is duration; these positions are the type codes passed to
	 * the listener and to setValue.
	 */
	private String[] typeLabels = new String[]{LibApplication.getResString(R.string.text_distance),LibApplication.getResString(R.string.text_duration)};
	private WheelView valueWheel;
	private WheelView secondWheel;
	private int[] secondsOptions = new int[]{0,30};
	
	private List<Integer> distanceValues = new ArrayList<Integer>();
	private List<Integer> durationValues = new ArrayList<Integer>();
	private NumericWheelAdapter typeAdapter;
	/**
	 * Starts at -1 so the first updateValueAdapter(0) call is not skipped by the same-type check.
	 */
	private int currentType = -1;
	private NumericWheelAdapter secondsAdapter;
	private String unit = "km";
	
	public WheelLapSetDialog(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_lap_set, null);
		typeWheel = (WheelView) rootLayout.findViewById(R.id.wvType);
		valueWheel = (WheelView) rootLayout.findViewById(R.id.wvValue);
		secondWheel = (WheelView) rootLayout.findViewById(R.id.wvValue1);
		
		// Only the index range matters here; the labels come from typeLabels.
		typeAdapter = new NumericWheelAdapter(context, 0, typeLabels.length-1){
			@Override
			public CharSequence getItemText(int index) {
				return typeLabels[index];
			}
		};
		typeWheel.setViewAdapter(typeAdapter);
		typeWheel.setCyclic(false);
		typeWheel.addChangeListener(new WheelChangeListener() {

			@Override
			public void onChangeFinished(WheelView wheel) {
				updateValueAdapter(wheel.getCurrentItem());
				onWheelChanged();
			}

			@Override
			public void onChangeStarted(WheelView wheel) {
				
			}
		});
		
		secondsAdapter = new NumericWheelAdapter(context, 0, secondsOptions.length-1){
			@Override
			public CharSequence getItemText(int index) {
				// Gives 00s and 30s; the chosen position times 30 is the number of seconds added
				// on submit.
				return (secondsOptions[index] < 10 ? "0" + secondsOptions[index]: secondsOptions[index]) + "s";
			}
		};
		secondWheel.setViewAdapter(secondsAdapter);
		secondWheel.setCyclic(false);
		secondWheel.addChangeListener(new WheelChangeListener() {

			@Override
			public void onChangeFinished(WheelView wheel) {
				onWheelChanged();
			}

			@Override
			public void onChangeStarted(WheelView wheel) {
				
			}
		});
		
		int distance;
		for(int i =0;i<99;i++){
			distance = (i+1) * 100;
			distanceValues.add(distance);
		}
		
		int duration;
		for(int i =0;i<60;i++){
			duration = i;
			durationValues.add(duration);
		}
		
		distanceAdapter = new NumericWheelAdapter(context, 0, distanceValues.size()-1){
			@Override
			public CharSequence getItemText(int index) {
				// unit is read at draw time, so setUnit affects labels drawn afterwards.
				return NumberUtils.formatKMKeepOneNumber(distanceValues.get(index))+unit;
			}
		};
		durationAdapter = new NumericWheelAdapter(context, 0, durationValues.size()-1){
			@Override
			public CharSequence getItemText(int index) {
				int value = durationValues.get(index);
				return (value < 10 ? "0" + value : value) + "min";
			}
		};
		valueWheel.setViewAdapter(distanceAdapter);
		valueWheel.setCyclic(true);
		valueWheel.addChangeListener(new WheelChangeListener() {

			@Override
			public void onChangeFinished(WheelView wheel) {
				onWheelChanged();
			}

			@Override
			public void onChangeStarted(WheelView wheel) {
				
			}
		});
		
		updateValueAdapter(0);
		
		setPopContent(rootLayout);
	}

	private void onWheelChanged() {
		if (this.hideBottom) {
			onSubmitClicked();
		}
	}
	
	private void updateValueAdapter(int index){
		// Skipping an unchanged type keeps the value wheel's adapter and position when the type
		// wheel settles on the same item.
		if(currentType == index){
			return;
		}
		currentType = index;
		if(currentType == 0){
			valueWheel.setViewAdapter(distanceAdapter);
			secondWheel.setVisibility(View.GONE);
		}else{
			valueWheel.setViewAdapter(durationAdapter);
			secondWheel.setVisibility(View.VISIBLE);
		}
	}

	public WheelLapSetDialog setListener(LapSelectListener listener) {
		this.listener = listener;
		return this;
	}
	
	public void setUnit(String unit){
		this.unit = unit;
	}
	
	/**
	 * For duration, value is in seconds: 750 gives minute index 12, and since 750 % 60 is 30 it
	 * selects the 30s slot; any non-zero remainder selects 30s. For distance, value is in meters:
	 * 1,500 gives index 14, which holds 1,500.
	 */
	public WheelLapSetDialog setValue(int type,int value){
		// Swapping the adapter first means the value index is applied against the matching list.
		updateValueAdapter(type);
		if(type == 1){
			typeWheel.setCurrentItem(1);
			valueWheel.setCurrentItem(Math.max(0, value/60));
			secondWheel.setCurrentItem(value%60 == 0 ? 0 : 1);
		}else{
			typeWheel.setCurrentItem(0);
			valueWheel.setCurrentItem(Math.max(0, value/100 - 1));
		}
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
			int typeIndex = typeWheel.getCurrentItem();
			int valueIndex = valueWheel.getCurrentItem();
			int value = 0;
			if(typeIndex == 0){
				value = distanceValues.get(valueIndex);
			}else{
				int index = secondWheel.getCurrentItem();
				// Example: minute 12 with the 30s slot gives 12 * 60 + 1 * 30 = 750 seconds.
				value = durationValues.get(valueIndex) * 60 + index * 30;
			}
			// Only duration can reach zero, with minute 0 and the 00s slot; distance starts at
			// 100.
			if(value == 0){
				ToastUtils.show(R.string.com_gen_text469);
				return;
			}
			listener.OnSelected(typeIndex,value);
		}
	}

	public static interface LapSelectListener {
		void OnSelected(int type,int value);
		void OnCancel();
	}

}

/*
 * Lets the user pick a training distance and a step interval on two non-wrapping wheels and
 * reports both to a DistanceSelectListener. Each range setter builds an adapter whose labels come
 * from getItemText, not from the format: distance items show the index plus the minimum, and step
 * items show the index times 5. distanceMin is the offset shared by the labels, setDistance and
 * onSubmitClicked. setDistanceRange updates it together with the distance adapter. When the
 * inherited hideBottom flag is set, a finished scroll submits immediately.
 */
package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;

import wheel.WheelChangeListener;

public class WheelTrainingDistancePickerDialog extends BaseWheelDialog  {
	private WheelView distanceWheel;
	private NumericWheelAdapter distanceAdapter;
	
	private WheelView stepWheel;
	private NumericWheelAdapter stepAdapter;
	private ConstraintLayout rootLayout;
	
	private DistanceSelectListener listener;
	/**
	 * Offset between distance items and values. It matches the constructor's default range, and
	 * setDistanceRange overwrites it.
	 */
	private int distanceMin = 3;
	private boolean distanceListenerAdded;
	private boolean stepListenerAdded;
	
	public interface DistanceSelectListener {
		void onSelected(int distance, int interval);
		void onCancel();
	}
	
	public WheelTrainingDistancePickerDialog(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rootLayout = (ConstraintLayout) inflater.inflate(R.layout.layout_wheel_distance, null);
		
		distanceWheel = (WheelView) rootLayout.findViewById(R.id.first);
		stepWheel = (WheelView) rootLayout.findViewById(R.id.second);
		
		setDistanceRange(3, 50, "%d");
		// Range 0..1 gives two step items labelled 0 and 5. It must run after setDistanceRange,
		// which hides the step wheel; this call shows it again.
		setStepRange(0, 1, "%d");
		this.setPopContent(rootLayout);
	}
	
	private void onWheelScrolled(){
		if(hideBottom){
			onSubmitClicked();
		}
	}
	
	public void setDistanceRange(final int minValue, int maxValue, String format) {
		distanceMin = minValue;
		distanceAdapter = new NumericWheelAdapter(context, minValue, maxValue, format) {
			@Override
			public CharSequence getItemText(int index) {
				// The label is index + minValue. Range 3..50
				// gives 48 items labelled 3 to 50.
				return (index + minValue)+ "";
			}
		};
		distanceWheel.setViewAdapter(distanceAdapter);
		distanceWheel.setCyclic(false);
		// Only the first call adds a listener, so replacing the range later does not make one
		// scroll submit twice.
		if (!distanceListenerAdded) {
		distanceListenerAdded = true;
		distanceWheel.addScrollingListener(new WheelChangeListener() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				onWheelScrolled();
			}
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
		}
		// Hides the step wheel; setStepRange must follow to get a two-wheel picker.
		stepWheel.setVisibility(View.GONE);
	}
	
	public WheelTrainingDistancePickerDialog setListener(DistanceSelectListener lis){
		this.listener = lis;
		return this;
	}
	
	public void setStepRange(final int minValue, int maxValue, String format) {
		stepAdapter = new NumericWheelAdapter(context, minValue, maxValue, format) {
			@Override
			public CharSequence getItemText(int index) {
				// Labels are the index times 5 whatever minValue is, so item 1 reads 5.
				return index* 5 + "";
			}
		};
		stepWheel.setViewAdapter(stepAdapter);
		stepWheel.setCyclic(false);
		if (!stepListenerAdded) {
		stepListenerAdded = true;
		stepWheel.addScrollingListener(new WheelChangeListener() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				onWheelScrolled();
			}
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
		}
		stepWheel.setVisibility(View.VISIBLE);
	}
	public WheelTrainingDistancePickerDialog setDistance(int distance, int interval){
		// The offset distanceMin must match the label in getItemText and the offset in
		// onSubmitClicked.
		distanceWheel.setCurrentItem(distance - distanceMin);
		// interval is used directly as the item index, the same raw index onSubmitClicked reports,
		// not the labelled value: 1 selects the item shown as 5.
		stepWheel.setCurrentItem(interval);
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
			int distanceIndex  = distanceWheel.getCurrentItem();
			int stepIndex  = stepWheel.getCurrentItem();
			// Reports the distance as the shown label (item 0 is the minimum) and the interval as the raw
			// step index.
			listener.onSelected(distanceIndex+distanceMin, stepIndex);
		}
	}
	
}

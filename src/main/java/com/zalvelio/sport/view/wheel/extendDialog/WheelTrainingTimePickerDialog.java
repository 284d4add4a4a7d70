/*
 * Lets the user pick a training time from one non-wrapping wheel and reports the value to a
 * TrainingTimeListener. The wheel's items stand for 20, 25, 30 and so on in steps of 5. The same
 * index*5+20 mapping appears in the labels, in setTime and in onSubmitClicked, so all three must
 * change together.
 */
package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;

import wheel.WheelChangeListener;

public class WheelTrainingTimePickerDialog extends BaseWheelDialog  {
	private WheelView timeWheel;
	private NumericWheelAdapter timeAdapter;

	private ConstraintLayout rootLayout;
	
	private TrainingTimeListener listener;
	
	public interface TrainingTimeListener {
		void onSelected(int time);
		void onCancel();
	}
	
	public WheelTrainingTimePickerDialog(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rootLayout = (ConstraintLayout) inflater.inflate(R.layout.layout_wheel_training_time, null);
		
		timeWheel = (WheelView) rootLayout.findViewById(R.id.first);
		
		// Range 0..69 gives 70 items, labelled 20 through 365.
		setTimeRange(0, 69, "%d");
		this.setPopContent(rootLayout);
	}
	
	private void onWheelScrolled(){
		if(hideBottom){
			onSubmitClicked();
		}
	}
	
	public void setTimeRange(final int minValue, int maxValue, String format) {
		timeAdapter = new NumericWheelAdapter(context, minValue, maxValue, format) {
			@Override
			public CharSequence getItemText(int index) {
				// Ignores the adapter's format and minValue: item 0 reads 20 and item 5 reads 45.
				return (index * 5 + 20)+ "";
			}
		};
		timeWheel.setViewAdapter(timeAdapter);
		timeWheel.setCyclic(false);
		timeWheel.addScrollingListener(new WheelChangeListener() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				onWheelScrolled();
			}
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
	}
	
	public WheelTrainingTimePickerDialog setListener(TrainingTimeListener lis){
		this.listener = lis;
		return this;
	}
	
	public WheelTrainingTimePickerDialog setTime(int time){
		// Inverse of the label mapping: 45 selects item 5, and 47 also selects item 5 because
		// integer division truncates. A time of 0 goes to item 0.
		timeWheel.setCurrentItem(time == 0 ? 0: (time - 20) / 5);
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
			int time  = timeWheel.getCurrentItem();
			// Reports the value shown on the selected item, so item 0 gives 20 and item 5 gives
			// 45.
			listener.onSelected(time * 5 + 20);
		}
	}
	
}

/*
 * Lets the user pick a duration on two wheels and reports it to a PartnerDurationListener as total
 * minutes. The hour wheel (0 to 23, labelled like "05h") does not wrap, and the minute wheel (0 to
 * 59, labelled like "07min") wraps around. The constructor inflates the layout, builds both
 * adapters and hands the layout to the base dialog through setPopContent. setDuration splits a
 * minute count across the wheels, and onSubmitClicked joins them back. When the inherited
 * hideBottom flag is set, finishing a scroll on either wheel submits at once.
 */
package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;

import wheel.WheelChangeListener;

import toast.ToastUtils;

public class WheelPartnerDurationPickDialog extends BaseWheelDialog  {
	private WheelView hourWheel;
	private NumericWheelAdapter hourAdapter;
	
	private WheelView minuteWheel;
	private NumericWheelAdapter minuteAdapter;
	private LinearLayout rootLayout;
	
	private PartnerDurationListener listener;
	
	public interface PartnerDurationListener {
		void OnSelected(int duration);
		void OnCancel();
	}
	
	public WheelPartnerDurationPickDialog(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_partner_duration_set, null);
		
		hourWheel = (WheelView) rootLayout.findViewById(R.id.wvHour);
		minuteWheel = (WheelView) rootLayout.findViewById(R.id.wvMin);
		
		hourAdapter = new NumericWheelAdapter(context, 0, 23) {
			@Override
			public CharSequence getItemText(int index) {
				// Pads single digits with a leading zero, so item 5 reads "05h"; the index equals
				// the hour because the range starts at 0.
				return (index < 10 ? "0" + index : "" + index) + "h";
			}
		};

		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(false);
		hourWheel.addScrollingListener(new WheelChangeListener() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				onWheelScrolled();
			}
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
		
		minuteAdapter = new NumericWheelAdapter(context, 0, 59) {
			@Override
			public CharSequence getItemText(int index) {
				return (index < 10 ? "0" + index : "" + index) + "min";
			}
		};
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCyclic(true);
		minuteWheel.addScrollingListener(new WheelChangeListener() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				onWheelScrolled();
			}
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
		
		this.setPopContent(rootLayout);
	}
	
	/**
	 * Both wheels' scroll listeners land here; with hideBottom set, each settled scroll submits
	 * the current value, so the listener can be called several times while the dialog is open.
	 */
	private void onWheelScrolled(){
		if(hideBottom){
			onSubmitClicked();
		}
	}

	public WheelPartnerDurationPickDialog setListener(PartnerDurationListener lis){
		this.listener = lis;
		return this;
	}

	public WheelPartnerDurationPickDialog setDuration(int dt){
		// Splits minutes into wheel items: 90 gives hour item 1 and minute item 30; the max keeps
		// the hour index from going below 0.
		hourWheel.setCurrentItem(Math.max(0, dt/60));
		minuteWheel.setCurrentItem(dt%60);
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
			// Item indices equal values because both ranges start at 0, so hour item 2 and minute
			// item 15 give 135.
			int dt = hourWheel.getCurrentItem() * 60 + minuteWheel.getCurrentItem();
			// A zero duration is refused with a toast, and the listener is not told.
			if(dt==0){
				ToastUtils.show(R.string.com_gen_text470);
			}else{
				listener.OnSelected(dt);
			}
		}
	}
	
}

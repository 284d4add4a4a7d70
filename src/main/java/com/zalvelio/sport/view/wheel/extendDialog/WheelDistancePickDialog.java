package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.NumberUtils;

import wheel.WheelChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that picks a running distance in meters from one cyclic wheel. The list holds 100 m steps
 * from 100 to 99,900, with 21,097 inserted right after 21,000 and 42,195 right after 42,100. Each
 * wheel index maps into that list. The two inserted entries are labelled as half and full
 * marathon, and every other entry is shown in kilometres. Submit, or any finished scroll when the
 * buttons are hidden, hands the selected meters to the listener.
 */
public class WheelDistancePickDialog extends BaseWheelDialog {
	private NumericWheelAdapter adapter;
	private WheelView wheel;
	private DistanceSelectListener listener;
	private LinearLayout rootLayout;
	private List<Integer> distances = new ArrayList<Integer>();
	
	public WheelDistancePickDialog(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_single, null);
		wheel = (WheelView) rootLayout.findViewById(R.id.wvValue);
		for(int i=0; i<999;i++){
			int dis = (i+1) * 100;
			distances.add(dis);
			if(dis == 21000){
				distances.add(21097);
			}else if(dis == 42100){
				distances.add(42195);
			}
		}
		// The numeric adapter only supplies the index range 0 to size-1; labels come from the
		// distances list.
		adapter = new NumericWheelAdapter(context, 0, distances.size() - 1){
			@Override
			public CharSequence getItemText(int index) {
				int dis = distances.get(index);
				String text = "";
				// Only 21,097 and 42,195 fall inside these open ranges; 21,000 and 42,100
				// themselves get km labels.
				if (dis > 21000 && dis < 21100) {
					text = LibApplication.getResString(R.string.com_marathon_half);
				}else if (dis > 42100 && dis < 42200) {
					text = LibApplication.getResString(R.string.com_marathon);
				}else{
					text = NumberUtils.formatKMKeepOneNumber(dis)+"km";
				}
				return text;
			}
		};

		wheel.setViewAdapter(adapter);
		wheel.setCyclic(true);
		wheel.addChangeListener(new WheelChangeListener() {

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
		if (this.hideBottom) {
			onSubmitClicked();
		}
	}

	public WheelDistancePickDialog setListener(DistanceSelectListener listener) {
		this.listener = listener;
		return this;
	}
	
	public WheelDistancePickDialog setDistance(int distance){
		// the marathon entries shift the positions after them, so look the value up first
		int index = distances.indexOf(distance);
		// Unlisted values fall back to distance / 100 - 1, clamped to 0; for example, 250 gives
		// index 1, which holds 200.
		this.wheel.setCurrentItem(index >= 0 ? index : Math.max(0, distance / 100 - 1));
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
			int hIndex = wheel.getCurrentItem();
			// The index reads the list directly, so the inserted marathon entries return their
			// exact meters.
			int dis = distances.get(hIndex);
			listener.OnSelected(dis);
		}
	}

	public static interface DistanceSelectListener {
		void OnSelected(int distance);

		void OnCancel();
	}

}

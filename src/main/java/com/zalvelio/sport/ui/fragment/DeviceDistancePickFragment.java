/*
 * Lets the user pick an integer on a stepped wheel and returns it inside the device setting cell
 * passed in the arguments. initView reads the cell and the "min", "max", "step" and "formatKm"
 * arguments, builds a stepped wheel adapter and positions it through updateWheel. Scrolling
 * updates currentValue and the label through onScrollingFinished. The shared fields minValue,
 * maxValue, stepValue and formatKm drive the adapter, the label and the index arithmetic alike.
 * Save writes currentValue back as a string into the cell and finishes with RESULT_OK, while
 * cancel finishes with no result.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import wheel.WheelChangedListener;
import wheel.WheelChangeListener;

public class DeviceDistancePickFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, WheelChangedListener, WheelChangeListener{
	@BindView(R.id.wv_w)
	WheelView wvW;
	@BindView(R.id.tv_target)
	TextView tvTarget;
	
	private Device.SettingCell cell;
	/**
	 * Last value chosen on the wheel, and the value that save writes into the cell.
	 */
	private int currentValue = 0;
	private int minValue;
	private int maxValue;
	private int stepValue;
	private boolean formatKm;

	@Override
	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
		titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		titleTopBar.setLeftImage(0);
		titleTopBar.setTitle(getArguments().getString("title"));
		titleTopBar.setLeftText(getString(R.string.text_cancel));
		titleTopBar.setRightText(getString(R.string.save));
		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.setOnTopBarClickCallback(this);
	}
	
	@Override
	protected int fragmentResId() {
		return R.layout.fragment_device_distance_pick;
	}
	
	@Override
	protected void initView(Bundle state) {
		// 加载数据
		Bundle args = getArguments();
		if (args.containsKey("REQUEST_CELL")) {
			try {
				// A missing key or a failed cast leaves cell null, and the check below turns that
				// into a toast and finish.
				cell = (Device.SettingCell) args.getSerializable("REQUEST_CELL");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (cell == null) {
			showToast(getString(R.string.no_valid_cell));
			finish();
			return;
		}
		minValue = args.getInt("min", 500);
		// The cell stores its value as a string, which is parsed with NumberUtils.getInt with
		// minValue passed as the second argument.
		currentValue = NumberUtils.getInt(cell.getValue().getValue(), minValue);
		maxValue = args.getInt("max", 5000); 
		stepValue = args.getInt("step", 500); 
		formatKm = args.getBoolean("formatKm", true);
		
		wvW.setViewAdapter(new NumericWheelAdapter(getActivity(), minValue, maxValue, "%d") {
			@Override
			public int getItemsCount() {
				// There is one item per step, bounds included: with the defaults 500, 5000 and 500
				// this is (5000 - 500) / 500 + 1 = 10 items.
				return (maxValue - minValue) / stepValue + 1;
			}
			
			@Override
			public CharSequence getItemText(int index) {
				return formatKm ? NumberUtils.formatKMKeepOneNumber(valueAt(index)) + "km" : valueAt(index) + "";
			}
			
			@Override
			public int valueAt(int index) {
				// With the defaults, item 3 is 500 + 500 * 3 = 2000.
				return minValue + stepValue*index;
			}
		});

		updateWheel(currentValue);
	}
	
	private void updateWheel(final int value) {
		// Runs 100 ms later through the fragment's posted queue. The listeners are detached while
		// the label and wheel position are set, and reattached afterwards.
		postRunable(new Runnable() {
			@Override
			public void run() {
				wvW.removeChangingListener(DeviceDistancePickFragment.this);
				wvW.removeScrollingListener(DeviceDistancePickFragment.this);
				// The value shown in the label is clamped to [minValue, maxValue].
				currentValue = Math.min(Math.max(value, minValue), maxValue);
				if(formatKm) {
					tvTarget.setText(NumberUtils.formatKMKeepOneNumber(currentValue) + "km");
				} else {
					tvTarget.setText(currentValue + "");
				}
				// Integer division maps a value to its step index, so 2000 with min 500 and step
				// 500 gives 3. A value below minValue gives zero or less, and Math.max keeps the
				// index at 0.
				int index = (Math.min(value, maxValue) - minValue) / stepValue;
				wvW.setCurrentItem(Math.max(0, index), true);
				wvW.addChangingListener(DeviceDistancePickFragment.this);
				wvW.addScrollingListener(DeviceDistancePickFragment.this);
			}
		}, 100);
	}
	
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
	
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// This is the inverse of valueAt. Out-of-range results are snapped back to the nearest
		// bound.
		int value = wvW.getCurrentItem() * stepValue + minValue;
		// 超出范围时滚回边界值
		if(value < minValue || value > maxValue) {
			// Snapping goes through updateWheel, so the label and the wheel position are reset
			// together.
			updateWheel(value < minValue ? minValue : maxValue);
			return;
		}
		currentValue = value;
		if(formatKm) {
			tvTarget.setText(NumberUtils.formatKMKeepOneNumber(currentValue) + "km");
		} else {
			tvTarget.setText(value + "");
		}
	}
	
	@Override
	public void onRightClick() {
		Intent i = new Intent();
		// Only the inner value string is replaced, and the rest of the cell and its value are
		// copied from the request via toBuilder.
		i.putExtra("RESULT_CELL", cell.toBuilder().setValue(cell.getValue().toBuilder().setValue("" + currentValue)).build());
		getActivity().setResult(Activity.RESULT_OK, i);
		getActivity().finish();
	}
	
	@Override
	public void onLeftClick() {
		getActivity().finish();
	}
	
	@Override
	public void onTitileClick() {
	
	}
}

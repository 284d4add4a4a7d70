/*
 * Edits the lap setting of a device setting cell passed in as "REQUEST_CELL" and returns the
 * edited copy as "RESULT_CELL". buildTitleTopBar loads the cell and unit, and finishes the screen
 * when no cell arrives, in which case initView returns early. lapType and lapValue hold the
 * working choice: they are filled from the cell's first option, changed by the wheel dialog and
 * shown by showItem. onRightClick writes them back into a rebuilt cell. Basic devices also get an
 * on/off switch that hides the lap row.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.extendDialog.WheelLapSetDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import app.ble.BleManagerProxy;

public class LapSetFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {

	@BindView(R2.id.liv_lap)
	LineItemView liv_lap;
	@BindView(R2.id.liv_lap_enable)
	LineItemView liv_lap_enable;
	@BindView(R2.id.parent_bottom)
	View parent_bottom;

	private Device.SettingCell cell;
	private final String distanceKey = "distance";
	private final String durationKey = "duration";
	/**
	 * 0 means distance and 1 means duration.
	 */
	private int lapType;
	/**
	 * Holds seconds when lapType is 1, which is how showItem reads it.
	 */
	private int lapValue;

	/**
	 * Unit suffix shown after distances and passed to the dialog. It is "km" unless the arguments
	 * give another.
	 */
	String unit = "km";

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_lap_set;
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			cell = (Device.SettingCell) bundle.getSerializable("REQUEST_CELL");
			unit = bundle.getString("unit", "km");
		}
		if (cell == null) {
			showToast(getString(R.string.no_valid_cell));
			finish();
			return;
		}

		titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		titleTopBar.setTitle(getString(R.string.com_lap_set));
		titleTopBar.setRightText(getString(R.string.text_sure));
		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.title_text_size));
		titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.setOnTopBarClickCallback(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if (cell == null) {
			return;
		}
		parent_bottom.setVisibility(View.GONE);
		liv_lap.setOnClickListener(this);
		Device.SettingCellOption settingCellOption = cell.getValue().getOptions(0);
		// Any option type other than "distance" is treated as duration.
		lapType = distanceKey.equals(settingCellOption.getType()) ? 0 : 1;
		lapValue = settingCellOption.getValue();

		// On basic devices, the lap row and the automatic dialog depend on the stored switch.
		// Other devices hide the switch, always show the row, and open the dialog after 200 ms.
		if(WatchModelUtils.isBasicDevice(BleManagerProxy.getInstance().getConnectedDevice())){
			boolean isOpen = cell.getValue().getSwitch();
			liv_lap_enable.setSwitchChecked(isOpen, false);
			liv_lap.setVisibility(isOpen ? View.VISIBLE : View.GONE);
			liv_lap_enable.setOnSwitchCheckedChangeListener((mCheckBox, isChecked)->setLapVisible(mCheckBox, isChecked));
			if(isOpen)
				postRunable(()->this.showDialog(), 200);
		}else{
			liv_lap_enable.setVisibility(View.GONE);
			liv_lap.setVisibility(View.VISIBLE);
			postRunable(()->this.showDialog(), 200);
		}
		showItem();
	}

	private void setLapVisible(LineItemView view, boolean open) {
		liv_lap.setVisibility(open ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onLeftClick() {
		// Back finishes without setting a result.
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
		// The first option is rebuilt with the current type key and value. clearOptions then
		// leaves it as the only option in the result.
		Device.SettingCellOption option = cell.getValue().getOptions(0).toBuilder()
				.setType(lapType == 0 ? distanceKey : durationKey)
				.setValue(lapValue)
				.build();

		// The switch state is read from the switch row even when that row is hidden for non-basic
		// devices.
		Device.SettingCell resultCell = cell.toBuilder()
				.setValue(cell.getValue().toBuilder()
						.setSwitch(liv_lap_enable.isSwitchChecked())
						.clearOptions()
						.addOptions(option))
				.build();

		Intent i = new Intent();
		i.putExtra("RESULT_CELL", resultCell);
		getActivity().setResult(Activity.RESULT_OK, i);
		getActivity().finish();
	}

	@Override
	public void onTitileClick() {

	}

	@Override
	public void onClick(View v) {
		showDialog();
	}

	private void showDialog() {
		WheelLapSetDialog dialog = new WheelLapSetDialog(getActivity());
		dialog.setUnit(unit);
		dialog.setHideBottom(true);
		dialog.setListener(new WheelLapSetDialog.LapSelectListener() {

			@Override
			public void OnCancel() {

			}

			@Override
			public void OnSelected(int type, int value) {
				// A selection replaces both fields and redraws the row. Cancelling leaves them
				// unchanged.
				lapType = type;
				lapValue = value;
				showItem();

			}
		});
		dialog.setValue(lapType, lapValue);
		dialog.show();
	}

	private void showItem() {
		if (lapType == 0) {
			liv_lap.setLineTitle(getString(R.string.text_distance));
			liv_lap.setLineRightText(NumberUtils.formatKMKeepOneNumber(lapValue) + unit);
		} else {
			liv_lap.setLineTitle(getString(R.string.text_duration));
			// Duration is split into minutes and seconds, each padded to two digits below 10. For
			// example, 125 gives "02min05s" and 3700 gives "61min40s".
			int min = lapValue / 60;
			int sec = lapValue % 60;
			liv_lap.setLineRightText((min < 10 ? "0" + min : min) + "min" + ((sec < 10 ? "0" + sec : sec) + "s"));
		}
	}
}

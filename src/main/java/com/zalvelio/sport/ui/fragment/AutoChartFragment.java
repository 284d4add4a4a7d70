/*
 * Edits a device setting cell that has two options: an on/off switch and a chart period of 3, 6 or
 * 24 hours. The cell arrives serialized in the arguments under "REQUEST_CELL"; buildTitleTopBar
 * reads it, fills the switch and the period row, styles the top bar and opens the period picker
 * shortly after. Choosing a period updates chartHours and the row text. The right top-bar button
 * rebuilds the cell from both controls and returns it to the calling activity as "RESULT_CELL"
 * with RESULT_OK, while the left button finishes without setting a result.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import app.ui.pace.SingleValueWheelDialog;

public class AutoChartFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {

	/**
	 * Cell received in the arguments. Option 0 holds the switch state, where any value above zero
	 * means on, and option 1 holds the period in hours.
	 */
	private Device.SettingCell settingCell;

	/**
	 * Period in hours that is shown in the row and later written to option 1. The picker only sets
	 * 3, 6 or 24, but the value first read from the cell is kept as it is.
	 */
	private int chartHours;

	@BindView(R.id.liv_auto_chart)
	LineItemView liv_auto_chart;

	@BindView(R.id.liv_chart_time)
	LineItemView liv_chart_time;

	@Override
	protected void buildTitleTopBar(TitleTopBar mTitleTopBar) {
		Bundle bundle = getArguments();
		if(bundle != null) {
			settingCell = (Device.SettingCell) bundle.getSerializable("REQUEST_CELL");
		}

		// Without a cell the fragment shows a toast, finishes and returns, so the switch, row and
		// top bar are never filled.
		if(settingCell == null) {
			showToast(getString(R.string.no_valid_cell));
			finish();
			return;
		}

		// Both option indices are read, so the cell must carry at least two options. Any positive
		// value in option 0 turns the switch on.
		boolean isAutochart = settingCell.getValue().getOptions(0).getValue() > 0;
		chartHours = settingCell.getValue().getOptions(1).getValue();

		liv_auto_chart.setSwitch(isAutochart);
		showItem();

		mTitleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		mTitleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		mTitleTopBar.setTitle(getString(R.string.com_chart_set));
		mTitleTopBar.setRightText(getString(R.string.text_sure));
		mTitleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		mTitleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.setOnTopBarClickCallback(this);

		// Opens the picker on its own 200 ms after setup, in addition to opening it whenever the
		// period row is tapped.
		postRunable(() -> showDialog(), 200);
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_auto_chart;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		liv_chart_time.setOnClickListener(this);
	}

	@Override
	public void onLeftClick() {
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
		// The switch is written back as 1 or 0, so a stored value such as 2 becomes 1 if the
		// switch is still on.
		Device.SettingCellOption cellOption0 = settingCell.getValue().getOptions(0).toBuilder().setValue(liv_auto_chart.isSwitchChecked() ? 1 : 0).build();
		Device.SettingCellOption cellOption1 = settingCell.getValue().getOptions(1).toBuilder().setValue(chartHours).build();
		// clearOptions drops every existing option before the two rebuilt ones are added. The
		// result therefore has exactly options 0 and 1, and any further options of the incoming
		// cell are lost.
		Device.SettingCell cell = settingCell.toBuilder().setValue(settingCell.getValue().toBuilder().clearOptions().addOptions(cellOption0).addOptions(cellOption1)).build();

		Intent data = new Intent();
		data.putExtra("RESULT_CELL", cell);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	@Override
	public void onTitileClick() {

	}

	@Override
	public void onClick(View v) {
		showDialog();
	}

	/**
	 * Labels the wheel by position alone and ignores value: position 0 gives "3", 1 gives "6" and
	 * anything else gives "24", each followed by the hour string.
	 */
	private String formatHourLabel(int value, int position) {
		if(position == 0) {
			return "3".concat(getString(R.string.com_hour));
		}else if(position == 1) {
			return "6".concat(getString(R.string.com_hour));
		} else {
			return "24".concat(getString(R.string.com_hour));
		}
	}

	private void showDialog() {
			SingleValueWheelDialog dialog = new SingleValueWheelDialog(getActivity(), 0, 2);
			dialog.setHideBottom(true);
			dialog.setFormatter(
					(value, position) -> formatHourLabel(value, position)
			);
			dialog.setListener(new SingleValueWheelDialog.SingleValueSelectListener() {
				@Override
				public void OnCancel() {
				}

				@Override
				public void OnSelected(int mainPosition, int sub) {
					// Maps the chosen position back to hours the same way formatHourLabel labels
					// it, so any position past 1 gives 24.
					if(sub == 0) {
						chartHours = 3;
					}else if(sub == 1) {
						chartHours = 6;
					} else {
						chartHours = 24;
					}
					showItem();
				}
			});
			// wheel positions 0, 1 and 2 stand for 3, 6 and 24 hours
			int default_idx = (chartHours == 3) ? 0 : (chartHours == 6 ? 1 : 2);
			dialog.setCurrentValue(default_idx);
			dialog.show();
	}

	private void showItem() {
		// Shows the raw hour count followed by the hour string, for example 6 followed by that
		// string.
		liv_chart_time.setLineRightText(chartHours + getString(R.string.com_hour));
	}


}

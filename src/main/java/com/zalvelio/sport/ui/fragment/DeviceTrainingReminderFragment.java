/*
 * Edits a training-plan reminder setting held in a device setting cell: its first option carries a
 * reminder type index and its second a time in minutes. The cell is read and both values are
 * copied into fields while the title bar is built. showItem then fills the rows, and the type
 * picker opens by itself 200 ms later. Each row opens a wheel dialog whose selection updates the
 * fields and the row text. Confirm rebuilds the cell with exactly those two options and returns it
 * as RESULT_CELL with RESULT_OK, while back finishes without a result.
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
import com.zalvelio.sport.view.wheel.extendDialog.Wheel24HourTimePickerDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import app.ui.pace.SingleValueWheelDialog;

/**
 * 描述: 训练计划提醒 <br>
 */
public class DeviceTrainingReminderFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {
	@BindView(R.id.liv_reminderType)
	LineItemView liv_reminderType;
	@BindView(R.id.liv_timeMin)
	LineItemView liv_timeMin;
	@BindView(R.id.parent_bottom)
	View parent_bottom;

	/**
	 * Labels indexed by reminderTypeIndex. That index must lie in 0..2, or showItem and the
	 * formatter read past the array.
	 */
	private int[] reminderTypeLabels = {R.string.close, R.string.com_alarm_day, R.string.com_alarm_pre_day};

	private Device.SettingCell cell;
	private int reminderTypeIndex;
	private int durationMinutes;

	@Override
	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.cell = (Device.SettingCell) bundle.getSerializable("REQUEST_CELL");
		}
		if (this.cell == null) {
			showToast(getString(R.string.no_valid_cell));
			finish();
			return;
		}
		// The cell must hold at least two options, because getOptions throws an index exception
		// when there are fewer.
		Device.SettingCellOption reminderTypeOption = cell.getValue().getOptions(0);
		Device.SettingCellOption durationOption = cell.getValue().getOptions(1);
		reminderTypeIndex = reminderTypeOption.getValue();
		durationMinutes = durationOption.getValue();
		showItem();

		titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		titleTopBar.setTitle("训练计划提醒");
		titleTopBar.setRightText("确定");
		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.setOnTopBarClickCallback(this);
		postRunable(() -> showReminderTypePicker(), 200);
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_training_reminder;
	}

	@Override
	protected void initView(Bundle state) {
		parent_bottom.setVisibility(View.GONE);
		liv_reminderType.setOnClickListener(this);
		liv_timeMin.setOnClickListener(this);
	}

	@Override
	public void onLeftClick() {
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
		Device.SettingCellOption reminderTypeOption = cell.getValue().getOptions(0);
		Device.SettingCellOption durationOption = cell.getValue().getOptions(1);
		reminderTypeOption = reminderTypeOption.toBuilder().setValue(reminderTypeIndex).build();
		durationOption = durationOption.toBuilder().setValue(durationMinutes).build();
		// clearOptions drops every existing option, so no option after the second is kept in the
		// result.
		Device.SettingCellValue value = cell.getValue().toBuilder().clearOptions().addOptions(reminderTypeOption).addOptions(durationOption).build();
		Device.SettingCell newCell = cell.toBuilder().setValue(value).build();
		Intent i = new Intent();
		i.putExtra("RESULT_CELL", newCell);
		getActivity().setResult(Activity.RESULT_OK, i);
		getActivity().finish();
	}

	@Override
	public void onTitileClick() {

	}

	@Override
	public void onClick(View v) {
		if (liv_reminderType == v) {
			showReminderTypePicker();
		} else {
			showDurationDialog();
		}
	}

	private void showReminderTypePicker() {
		// Built with 0 and 2, matching the three entries of reminderTypeLabels. The formatter
		// turns each wheel index into its label.
		SingleValueWheelDialog dialog = new SingleValueWheelDialog(getActivity(), 0, 2);
		dialog.setHideBottom(true);
		dialog.setFormatter((minValue, index) -> {
			return getReminderTypeLabel(minValue, index);
		});
		dialog.setListener(new SingleValueWheelDialog.SingleValueSelectListener() {

			@Override
			public void OnSelected(int value, int minValue) {
				reminderTypeIndex = value;
				showItem();
			}

			@Override
			public void OnCancel() {
			}
		});
		dialog.setCurrentValue(reminderTypeIndex);
		dialog.show();
	}

	private void showDurationDialog() {
		Wheel24HourTimePickerDialog dialog = new Wheel24HourTimePickerDialog(getActivity());
		dialog.setHideBottom(true);
		dialog.setListener(new Wheel24HourTimePickerDialog.TimeOfDaySelectListener() {

			@Override
			public void OnSelected(int time) {
				// The picked time is stored as it is, and showItem reads it as a count of minutes.
				durationMinutes = time;
				showItem();
			}

			@Override
			public void OnCancel() {
			}
		});
		dialog.setTime(durationMinutes);
		dialog.show();
	}

	private String getReminderTypeLabel(int miniValue, int index) {
		// miniValue is ignored, so the label depends on the index alone.
		int textId = reminderTypeLabels[index];
		return getString(textId);
	}

	private void showItem() {
		// 显示类型
		liv_reminderType.setLineRightText(getString(reminderTypeLabels[reminderTypeIndex]));
		// 显示时间
		int h = durationMinutes / 60;
		// Hours and minutes are zero-padded to two digits: 90 gives 1 and 30, shown as "01:30",
		// and 615 gives "10:15".
		int m = durationMinutes % 60;
		String hStr = h < 10 ? "0" + h : h + "";
		String mStr = m < 10 ? "0" + m : m + "";
		String time = hStr + ":" + mStr;
		liv_timeMin.setLineRightText(time);
	}
}

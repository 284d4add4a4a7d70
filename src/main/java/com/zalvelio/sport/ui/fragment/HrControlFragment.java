/*
 * Edits two heart-rate limits of a device setting cell: the first option is shown in the max row
 * and the second in the min row, each with an on/off switch and a number of up to three digits.
 * createViewInit takes the cell and the device entity from the arguments, and initView fills the
 * rows, or shows a toast and finishes if either is absent. Tapping a row or switching it on opens
 * the keyboard for its field and records the edited row in editingIndex, which dismissInput later
 * uses to close it. Save uploads the rebuilt cell with EzonApi.upDeviceSetting and returns it to
 * the caller only after a success code.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.EzonApi;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class HrControlFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, LineItemView.OnSwitchCheckedChangeListener, TextWatcher {
	@BindView(R.id.liv_max)
	LineItemView livMax;
	@BindView(R.id.liv_min)
	LineItemView livMin;
	
	private DeviceEntity deviceEntity;
	private Device.SettingCell cell;
	/**
	 * 0 means the max row and 1 the min row. It selects the field that dismissInput closes.
	 */
	private int editingIndex;
	
	@Override
	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
		titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		titleTopBar.setLeftImage(0);
		titleTopBar.setTitle(getString(R.string.bpm_control));
		titleTopBar.setLeftText(getString(R.string.text_cancel));
		titleTopBar.setRightText(getString(R.string.save));
		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		
		titleTopBar.setOnTopBarClickCallback(this);
		super.buildTitleTopBar(titleTopBar);
	}
	
	@Override
	protected void createViewInit(Bundle savedInstanceState) {
		if (getArguments() != null && getArguments().containsKey("REQUEST_CELL")) {
			cell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
			deviceEntity = getArguments().getParcelable("deviceEntity");
		}
	}
	
	@Override
	protected int fragmentResId() {
		return R.layout.fragment_hr_control;
	}
	
	@Override
	protected void initView(Bundle state) {
		if (cell == null || deviceEntity == null) {
			showToast(getString(R.string.no_valid_cell));
			finish();
			return;
		}
		// Option 0 backs the max row and option 1 the min row, and save uses the same indices.
		Device.SettingCellOption option = cell.getValue().getOptions(0);
		Device.SettingCellOption option2 = cell.getValue().getOptions(1);
		livMax.getEtLineTitle().setVisibility(View.VISIBLE);
		livMin.getEtLineTitle().setVisibility(View.VISIBLE);
		livMax.setLineTitle(option.getTitle());
		livMin.setLineTitle(option2.getTitle());
		livMax.getEtLineTitle().setText(String.valueOf(option.getValue()));
		livMin.getEtLineTitle().setText(String.valueOf(option2.getValue()));
		livMax.setSwitch(option.getChecked());
		livMin.setSwitch(option2.getChecked());
		// The three-digit filter and the numeric input type limit entries to whole numbers of at
		// most 999.
		livMax.getEtLineTitle().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		livMin.getEtLineTitle().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
		livMax.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
		livMin.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
		livMax.setOnClickListener(v -> onMaxClick(v));
		livMin.setOnClickListener(v -> onMinClick(v));
		livMax.setOnSwitchCheckedChangeListener(this);
		livMin.setOnSwitchCheckedChangeListener(this);
		livMax.getEtLineTitle().addTextChangedListener(this);
		livMin.getEtLineTitle().addTextChangedListener(this);
	}
	
	private void onMaxClick(View v) {
		// A tap on a row whose switch is off only turns the switch on; the keyboard opens only for
		// a row that is already on.
		if (livMax.isSwitchChecked()) {
			showInputBoard(livMax.getEtLineTitle());
			editingIndex = 0;
		} else {
			livMax.setSwitch(true);
		}
	}
	
	private void onMinClick(View v) {
		if (livMin.isSwitchChecked()) {
			showInputBoard(livMin.getEtLineTitle());
			editingIndex = 1;
		} else {
			livMin.setSwitch(true);
		}
	}
	
	private void showInputBoard(EditText editText) {
		// Focus and the keyboard are requested 200 ms later.
		postRunable(() -> {
			showKeyboard(editText);
		}, 200);
	}
	
	private void showKeyboard(EditText editText) {
		editText.setEnabled(true);
		editText.requestFocus();
		// Places the cursor after the last character.
		editText.setSelection(editText.getText().toString().length());
		InputMethodUtils.showEditTextInput(getActivity(), editText);
	}
	
	@Override
	public void onLeftClick() {
		dismissInput();
		finish();
	}
	
	@Override
	public void onRightClick() {
		// With the switch on, a max of "0" is refused before anything is built or sent.
		if (livMax.isSwitchChecked() && livMax.getEtLineTitle().getText().toString().equals("0")) {
			showToast(getString(R.string.com_hr_max_invalid));
			return;
		}
		Device.SettingCellOption option = buildOption(0, livMax);
		Device.SettingCellOption option2 = buildOption(1, livMin);
		// setOptions replaces only the first two entries in place, so any further options of the
		// cell are kept.
		Device.SettingCellValue value = cell.getValue().toBuilder().setOptions(0, option).setOptions(1, option2).build();
		Device.SettingCell newCell = cell.toBuilder().setValue(value).build();
		saveSetting(newCell);
	}
	
	private Device.SettingCellOption buildOption(int index, LineItemView itemView) {
		return cell.getValue().getOptions(index).toBuilder()
				.setChecked(itemView.isSwitchChecked())
				.setValue(NumberUtils.getInt(itemView.getEtLineTitle().getText().toString())).build();
	}
	
	private void saveSetting(Device.SettingCell newCell) {
		// The callback receives the cell that was sent, so the result returned on success is
		// exactly what was uploaded.
		EzonApi.upDeviceSetting(getContext(), newCell, deviceEntity.getDeviceId(), true, (code, msg, response) -> onSettingUpdated(newCell, code, msg, response));
	}
	
	private void onSettingUpdated(Device.SettingCell newCell, int code, String msg, Device.UpDeviceSettingResponse response) {
		// The reply can arrive after the fragment is destroyed, and in that case it is dropped.
		if (isDestroy()) return;
		hideLoading();
		// Code 0 is success. Any other code shows the message and keeps the screen open.
		if (code == 0) {
			// 传给上级界面新的设备设置
			Intent i = new Intent();
			i.putExtra("RESULT_CELL", newCell);
			dismissInput();
			setResult(Activity.RESULT_OK, i);
			finish();
		} else {
			showToast(msg);
		}
	}
	
	@Override
	public void onTitileClick() {
	
	}
	
	@Override
	public void onCheckedChanged(LineItemView view, boolean isChecked) {
		if (!isChecked) {
			dismissInput();
		} else {
			showInputBoard(view.getEtLineTitle());
			// The row is identified by its view id, and any row other than liv_max counts as the
			// min row.
			editingIndex = view.getId() == R.id.liv_max ? 0 : 1;
		}
	}
	
	private void dismissInput() {
		// Only the field of the last edited row is closed.
		EditText editText = editingIndex == 0 ? livMax.getEtLineTitle() : livMin.getEtLineTitle();
		editText.clearFocus();
		editText.setEnabled(false);
		InputMethodUtils.hideEditTextInput(getActivity(), editText);
	}
	
	@Override
	public void onDestroyView() {
		// Hides the keyboard before the views are torn down.
		dismissInput();
		super.onDestroyView();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	
	}
	
}

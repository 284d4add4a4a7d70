/*
 * Edits a blood pressure warning setting: an on/off switch plus DBP and SBP upper and lower
 * limits, held as four options of one setting cell. createViewInit reads the cell and device from
 * the arguments. initView fills four numeric fields from options 0 to 3, or closes if either
 * argument is missing. The save button rebuilds the cell from the fields and uploads it for the
 * device. Only when the upload callback reports code 0 does the screen return the new cell as
 * RESULT_CELL and finish.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.EzonApi;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.view.LineItemView;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class WarnBloodPressureControlFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {
    /**
     * The incoming cell; its value must hold at least four options, read by index 0 to 3 both in
     * initView and on save.
     */
    private Device.SettingCell settingCell;
    @BindView(R2.id.liv_warn_enable)
    LineItemView livWarnEnable;
    @BindView(R2.id.liv_dbp_max)
    LineItemView livDbpMax;
    @BindView(R2.id.liv_dbp_min)
    LineItemView livDbpMin;
    @BindView(R2.id.liv_sbp_max)
    LineItemView livSbpMax;
    @BindView(R2.id.liv_sbp_min)
    LineItemView livSbpMin;
    private DeviceEntity deviceEntity;
    /**
     * Index of the last tapped limit field, 0 to 3 in option order. It starts at 0, so
     * dismissInput acts on the DBP max field even if no row was tapped.
     */
    private int selectedIndex;

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(0);
        topBar.setTitle(getString(R.string.text_blood_pressure_control));
        topBar.setLeftText(getString(R.string.text_cancel));
        topBar.setRightText(getString(R.string.save));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);
        super.buildTitleTopBar(topBar);
    }


    @Override
    protected void createViewInit(Bundle savedInstanceState) {
        // Both values are read only when REQUEST_CELL is present; initView treats a missing cell
        // or device as invalid and closes.
        if (getArguments() != null && getArguments().containsKey("REQUEST_CELL")) {
            settingCell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
            deviceEntity = getArguments().getParcelable("deviceEntity");
        }
    }


    @Override
    protected int fragmentResId() {
        return R.layout.fragment_warn_blood_pressure_control;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (settingCell == null || deviceEntity == null) {
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        // Option order is fixed: 0 DBP max, 1 DBP min, 2 SBP max, 3 SBP min. buildOption and
        // dismissInput rely on the same mapping.
        livWarnEnable.setSwitch(settingCell.getValue().getSwitch());
        Device.SettingCellOption option01 = settingCell.getValue().getOptions(0);
        Device.SettingCellOption option02 = settingCell.getValue().getOptions(1);
        Device.SettingCellOption option03 = settingCell.getValue().getOptions(2);
        Device.SettingCellOption option04 = settingCell.getValue().getOptions(3);


        setupItem(livDbpMax, String.valueOf(option01.getValue()), 0);
        setupItem(livDbpMin, String.valueOf(option02.getValue()), 1);

        setupItem(livSbpMax, String.valueOf(option03.getValue()), 2);
        setupItem(livSbpMin, String.valueOf(option04.getValue()), 3);


    }

    @Override
    public void onDestroyView() {
        dismissInput();
        super.onDestroyView();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onLeftClick() {
        dismissInput();
        finish();
    }

    @Override
    public void onRightClick() {
        Device.SettingCellOption option01 = buildOption(0, livDbpMax);
        Device.SettingCellOption option02 = buildOption(1, livDbpMin);
        Device.SettingCellOption option03 = buildOption(2, livSbpMax);
        Device.SettingCellOption option04 = buildOption(3, livSbpMin);

        // Only the four option values and the switch are replaced; every other field of the cell
        // is carried over from the incoming cell.
        Device.SettingCellValue value = settingCell.getValue().toBuilder().setOptions(0, option01).setOptions(1, option02).setOptions(2, option03).setOptions(3, option04)
                .setSwitch(livWarnEnable.isSwitchChecked()).build();
        Device.SettingCell srcSetting = settingCell.toBuilder().setValue(value).build();
        saveCell(srcSetting);
    }

    /**
     * Copies the stored option at the given index and overwrites only its value with the field
     * text parsed by NumberUtils.getInt, so the option's other fields stay as received.
     */
    private Device.SettingCellOption buildOption(int index, LineItemView itemView){
        return settingCell.getValue().getOptions(index).toBuilder()
                .setValue(NumberUtils.getInt(itemView.getEtLineTitle().getText().toString())).build();
    }

    private void setupItem(LineItemView itemView, String value, int index) {
        itemView.getEtLineTitle().setVisibility(View.VISIBLE);
        itemView.getEtLineTitle().setText(value);
        // Numeric input capped at three characters, so a typed limit is at most 999.
        itemView.getEtLineTitle().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        itemView.getEtLineTitle().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Tapping the row opens the keyboard for its field and records which field is active.
        itemView.setOnClickListener((v) -> {
            selectItem(itemView, index, v);
        });
    }

    private void selectItem(LineItemView itemView, int index, View v) {
        showInputBoard(itemView.getEtLineTitle());
        selectedIndex = index;
    }

    private void onSaveResult(Device.SettingCell srcSetting, int code, String msg, Device.UpDeviceSettingResponse result) {
        // The upload answers through a callback, so a result arriving after the fragment is
        // destroyed is dropped.
        if (isDestroy()) return;
        hideLoading();
        // Code 0 sends the saved cell back to the caller. Any other code shows the callback's
        // message and leaves the screen open for another try.
        if (code == 0) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_CELL", srcSetting);
            dismissInput();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showToast(msg);
        }
    }

    private void saveCell(final Device.SettingCell srcSetting) {
        EzonApi.upDeviceSetting(getContext(), srcSetting, deviceEntity.getDeviceId(), true, (code, msg, result)-> {
            onSaveResult(srcSetting, code, msg, result);
        });
    }

    /**
     * Only the field chosen by selectedIndex is unfocused, disabled and has its keyboard hidden.
     * Disabling keeps it from taking input until its row is tapped again and showInputBoard
     * re-enables it.
     */
    private void dismissInput() {
        EditText et = null;
        if (selectedIndex == 0) {
            et = livDbpMax.getEtLineTitle();
        } else if (selectedIndex == 1) {
            et = livDbpMin.getEtLineTitle();
        } else if (selectedIndex == 2) {
            et = livSbpMax.getEtLineTitle();
        } else if (selectedIndex == 3) {
            et = livSbpMin.getEtLineTitle();
        }

        if (et != null) {
            et.clearFocus();
            et.setEnabled(false);
            InputMethodUtils.hideEditTextInput(getActivity(), et);
        }
    }

    private void showInputBoard(final EditText et) {
        // Deferred by 200 ms through postRunable. The field is re-enabled and focused before the
        // keyboard is shown, with the cursor placed at the end of its text.
        postRunable(() -> {
            et.setEnabled(true);
            et.requestFocus();
            et.setSelection(et.getText().toString().length());
            InputMethodUtils.showEditTextInput(getActivity(), et);
        }, 200L);
    }

}

/*
 * Shows a device's alarms as switchable rows and pushes each change to the watch through the
 * injected SingleDeviceSetViewModel. initView reads the setting cell from the arguments,
 * subscribes to the view model's result and error streams, then draws the rows with renderAlarms.
 * Flipping a switch, or returning from the time picker with request code 1010, builds a changed
 * copy of settingCell and uploads it. settingCell itself is replaced only when the view model
 * reports a result, which redraws the list and sets the activity result. An error redraws from the
 * unchanged settingCell.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.LineItemView;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ble.BleManagerProxy;

import app.di.DeviceSetComponentImpl;

import app.di2.DeviceViewModelModule;

public class AlarmListFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    @BindView(3475)
    LinearLayout ll_parent;
    @Inject
    SingleDeviceSetViewModel viewModel;
    private long deviceId;
    /**
     * The last cell confirmed by the view model, or the one from the arguments; edits are built
     * from it, but only onSettingResult replaces it.
     */
    private Device.SettingCell settingCell;
    private List<LineItemView> lineItemViews = new ArrayList<>();

    /**
     * 设置闹钟重复的描述
     */
    private String repeatTypeLabel(String ezonRepeatType) {
        // '0', '1234567', '123456' and '12345' each map to a fixed string; any other repeat
        // string, such as '135', goes to SportFormatter.formatWeekdays with an empty fallback.
        switch (ezonRepeatType) {
            case "0":  return getString(R.string.com_only_one);
            case "1234567":  return getString(R.string.com_every_day);
            case "123456":  return getString(R.string.com_one_to_six);
            case "12345":  return getString(R.string.com_one_to_five);
            default:  return SportFormatter.formatWeekdays(ezonRepeatType, "");
        }
    }

    /**
     * Fills one row as show type 1: its switch takes the alarm's enable flag, its title comes from
     * the alarm type, and its detail is the repeat label, a space and the time, e.g. every-day
     * string + ' ' + '07:30'.
     */
    private void bindAlarmItem(LineItemView item, Device.EzonAlarmInfo alarmInfo) {
        item.setShowType(1);
        item.setSwitchChecked(alarmInfo.getEzonEnable(), false);
        String title;
        switch (alarmInfo.getEzonTypeValue()){
            case 1: title = getString(R.string.com_sport); break;
            case 2: title = getString(R.string.com_bed); break;
            case 3: title = getString(R.string.com_book); break;
            case 4: title = getString(R.string.com_meeting); break;
            case 5: title = alarmInfo.getAlarmClockLabel(); break;
            // Types other than 1–5 use the custom label if there is one; otherwise they use the
            // numbered alarm string with the zero-based index plus one, so index 0 shows as 1.
            default:
                if (TextUtils.isEmpty(alarmInfo.getAlarmClockLabel())) {
                    EZLog.d("dev alarm getAlarmClockLabel else");
                    title = getString(R.string.com_alarm, alarmInfo.getEzonAlarmIndex() + 1);
                } else {
                    EZLog.d("dev alarm getAlarmClockLabel:" + alarmInfo.getAlarmClockLabel());
                    title = alarmInfo.getAlarmClockLabel();
                }
                break;
        }
        item.setLineTitle(title);
        item.setLineDetail(repeatTypeLabel(alarmInfo.getEzonRepeatType()) + " " + alarmInfo.getEzonTime());
    }

    /**
     * The upload failed, so the rows are redrawn from settingCell, which still holds the last
     * confirmed values; a switch the user flipped goes back to its earlier state.
     */
    private void onSettingError(Boolean errorFlag) {
        EZLog.d("dev alarm getSettingErrorLiveData cell:" + settingCell);
        Device.SettingCellValue originCellValue = settingCell.getValue();
        renderAlarms(originCellValue);
    }

    /**
     * A successful upload lands here. The returned cell becomes settingCell, the rows are redrawn
     * from it, and the activity result is updated, so the caller receives the newest confirmed
     * cell.
     */
    private void onSettingResult(Device.SettingCell cell) {
        settingCell = cell;
        EZLog.d("dev alarm getSettingResultLiveData cell:" + settingCell);
        Device.SettingCellValue cellValue = settingCell.getValue();
        renderAlarms(cellValue);
        returnResult();

    }

    /**
     * Tapping an enabled row opens the time picker for that alarm with request code 1010, which
     * onActivityResult answers; tapping a disabled row only turns its switch on.
     */
    private void onAlarmItemClick(LineItemView item, int index, View view) {
        if (item.isSwitchChecked()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarmInfo", settingCell.getValue().getAlarmList(index));
            bundle.putInt("index", index);
            FragmentLoaderActivity.showForResult(getActivity(), "FRAGMENT_ALARM_LIST_TIME_PICKER", bundle, 1010);
        } else
            item.setSwitch(true);
    }

    /**
     * Copies settingCell with only this alarm's enable flag changed and uploads the copy;
     * settingCell stays as it is until onSettingResult or onSettingError responds.
     */
    private void onAlarmSwitchChanged(Device.EzonAlarmInfo alarmInfo, int index, LineItemView item, boolean isChecked) {
        Device.EzonAlarmInfo newAlarmInfo = alarmInfo.toBuilder().setEzonEnable(isChecked).build();
        Device.SettingCellValue cellValue = settingCell.getValue().toBuilder().setAlarmList(index, newAlarmInfo).build();
        Device.SettingCell cell = settingCell.toBuilder().setValue(cellValue).build();
        viewModel.uploadSetting(cell, true);
    }

    /**
     * Rebuilds every row from scratch, so each row's listeners and captured alarm object belong to
     * the cell being drawn.
     */
    private void renderAlarms(Device.SettingCellValue cellValue) {
        ll_parent.removeAllViews();
        lineItemViews.clear();
        int dp1Color = getColorFromAttr(R.attr.ezon_text_gray);
        int lineleft = getResources().getDimensionPixelOffset(R.dimen.dp15);
        // Ez918 watches get exactly three rows whatever the list size; other watches get one row
        // per alarm in the cell.
        int listsize = WatchModelUtils.isEz918Device(BleManagerProxy.getInstance().getConnectedDevice()) ? 3 :
                cellValue.getAlarmListCount();

        for (int i = 0; i < listsize; i++) {

            Device.EzonAlarmInfo alarmInfo = cellValue.getAlarmList(i);

            LineItemView item = new LineItemView(getContext());
            // The switch listener is attached only after bindAlarmItem applies the stored enable
            // flag, so setting the initial state cannot reach onAlarmSwitchChanged.
            item.setOnSwitchCheckedChangeListener(null);

            bindAlarmItem(item, alarmInfo);
            int index = i;
            item.setOnClickListener((view) -> {
                onAlarmItemClick(item, index, view);
            });
            item.setOnSwitchCheckedChangeListener((itemView, isChecked) -> {
                onAlarmSwitchChanged(alarmInfo, index, itemView, isChecked);
            });

            ll_parent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A 1-pixel divider, inset by dp15 from the start, follows every row except the one at
            // the last index of settingCell's alarm list.
            if (i != (settingCell.getValue().getAlarmListCount() - 1)) {
                View oneView = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(lineleft);
                oneView.setLayoutParams(params);
                oneView.setBackgroundColor(dp1Color);
                ll_parent.addView(oneView);
            }
            lineItemViews.add(item);
        }
    }

    /**
     * Only sets RESULT_OK with the current cell under 'RESULT_CELL'; the activity stays open until
     * the back arrow finishes it.
     */
    private void returnResult() {
        Intent result = new Intent();
        result.putExtra("RESULT_CELL", settingCell);
        getActivity().setResult(Activity.RESULT_OK, result);
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setTitle(getString(R.string.com_alarm_set));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_alarm_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must pass a SettingCell under 'REQUEST_CELL', because the first render below
        // draws from it.
        settingCell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
        EZLog.d("dev alarm initView cell:" + settingCell);
        deviceId = getArguments().getLong("KEY_DEVICE_ID");
        DeviceSetComponentImpl.builder().deviceViewModelModule(new DeviceViewModelModule(this)).build().inject(this);
        observeToastAndLoading(viewModel);

        viewModel.getErrorFlagData().observe(this, errorFlag -> onSettingError(errorFlag));
        viewModel.getSettingCellData().observe(this, cell -> onSettingResult(cell));
        viewModel.setDeviceId(deviceId);
        Device.SettingCellValue originCellValue = settingCell.getValue();
        renderAlarms(originCellValue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a saved result from the time picker is handled, and the picker sets RESULT_OK only
        // when the alarm changed.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("index", -1);
            Device.EzonAlarmInfo alarmInfo = (Device.EzonAlarmInfo) data.getSerializableExtra("alarmInfo");
            // The index must name a drawn row. With three rows, 0–2 pass, while 3, or the default
            // -1 when the extra is missing, are dropped.
            if (index >= 0 && index <= (lineItemViews.size() - 1) && alarmInfo != null) {
                Device.SettingCellValue cellValue = settingCell.getValue().toBuilder().setAlarmList(index, alarmInfo).build();
                Device.SettingCell cell = settingCell.toBuilder().setValue(cellValue).build();
                viewModel.uploadSetting(cell, true);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }
}

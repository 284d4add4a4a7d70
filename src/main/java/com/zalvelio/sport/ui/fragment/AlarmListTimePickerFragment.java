/*
 * Edits one alarm's time and repeat days, plus its type label on some watches, and hands the
 * result back to the alarm list. initView shows the controls that suit the connected watch and
 * loads the alarm and its index from the arguments. It then wires the wheels and radio groups so
 * each change replaces alarmInfo with a rebuilt copy. The custom-days button and the label row
 * open further screens, whose results replace alarmInfo and refresh the controls. Save returns the
 * index and alarmInfo with RESULT_OK only when alarmInfo differs from the alarm it started with.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import wheel.WheelChangeListener;

import app.ble.BleManagerProxy;

public class AlarmListTimePickerFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback {

    @BindView(R.id.liv_label)
    LineItemView liv_label;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rg_all_957)
    RadioGroup rg_all_957;
    @BindView(R.id.hour)
    WheelView hourWheelView;
    @BindView(R.id.minute)
    WheelView minuteWheelView;
    @BindView(R.id.rb_diy)
    RadioButton rb_diy;

    private String minuteUnit = "";
    private String hourUnit = "";
    /**
     * The alarm's position in the list, passed back unchanged so the caller knows which entry to
     * replace.
     */
    private int index = -1;
    /**
     * The 7:30 default matches the wheels' start position when the alarm has no time; the scroll
     * listeners join both fields into the time string.
     */
    private int hour = 7, minute = 30;
    /**
     * The starting alarm, compared with alarmInfo on save; edits replace alarmInfo with rebuilt
     * copies, so this one keeps the values the screen opened with.
     */
    private Device.EzonAlarmInfo originalAlarmInfo;
    private Device.EzonAlarmInfo alarmInfo;
    private NumericWheelAdapter minuteAdapter, hourAdapter;
    /**
     * These request codes route the custom-days and type screens' answers back to
     * onActivityResult.
     */
    private int dateSelectRequestCode = 957;
    private int typeSelectRequestCode = 818;

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(getString(R.string.com_alarm_set));
        topBar.setRightText(getString(R.string.save));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);

    }


    @Override
    protected int fragmentResId() {
        return R.layout.fragment_alarm_time_picker;
    }

    /**
     * 957 watches use rg_all_957 and hide radioGroup, and other watches do the reverse; only 818
     * and Ht8xx watches show the label row.
     */
    private void updateRadioVisibility() {
        BLEDeviceScanResult scanResult = BleManagerProxy.getInstance().getConnectedDevice();
        if (WatchModelUtils.is957Device(scanResult)) {
            radioGroup.setVisibility(View.GONE);
            rg_all_957.setVisibility(View.VISIBLE);

        } else {
            radioGroup.setVisibility(View.VISIBLE);
            rg_all_957.setVisibility(View.GONE);
        }

        if (WatchModelUtils.is818Device(scanResult) || WatchModelUtils.isHt8xxDevice(scanResult)) {
            liv_label.setVisibility(View.VISIBLE);
        } else {
            liv_label.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the checked button to a repeat string, and any other id keeps the current one.
     * refreshRepeatAndLabel calls check after this listener is registered, so each refresh also
     * passes through here.
     */
    private void onRepeatTypeChecked(RadioGroup radioGroup, int checkedId) {
        String ezonRepeatType = alarmInfo.getEzonRepeatType();
        switch (checkedId) {
            case R.id.rb_Mon2Fri:
                ezonRepeatType = "12345"; break;
            case R.id.rb_Mon2Sat:
                ezonRepeatType = "123456"; break;
            case R.id.rb_all:
                ezonRepeatType = "1234567"; break;
        }
        alarmInfo = alarmInfo.toBuilder().setEzonRepeatType(ezonRepeatType).build();
    }

    /**
     * The same mapping for the 957 group: every day gives '1234567' and once gives '0', while any
     * other id, such as the custom button, leaves the string for the date screen to set.
     */
    private void onAllRepeatTypeChecked(RadioGroup radioGroup, int checkedId) {
        String ezonRepeatType = alarmInfo.getEzonRepeatType();
        switch (checkedId) {
            case R.id.rb_everyday:
                ezonRepeatType = "1234567"; break;
            case R.id.rb_once:
                ezonRepeatType = "0"; break;
        }
        alarmInfo = alarmInfo.toBuilder().setEzonRepeatType(ezonRepeatType).build();
    }

    /**
     * Opens the custom-days screen with the current alarm; its answer arrives under request code
     * 957.
     */
    private void openDateSelect(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_REQUEST_ALARM_INFO", alarmInfo);
        FragmentLoaderActivity.showForResult(getActivity(), "FRAGMENT_ALARM_DATE_SELECT", bundle, dateSelectRequestCode);
    }

    /**
     * Opens the type screen with the current alarm; its answer arrives under request code 818.
     */
    private void openTypePicker(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_REQUEST_ALARM_INFO", alarmInfo);
        FragmentLoaderActivity.showForResult(getActivity(), "FRAGMENT_ALARM_TYPE_PICKER", bundle, typeSelectRequestCode);
    }

    /**
     * Checks a radio button by its child position, so the layout order must match this mapping. On
     * 957 watches it is once, every day, custom. On other watches it is every day, Mon–Fri, then
     * Mon–Sat, and any other repeat string checks none, so the check keeps it as it is.
     */
    private void refreshRepeatAndLabel() {
        // alarmInfo can be null after a sub-screen result that lacks the response extra; the
        // controls then stay as they were.
        if (alarmInfo == null)
            return;

        BLEDeviceScanResult scanResult = BleManagerProxy.getInstance().getConnectedDevice();
        boolean is957Device = WatchModelUtils.is957Device(scanResult);
        RadioGroup group = is957Device ? rg_all_957 : radioGroup;
        int index = 0;

        if (is957Device) {
            String ezonRepeatType =  alarmInfo.getEzonRepeatType();
            switch (ezonRepeatType) {
                case "1234567": index = 1; break;
                case "0": index = 0; break;
                default: index = 2; break;
            }
            // The custom button's text is built by SportFormatter.formatWeekdays from the repeat
            // string and the custom string, e.g. '135' on a 957 watch checks and relabels the
            // third button.
            rb_diy.setText(SportFormatter.formatWeekdays(ezonRepeatType, getString(R.string.com_custom)));
        } else {
            String ezonRepeatType =  alarmInfo.getEzonRepeatType();
            switch (ezonRepeatType) {
                case "1234567": index = 0; break;
                case "12345": index = 1; break;
                case "123456": index = 2; break;
                default: index = -1; break;
            }
        }
        // For example, '123456' on a non-957 watch gives index 2, so the third child's id is
        // checked, while '135' gives -1, which is passed straight to check.
        group.check(index < 0 ? -1 : group.getChildAt(index).getId());

        // These type labels match the list screen's, except that unknown types show the clock
        // string, not a numbered alarm.
        if (WatchModelUtils.is818Device(scanResult) || WatchModelUtils.isHt8xxDevice(scanResult)) {
            String label = "";
            switch (alarmInfo.getEzonTypeValue()){
                case 1: label = getString(R.string.com_sport); break;
                case 2: label = getString(R.string.com_bed); break;
                case 3: label = getString(R.string.com_book); break;
                case 4: label = getString(R.string.com_meeting); break;
                case 5: label = alarmInfo.getAlarmClockLabel(); break;
                default: label = getString(R.string.com_clock); break;
            }
            liv_label.setLineRightText(label);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        updateRadioVisibility();

        // Both wheels start at 0, so an item's position equals its value; minutes wrap around and
        // hours do not.
        minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%d" + minuteUnit, true);
        hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%d" + hourUnit, true);
        hourWheelView.setViewAdapter(hourAdapter);
        hourWheelView.setCyclic(false);
        minuteWheelView.setViewAdapter(minuteAdapter);
        minuteWheelView.setCyclic(true);

        // The arguments must hold 'index' and 'alarmInfo', the keys AlarmListFragment puts them
        // under.
        index = getArguments().getInt("index");
        originalAlarmInfo = (Device.EzonAlarmInfo) getArguments().getSerializable("alarmInfo");
        alarmInfo = (Device.EzonAlarmInfo) getArguments().getSerializable("alarmInfo");

        // The time is 'HH:mm', so '07:05' splits into hour 7 and minute 5. With no time, the
        // wheels show 7:30, but alarmInfo keeps its empty time until a wheel stops scrolling.
        if (TextUtils.isEmpty(alarmInfo.getEzonTime())) {
            hourWheelView.setCurrentItem(7);
            minuteWheelView.setCurrentItem(30);
        } else {
            hour = NumberUtils.getInt(alarmInfo.getEzonTime().split(":")[0]);
            minute = NumberUtils.getInt(alarmInfo.getEzonTime().split(":")[1]);
            hourWheelView.setCurrentItem(hour);
            minuteWheelView.setCurrentItem(minute);
        }

        hourWheelView.addScrollingListener(new WheelChangeListener() {

            @Override
            public void onScrollingStarted(WheelView view) {

            }

            @Override
            public void onScrollingFinished(WheelView view) {
                // Only a finished scroll updates the time. The string is zero-padded, e.g. hour 7
                // and minute 5 give '07:05', and the other field keeps its last value.
                hour = view.getCurrentItem();
                String timeString = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : (minute + ""));
                alarmInfo = alarmInfo.toBuilder().setEzonTime(timeString).build();
            }

        });

        minuteWheelView.addScrollingListener(new WheelChangeListener() {

            @Override
            public void onScrollingStarted(WheelView view) {

            }

            @Override
            public void onScrollingFinished(WheelView view) {
                minute = view.getCurrentItem();
                minuteUnit = view.getCurrentItem() + getString(R.string.com_min_single);
                String timeString = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : (minute + ""));
                alarmInfo = alarmInfo.toBuilder().setEzonTime(timeString).build();
            }

        });

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRepeatTypeChecked(group, checkedId));
        rg_all_957.setOnCheckedChangeListener((group, checkedId) -> onAllRepeatTypeChecked(group, checkedId));
        rb_diy.setOnClickListener(v -> openDateSelect(v));
        liv_label.setOnClickListener(v -> openTypePicker(v));

        refreshRepeatAndLabel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of a sub-screen, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == dateSelectRequestCode || requestCode == typeSelectRequestCode) {
            // Both sub-screens return the whole edited alarm under 'KEY_RESPONSE_ALARM_INFO',
            // which replaces alarmInfo before the controls are refreshed.
            alarmInfo = (Device.EzonAlarmInfo) data.getSerializableExtra("KEY_RESPONSE_ALARM_INFO");
            refreshRepeatAndLabel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Back discards the edits without setting a result.
     */
    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // A result is set only when alarmInfo differs from the starting alarm, e.g. 07:30 changed
        // to 07:45. Otherwise the activity just finishes, and the list screen, seeing no
        // RESULT_OK, uploads nothing.
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.putExtra("alarmInfo", alarmInfo);
        if (!alarmInfo.equals(originalAlarmInfo))
            getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }
}

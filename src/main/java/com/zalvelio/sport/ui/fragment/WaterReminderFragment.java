/*
 * Edits a water-reminder setting made of a start time, an interval in minutes and an end time,
 * received as a protobuf cell in the fragment arguments. initView splits the stored minute-of-day
 * values into hours and minutes. Tapping a row swaps in either the hour and minute wheels or the
 * interval wheel, and each wheel's listener writes the picked value back into the fields and the
 * row text when scrolling stops. Confirming folds the times back into minutes, rejects a start
 * that is not before the end, and returns an updated cell to the calling activity. Cancelling
 * finishes without setting a result.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import wheel.WheelChangeListener;

import java.util.List;

public class WaterReminderFragment extends BaseFragment
        implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {

    @BindView(R.id.liv_start_time)
    LineItemView liv_start_time;
    @BindView(R.id.liv_interval_time)
    LineItemView liv_interval_time;
    @BindView(R.id.liv_end_time)
    LineItemView liv_end_time;
    
    @BindView(R.id.parent_time)
    LinearLayout parent_time;
    @BindView(R.id.parent_interval_time)
    LinearLayout parent_interval_time;
    @BindView(R.id.wv_interval)
    WheelView wvIntervalWheelView;
    @BindView(R.id.hour)
    WheelView hourWheelView;
    @BindView(R.id.minute)
    WheelView minuteWheelView;
    
    /**
     * Incoming cell from the arguments. Its fields other than the three option values pass through
     * unchanged into the result.
     */
    private Device.SettingCell settingCell;

    /**
     * Replaced each time the time picker opens. Both start at 0, so a wheel index equals the hour
     * or minute it shows.
     */
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;

    /**
     * Working copy of the setting, changed by the wheels and folded back into minutes only on
     * confirm.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int intervalMinutes = 0;
    private int endHour = 0;
    private int endMinute = 0;

    /**
     * Which time the hour and minute wheels currently write: true for start, false for end.
     */
    private boolean editingStart = true;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_water_reminder;
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleBar) {
        titleBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleBar.setLeftImage(0);
        titleBar.setTitle(getString(R.string.com_set_alarm_time));
        titleBar.setLeftText(getString(R.string.text_cancel));
        titleBar.setRightText(getString(R.string.text_sure));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleBar.setOnTopBarClickCallback(this);
    }

    /**
     * Zero-pads each part to two digits, so (7, 5) gives "07:05"; values of 10 or more are
     * appended unchanged.
     */
    private String formatTime(int hour, int minute) {
        return (hour < 10 ? ("0" + hour) : (hour + "")) + ":"
                + (minute < 10 ? ("0" + minute) : (minute + ""));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must supply the cell under "REQUEST_CELL". Without it the method returns
        // before any row gets a click listener, so the rows stay unclickable.
        settingCell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
        if (settingCell == null) {
            return;
        }
        // Options: 0 = start time, 1 = interval, 2 = end time (times in minutes of the day)
        List<Device.SettingCellOption> optionsList = settingCell.getValue().getOptionsList();
        // A stored 510 splits into hour 8 and minute 30, since 510 / 60 = 8 and 510 % 60 = 30.
        startHour = optionsList.get(0).getValue() / 60;
        startMinute = optionsList.get(0).getValue() % 60;
        intervalMinutes = optionsList.get(1).getValue();
        endHour = optionsList.get(2).getValue() / 60;
        endMinute = optionsList.get(2).getValue() % 60;

        liv_start_time.setLineRightText(formatTime(startHour, startMinute));
        liv_interval_time.setLineRightText(intervalMinutes + " min");
        liv_end_time.setLineRightText(formatTime(endHour, endMinute));
        
        liv_start_time.setOnClickListener(this);
        liv_interval_time.setOnClickListener(this);
        liv_end_time.setOnClickListener(this);
    }

    /**
     * Hides the time wheels, shows only the interval wheel, and records the picked interval once
     * scrolling stops.
     */
    private void showIntervalPicker() {

        parent_time.setVisibility(View.GONE);
        parent_interval_time.setVisibility(View.VISIBLE);

        // 21 entries: 20, 25, ..., 120 minutes
        final NumericWheelAdapter intervalAdapter = new NumericWheelAdapter(getActivity(), 20, 120, "%d") {
            @Override
            public int getItemsCount() {
                return 21;
            }

            @Override
            public int valueAt(int index) {
                // Position i stands for 20 + 5·i minutes, so index 5 gives 45 and index 20 gives
                // 120.
                return 20 + index * 5;
            }

            @Override
            public CharSequence getItemText(int index) {
                return valueAt(index) + " min";
            }
        };
        wvIntervalWheelView.setViewAdapter(intervalAdapter);
        // This is the inverse of valueAt: 45 minutes gives (45 − 20) / 5 = 5. Integer division
        // drops the remainder, so 47 also lands on index 5.
        wvIntervalWheelView.setCurrentItem((intervalMinutes - 20) / 5);

        wvIntervalWheelView.addScrollingListener(new WheelChangeListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reads the value through valueAt rather than using the index, so intervalMinutes
                // stays in minutes.
                intervalMinutes = intervalAdapter.valueAt(wheel.getCurrentItem());
                liv_interval_time.setLineRightText(intervalMinutes + " min");
            }
        });
    }

    /**
     * Shows the hour and minute wheels for either the start or the end time, preloaded with that
     * time.
     */
    private void showTimePicker(boolean isStart) {

        parent_time.setVisibility(View.VISIBLE);
        parent_interval_time.setVisibility(View.GONE);
        // Set before the wheels move, so a later scroll stop writes to the time this call opened.
        editingStart = isStart;


        minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%d", true);
        hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%d", true);
        hourWheelView.setViewAdapter(hourAdapter);
        minuteWheelView.setViewAdapter(minuteAdapter);

        // Hours stop at 0 and 23, while minutes wrap from 59 back to 0.
        hourWheelView.setCyclic(false);
        minuteWheelView.setCyclic(true);

        // Because both adapters start at 0, the stored hour and minute serve directly as wheel
        // indexes.
        if (isStart) {
            hourWheelView.setCurrentItem(startHour);
        } else {
            hourWheelView.setCurrentItem(endHour);
        }
        if (isStart) {
            minuteWheelView.setCurrentItem(startMinute);
        } else {
            minuteWheelView.setCurrentItem(endMinute);
        }

        hourWheelView.refresh();
        minuteWheelView.refresh();
        hourWheelView.addScrollingListener(new WheelChangeListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // editingStart is set each time the picker opens and decides which time this wheel
                // writes.
                if (editingStart) {
                    // Each listener updates only one half and redraws the row from both stored
                    // halves, so the other half keeps its last value.
                    startHour = wheel.getCurrentItem();
                    liv_start_time.setLineRightText(formatTime(startHour, startMinute));
                } else {

                    endHour = wheel.getCurrentItem();
                    liv_end_time.setLineRightText(formatTime(endHour, endMinute));
                }
            }
        });
        minuteWheelView.addScrollingListener(new WheelChangeListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (editingStart) {
                    startMinute = wheel.getCurrentItem();
                    liv_start_time.setLineRightText(formatTime(startHour, startMinute));
                } else {
                    endMinute = wheel.getCurrentItem();
                    liv_end_time.setLineRightText(formatTime(endHour, endMinute));
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == liv_start_time) {
            showTimePicker(true);
        } else if (v == liv_interval_time) {
            showIntervalPicker();
        } else if (v == liv_end_time) {
            showTimePicker(false);
        }
    }

    @Override
    public void onLeftClick() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no cell.
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {
    }

    @Override
    public void onRightClick() {
        // For example, 08:00 to 22:00 gives 480 and 1320 and passes. Equal times, or a range that
        // crosses midnight such as 22:00 to 06:00 (1320 ≥ 360), are refused with a toast, and the
        // screen stays open.
        int startTime = startHour * 60 + startMinute;
        int endTime = endHour * 60 + endMinute;
        if (startTime >= endTime) {
            showToast(getString(R.string.com_set_alarm_time_invalid));
            return;
        }
        Device.SettingCellValue settingCellValue = settingCell.getValue();
        // The toBuilder copies keep every other field of the cell and its options. Only the three
        // option values change, with the times stored again as minutes of the day.
        Device.SettingCellValue newValue = settingCellValue.toBuilder()
                .setOptions(0, settingCellValue.getOptions(0).toBuilder().setValue(startTime))
                .setOptions(1, settingCellValue.getOptions(1).toBuilder().setValue(intervalMinutes))
                .setOptions(2, settingCellValue.getOptions(2).toBuilder().setValue(endTime)).build();
        Device.SettingCell resultCell = settingCell.toBuilder().setValue(newValue).build();
        Intent intent = new Intent();
        // The caller reads the edited cell back under "RESULT_CELL" together with RESULT_OK.
        intent.putExtra("RESULT_CELL", resultCell);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}

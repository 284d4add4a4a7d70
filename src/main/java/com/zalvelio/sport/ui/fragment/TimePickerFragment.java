/*
 * Lets the user pick an hour and a minute on two wheels and returns the picked time as a device
 * setting cell. buildTitleTopBar reads the ISPACE flag and the REQUEST_CELL argument and parses
 * the starting hour and minute. initView then uses those values to build the wheel adapters and
 * set the wheel positions, so buildTitleTopBar must have run first. Scroll listeners rewrite the
 * edit field after each scroll, and the confirm button copies that text into the cell's subtitle
 * and value before finishing with RESULT_OK.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import wheel.WheelChangeListener;

public class TimePickerFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, View.OnClickListener {

    @BindView(R.id.et_date_picker)
    EditText et_date_picker;

    @BindView(R.id.hour)
    WheelView hourWheelView;
    @BindView(R.id.minute)
    WheelView minuteWheelView;

    private String displayText = "";

    private NumericWheelAdapter minuteAdapter;
    private NumericWheelAdapter hourAdapter;

    private String minuteUnit = "";
    private String hourUnit = "";

    private Device.SettingCell settingCell;
    private String timeValue;

    private int hour = 0;
    private int minute = 0;
    /**
     * When true, hours run from 2 to 20 and the time is written with ' and '' marks instead of a
     * colon, e.g. 05'30''.
     */
    private boolean spaceStyle = false;

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        if (getArguments().containsKey("ISPACE")) {
            spaceStyle = getArguments().getBoolean("ISPACE");
        }
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(0);
        topBar.setTitle(getString(R.string.com_pick_time));
        topBar.setLeftText(getString(spaceStyle ? R.string.back : R.string.text_cancel));
        topBar.setRightText(getString(R.string.text_sure));

        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));

        topBar.setOnTopBarClickCallback(this);
        settingCell = (Device.SettingCell) getArguments().getSerializable("REQUEST_CELL");
        if (settingCell == null) {
            return;
        }
        // An empty subtitle falls back to 07:30. In space style a subtitle like 5'30" becomes 5:30
        // once the quote marks are swapped and dropped, so one split on ':' serves both formats.
        timeValue = TextUtils.isEmpty(settingCell.getSubtitle()) ? "07:30" : settingCell.getSubtitle();
        if (spaceStyle) {
            timeValue = timeValue.replace("'", ":").replace("\"", "");
        }
        // A subtitle with no colon fails on the second index; the catch keeps whatever was already
        // assigned, so hour may be parsed while minute keeps its earlier value.
        try {
            hour = NumberUtils.getInt(timeValue.split(":")[0]);
            minute = NumberUtils.getInt(timeValue.split(":")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        et_date_picker.setText(displayText);

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_date_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        minuteUnit = spaceStyle ? "''" : getString(R.string.com_min_single);
        hourUnit = spaceStyle ? "'" : getString(R.string.com_hour_single);
        /******************分钟**********************/
        minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%d"+ minuteUnit, true);
        // The hour wheel spans 2..20 in space style and 0..23 otherwise. Wheel positions are
        // counted from the start value, hence the -2 below and the +2 in the listener; e.g. hour 5
        // sits at index 3.
        hourAdapter = new NumericWheelAdapter(getContext(), spaceStyle?2:0, spaceStyle ? 20 : 23, "%d"+ hourUnit, spaceStyle);

        hourWheelView.setViewAdapter(hourAdapter);
        hourWheelView.setCyclic(false);
        minuteWheelView.setViewAdapter(minuteAdapter);
        minuteWheelView.setCyclic(true);

        hourWheelView.setCurrentItem(spaceStyle ? hour - 2 : hour);
        minuteWheelView.setCurrentItem(minute);
        et_date_picker.setOnClickListener(this);
        et_date_picker.setText(timeValue);
        // 小时滚轮监听
        hourWheelView.addScrollingListener(new WheelChangeListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Converts the wheel index back to an hour and redraws with the last known minute.
                // E.g. index 3 with minute 7 in space style gives 05'07''; otherwise index 5 gives
                // 05:07.
                hour = wheel.getCurrentItem();
                hour = spaceStyle ? hour + 2 : hour;
                et_date_picker.setText(new StringBuilder().append(hour < 10 ? "0" + hour : "" + hour).append(spaceStyle ? "'" : ":").append(minute < 10 ? "0" + minute : minute + "").append(spaceStyle ? "''" : "")
                        .toString());
            }
        });

        // 分钟滚轮监听
        minuteWheelView.addScrollingListener(new WheelChangeListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The minute wheel runs 0..59, so its index is the minute itself. The hour comes
                // from the hour listener or from the parsed subtitle.
                minute = wheel.getCurrentItem();
                minuteUnit = spaceStyle ? (wheel.getCurrentItem() + "''") : (wheel.getCurrentItem() + getString(R.string.com_min_single));
                et_date_picker.setText(new StringBuilder().append(hour < 10 ? "0" + hour : "" + hour).append(spaceStyle ? "'" : ":").append(minute < 10 ? "0" + minute : minute + "").append(spaceStyle ? "''" : "")
                        .toString());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Hides any soft keyboard opened for the time field before the view is torn down.
        InputMethodUtils.hideEditTextInput(getActivity(), et_date_picker);
        super.onDestroyView();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onLeftClick() {
        // Cancel closes the activity without setting a result.
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // The shown text becomes the cell's subtitle unchanged, and its value with colons removed,
        // e.g. 05:30 gives value 0530. An empty field only shows a prompt.
        String value = et_date_picker.getText().toString();
        if (TextUtils.isEmpty(value)) {
            showToast(this.getString(R.string.com_pick_time_p));
            return;
        }
        Device.SettingCell resultCell = settingCell.toBuilder().setSubtitle(value).build();
        Device.SettingCellValue.Builder valueBuilder = settingCell.getValue().toBuilder();
        valueBuilder.setValue(value.replace(":",""));
        Device.SettingCellValue cellValue = valueBuilder.build();
        resultCell = resultCell.toBuilder().setValue(cellValue).build();
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", resultCell);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}

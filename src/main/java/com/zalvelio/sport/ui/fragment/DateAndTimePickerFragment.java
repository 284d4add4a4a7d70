/*
 * Lets the user pick a date and time, then returns it to the calling activity as a yyyyMMddHHmmss
 * string in the resultText extra. buildTitleTopBar seeds selectedDate from a resultText argument,
 * or from the current time shifted by a timeOffset in hours. It shows that value in the text field
 * and opens the wheel dialog 300 ms later, and tapping the field opens it again. Each wheel
 * selection updates both selectedDate and the field. Confirm returns the value with the seconds
 * set to 00, and cancel finishes the activity without a result.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import app.ui.pace.DateTimeWheelDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAndTimePickerFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {


    @BindView(R.id.parent_bottom)
    View parent_bottom;

    @BindView(R.id.et_date_picker)
    EditText et_date_picker;

    /**
     * The same pattern both parses the incoming resultText argument and formats the outgoing
     * result, so the two stay interchangeable. displayFormat is used only for the visible text.
     */
    private SimpleDateFormat resultFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Shared by the dialog, the top bar setup and the confirm button. It is assigned in
     * buildTitleTopBar and replaced on each wheel selection.
     */
    private Date selectedDate;

    private void showDateTimeDialog() {
        DateTimeWheelDialog timePickDialog = null;
        if(getArguments() != null){
            // An absent or empty pickFlag builds the dialog with arguments 1 and 0. Any non-empty
            // value uses 20 and 20.
            if(TextUtils.isEmpty(getArguments().getString("pickFlag"))){
                timePickDialog = new DateTimeWheelDialog(getActivity(), 1, 0);
            }else{
                timePickDialog = new DateTimeWheelDialog(getActivity(), 20, 20);
            }
        }else{
            timePickDialog = new DateTimeWheelDialog(getActivity(), 1, 0);
        }
        timePickDialog.setHideBottom(true);
        timePickDialog.setListener(new DateTimeWheelDialog.DateTimeSelectListener() {
            @Override
            public void OnCancel() {

            }

            @Override
            public void OnSelected(int year, int month, int day, int hour, int minute) {
                Calendar timeCal = Calendar.getInstance();

                // Starting from selectedDate keeps every field the wheel does not set, such as
                // seconds, from the previous value.
                timeCal.setTime(selectedDate);

                timeCal.set(Calendar.YEAR, year);
                // The wheel reports months from 1 and Calendar counts from 0, so a wheel month of
                // 3 is stored as MONTH 2.
                timeCal.set(Calendar.MONTH, month - 1);
                timeCal.set(Calendar.DATE, day);
                timeCal.set(Calendar.HOUR_OF_DAY, hour);
                timeCal.set(Calendar.MINUTE, minute);

                selectedDate = timeCal.getTime();

                et_date_picker.setText(displayFormat.format(selectedDate));

            }
        });
        timePickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        Calendar cal = Calendar.getInstance();
        // cal starts at the current time, so if setTime throws, the dialog opens at now.
        try {
            cal.setTime(selectedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int year = cal.get(Calendar.YEAR);
        // Converts back to the 1-based month the dialog expects.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        timePickDialog.setCurrentDateTime(year, month, day, hour, minute);
        timePickDialog.show();
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(0);
        titleTopBar.setTitle(R.string.com_pick_time);
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);

        Calendar timeCal = Calendar.getInstance();
        if (getArguments() != null) {

            String resultText = getArguments().getString("resultText");
            // A resultText argument takes priority over timeOffset. If parsing fails, timeCal
            // stays at the current time.
            if (!TextUtils.isEmpty(resultText)) {
                try {
                    timeCal.setTime(resultFormat.parse(resultText));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                int timeOffset = getArguments().getInt("timeOffset", 0);
                // Shifts the current time by whole hours, so an offset of 2 at 10:15 gives 12:15.
                // A missing key gives an offset of 0, which means now.
                timeCal.add(Calendar.HOUR_OF_DAY, timeOffset);
            }
        }
        selectedDate = timeCal.getTime();
        et_date_picker.setText(displayFormat.format(selectedDate));
        // The dialog opens after a 300 ms delay and not straight away.
        postRunable(() -> showDateTimeDialog(),300);

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_date_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the bottom part of the shared date picker layout.
        parent_bottom.setVisibility(View.GONE);
        et_date_picker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showDateTimeDialog();
    }

    @Override
    public void onDestroyView() {
        // Closes the soft keyboard for the field before the view is torn down.
        InputMethodUtils.hideEditTextInput(getActivity(),et_date_picker);
        super.onDestroyView();
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // If no date is held, a prompt is shown and the field's click listener opens the dialog
        // again.
        if(selectedDate == null){
            showToast(getString(R.string.com_pick_date));
            et_date_picker.performClick();
            return;
        }else{
            String dateString = resultFormat.format(selectedDate);
            // seconds are always reported as 00
            String resultText = dateString.substring(0,dateString.length() - 2) + "00";
            EZLog.d("KEY_INPUT_RESULT_TEXT" + " :" + resultText);
            Intent i = new Intent();
            i.putExtra("resultText", resultText);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    @Override
    public void onTitileClick() {

    }
}

/*
 * Lets the user pick a calendar date and returns it to the calling activity as yyyyMMdd in the
 * resultText extra. buildTitleTopBar reads the title, the starting date and the year range from
 * the arguments, fills the text field and opens the wheel dialog 300 ms later. The text field is
 * the only date state: each dialog opening parses it for the start position, and each selection
 * writes the chosen date back to it. Confirm returns whatever the field holds.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import app.ui.pace.DateWheelDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {


    @BindView(R.id.parent_bottom)
    View parent_bottom;
    @BindView(R.id.et_date_picker)
    EditText et_date_picker;

    /**
     * These two values are passed to DateWheelDialog. The defaults are 130 and 0, and
     * buildTitleTopBar overrides them from the arguments with bounds.
     */
    private int beforeYear = 130;
    private int futureYear = 0;

    private void showDialog() {
        DateWheelDialog datePickDialog = new DateWheelDialog(getActivity(), beforeYear, futureYear);
        datePickDialog.setHideBottom(true);
        datePickDialog.setListener(new DateWheelDialog.DateSelectListener() {
            @Override
            public void OnCancel() {

            }

            // Pads the month and day to two digits, so month 3 becomes 03 and day 7 becomes 07,
            // giving eight digits in total.
            @Override
            public void OnSelected(int year, int month, int day) {
                // yyyyMMdd
                et_date_picker.setText(new StringBuilder().append(year)
                        .append(month < 10 ? "0" + month : String.valueOf(month))
                        .append(day < 10 ? "0" + day : String.valueOf(day)).toString());
            }
        });
        // The field is parsed as yyyyMMdd with Locale.US. Empty or unparsable text leaves cal at
        // today.
        String defaultDate = et_date_picker.getText().toString();
        Calendar cal = Calendar.getInstance();
        if (!TextUtils.isEmpty(defaultDate)) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                cal.setTime(dateFormat.parse(defaultDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Adds 1 because the dialog takes a 1-based month and Calendar's is 0-based.
        datePickDialog.setCurrentDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
        datePickDialog.show();
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        // Without arguments, both stay empty: the title is blank, the field starts empty and the
        // dialog opens at today.
        String title = "";
        String date = "";
        BaseBundle arg = getArguments();
        if (arg != null) {
            title = arg.getString("title", getString(R.string.com_pick_birthday));
            // The cached user's birthday is used only when the date key is absent or null.
            date = arg.getString("date", UserCacheManager.getInstance().getUserInfo().getBirthday());
            beforeYear = arg.getInt("before_Year", 130);
            // Clamped to at least 1, so an argument of 0 becomes 1.
            beforeYear = Math.max(beforeYear, 1);
            futureYear = arg.getInt("future_Year", 0);
            // Negative values become 0, so -3 is treated as no future years.
            futureYear = Math.max(0, futureYear);
        }

        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(0);
        titleTopBar.setTitle(title);
        titleTopBar.setLeftText(getString(R.string.text_cancel));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);

        et_date_picker.setText(date);
        postRunable(() -> showDialog(),300);

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_date_picker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        parent_bottom.setVisibility(View.GONE);
        et_date_picker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        InputMethodUtils.hideEditTextInput(getActivity(),et_date_picker);
        super.onDestroyView();
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // The field text is returned exactly as it is. An empty field triggers a prompt and
        // reopens the dialog through the click listener.
        String date = et_date_picker.getText().toString();
        if (TextUtils.isEmpty(date)) {
            showToast(getString(R.string.com_pick_date));
            et_date_picker.performClick();
            return;
        } else {
            Intent i = new Intent();
            i.putExtra("resultText", date);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    @Override
    public void onTitileClick() {

    }
}

/*
 * Lets the user set menstrual duration, cycle length and last start date for a device setting,
 * then uploads it and regenerates the stored period records. buildTitleTopBar reads the setting
 * cell, device id and reset flag from the arguments, injects the view model and decodes the cell's
 * JSON value into mensesInfo; the wheel dialogs edit mensesInfo and showItem redraws the rows. The
 * right top-bar button writes mensesInfo back into a copy of the cell and uploads it. When the
 * view model then publishes a setting cell, genMensesData rebuilds the records and settingDone
 * either returns the cell to the caller or opens the info screen, then finishes.
 */
package com.zalvelio.sport.archmvvm.ui.menses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.MensesComeEntity;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.google.gson.Gson;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.TitleTopBar;

import app.di.MiscFeatureComponent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import app.di2.ViewModelModule;

import app.ui.pace.DateWheelDialog;
import app.ui.pace.SingleValueWheelDialog;

public class MensesReminderInitFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {
    @BindView(R.id.livDuration)
    LineItemView livDuration;
    @BindView(R.id.livCycle)
    LineItemView livCycle;
    @BindView(R.id.livLastMenses)
    LineItemView livLastMenses;
    @Inject
    SingleDeviceSetViewModel viewModel;
    /**
     * Edited copy of the settings decoded from the cell's JSON; every dialog writes into it and
     * onRightClick serialises it back.
     */
    private MensesInfo mensesInfo;
    /**
     * The setting received in the arguments; it is never modified and serves as the template for
     * the uploaded copy.
     */
    private Device.SettingCell cell;
    /**
     * True when an existing setting is being changed: the right button then reads save instead of
     * start, and settingDone returns a result instead of opening the info screen.
     */
    private boolean isReset = false;
    @Override
    protected int fragmentResId() {
        return R.layout.fragment_menses_init;
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        // Both the arguments and the injection are handled here, so viewModel and mensesInfo exist
        // only after this method has run; initView depends on both.
        Bundle bundle = getArguments();
        long deviceId = 0;
        if (bundle != null) {
            cell = (Device.SettingCell) bundle.getSerializable("REQUEST_CELL");
            deviceId = bundle.getLong("DEVICE_ID", 0);
            isReset = bundle.getBoolean("isReset", false);
        }
        // Without a cell there is nothing to edit, so the screen closes and returns before
        // injection and JSON parsing.
        if (cell == null) {
            showToast(getString(R.string.no_valid_cell));
            requireActivity().finish();
            return;
        }
        MiscFeatureComponent.builder().viewModelModule(new ViewModelModule(this)).build()
                .inject(this);
        viewModel.setDeviceId(deviceId);
        String value = cell.getValue().getValue();
        mensesInfo = new Gson().fromJson(value, MensesInfo.class);
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(getString(R.string.mens_set));
        topBar.setRightText(getString(isReset ? R.string.save : R.string.start_set));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.sport_color_run));
        topBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showItem();
        livDuration.setOnClickListener(this);
        livCycle.setOnClickListener(this);
        livLastMenses.setOnClickListener(this);
        observeToastAndLoading(viewModel);
        // Fires when the view model publishes a setting cell after the upload. The records are
        // regenerated from the edited mensesInfo, and the emitted cell, not this.cell, is passed
        // on.
        viewModel.getSettingCellData().observe(this, cell -> {
            String value = this.cell.getValue().getValue();
            MensesInfo mensesInfo = new Gson().fromJson(value, MensesInfo.class);
            genMensesData(this.mensesInfo);
            settingDone(cell);
        });
    }

    // Rebuilds the stored periods from two cycles before the last one up to 180 days from now
    private void genMensesData(MensesInfo mensesInfo) {
        try {
            // All stored records are cleared first; if the date fails to parse, the catch below
            // runs before anything is saved, so the store is left empty.
            DBDaoFactory.getMensesComeEntityDao().clearMensesComes();
            int interval = mensesInfo.getMenstrual_interval();
            int durantion = mensesInfo.getMenstrual_days();
            DateFormat sdf = DateUtils.getFormater("yyyyMMdd");
            Date startTime = sdf.parse(mensesInfo.getMenstrual_time());
            Calendar c = Calendar.getInstance();
            int days = 180;
            // Calendar is lenient, so adding 180 to the day of month rolls over into later months;
            // maxTime keeps the current time of day.
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + days);
            long maxTime = c.getTimeInMillis();
            c.setTime(startTime);
            // The loop starts two intervals before the last start; for example, an interval of 28
            // starts it 56 days earlier.
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 2 * interval);
            int itd = 0;
            String startDay;
            String endDay;
            MensesComeEntity entity;
            // Each pass builds the range start to start+duration-1, then moves the start on by one
            // interval. With duration 5, interval 28 and last start D, index 0 is D-56 to D-52,
            // index 1 is D-28 to D-24, and so on.
            do {
                Date date = c.getTime();
                startDay = sdf.format(c.getTime());
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + durantion - 1);
                endDay = sdf.format(c.getTime());
                entity = new MensesComeEntity(null, this.viewModel.getDeviceId(), itd, startDay, endDay, 0, 0, 0);
                // Resets to this period's start so the next interval is counted from the start,
                // not from the end day.
                c.setTime(date);
                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + interval);
                EZLog.d("entity :" + entity);
                itd++;
                // The save depends on the next start, so the last period built, whose successor
                // would fall at or past maxTime, is not stored; itd still counts it.
                if (c.getTimeInMillis() < maxTime) {
                    DBDaoFactory.getMensesComeEntityDao().saveMensesCome(entity);
                }
            } while (c.getTimeInMillis() < maxTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void settingDone(Device.SettingCell cell) {
        // Listeners on this channel receive a refresh signal before this screen closes.
        LiveDataEventBus.getInstance().getChannel("RefreshMensesEventChannel", Boolean.class)
                .postValue(true);
        // A reset passes the updated cell back as the activity result, while a first setup opens
        // the info fragment with the cell and device id. The activity finishes in both cases.
        if (isReset) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_CELL", cell);
            requireActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("REQUEST_CELL", cell);
            bundle.putLong("DEVICE_ID", this.viewModel.getDeviceId());
            FragmentLoaderActivity.show(requireContext(), "FRAGMENT_MEMSES_INFO", bundle);
        }
        requireActivity().finish();
    }

    private void showCycleDialog() {
        // The cycle wheel covers 10 to 60 days and labels each value with a day suffix.
        SingleValueWheelDialog dialog = new SingleValueWheelDialog(getActivity(), 10, 60);
        dialog.setHideBottom(true);
        dialog.setFormatter((val, indx) -> val + "天");
        dialog.setListener(new SingleValueWheelDialog.SingleValueSelectListener() {
            @Override
            public void OnCancel() {

            }

            @Override
            public void OnSelected(int index, int value) {
                mensesInfo.setMenstrual_interval(index);
                showItem();
            }
        });
        // The start position is the interval minus the wheel minimum of 10; for example, 28 days
        // gives 18.
        dialog.setCurrentValue(mensesInfo.getMenstrual_interval() - 10);
        dialog.show();
    }

    private void showDurationDialog() {
        // The duration wheel covers 3 to 15 days and is otherwise set up like the cycle dialog.
        SingleValueWheelDialog dialog = new SingleValueWheelDialog(getActivity(), 3, 15);
        dialog.setHideBottom(true);
        dialog.setFormatter((val, indx) -> val + "天");
        dialog.setListener(new SingleValueWheelDialog.SingleValueSelectListener() {
            @Override
            public void OnCancel() {

            }

            @Override
            public void OnSelected(int index, int value) {
                mensesInfo.setMenstrual_days(index);
                showItem();
            }
        });
        // As in the cycle dialog, the position is offset by the minimum; for example, 5 days gives
        // 2.
        dialog.setCurrentValue(mensesInfo.getMenstrual_days() - 3);
        dialog.show();
    }

    private void showItem() {
        livDuration.setLineRightText(mensesInfo.getMenstrual_days() + getString(R.string.day));
        livCycle.setLineRightText(mensesInfo.getMenstrual_interval() + getString(R.string.day));
        // The date row is filled only when a date is set, converting yyyyMMdd to yyyy/MM/dd; the
        // hint is set either way.
        if (!TextUtils.isEmpty(mensesInfo.getMenstrual_time())) {
            livLastMenses.setLineRightText(DateUtils.formatTime("yyyyMMdd", "yyyy/MM/dd", mensesInfo.getMenstrual_time()));
        }
        livLastMenses.setLingRightHint(getString(R.string.un_chose));
    }

    private void showLastMemsesDialog() {
        DateWheelDialog dlg = new DateWheelDialog(getActivity(), 1, 0);
        dlg.setHideBottom(true);
        dlg.setListener(new DateWheelDialog.DateSelectListener() {

            @Override
            public void OnCancel() {

            }

            @Override
            public void OnSelected(int year, int month, int day) {
                // Month and day are zero-padded to build yyyyMMdd; for example, month 3 and day 7
                // append 03 and 07 to the year.
                String date = year + "" + (month < 10 ? ("0" + month) : month) + "" + (day < 10 ? ("0" + day) : day);
                mensesInfo.setMenstrual_time(date);
                showItem();
            }

        });
        String birthday = mensesInfo.getMenstrual_time();
        Calendar face = Calendar.getInstance();
        // If the stored date is empty or can't be parsed, the calendar stays at today, so the
        // wheel opens on the current date.
        if (!TextUtils.isEmpty(birthday)) {
            try {
                face.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(birthday));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based, so 1 is added to give the 1-based month that OnSelected
        // pads.
        dlg.setCurrentDate(face.get(Calendar.YEAR), face.get(Calendar.MONTH) + 1, face.get(Calendar.DAY_OF_MONTH));
        dlg.show();
    }

    @Override
    public void onLeftClick() {
        requireActivity().finish();
    }

    @Override
    public void onRightClick() {
        // Upload is refused until a last start date is chosen, because genMensesData parses that
        // date.
        if (TextUtils.isEmpty(mensesInfo.getMenstrual_time())) {
            showToast(getString(R.string.mens_chose_last));
            return;
        }
        // The protobuf cell is immutable, so a builder copy replaces only the nested value with
        // the new JSON; the outcome arrives through getSettingCellData in initView.
        String value = new Gson().toJson(mensesInfo);
        Device.SettingCell cellValue = cell.toBuilder()
                .setValue(cell.getValue().toBuilder().setValue(value))
                .build();
        viewModel.uploadSetting(cellValue, false);
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference with the bound rows; any other clicked view opens the
        // last start date dialog.
        if (livDuration == v) {
            showDurationDialog();
        } else if (livCycle == v) {
            showCycleDialog();
        } else {
            showLastMemsesDialog();
        }
    }
}

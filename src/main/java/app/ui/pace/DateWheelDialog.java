/*
 * A year, month and day wheel dialog reporting through DateSelectListener. Years run from the
 * current year minus limitYearPast to the current year plus limitYearFuture. When the last year is
 * picked, months are limited to 1 up to today's month; if today's month is then picked, days are
 * limited to 1 up to today. maxYearSelected records when the month wheel was narrowed, so that
 * leaving the last year restores the full month list. onSubmitClicked turns wheel indices into
 * values and pulls them back within these limits and the month's length.
 */
package app.ui.pace;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import wheel.WheelChangeListener;

public class DateWheelDialog extends BaseWheelDialog {

    /**
     * Months 1 to currentMonth, used for the last year. It starts at 1, so index + 1 equals the
     * month number in every year, which the listeners, setCurrentDate and submit all rely on.
     */
    private NumericWheelAdapter currentMonthAdapter;
    private String dayFormat = LibApplication.getResString(R.string.com_day_format);
    private String monthFormat = LibApplication.getResString(R.string.com_month_format);
    private String yearFormat = LibApplication.getResString(R.string.com_year_format);
    private NumericWheelAdapter currentDayAdapter;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int minYear;
    private int maxYear;
    private NumericWheelAdapter lastDay29Adapter;
    private NumericWheelAdapter lastDay30Adapter;
    private NumericWheelAdapter lastDay31Adapter;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private NumericWheelAdapter monthAdapter;
    /**
     * Maps month number to its day adapter. Entry 2 is rebuilt for the selected year in
     * onYearChanged.
     */
    private Map<Integer, NumericWheelAdapter> dayAdaptersByMonth;
    /**
     * True while the last year is selected. onYearChanged restores the full month adapter only
     * when this is set, which limits it to a move away from the last year.
     */
    private boolean maxYearSelected = false;
    private WheelView dayWheel;
    private LinearLayout contentView;
    private DateSelectListener listener;


    /**
     * @param context
     * @param limitYearPast   限制前面的年份
     * @param limitYearFuture 限制后面的年份
     */
    public DateWheelDialog(Context context, int limitYearPast, int limitYearFuture) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_wheel_date, null);

        lastDay29Adapter = new NumericWheelAdapter(context, 1, 29, "%d" + dayFormat);
        lastDay30Adapter = new NumericWheelAdapter(context, 1, 30, "%d" + dayFormat);
        lastDay31Adapter = new NumericWheelAdapter(context, 1, 31, "%d" + dayFormat);

        dayAdaptersByMonth = new HashMap<Integer, NumericWheelAdapter>();
        dayAdaptersByMonth.put(1, lastDay31Adapter);
        dayAdaptersByMonth.put(2, lastDay29Adapter);//默认闰年
        dayAdaptersByMonth.put(3, lastDay31Adapter);
        dayAdaptersByMonth.put(4, lastDay30Adapter);
        dayAdaptersByMonth.put(5, lastDay31Adapter);
        dayAdaptersByMonth.put(6, lastDay30Adapter);
        dayAdaptersByMonth.put(7, lastDay31Adapter);
        dayAdaptersByMonth.put(8, lastDay31Adapter);
        dayAdaptersByMonth.put(9, lastDay30Adapter);
        dayAdaptersByMonth.put(10, lastDay31Adapter);
        dayAdaptersByMonth.put(11, lastDay30Adapter);
        dayAdaptersByMonth.put(12, lastDay31Adapter);

        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentDay = cal.get(Calendar.DAY_OF_MONTH);
        currentMonthAdapter = new NumericWheelAdapter(context, 1, currentMonth, "%d" + monthFormat);
        currentDayAdapter = new NumericWheelAdapter(context, 1, currentDay, "%d" + dayFormat);

        minYear = currentYear - limitYearPast;
        // Example: current year Y, limitYearPast 3 and limitYearFuture 0 give the range Y-3 to Y,
        // so the last year is the current one.
        maxYear = currentYear + limitYearFuture;
        yearWheel.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear, "%d" + yearFormat));
        yearWheel.setCyclic(false);
        yearWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {
            }

            @Override
            public void onChanged(WheelView wheel) {
                onYearChanged(wheel.getCurrentItem());
                onValueChanged();
            }
        });

        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        monthAdapter = new NumericWheelAdapter(context, 1, 12, ("%d" + monthFormat));
        monthWheel.setViewAdapter(monthAdapter);
        // The month and day wheels wrap around, unlike the year wheel.
        monthWheel.setCyclic(true);
        monthWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {
            }

            @Override
            public void onChanged(WheelView wheel) {
                updateDayAdapter(wheel.getCurrentItem() + 1);
                onValueChanged();
            }
        });

        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        dayWheel.setViewAdapter(lastDay31Adapter);
        dayWheel.setCyclic(true);
        dayWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {
            }

            @Override
            public void onChanged(WheelView wheel) {
                onValueChanged();
            }
        });

        setPopContent(contentView);
    }

    /*底部按钮隐藏时，滚动即提交*/
    private void onValueChanged() {
        if (hideBottom) {
            onSubmitClicked();
        }
    }

    /**
     * Uses today-limited days for the last year's current month, and the per-month adapter
     * otherwise. No day index is adjusted here; onSubmitClicked pulls an out-of-range day back
     * instead.
     */
    private void updateDayAdapter(int monthItem) {
        if (yearWheel.getCurrentItem() + minYear == maxYear && monthItem == currentMonth) {
            dayWheel.setViewAdapter(currentDayAdapter);
        } else {
            if (dayAdaptersByMonth.containsKey(monthItem)) {
                dayWheel.setViewAdapter(dayAdaptersByMonth.get(monthItem));
            }
        }
    }

    private void onYearChanged(int yearItem) {
        // Sizes February for the selected year before the checks below may show it.
        dayAdaptersByMonth.put(2, new NumericWheelAdapter(context, 1, DateUtils.getMonthLastDay((minYear + yearItem), 2), "%d" + dayFormat));
        if (yearItem + minYear == maxYear) {
            monthWheel.setViewAdapter(currentMonthAdapter);
            // On entering the last year with today's month already selected, the day wheel is cut
            // to today.
            if (monthWheel.getCurrentItem() + 1 == currentMonth) {
                dayWheel.setViewAdapter(currentDayAdapter);
            }
            maxYearSelected = true;
        } else if (maxYearSelected) {
            maxYearSelected = false;
            monthWheel.setViewAdapter(monthAdapter);
            updateDayAdapter(monthWheel.getCurrentItem() + 1);
        }
        // Re-applies February's adapter when February is selected, because its map entry was just
        // replaced. In the last year, when today's month is February, the today-limited days are
        // used instead.
        if (yearWheel.getCurrentItem() + minYear == maxYear && Calendar.FEBRUARY + 1 == currentMonth
                && (monthWheel.getCurrentItem() + 1) == (Calendar.FEBRUARY + 1)) {
            dayWheel.setViewAdapter(currentDayAdapter);
        } else {
            if (dayAdaptersByMonth.containsKey(2) && (monthWheel.getCurrentItem() + 1) == (Calendar.FEBRUARY + 1)) {
                dayWheel.setViewAdapter(dayAdaptersByMonth.get(2));
            }
        }
    }

    public DateWheelDialog setListener(DateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sets the year, then runs onYearChanged for adapters, then sets month and day as value - 1.
     * This works because the month and day adapters start at 1 in every year.
     */
    public DateWheelDialog setCurrentDate(int year, int month, int day) {
        yearWheel.setCurrentItem(year - minYear);
        onYearChanged(year - minYear);
        monthWheel.setCurrentItem(month - 1);
        updateDayAdapter(month);
        dayWheel.setCurrentItem(day - 1);
        return this;
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    @Override
    protected void onSubmitClicked() {
        if (listener != null) {
            // Index plus offset works because the year adapter starts at minYear and the month and
            // day adapters start at 1.
            int year = yearWheel.getCurrentItem() + minYear;
            int month = monthWheel.getCurrentItem() + 1;
            int day = dayWheel.getCurrentItem() + 1;
            // Example: last year, currentMonth 3 and currentDay 10. A month index of 3 (April) is
            // reported as month 3. Day 28 in month 3 is then reported as 10.
            if (year == maxYear && month > currentMonth)
                month = currentMonth;
            if (year == maxYear && month == currentMonth && day > currentDay)
                day = currentDay;
            // Uses the selected year's February length, so day 29 or more in a 28-day February
            // becomes 28.
            if (month == 2 && day > DateUtils.getMonthLastDay(year, 2))
                day = DateUtils.getMonthLastDay(year, 2);
            if ((month == 4 || month == 6 || month == 9 || month == 11) && day == 31)
                day = 30;
            listener.OnSelected(year, month, day);
        }
    }

    public interface DateSelectListener {
        void OnSelected(int year, int month, int day);

        void OnCancel();
    }

}

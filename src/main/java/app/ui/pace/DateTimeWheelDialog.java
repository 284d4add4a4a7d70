/*
 * A wheel dialog for picking year, month, day, hour and minute, reported through
 * DateTimeSelectListener. The year wheel runs from the current year minus limitPastYear to that
 * plus limitFutureYear. On the first year, the month wheel starts at today's month; on the last
 * year, it ends at today's month. The day wheel is narrowed the same way when that month is
 * picked. Year and month changes go through onYearChanged and updateDayAdapter, which swap
 * adapters and pull the current index back inside the new range. Every wheel change calls
 * onValueChanged, which submits at once when the bottom buttons are hidden.
 */
package app.ui.pace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import wheel.WheelChangeListener;

public class DateTimeWheelDialog extends BaseWheelDialog {

    /**
     * Days from today's day number to the last day of the current month, measured in startYear.
     * Used when the first year and the current month are selected.
     */
    private NumericWheelAdapter dayAdapterFromCurrent;
    /**
     * These suffixes are appended to "%d" to build each wheel's label format.
     */
    private String dayFormat = LibApplication.getResString(R.string.com_day_format);
    private String monthFormat = LibApplication.getResString(R.string.com_month_format);
    private String yearFormat = LibApplication.getResString(R.string.com_year_format);
    /**
     * Days 1 to today's day number, used when the last year and the current month are selected.
     */
    private NumericWheelAdapter dayAdapterToCurrent;
    private NumericWheelAdapter monthAdapterToCurrent;
    private int minYear;
    private int maxYear;
    private NumericWheelAdapter lastDay29Adapter;
    private NumericWheelAdapter lastDay30Adapter;
    private NumericWheelAdapter lastDay31Adapter;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private NumericWheelAdapter monthAdapter;
    /**
     * Maps month number 1 to 12 to its day adapter. The entry for 2 is replaced on every year
     * change with one sized for that year's February.
     */
    private Map<Integer, NumericWheelAdapter> dayAdaptersByMonth;
    private WheelView dayWheel;
    private LinearLayout contentView;
    private DateTimeSelectListener listener;
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter secondAdapter;

    /**
     * currentMonth and currentDay hold today's 1-based month and day of month. startYear is the
     * first year on the year wheel.
     */
    private int currentMonth;
    private int currentDay;
    private int startYear;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private NumericWheelAdapter monthAdapterFromCurrent;


    /**
     * @param context
     * @param limitFutureYear 限制后面的年份
     * @param limitPastYear   限制前面的年份
     */
    public DateTimeWheelDialog(Context context, int limitFutureYear, int limitPastYear) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_wheel_date_and_time, null);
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
        startYear = cal.get(Calendar.YEAR) - limitPastYear;
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, matching the adapters and the
        // map keys.
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentDay = cal.get(Calendar.DAY_OF_MONTH);
        // With currentMonth 9, this lists 9 to 12, so index 0 means month 9. The month listener
        // adds currentMonth to the index when the year wheel is at index 0.
        monthAdapterFromCurrent = new NumericWheelAdapter(context, currentMonth, 12, "%d" + monthFormat);
        dayAdapterFromCurrent = new NumericWheelAdapter(context, currentDay, DateUtils.getMonthLastDay(startYear, currentMonth), "%d" + dayFormat);
        monthAdapterToCurrent = new NumericWheelAdapter(context, 1, currentMonth, "%d" + monthFormat);//1月-当前月
        dayAdapterToCurrent = new NumericWheelAdapter(context, 1, currentDay, "%d" + dayFormat);//1号-当前号
        minYear = startYear;
        // Example: current year Y, limitPastYear 1 and limitFutureYear 2 give minYear Y-1 and
        // maxYear Y+1, so the wheel has three items.
        maxYear = minYear + limitFutureYear;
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
        monthWheel.setCyclic(false);
        monthWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {
            }

            @Override
            public void onChanged(WheelView wheel) {
                // Converts the month index to a month number. On the first year the wheel uses
                // monthAdapterFromCurrent, so index i is currentMonth + i (currentMonth 9, index 2
                // gives 11). In other years, index i is month i + 1.
                int monthItem = (yearWheel.getCurrentItem() == 0) ? (currentMonth + wheel.getCurrentItem()) : (wheel.getCurrentItem() + 1);
                updateDayAdapter(monthItem);
                onValueChanged();
            }
        });
        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        // Starts at 1 to 31 until a year or month change picks the matching adapter.
        dayWheel.setViewAdapter(lastDay31Adapter);
        dayWheel.setCyclic(false);
        dayWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {
            }

            @Override
            public void onChanged(WheelView wheel) {
                onValueChanged();
            }
        });
        hourWheel = contentView.findViewById(R.id.hour);
        minuteWheel = contentView.findViewById(R.id.minute);
        // setHourRange hides the minute wheel and setMinuteRange shows it again, so calling them
        // in this order leaves both visible.
        setHourRange(0, 23, "%02d");
        setMinuteRange(0, 59, "%02d");
        setPopContent(contentView);
    }

    /*底部按钮隐藏时，滚动即提交*/
    private void onValueChanged() {
        // hideBottom comes from BaseWheelDialog. When it is set, every scroll reports the whole
        // selection straight away.
        if (hideBottom) {
            onSubmitClicked();
        }
    }

    /**
     * Picks the day adapter for a month number, checking three cases in order. Each case pulls the
     * day index back to the new adapter's last item. For example, index 30 (the 31st) moving to a
     * 30-day month becomes index 29. A month number with no map entry leaves the adapter
     * unchanged.
     */
    private void updateDayAdapter(int monthItem) {
        // First year and current month: days start at today. If minYear equals maxYear
        // (limitFutureYear 0), this check wins over the next one.
        if (yearWheel.getCurrentItem() == 0 && monthItem == currentMonth) {
            dayWheel.setViewAdapter(dayAdapterFromCurrent);
            if (dayWheel.getCurrentItem() >= dayAdapterFromCurrent.getItemsCount()) {
                dayWheel.setCurrentItem(dayAdapterFromCurrent.getItemsCount() - 1);
            }
            return;
        }
        // Last year and current month: days end at today.
        if ((yearWheel.getCurrentItem() + minYear == maxYear) && monthItem == currentMonth) {
            dayWheel.setViewAdapter(dayAdapterToCurrent);
            if (dayWheel.getCurrentItem() >= dayAdapterToCurrent.getItemsCount()) {
                dayWheel.setCurrentItem(dayAdapterToCurrent.getItemsCount() - 1);
            }
            return;
        }
        if (dayAdaptersByMonth.containsKey(monthItem)) {
            NumericWheelAdapter adapter = dayAdaptersByMonth.get(monthItem);
            dayWheel.setViewAdapter(adapter);
            if (dayWheel.getCurrentItem() >= adapter.getItemsCount()) {
                dayWheel.setCurrentItem(adapter.getItemsCount() - 1);
            }
        }
    }

    private void onYearChanged(int yearItem) {
        // Replaces February's adapter for the newly selected year before any updateDayAdapter call
        // below, so a February pick gets the right 28 or 29 days instead of the leap-year default.
        dayAdaptersByMonth.put(2, new NumericWheelAdapter(context, 1, DateUtils.getMonthLastDay((minYear + yearItem), 2), "%d" + dayFormat));
        EZLog.d("yearItem :" + yearItem
                + ", monthWheelView.getCurrentItem() :" + monthWheel.getCurrentItem()
                + ",currMonth :" + currentMonth
        );
        // The same as yearItem == 0. The month wheel is reset to index 0, which is the current
        // month, and the days start from today.
        if (yearItem + minYear == minYear) {
            monthWheel.setViewAdapter(monthAdapterFromCurrent);
            monthWheel.setCurrentItem(0);
            updateDayAdapter(currentMonth);
        } else if ((yearItem + minYear == maxYear)) {
            monthWheel.setViewAdapter(monthAdapterToCurrent);
            // Pulls an index that is past the shorter list back to its end. For example, index 10
            // with currentMonth 4 becomes index 3.
            if (monthWheel.getCurrentItem() >= monthAdapterToCurrent.getItemsCount()) {
                monthWheel.setCurrentItem(monthAdapterToCurrent.getItemsCount() - 1);
            }
            // monthAdapterToCurrent starts at 1, so index + 1 is still the month number here.
            updateDayAdapter(monthWheel.getCurrentItem() + 1);
        } else {
            // Middle years use the full 1 to 12 list and keep the current index.
            monthWheel.setViewAdapter(monthAdapter);
            updateDayAdapter(monthWheel.getCurrentItem() + 1);
        }

    }

    /**
     * Registers another change listener on the hour wheel on each call, in addition to any earlier
     * ones. onSubmitClicked reports the hour wheel's index, not this adapter's value; the two
     * agree when min is 0, as the constructor uses.
     */
    public void setHourRange(int min, int max, String format) {
        hourAdapter = new NumericWheelAdapter(context, min, max, format);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        hourWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {
            }

            @Override
            public void onChanged(WheelView wheel) {
                onValueChanged();
            }
        });
        minuteWheel.setVisibility(View.GONE);
    }

    public DateTimeWheelDialog setListener(DateTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Like setHourRange, this adds a listener on each call. The reported minute is the wheel
     * index, which equals the value for min 0.
     */
    public void setMinuteRange(int min, int max, String format) {
        secondAdapter = new NumericWheelAdapter(context, min, max, format);
        minuteWheel.setViewAdapter(secondAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {
            }

            @Override
            public void onChanged(WheelView wheel) {
                onValueChanged();
            }
        });
        minuteWheel.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the year index first and runs onYearChanged, so that month and day adapters match the
     * year before their indices are set. On the first year, indices are offsets from today. For
     * example, currentMonth 9, currentDay 20 and a target of month 9, day 25 give month index 0
     * and day index 5.
     */
    public DateTimeWheelDialog setCurrentDateTime(int year, int month, int day, int hour, int minute) {

        yearWheel.setCurrentItem(year - minYear);
        onYearChanged(year - minYear);
        updateDayAdapter(month);

        if (year == minYear) {
            monthWheel.setCurrentItem(month - currentMonth);
            if (month == currentMonth) {
                dayWheel.setCurrentItem(day - currentDay);
            } else {
                dayWheel.setCurrentItem(day - 1);
            }
        } else {
            monthWheel.setCurrentItem(month - 1);
            dayWheel.setCurrentItem(day - 1);
        }
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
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
            // The values are read through each adapter's valueAt, so offset adapters such as
            // months-from-current map back to real numbers.
            int year = ((NumericWheelAdapter) yearWheel.getViewAdapter()).valueAt(yearWheel.getCurrentItem());
            int month = ((NumericWheelAdapter) monthWheel.getViewAdapter()).valueAt(monthWheel.getCurrentItem());
            int day = ((NumericWheelAdapter) dayWheel.getViewAdapter()).valueAt(dayWheel.getCurrentItem());
            int hour = (hourWheel.getCurrentItem());
            int minute = minuteWheel.getCurrentItem();
            // Pulls days that cannot exist back into range: February 30 or 31 becomes 29, and the
            // 31st of a 30-day month becomes the 30th.
            if (month == 2 && (day == 30 || day == 31))
                day = 29;
            if ((month == 4 || month == 6 || month == 9 || month == 11) && day == 31)
                day = 30;
            listener.OnSelected(year, month, day, hour, minute);
        }
    }

    /**
     * Month and day are 1-based calendar values. Hour and minute are wheel indices.
     */
    public interface DateTimeSelectListener {
        void OnSelected(int year, int month, int day, int hour, int minute);

        void OnCancel();
    }


}

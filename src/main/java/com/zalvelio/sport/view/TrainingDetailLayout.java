/*
 * Fills a vertical list with one text row per day of the given week, rebuilding every row on each
 * setData call. Each row shows the weekday and date, then a dash for a rest day or a check mark
 * when a completion time is set; when both apply, the rest-day dash is shown. Highlighted days get
 * a different text colour. Each row reads the listener field at click time, so a listener set
 * after setData still applies.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.format.TrainingDay;
import app.chart.format.TrainingWeek;

/**
 * The days of a training week, one row each (weekday, date, and whether it is a rest day or done);
 * the highlighted day stands out, and a tap on a day hands its week title and weekday to the
 * listener.
 */
public class TrainingDetailLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(String weekTitle, String weekDay);
    }

    private OnItemClickListener onItemClickListener;

    public TrainingDetailLayout(Context context) {
        this(context, null);
    }

    public TrainingDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(TrainingWeek week) {
        removeAllViews();
        // Rows are removed first, so a week with no day list leaves the layout empty.
        if (week.getTrainingDetailWeekDataList() == null) {
            return;
        }
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (TrainingDay day : week.getTrainingDetailWeekDataList()) {
            TextView row = new TextView(getContext());
            StringBuilder text = new StringBuilder(day.getWeekday()).append("  ").append(day.getDate());
            if (day.getUserTrainingMission().getTrainingMission().getDayoff()) {
                text.append("  -");
            } else if (!TextUtils.isEmpty(day.getUserTrainingMission().getCompleteTime())) {
                text.append("  \u2713");
            }
            row.setText(text);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(day.getNeedHighLight() ? 0xFF2196F3 : 0xFF333333);
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // A null week title is passed on as an empty string.
                    onItemClickListener.onItemClick(week.getTitle_week() == null ? "" : week.getTitle_week(), day.getWeekday());
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

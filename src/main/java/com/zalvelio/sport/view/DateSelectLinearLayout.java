/*
 * Three-way day/week/month selector. It inflates a layout with three text tabs and greys the week
 * and month tabs at the start. On each click it highlights the tapped tab with white text and that
 * tab's own background shape, then greys the other two and clears their backgrounds. Finally it
 * tells the optional listener which period was picked.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvelio.sport.common.R;

public class DateSelectLinearLayout extends LinearLayout implements OnClickListener {
	View contentView;
	TextView dayPick;
	TextView weekPick;
	TextView monthPick;
	Context context;

	public DateSelectLinearLayout(Context context) {
		super(context);
		initViews(context);
		// context is stored after initViews, so initViews works from its parameter; onClick reads
		// the field, which is set before any click can arrive.
		this.context = context;
	}

	public DateSelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		this.context = context;
	}

	private void initViews(Context context) {
		// Inflated without a parent and added with default layout params.
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_select, null);

		addView(contentView);

		dayPick = contentView.findViewById(R.id.tv_day_pick);
		weekPick = contentView.findViewById(R.id.tv_week_pick);
		monthPick = contentView.findViewById(R.id.tv_month_pick);
		// Only week and month are greyed, so the day tab starts as the selected one with whatever
		// styling the layout gives it.
		weekPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
		monthPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
		dayPick.setOnClickListener(this);
		weekPick.setOnClickListener(this);
		monthPick.setOnClickListener(this);
	}

	/**
	 * Clicking the tab that is already selected restyles it the same way and notifies the listener
	 * again.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_day_pick) {
			dayPick.setTextColor(Color.WHITE);
			dayPick.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_day_shape));
			weekPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
			weekPick.setBackground(null);
			monthPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
			monthPick.setBackground(null);
			if (listener!=null){
				listener.selectDay();
			}
		} else if (v.getId() == R.id.tv_week_pick) {
			weekPick.setTextColor(Color.WHITE);
			weekPick.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_week_shape));
			dayPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
			dayPick.setBackground(null);
			monthPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
			monthPick.setBackground(null);
			if (listener!=null){
				listener.selectWeek();
			}
		} else if (v.getId() == R.id.tv_month_pick) {
			monthPick.setTextColor(Color.WHITE);
			monthPick.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_month_shape));
			dayPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
			dayPick.setBackground(null);
			weekPick.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick));
			weekPick.setBackground(null);
			if (listener!=null){
				listener.selectMonth();
			}
		}
	}

	/**
	 * Optional; each branch checks for null before calling it.
	 */
	DateSelectListener listener;
	public void setListener(DateSelectListener listener){
		this.listener=listener;
	}
	/**
	 * Exactly one callback fires per click on a tab, after the tab styling has been updated.
	 */
	public interface DateSelectListener{
		void selectDay();
		void selectWeek();
		void selectMonth();
	}
}

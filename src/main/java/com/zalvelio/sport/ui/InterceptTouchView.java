/*
 * A plain View whose onTouchEvent returns the flag from setNeedIntercept, so it uses up touches
 * only while the flag is true and lets them go to views behind it otherwise.
 */
package com.zalvelio.sport.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可按需拦截触摸事件的视图
 */
public class InterceptTouchView extends View {
	/**
	 * Starts false, so a new view lets every touch pass.
	 */
	private boolean intercept = false;
	public InterceptTouchView(Context context) {
		super(context);
	}

	public InterceptTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return intercept;
	}

	public void setNeedIntercept(boolean intercept) {
		this.intercept = intercept;
	}
}

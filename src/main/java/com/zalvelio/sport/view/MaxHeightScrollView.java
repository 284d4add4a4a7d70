/*
 * Caps the scroll view's height at one third of the screen height.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.cyrorio.lib.base.utils.DeviceUtils;

public class MaxHeightScrollView extends ScrollView {
	
	public MaxHeightScrollView(Context context) {
		super(context);
	}
	
	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the parent's spec if the screen-height lookup throws.
		int height = heightMeasureSpec;
		try {
			int screenHeight = DeviceUtils.getScreenHeigth(getContext());
			int maxHeight = screenHeight/3;
			// Replaces the parent's spec outright with AT_MOST one third of the screen, so a 1920
			// px screen gives at most 640 px, whatever height the parent offered.
			height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, height);
	}
	
}

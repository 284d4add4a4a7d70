/*
 * Connects an AutoChartFragment to its two LineItemView rows by id and clears them again on
 * unbind. Each lookup fails if the view is absent or of another type. A second unbind throws,
 * because target is already null.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;

public class AutoChartFragment_ViewBinding implements Unbinder {
	private AutoChartFragment target;

	@UiThread
	public AutoChartFragment_ViewBinding(AutoChartFragment target, View source) {
		this.target = target;

		target.liv_auto_chart = Utils.findRequiredViewAsType(source, R.id.liv_auto_chart, "field 'liv_auto_chart'", LineItemView.class);
		target.liv_chart_time = Utils.findRequiredViewAsType(source, R.id.liv_chart_time, "field 'liv_chart_time'", LineItemView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		AutoChartFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.liv_auto_chart = null;
		target.liv_chart_time = null;
	}
}

/*
 * Binds the fragment's four view fields to children of a source view and clears them again. The
 * constructor looks up each view by id and casts it to the field's type, using the quoted field
 * name in the error raised when a required view cannot be bound. unbind nulls all four fields and
 * drops the target reference, so the fragment must not touch these views after unbinding.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.StepHrChartView;

public class SummaryItemFragment_ViewBinding implements Unbinder {
  private SummaryItemFragment target;

  @UiThread
  public SummaryItemFragment_ViewBinding(SummaryItemFragment target, View source) {
    this.target = target;

    target.hrChartView = Utils.findRequiredViewAsType(source, R.id.hr_chart_view, "field 'hrChartView'", StepHrChartView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tv_month_report = Utils.findRequiredViewAsType(source, R.id.tv_month_report, "field 'tv_month_report'", TextView.class);
    target.parent_month_report = Utils.findRequiredViewAsType(source, R.id.parent_month_report, "field 'parent_month_report'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryItemFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrChartView = null;
    target.recycleview = null;
    target.tv_month_report = null;
    target.parent_month_report = null;
  }
}

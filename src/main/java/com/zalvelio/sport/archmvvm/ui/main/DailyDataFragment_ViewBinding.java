/*
 * Ties a DailyDataFragment to the views of its inflated layout with ButterKnife. The constructor
 * finds each required view by id and writes most of them into fragment fields. It gives seven of
 * them debounced click listeners that all call the fragment's single onClick. Views holding a
 * listener are also kept here so unbind can detach them; unbind runs once and nulls every field it
 * set.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.StepHrChartView;

/**
 * Not final; a subclass overriding unbind must call this one, as CallSuper requires.
 */
public class DailyDataFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to reject a second call.
   */
  private DailyDataFragment target;

  private View viewStepChart;

  private View viewStepChartDevice;

  private View viewHrChart;

  private View viewKcalChart;

  private View viewKcalChartPhone;

  private View viewClick;

  private View viewIntroduceDevice;

  @UiThread
  public DailyDataFragment_ViewBinding(final DailyDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; its message quotes this description,
    // naming the field and the click method.
    view = Utils.findRequiredView(source, R.id.step_chart_view, "field 'step_chart_view' and method 'onClick'");
    // castView fails the same way if the view is not a StepHrChartView.
    target.step_chart_view = Utils.castView(view, R.id.step_chart_view, "field 'step_chart_view'", StepHrChartView.class);
    viewStepChart = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all seven listeners call one onClick,
    // so it must tell the views apart, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_chart_view_device, "field 'step_chart_view_device' and method 'onClick'");
    target.step_chart_view_device = Utils.castView(view, R.id.step_chart_view_device, "field 'step_chart_view_device'", StepHrChartView.class);
    viewStepChartDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_chart_view, "field 'hr_chart_view' and method 'onClick'");
    target.hr_chart_view = Utils.castView(view, R.id.hr_chart_view, "field 'hr_chart_view'", StepHrChartView.class);
    viewHrChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kcal_chart_view, "field 'kcal_chart_view' and method 'onClick'");
    target.kcal_chart_view = Utils.castView(view, R.id.kcal_chart_view, "field 'kcal_chart_view'", StepHrChartView.class);
    viewKcalChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kcal_chart_view_phone, "field 'kcal_chart_view_phone' and method 'onClick'");
    target.kcal_chart_view_phone = Utils.castView(view, R.id.kcal_chart_view_phone, "field 'kcal_chart_view_phone'", StepHrChartView.class);
    viewKcalChartPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get no listener; tv_no_hr stays a plain View, so only its presence is
    // checked.
    target.parent_kcal = Utils.findRequiredViewAsType(source, R.id.parent_kcal, "field 'parent_kcal'", LinearLayout.class);
    target.parent_hr = Utils.findRequiredViewAsType(source, R.id.parent_hr, "field 'parent_hr'", LinearLayout.class);
    target.parentScrollView = Utils.findRequiredViewAsType(source, R.id.parentScrollView, "field 'parentScrollView'", NestedScrollView.class);
    target.tv_no_hr = Utils.findRequiredView(source, R.id.tv_no_hr, "field 'tv_no_hr'");
    // clickView and iv_introduce_device are bound only for clicks and have no fragment field, so
    // viewClick and viewIntroduceDevice hold the only references unbind can use.
    view = Utils.findRequiredView(source, R.id.clickView, "method 'onClick'");
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_introduce_device, "method 'onClick'");
    viewIntroduceDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is nulled before anything else, so a repeated call throws instead of clearing
    // twice.
    DailyDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step_chart_view = null;
    target.step_chart_view_device = null;
    target.hr_chart_view = null;
    target.kcal_chart_view = null;
    target.kcal_chart_view_phone = null;
    target.parent_kcal = null;
    target.parent_hr = null;
    target.parentScrollView = null;
    target.tv_no_hr = null;

    // Removing each listener drops the anonymous listener's hold on target, so a view that
    // outlives this binding cannot call into the fragment.
    viewStepChart.setOnClickListener(null);
    viewStepChart = null;
    viewStepChartDevice.setOnClickListener(null);
    viewStepChartDevice = null;
    viewHrChart.setOnClickListener(null);
    viewHrChart = null;
    viewKcalChart.setOnClickListener(null);
    viewKcalChart = null;
    viewKcalChartPhone.setOnClickListener(null);
    viewKcalChartPhone = null;
    viewClick.setOnClickListener(null);
    viewClick = null;
    viewIntroduceDevice.setOnClickListener(null);
    viewIntroduceDevice = null;
  }
}

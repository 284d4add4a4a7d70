/*
 * ButterKnife view binding for the landscape step and heart-rate screen. It finds each required
 * view in the given root, casts it, and stores it in the activity's fields. It also attaches
 * debounced click listeners to four views, and each of them forwards to the activity's single
 * onClick. unbind reverses all of this once, nulling the activity's fields and detaching the
 * listeners.
 */
package com.zalvelio.sport.archmvvm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.MultiLineChartTouchView;
import com.zalvelio.sport.view.MultiLineChartView;
import com.zalvelio.sport.view.StepHrChartView;

public class LandscapeStepHrDataActivity_ViewBinding implements Unbinder {
  private LandscapeStepHrDataActivity target;

  /**
   * Each of these four fields keeps the raw clickable view so unbind can still remove its listener
   * after the matching field on the activity has been set to null.
   */
  private View viewBtnClose;

  private View viewIvPreMonth;

  private View viewIvNextMonth;

  private View viewLlTips;

  @UiThread
  public LandscapeStepHrDataActivity_ViewBinding(LandscapeStepHrDataActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandscapeStepHrDataActivity_ViewBinding(final LandscapeStepHrDataActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class. The
    // quoted description only feeds that error message. The field month_chart_view is bound to
    // R.id.chart_view.
    target.view_switcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'view_switcher'", ViewSwitcher.class);
    target.month_chart_view = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'month_chart_view'", StepHrChartView.class);
    target.day_step_chart_view = Utils.findRequiredViewAsType(source, R.id.day_chart_view, "field 'day_step_chart_view'", StepHrChartView.class);
    // The view is looked up untyped first because the same reference is needed both for the cast
    // field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    viewBtnClose = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once. The same target.onClick receives clicks from all
    // four views, and the passed view is the only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tvDataValue = Utils.findRequiredViewAsType(source, R.id.tv_data_value, "field 'tvDataValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pre_month, "field 'iv_pre_month' and method 'onClick'");
    // Stored as a plain View with no cast, so the layout can use any view type for this id.
    target.iv_pre_month = view;
    viewIvPreMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'iv_next_month' and method 'onClick'");
    target.iv_next_month = view;
    viewIvNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both parents are bound as untyped Views, which is enough for visibility or layout changes.
    target.parent_day_chart_view = Utils.findRequiredView(source, R.id.parent_day_chart_view, "field 'parent_day_chart_view'");
    target.parent_day_hr_view = Utils.findRequiredView(source, R.id.parent_day_hr_view, "field 'parent_day_hr_view'");
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'll_tips' and method 'onClick'");
    target.ll_tips = Utils.castView(view, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    viewLlTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.multiChart = Utils.findRequiredViewAsType(source, R.id.multiChart, "field 'multiChart'", MultiLineChartView.class);
    target.multiChartTouch = Utils.findRequiredViewAsType(source, R.id.multiChartTouch, "field 'multiChartTouch'", MultiLineChartTouchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandscapeStepHrDataActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing, because target is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first. The click views stay reachable through this
    // binding's own fields below.
    target.view_switcher = null;
    target.month_chart_view = null;
    target.day_step_chart_view = null;
    target.btnClose = null;
    target.tv_month = null;
    target.tvDataValue = null;
    target.tvDate = null;
    target.iv_pre_month = null;
    target.iv_next_month = null;
    target.parent_day_chart_view = null;
    target.parent_day_hr_view = null;
    target.ll_tips = null;
    target.multiChart = null;
    target.multiChartTouch = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the binding
    // no longer keeps the activity reachable.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewIvPreMonth.setOnClickListener(null);
    viewIvPreMonth = null;
    viewIvNextMonth.setOnClickListener(null);
    viewIvNextMonth = null;
    viewLlTips.setOnClickListener(null);
    viewLlTips = null;
  }
}

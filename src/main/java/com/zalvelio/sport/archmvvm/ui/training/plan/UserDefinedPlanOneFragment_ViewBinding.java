/*
 * Connects a UserDefinedPlanOneFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the matching fragment field. For tv_custom_plan,
 * tv_std_plan and tv_no_plan it also installs a debouncing click listener that forwards to the
 * fragment's onClick. These three views are also kept in this object's own fields, so unbind can
 * detach their listeners after clearing the fragment's references. The constructor is marked for
 * the UI thread, and unbind may run only once.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.Vo2MaxLayout;

public class UserDefinedPlanOneFragment_ViewBinding implements Unbinder {
  private UserDefinedPlanOneFragment target;

  private View view7f090871;

  private View view7f090a11;

  private View view7f090979;

  @UiThread
  public UserDefinedPlanOneFragment_ViewBinding(final UserDefinedPlanOneFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from source or the view is not of the given
    // class, so a layout change shows up at bind time rather than as a null later.
    target.vo2maxLayout = Utils.findRequiredViewAsType(source, R.id.vo2maxLayout, "field 'vo2maxLayout'", Vo2MaxLayout.class);
    target.iv_oxygen = Utils.findRequiredViewAsType(source, R.id.iv_oxygen, "field 'iv_oxygen'", ImageView.class);
    target.iv_fit_report_status = Utils.findRequiredViewAsType(source, R.id.iv_fit_report_status, "field 'iv_fit_report_status'", ImageView.class);
    target.tv_oxygen_max = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_max, "field 'tv_oxygen_max'", TextView.class);
    target.tv_oxygen_mid = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_mid, "field 'tv_oxygen_mid'", TextView.class);
    target.tv_oxygen_min = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_min, "field 'tv_oxygen_min'", TextView.class);
    target.tv_whole_or_half_marathon = Utils.findRequiredViewAsType(source, R.id.tv_whole_or_half_marathon, "field 'tv_whole_or_half_marathon'", TextView.class);
    target.tv_marathon_end_forecast_time = Utils.findRequiredViewAsType(source, R.id.tv_marathon_end_forecast_time, "field 'tv_marathon_end_forecast_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_custom_plan, "field 'tv_custom_plan' and method 'onClick'");
    target.tv_custom_plan = view;
    view7f090871 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which keeps a
    // double tap from, for example, submitting the no-plan choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_std_plan, "field 'tv_std_plan' and method 'onClick'");
    target.tv_std_plan = view;
    view7f090a11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_plan, "field 'tv_no_plan' and method 'onClick'");
    target.tv_no_plan = view;
    view7f090979 = view;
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
    // Copying target into a local before clearing the field lets the method mark the binding
    // cleared and still null the fragment's views; a second call sees null and throws.
    UserDefinedPlanOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vo2maxLayout = null;
    target.iv_oxygen = null;
    target.iv_fit_report_status = null;
    target.tv_oxygen_max = null;
    target.tv_oxygen_mid = null;
    target.tv_oxygen_min = null;
    target.tv_whole_or_half_marathon = null;
    target.tv_marathon_end_forecast_time = null;
    target.tv_custom_plan = null;
    target.tv_std_plan = null;
    target.tv_no_plan = null;

    // Removing the listeners breaks the reference from each view to the fragment held by the
    // anonymous listeners.
    view7f090871.setOnClickListener(null);
    view7f090871 = null;
    view7f090a11.setOnClickListener(null);
    view7f090a11 = null;
    view7f090979.setOnClickListener(null);
    view7f090979 = null;
  }
}

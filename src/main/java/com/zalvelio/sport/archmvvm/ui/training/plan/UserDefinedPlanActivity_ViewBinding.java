/*
 * Looks up the pager, loading view and pager container in the activity's layout and stores them in
 * the activity's fields, then clears those fields in unbind; the views must exist before
 * construction.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LoadingView;

public class UserDefinedPlanActivity_ViewBinding implements Unbinder {
  private UserDefinedPlanActivity target;

  @UiThread
  public UserDefinedPlanActivity_ViewBinding(UserDefinedPlanActivity target) {
    // Uses the decor view so the lookup covers the whole inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDefinedPlanActivity_ViewBinding(UserDefinedPlanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed ones, if the view has another
    // class.
    target.vpUserDefinedPlan = Utils.findRequiredViewAsType(source, R.id.vp_user_defined_plan, "field 'vpUserDefinedPlan'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.pagerView = Utils.findRequiredView(source, R.id.pagerView, "field 'pagerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDefinedPlanActivity target = this.target;
    // Unbinding twice throws, so it has to be called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so it no longer refers to the views after unbind.
    target.vpUserDefinedPlan = null;
    target.loadingView = null;
    target.pagerView = null;
  }
}

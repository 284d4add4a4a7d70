/*
 * ButterKnife binding that looks up the fragment's four views under a given root and routes clicks
 * on the next button to the fragment's onClick. The constructor needs an already inflated layout.
 * unbind nulls the fields and detaches the listener, and it may be called only once.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class UserDefinedPlanTwoFragment_ViewBinding implements Unbinder {
  private UserDefinedPlanTwoFragment target;

  /**
   * The clicked view is kept here so unbind can remove its listener after the field on the
   * fragment has been cleared.
   */
  private View view2131297300;

  @UiThread
  public UserDefinedPlanTwoFragment_ViewBinding(final UserDefinedPlanTwoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.ll_tv_next, "field 'll_tv_next' and method 'onClick'");
    target.ll_tv_next = Utils.castView(view,R.id.ll_tv_next, "field 'll_tv_next'", LinearLayout.class);
    view2131297300 = view;
    // The debouncing listener drops further clicks that arrive before the current one has finished
    // posting, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parent_stage_content = Utils.findRequiredViewAsType(source,
        R.id.parent_stage_content, "field 'parent_stage_content'", LinearLayout.class);
    target.tv_title_stage = Utils.findRequiredViewAsType(source, R.id.tv_title_stage, "field 'tv_title_stage'", TextView.class);
    target.tv_cur_stage = Utils.findRequiredViewAsType(source, R.id.tv_cur_stage, "field 'tv_cur_stage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDefinedPlanTwoFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tv_next = null;
    target.parent_stage_content = null;
    target.tv_title_stage = null;
    target.tv_cur_stage = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous class.
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
  }
}

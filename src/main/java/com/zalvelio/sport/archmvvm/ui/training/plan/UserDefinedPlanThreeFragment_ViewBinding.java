/*
 * Binds a UserDefinedPlanThreeFragment to its layout. parent_stage_training_item and
 * tv_title_stage3 are looked up as typed fields, and ll_tv_next is cast into its LinearLayout
 * field and given a debouncing listener that calls onClick.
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

public class UserDefinedPlanThreeFragment_ViewBinding implements Unbinder {
  private UserDefinedPlanThreeFragment target;

  private View view7f090414;

  @UiThread
  public UserDefinedPlanThreeFragment_ViewBinding(final UserDefinedPlanThreeFragment target,
      View source) {
    this.target = target;

    View view;
    target.parent_stage_training_item = Utils.findRequiredViewAsType(source, R.id.parent_stage_training_item, "field 'parent_stage_training_item'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tv_next, "field 'll_tv_next' and method 'onClick'");
    // castView checks that the found view is a LinearLayout and fails at bind time otherwise; the
    // uncast view is kept for unbind.
    target.ll_tv_next = Utils.castView(view, R.id.ll_tv_next, "field 'll_tv_next'", LinearLayout.class);
    view7f090414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_stage3 = Utils.findRequiredViewAsType(source, R.id.tv_title_stage3, "field 'tv_title_stage3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDefinedPlanThreeFragment target = this.target;
    // A repeated unbind throws; otherwise the three fields are nulled and the listener removed, so
    // the view stops referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_stage_training_item = null;
    target.ll_tv_next = null;
    target.tv_title_stage3 = null;

    view7f090414.setOnClickListener(null);
    view7f090414 = null;
  }
}

/*
 * Connects the ll_tv_next view of a UserDefinedPlanFourFragment layout to the fragment's onClick
 * through a debouncing listener, and removes that connection in unbind.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class UserDefinedPlanFourFragment_ViewBinding implements Unbinder {
  private UserDefinedPlanFourFragment target;

  private View view7f090414;

  @UiThread
  public UserDefinedPlanFourFragment_ViewBinding(final UserDefinedPlanFourFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_tv_next, "method 'onClick'");
    view7f090414 = view;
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
    // A second unbind finds target already cleared and throws, so each binding is released only
    // once; the listener is then removed so the view no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090414.setOnClickListener(null);
    view7f090414 = null;
  }
}

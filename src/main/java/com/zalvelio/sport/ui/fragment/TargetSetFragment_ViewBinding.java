/*
 * Wires TargetSetFragment's text view and wheel view from the root view by id, failing if either
 * is absent or of another type, and clears both on unbind.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.wheel.WheelView;

public class TargetSetFragment_ViewBinding implements Unbinder {
  private TargetSetFragment target;

  @UiThread
  public TargetSetFragment_ViewBinding(TargetSetFragment target, View source) {
    this.target = target;

    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.wvW = Utils.findRequiredViewAsType(source, R.id.wv_w, "field 'wvW'", WheelView.class);
  }

  /**
   * The target is nulled before the fields, so a second call throws IllegalStateException instead
   * of clearing the views twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TargetSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTarget = null;
    target.wvW = null;
  }
}

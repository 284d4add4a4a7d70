/*
 * Binds LapPickFragment's lap row and bottom view from the inflated layout, and nulls them when
 * unbound.
 */
package com.zalvelio.sport.archmvvm.ui.device.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;

public class LapPickFragment_ViewBinding implements Unbinder {
  private LapPickFragment target;

  @UiThread
  public LapPickFragment_ViewBinding(LapPickFragment target, View source) {
    this.target = target;

    target.liv_lap = Utils.findRequiredViewAsType(source, R.id.liv_lap, "field 'liv_lap'", LineItemView.class);
    // The bottom view is bound as a plain View, because it is only hidden and never used as a row.
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LapPickFragment target = this.target;
    // The target is cleared first, so any later call throws instead of binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liv_lap = null;
    target.parent_bottom = null;
  }
}

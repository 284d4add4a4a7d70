/*
 * Connects LapSetFragment's two line items and its bottom container to the inflated layout, and
 * clears those fields on unbind. The line items are looked up by id and cast, while the container
 * is found as a plain View. A missing view makes the binding fail.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;

public class LapSetFragment_ViewBinding implements Unbinder {
  private LapSetFragment target;

  @UiThread
  public LapSetFragment_ViewBinding(LapSetFragment target, View source) {
    this.target = target;

    target.liv_lap = Utils.findRequiredViewAsType(source, R.id.liv_lap, "field 'liv_lap'", LineItemView.class);
    target.liv_lap_enable = Utils.findRequiredViewAsType(source, R.id.liv_lap_enable, "field 'liv_lap_enable'", LineItemView.class);
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
  }

  @CallSuper
  @Override
  public void unbind() {
    LapSetFragment target = this.target;
    // Unbinding twice throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liv_lap = null;
    target.liv_lap_enable = null;
    target.parent_bottom = null;
  }
}

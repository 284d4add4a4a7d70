/*
 * Binds ConfigPickFragment's max and min LineItemView rows from the inflated view, and releases
 * them on unbind.
 */
package com.zalvelio.sport.archmvvm.ui.device.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;

public class ConfigPickFragment_ViewBinding implements Unbinder {
  private ConfigPickFragment target;

  @UiThread
  public ConfigPickFragment_ViewBinding(ConfigPickFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing from the layout, so the fragment never
    // holds null rows.
    target.livMax = Utils.findRequiredViewAsType(source, R.id.liv_max, "field 'livMax'", LineItemView.class);
    target.livMin = Utils.findRequiredViewAsType(source, R.id.liv_min, "field 'livMin'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigPickFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livMax = null;
    target.livMin = null;
  }
}

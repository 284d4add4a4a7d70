/*
 * Assigns the fragment's three view fields from the inflated layout and nulls them again on
 * unbind. Each lookup throws if the id is missing from the layout, and the typed lookups also
 * check the view's class.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;

public class PartnerSetFragment_ViewBinding implements Unbinder {
  private PartnerSetFragment target;

  @UiThread
  public PartnerSetFragment_ViewBinding(PartnerSetFragment target, View source) {
    this.target = target;

    target.liv_distance = Utils.findRequiredViewAsType(source, R.id.liv_distance, "field 'liv_distance'", LineItemView.class);
    target.liv_duration = Utils.findRequiredViewAsType(source, R.id.liv_duration, "field 'liv_duration'", LineItemView.class);
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerSetFragment target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liv_distance = null;
    target.liv_duration = null;
    target.parent_bottom = null;
  }
}

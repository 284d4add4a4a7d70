/*
 * Looks up the five row views of a blood-pressure alert screen in an inflated layout and stores
 * them in the fragment's fields, then clears those fields on unbind. The constructor must run on
 * the UI thread after the layout exists, and unbind works only once per binding.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;

public class WarnBloodPressureControlFragment_ViewBinding implements Unbinder {
  private WarnBloodPressureControlFragment target;

  @UiThread
  public WarnBloodPressureControlFragment_ViewBinding(WarnBloodPressureControlFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not a LineItemView, so a layout
    // mismatch fails at bind time. The quoted field name appears in that error.
    target.livDbpMax = Utils.findRequiredViewAsType(source, R.id.liv_dbp_max, "field 'livDbpMax'", LineItemView.class);
    target.livWarnEnable = Utils.findRequiredViewAsType(source, R.id.liv_warn_enable, "field 'livWarnEnable'", LineItemView.class);
    target.livDbpMin = Utils.findRequiredViewAsType(source, R.id.liv_dbp_min, "field 'livDbpMin'", LineItemView.class);
    target.livSbpMax = Utils.findRequiredViewAsType(source, R.id.liv_sbp_max, "field 'livSbpMax'", LineItemView.class);
    target.livSbpMin = Utils.findRequiredViewAsType(source, R.id.liv_sbp_min, "field 'livSbpMin'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnBloodPressureControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call throw above.
    this.target = null;

    target.livDbpMax = null;
    target.livWarnEnable = null;
    target.livDbpMin = null;
    target.livSbpMax = null;
    target.livSbpMin = null;
  }
}

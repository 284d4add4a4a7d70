/*
 * Connects InputFragment's four view fields to views in the inflated layout, and clears them again
 * on unbind. The constructor looks up each view by id and casts it, and fails if a view is missing
 * or of the wrong type. unbind nulls the fields and may run only once per binding.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class InputFragment_ViewBinding implements Unbinder {
  private InputFragment target;

  @UiThread
  public InputFragment_ViewBinding(InputFragment target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvRecom = Utils.findRequiredViewAsType(source, R.id.tv_recom, "field 'tvRecom'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InputFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvUnit = null;
    target.tvRecom = null;
    target.btn = null;
  }
}

/*
 * Butter Knife binding for BindInputMobileFragment: the constructor finds the required et_phone
 * view and stores it in the fragment's etPhone field, and unbind clears both references.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class BindInputMobileFragment_ViewBinding implements Unbinder {
  private BindInputMobileFragment target;

  @UiThread
  public BindInputMobileFragment_ViewBinding(BindInputMobileFragment target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInputMobileFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
  }
}

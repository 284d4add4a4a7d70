/*
 * Butter Knife binding for BindEmailSetPwdFragment: the constructor finds the required et_pwd view
 * in the source view and stores it in the fragment's etPwd field, and unbind clears both
 * references.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class BindEmailSetPwdFragment_ViewBinding implements Unbinder {
  private BindEmailSetPwdFragment target;

  @UiThread
  public BindEmailSetPwdFragment_ViewBinding(BindEmailSetPwdFragment target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailSetPwdFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
  }
}

/*
 * Butter Knife binding for BindSetPwdFragment. The constructor looks up et_pwd in the inflated
 * view and assigns it to etPwd, and the lookup fails if that view is missing or is not an
 * EditText. unbind clears the field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class BindSetPwdFragment_ViewBinding implements Unbinder {
  private BindSetPwdFragment target;

  @UiThread
  public BindSetPwdFragment_ViewBinding(BindSetPwdFragment target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindSetPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
  }
}

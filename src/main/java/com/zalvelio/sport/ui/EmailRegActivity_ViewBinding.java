/*
 * Connects EmailRegActivity to its layout. The constructor looks up the two text fields and the
 * get-code button, stores them on the activity, and routes clicks on the get-code and agree
 * buttons to the activity's onClick through debouncing listeners. unbind reverses this by clearing
 * the fields and the listeners, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.TimerButton;

public class EmailRegActivity_ViewBinding implements Unbinder {
  private EmailRegActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewGetCaptcha;

  private View viewAgreeReg;

  @UiThread
  public EmailRegActivity_ViewBinding(final EmailRegActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    // One view is both the btnGetCaptcha field and a click source, so it is found once, then cast
    // to TimerButton for the field.
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onClick'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TimerButton.class);
    viewGetCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree_reg, "method 'onClick'");
    viewAgreeReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailRegActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call fail at the check above.
    this.target = null;

    target.etEmail = null;
    target.etCaptcha = null;
    target.btnGetCaptcha = null;

    viewGetCaptcha.setOnClickListener(null);
    viewGetCaptcha = null;
    viewAgreeReg.setOnClickListener(null);
    viewAgreeReg = null;
  }
}

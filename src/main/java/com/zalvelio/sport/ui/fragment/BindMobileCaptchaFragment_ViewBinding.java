/*
 * Butter Knife binding for BindMobileCaptchaFragment. The constructor finds the required
 * et_captcha and btn_get_captcha views, casts the button to TimerButton, and routes its clicks to
 * the fragment's onClick. The button view is also kept in its own field, so unbind can remove that
 * listener after the fragment fields are cleared.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.TimerButton;

public class BindMobileCaptchaFragment_ViewBinding implements Unbinder {
  private BindMobileCaptchaFragment target;

  private View btnGetCaptchaView;

  @UiThread
  public BindMobileCaptchaFragment_ViewBinding(final BindMobileCaptchaFragment target,
      View source) {
    this.target = target;

    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onClick'");
    target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TimerButton.class);
    // Kept so unbind can still reach the button and detach the listener after target.btnGetCaptcha
    // is set to null.
    btnGetCaptchaView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive in quick succession,
    // which limits duplicate resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileCaptchaFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCaptcha = null;
    target.btnGetCaptcha = null;

    // Removing the listener stops later clicks from calling onClick on a fragment whose bound
    // fields are now null.
    btnGetCaptchaView.setOnClickListener(null);
    btnGetCaptchaView = null;
  }
}

/*
 * Binds the five login buttons of LoginDirectActivity to its onClick handler, matching the
 * @OnClick list there. The constructor finds each button as a required view and gives it a
 * debouncing listener that forwards to target.onClick. unbind detaches every listener and drops
 * the references, and it may run only once.
 */
package com.zalvelio.sport.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class LoginDirectActivity_ViewBinding implements Unbinder {
  private LoginDirectActivity target;

  /**
   * Kept so that unbind can remove the listener later; the other view fields serve the same
   * purpose.
   */
  private View viewGuestLogin;

  private View viewFacebook;

  private View viewGoogle;

  private View viewEmailReg;

  private View viewEmailLogin;

  @UiThread
  public LoginDirectActivity_ViewBinding(final LoginDirectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so all five buttons must
    // exist in the layout, including ones the activity hides.
    view = Utils.findRequiredView(source, R.id.btn_guest_login, "method 'onClick'");
    viewGuestLogin = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // forwards only one click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'onClick'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_reg, "method 'onClick'");
    viewEmailReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_login, "method 'onClick'");
    viewEmailLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewGuestLogin.setOnClickListener(null);
    viewGuestLogin = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewEmailReg.setOnClickListener(null);
    viewEmailReg = null;
    viewEmailLogin.setOnClickListener(null);
    viewEmailLogin = null;
  }
}

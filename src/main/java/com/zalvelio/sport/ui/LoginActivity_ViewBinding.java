/*
 * Connects LoginActivity's views from a root view and can later undo that. The constructor looks
 * up each required view by id and casts it into the activity's field. For the seven buttons it
 * also keeps its own reference and sets a debouncing listener that forwards to target.onClick.
 * unbind nulls the activity fields, removes those listeners and drops its own references; it can
 * succeed only once.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a non-null value means the bindings are still live.
   */
  private LoginActivity target;

  /**
   * Button references are kept here so unbind can remove the listeners after the activity's fields
   * are nulled.
   */
  private View loginButton;

  private View guestButton;

  private View regButton;

  private View forgetButton;

  private View wxButton;

  private View wbButton;

  private View qqButton;

  /**
   * Each findRequired call throws, naming the field, if its id is missing or the view has the
   * wrong type. The layout must therefore contain all eleven views.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The description names both the field and the method, so a lookup error says what depended on
    // this view.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginButton = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, across all such listeners. Only the first of a quick burst reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guest, "field 'btnGuest' and method 'onClick'");
    target.btnGuest = Utils.castView(view, R.id.btn_guest, "field 'btnGuest'", TextView.class);
    guestButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onClick'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", TextView.class);
    regButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnForget' and method 'onClick'");
    target.btnForget = Utils.castView(view, R.id.btn_forget, "field 'btnForget'", TextView.class);
    forgetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btnWx' and method 'onClick'");
    target.btnWx = Utils.castView(view, R.id.btn_wx, "field 'btnWx'", ImageView.class);
    wxButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wb, "field 'btnWb' and method 'onClick'");
    target.btnWb = Utils.castView(view, R.id.btn_wb, "field 'btnWb'", ImageView.class);
    wbButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onClick'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", ImageView.class);
    qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The checkbox and the agreement text get no listener, so unbind only nulls them.
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.user_xieyi, "field 'tvXieyi'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnGuest = null;
    target.btnReg = null;
    target.btnForget = null;
    target.btnWx = null;
    target.btnWb = null;
    target.btnQq = null;
    target.cbAgreement = null;
    target.tvXieyi = null;

    // Listener removal uses the references kept here, because the activity's button fields were
    // just set to null.
    loginButton.setOnClickListener(null);
    loginButton = null;
    guestButton.setOnClickListener(null);
    guestButton = null;
    regButton.setOnClickListener(null);
    regButton = null;
    forgetButton.setOnClickListener(null);
    forgetButton = null;
    wxButton.setOnClickListener(null);
    wxButton = null;
    wbButton.setOnClickListener(null);
    wbButton = null;
    qqButton.setOnClickListener(null);
    qqButton = null;
  }
}

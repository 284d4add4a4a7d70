/*
 * Binds the login screen's views to fields of a LoginEWatchActivity and sends clicks from seven
 * buttons to its single onClick method. The constructor looks each view up by id in the given root
 * view and casts it where the field is typed. It keeps each clickable view in a private field and
 * attaches a debouncing listener to it. unbind reverses all of this once: it clears the activity
 * fields, then detaches every listener through the private copies.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class LoginEWatchActivity_ViewBinding implements Unbinder {
  private LoginEWatchActivity target;

  /**
   * Each of these private copies exists so unbind can still reach the clickable view after the
   * matching activity field has been nulled.
   */
  private View phoneView;

  private View registerView;

  private View forgetView;

  private View loginView;

  private View facebookView;

  private View googleView;

  private View guestView;

  @UiThread
  public LoginEWatchActivity_ViewBinding(final LoginEWatchActivity target, View source) {
    this.target = target;

    // One variable is reused for each clickable control, so a single lookup supplies both the
    // typed activity field and the view that gets the listener.
    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The description string only feeds the exception thrown when the id is absent from the
    // layout; findRequiredView never returns null.
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = Utils.castView(view, R.id.btn_phone, "field 'btnPhone'", TextView.class);
    phoneView = view;
    // The debouncing listener drops a click that arrives before the previous handled click has
    // been re-enabled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button in this binding calls the same onClick, so the activity must tell them
        // apart by the id of v.
        target.onClick(v);
      }
    });
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnFroget' and method 'onClick'");
    target.btnFroget = Utils.castView(view, R.id.btn_forget, "field 'btnFroget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'btnFacebook' and method 'onClick'");
    // The Facebook and Google buttons are stored as plain View with no cast, so any view type with
    // this id is accepted.
    target.btnFacebook = view;
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'btnGoogle' and method 'onClick'");
    target.btnGoogle = view;
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The guest button has no activity field; guestView is the only reference to it, and unbind
    // uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_guest, "method 'onClick'");
    guestView = view;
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
    LoginEWatchActivity target = this.target;
    // A second unbind call fails here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.etEmail = null;
    target.btnPhone = null;
    target.tvPwd = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.btnFroget = null;
    target.btnLogin = null;
    target.btnFacebook = null;
    target.btnGoogle = null;

    // The listeners are removed through the private copies because the activity's own fields are
    // already null at this point.
    phoneView.setOnClickListener(null);
    phoneView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    guestView.setOnClickListener(null);
    guestView = null;
  }
}

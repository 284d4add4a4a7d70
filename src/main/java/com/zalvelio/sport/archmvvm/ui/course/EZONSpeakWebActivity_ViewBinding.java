/*
 * Finds EZONSpeakWebActivity's webview and tv_all in a view tree and clears them again on unbind.
 * The one-argument constructor searches the window's decor view. ButterKnife's
 * findRequiredViewAsType throws when an ID is missing or the view has the wrong type.
 */
package com.zalvelio.sport.archmvvm.ui.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;

public class EZONSpeakWebActivity_ViewBinding implements Unbinder {
  private EZONSpeakWebActivity target;

  @UiThread
  public EZONSpeakWebActivity_ViewBinding(EZONSpeakWebActivity target) {
    // The window's decor view is the search root, so this constructor only works once the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EZONSpeakWebActivity_ViewBinding(EZONSpeakWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", UnRefreshCtrlbarWebView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EZONSpeakWebActivity target = this.target;
    // Clearing target below makes a second unbind call fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.tv_all = null;
  }
}

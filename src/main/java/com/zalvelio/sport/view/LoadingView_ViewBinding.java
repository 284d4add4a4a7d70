/*
 * Connects a LoadingView to its child views. The constructor looks up the icon, the status text
 * and the parent container by id under source, casts them into the target's fields, and routes
 * taps on the icon and the container to target.onClick. unbind reverses this by clearing the
 * fields and click listeners, and a second unbind throws.
 */
package com.zalvelio.sport.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  private View ivLoadStatusView;

  private View parentLoadStatusView;

  @UiThread
  public LoadingView_ViewBinding(final LoadingView target, View source) {
    this.target = target;

    View view;
    // The required lookup throws when the id is missing, and this text names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.iv_load_status, "field 'ivLoadStatus' and method 'onClick'");
    target.ivLoadStatus = Utils.castView(view, R.id.iv_load_status, "field 'ivLoadStatus'", ImageView.class);
    ivLoadStatusView = view;
    // DebouncingOnClickListener ignores a tap that comes right after another tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parent_load_status, "field 'parentLoadStatus' and method 'onClick'");
    target.parentLoadStatus = Utils.castView(view, R.id.parent_load_status, "field 'parentLoadStatus'", RelativeLayout.class);
    parentLoadStatusView = view;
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
    LoadingView target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoadStatus = null;
    target.tvLoadingStatus = null;
    target.parentLoadStatus = null;

    ivLoadStatusView.setOnClickListener(null);
    ivLoadStatusView = null;
    parentLoadStatusView.setOnClickListener(null);
    parentLoadStatusView = null;
  }
}

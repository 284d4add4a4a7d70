/*
 * Binds six views from an inflated layout into a HomeFragment's fields with ButterKnife and clears
 * them again in unbind. The constructor must run on the UI thread. Each lookup throws if its id is
 * absent or, for the typed ones, if the view is of another class.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.widget.cardv.CardLoadView;
import com.zalvelio.sport.view.DeviceStateView;
import com.zalvelio.sport.view.UnReadImageView;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // view_TopFit is fetched as a plain View, so only its presence is checked.
    target.view_TopFit = Utils.findRequiredView(source, R.id.view_TopFit, "field 'view_TopFit'");
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", UnReadImageView.class);
    target.deviceStateView = Utils.findRequiredViewAsType(source, R.id.deviceStateView, "field 'deviceStateView'", DeviceStateView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvSyncingTip = Utils.findRequiredViewAsType(source, R.id.tv_syncing_tip, "field 'tvSyncingTip'", TextView.class);
    target.parentCard = Utils.findRequiredViewAsType(source, R.id.parentCard, "field 'parentCard'", CardLoadView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws, since this.target is cleared before the fields
    // are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_TopFit = null;
    target.ivMsg = null;
    target.deviceStateView = null;
    target.swipeRefreshLayout = null;
    target.tvSyncingTip = null;
    target.parentCard = null;
  }
}

/*
 * Binds the picture, tab strip, two lists, header image and pull-to-refresh container of a watch
 * background screen from a layout into the fragment, and releases them again on unbind. All fields
 * are assigned once in the constructor. Unbind nulls each one so the fragment no longer holds
 * views after its layout is gone.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.circle.Circle;
import com.zalvelio.sport.view.indicator.CommonTabLayout;

public final class WatchBgAndFdFragment_ViewBinding implements Unbinder {
  private WatchBgAndFdFragment target;

  @UiThread
  public WatchBgAndFdFragment_ViewBinding(WatchBgAndFdFragment target, View source) {
    this.target = target;

    // ivPic must be a Circle and ivBg a plain ImageView. A layout that declares another type for
    // either id makes the lookup throw.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_bgfd_watch_pic, "field 'ivPic'", Circle.class);
    target.tieTabsLay = Utils.findRequiredViewAsType(source, R.id.watch_bgfd_indicator_layout, "field 'tieTabsLay'", CommonTabLayout.class);
    target.rvBgLayout = Utils.findRequiredViewAsType(source, R.id.rv_watch_bgfd_bg_list, "field 'rvBgLayout'", RecyclerView.class);
    target.rvFdLayout = Utils.findRequiredViewAsType(source, R.id.rv_watch_bgfd_fd_list, "field 'rvFdLayout'", RecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bgfd_watch_bg_header, "field 'ivBg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayoutbgfd, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchBgAndFdFragment target = this.target;
    // Reaching unbind a second time throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tieTabsLay = null;
    target.rvBgLayout = null;
    target.rvFdLayout = null;
    target.ivBg = null;
    target.refreshLayout = null;
  }
}

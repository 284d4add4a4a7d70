/*
 * Binds the picture, tab strip, item list, main-colour list, header image and refresh container of
 * a watch item screen into the fragment, and nulls them on unbind. This mirrors the
 * background-screen binding with a colour list in place of the second list, and it reads its ids
 * from a different R class.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.circle.Circle;
import com.zalvelio.sport.view.indicator.CommonTabLayout;

public final class WatchItemFragment_ViewBinding implements Unbinder {
  private WatchItemFragment target;

  @UiThread
  public WatchItemFragment_ViewBinding(WatchItemFragment target, View source) {
    this.target = target;

    // ivPic must be a Circle and tieTabsLay a CommonTabLayout. Any id missing from the layout, or
    // bound to a view of another type, throws here.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_pic, "field 'ivPic'", Circle.class);
    target.tieTabsLay = Utils.findRequiredViewAsType(source, R.id.watch_item_indicator_layout, "field 'tieTabsLay'", CommonTabLayout.class);
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.rv_watch_item_list, "field 'rvLayout'", RecyclerView.class);
    target.rvMainColor = Utils.findRequiredViewAsType(source, R.id.rv_watch_main_color_list, "field 'rvMainColor'", RecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_bg_header, "field 'ivBg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayoutitem, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchItemFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tieTabsLay = null;
    target.rvLayout = null;
    target.rvMainColor = null;
    target.ivBg = null;
    target.refreshLayout = null;
  }
}

/*
 * Fills the fragment's two list fields and its refresh container from a layout, and nulls them on
 * unbind so the views can be released with the layout.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public final class WatchBgFragment_ViewBinding implements Unbinder {
  private WatchBgFragment target;

  @UiThread
  public WatchBgFragment_ViewBinding(WatchBgFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so all three views
    // are required.
    target.gridViewBg = Utils.findRequiredViewAsType(source, R.id.rv_watch_list_bg, "field 'gridViewBg'", RecyclerView.class);
    target.gridViewColor = Utils.findRequiredViewAsType(source, R.id.rv_watch_list_pure_color, "field 'gridViewColor'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayoutbg, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchBgFragment target = this.target;
    // Guards against unbinding twice; afterwards the binding keeps no reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewBg = null;
    target.gridViewColor = null;
    target.swipeRefreshLayout = null;
  }
}

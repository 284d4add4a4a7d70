/*
 * Binds the list and pull-to-refresh container of a watch style screen from a layout and clears
 * them again on unbind. It reads its ids from this module's own R class.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public final class WatchStyleFragment_ViewBinding implements Unbinder {
  private WatchStyleFragment target;

  @UiThread
  public WatchStyleFragment_ViewBinding(WatchStyleFragment target, View source) {
    this.target = target;

    // Both lookups are required and throw if the layout lacks the id or uses another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_watch_style_list_tmp, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayouttmp, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchStyleFragment target = this.target;
    // Nulling target first turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

/*
 * Binds one list and one pull-to-refresh container of a watch theme screen and nulls them again on
 * unbind. It reads the same two ids as the set and style bindings, so every layout used with these
 * screens must declare both.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public final class WatchDefaultAndThemeFragment_ViewBinding implements Unbinder {
  private WatchDefaultAndThemeFragment target;

  @UiThread
  public WatchDefaultAndThemeFragment_ViewBinding(WatchDefaultAndThemeFragment target,
      View source) {
    this.target = target;

    // Throws at bind time if either id is missing or holds a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_watch_style_list_tmp, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayouttmp, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchDefaultAndThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing the fields makes a repeated unbind fail fast instead of
    // touching the fragment again.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

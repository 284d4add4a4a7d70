/*
 * Assigns the fragment's refresh layout and recycler view from the layout, checking that each id
 * is present and of the expected class, and nulls both on unbind.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.lxj.xrefreshlayout.XRefreshLayout;

public final class RapidHistoryFragment_ViewBinding implements Unbinder {
  private RapidHistoryFragment target;

  @UiThread
  public RapidHistoryFragment_ViewBinding(RapidHistoryFragment target, View source) {
    this.target = target;

    target.xRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_rapid, "field 'xRefreshLayout'", XRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_rapid_history, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RapidHistoryFragment target = this.target;
    // target is nulled before the fields are cleared, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRefreshLayout = null;
    target.rv = null;
  }
}

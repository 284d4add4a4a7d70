/*
 * Connects the first style row holder to its views. The constructor finds four required views,
 * whose ids carry a _first suffix, under the item view and assigns them to holder fields. unbind
 * nulls those fields once.
 */
package com.zalvelio.sport.ui.adapter.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class WatchStyleAdapter$FirstViewHolder_ViewBinding implements Unbinder {
  private WatchStyleAdapter.FirstViewHolder holder;

  @UiThread
  public WatchStyleAdapter$FirstViewHolder_ViewBinding(WatchStyleAdapter.FirstViewHolder holder, View source) {
    this.holder = holder;

    // A missing id or a view of another class makes this lookup throw, so the first row's layout
    // must contain all four ids.
    holder.firstTv = Utils.findRequiredViewAsType(source, R.id.tv_item_watch_style_name_first, "field 'firstTv'", TextView.class);
    holder.firstIv = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_style_first, "field 'firstIv'", ImageView.class);
    holder.firstCb = Utils.findRequiredViewAsType(source, R.id.cb_item_watch_style_check_first, "field 'firstCb'", ImageView.class);
    holder.firstLay = Utils.findRequiredViewAsType(source, R.id.lay_item_watch_style_check_first, "field 'firstLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchStyleAdapter.FirstViewHolder holder = this.holder;
    // A second unbind throws here, because the first call already cleared the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.firstTv = null;
    holder.firstIv = null;
    holder.firstCb = null;
    holder.firstLay = null;
  }
}

/*
 * Connects the style row holder, used for every position after the first, to its views. Four
 * required views are found by id under the item view and stored in holder fields, and unbind
 * clears them again.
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

public class WatchStyleAdapter$SecondViewHolder_ViewBinding implements Unbinder {
  private WatchStyleAdapter.SecondViewHolder holder;

  @UiThread
  public WatchStyleAdapter$SecondViewHolder_ViewBinding(WatchStyleAdapter.SecondViewHolder holder, View source) {
    this.holder = holder;

    // These ids match the ones bound for WatchSetAdapter's theme rows, since both adapters inflate
    // item_watch_style for these rows.
    holder.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_item_watch_style_name, "field 'secondTv'", TextView.class);
    holder.secondIv = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_style, "field 'secondIv'", ImageView.class);
    holder.secondCb = Utils.findRequiredViewAsType(source, R.id.cb_item_watch_style_check, "field 'secondCb'", ImageView.class);
    holder.secondLay = Utils.findRequiredViewAsType(source, R.id.lay_item_watch_style_check, "field 'secondLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchStyleAdapter.SecondViewHolder holder = this.holder;
    // A repeated unbind finds the holder already null and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.secondTv = null;
    holder.secondIv = null;
    holder.secondCb = null;
    holder.secondLay = null;
  }
}

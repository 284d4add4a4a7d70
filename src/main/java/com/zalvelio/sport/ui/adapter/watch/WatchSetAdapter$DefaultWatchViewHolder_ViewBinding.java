/*
 * Connects the default watch-set row holder to its views. The constructor finds five required
 * child views under the given item view and stores each in a holder field. unbind drops the holder
 * reference and nulls those fields so the views can be released.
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

public class WatchSetAdapter$DefaultWatchViewHolder_ViewBinding implements Unbinder {
  private WatchSetAdapter.DefaultWatchViewHolder holder;

  @UiThread
  public WatchSetAdapter$DefaultWatchViewHolder_ViewBinding(WatchSetAdapter.DefaultWatchViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class. A layout that lacks any of the five views therefore fails here, at construction.
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_watch_set_name, "field 'tvName'", TextView.class);
    holder.ivImgBg = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_set_img_bg, "field 'ivImgBg'", ImageView.class);
    holder.ivImgFg = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_set_img_fg, "field 'ivImgFg'", ImageView.class);
    holder.ivGou = Utils.findRequiredViewAsType(source, R.id.cb_item_watch_set_check, "field 'ivGou'", ImageView.class);
    holder.layCheck = Utils.findRequiredViewAsType(source, R.id.lay_item_watch_set_check, "field 'layCheck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchSetAdapter.DefaultWatchViewHolder holder = this.holder;
    // The holder reference is cleared on the first call, so a second unbind reaches this check and
    // throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvName = null;
    holder.ivImgBg = null;
    holder.ivImgFg = null;
    holder.ivGou = null;
    holder.layCheck = null;
  }
}

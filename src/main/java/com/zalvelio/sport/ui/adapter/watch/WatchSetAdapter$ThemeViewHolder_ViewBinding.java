/*
 * Connects the theme row holder to its views. The constructor stores four required child views,
 * found by id under the item view, into holder fields, and unbind clears them again.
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

public class WatchSetAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private WatchSetAdapter.ThemeViewHolder holder;

  @UiThread
  public WatchSetAdapter$ThemeViewHolder_ViewBinding(WatchSetAdapter.ThemeViewHolder holder, View source) {
    this.holder = holder;

    // A lookup throws when its view is missing or is of another class, so the layout must contain
    // all four ids.
    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_item_watch_style_name, "field 'tv_name'", TextView.class);
    holder.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_style, "field 'iv_img'", ImageView.class);
    holder.iv_gou = Utils.findRequiredViewAsType(source, R.id.cb_item_watch_style_check, "field 'iv_gou'", ImageView.class);
    holder.lay_check = Utils.findRequiredViewAsType(source, R.id.lay_item_watch_style_check, "field 'lay_check'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchSetAdapter.ThemeViewHolder holder = this.holder;
    // Because this.holder is nulled just below, a repeated unbind lands here and throws instead of
    // nulling fields that are already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tv_name = null;
    holder.iv_img = null;
    holder.iv_gou = null;
    holder.lay_check = null;
  }
}

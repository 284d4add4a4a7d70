/*
 * Attaches a colour row's swatch, check-mark image and tappable layout to
 * WatchSelectColorAdapter.ViewHolder's fields, and clears them on unbind. Each view is looked up
 * by id under the row's root and must exist with the stated type, or binding stops with an error
 * naming the field.
 */
package com.zalvelio.sport.ui.adapter.watch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.circle.Circle;

public class WatchSelectColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchSelectColorAdapter.ViewHolder target;

  @UiThread
  public WatchSelectColorAdapter$ViewHolder_ViewBinding(WatchSelectColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_bg_color, "field 'ivBg'", Circle.class);
    target.ivGou = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_bg_color_gou, "field 'ivGou'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.lay_item_watch_bg_color, "field 'frameLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchSelectColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes any later unbind throw.
    this.target = null;

    target.ivBg = null;
    target.ivGou = null;
    target.frameLayout = null;
  }
}

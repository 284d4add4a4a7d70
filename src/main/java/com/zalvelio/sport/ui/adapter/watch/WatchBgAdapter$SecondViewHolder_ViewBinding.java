/*
 * Wires the four views of a watch-style list row to WatchBgAdapter.SecondViewHolder's fields and
 * clears them on unbind. The name text, preview image, check-mark image and check layout are each
 * looked up by id under the row's root. Any view that is missing or of another type stops binding
 * with an error naming the field.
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

public class WatchBgAdapter$SecondViewHolder_ViewBinding implements Unbinder {
  private WatchBgAdapter.SecondViewHolder target;

  @UiThread
  public WatchBgAdapter$SecondViewHolder_ViewBinding(WatchBgAdapter.SecondViewHolder target,
      View source) {
    this.target = target;

    target.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_item_watch_style_name, "field 'secondTv'", TextView.class);
    target.secondIv = Utils.findRequiredViewAsType(source, R.id.iv_item_watch_style, "field 'secondIv'", ImageView.class);
    target.secondCb = Utils.findRequiredViewAsType(source, R.id.cb_item_watch_style_check, "field 'secondCb'", ImageView.class);
    target.secondLay = Utils.findRequiredViewAsType(source, R.id.lay_item_watch_style_check, "field 'secondLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchBgAdapter.SecondViewHolder target = this.target;
    // A second unbind throws here because target is already null, so the holder's fields are
    // dropped only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondTv = null;
    target.secondIv = null;
    target.secondCb = null;
    target.secondLay = null;
  }
}

/*
 * Binds LapItemHeaderViewHolder's three TextView fields from source on the UI thread. The ids
 * tv_lap_item_state and tv_lap_item_metre are the same ones LapItemViewHolder_ViewBinding uses for
 * its state and metre columns. unbind nulls the fields and then delegates to the base binding, and
 * it can succeed only once.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class LapItemHeaderViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private LapItemHeaderViewHolder holder;

  @UiThread
  public LapItemHeaderViewHolder_ViewBinding(LapItemHeaderViewHolder holder, View source) {
    super(holder, source);
    this.holder = holder;

    // The field names differ from the ids: tv_state is bound to tv_lap_item_state and tv_lap to
    // tv_lap_introduce.
    holder.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_lap_item_state, "field 'tv_state'", TextView.class);
    holder.tv_metre = Utils.findRequiredViewAsType(source, R.id.tv_lap_item_metre, "field 'tv_metre'", TextView.class);
    holder.tv_lap = Utils.findRequiredViewAsType(source, R.id.tv_lap_introduce, "field 'tv_lap'", TextView.class);
  }

  @Override
  public void unbind() {
    // The null check on the stored holder makes a second unbind throw instead of clearing fields a
    // second time.
    LapItemHeaderViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_state = null;
    holder.tv_metre = null;
    holder.tv_lap = null;

    super.unbind();
  }
}

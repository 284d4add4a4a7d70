/*
 * Binds LapItemViewHolder's five TextView fields from source by id on the UI thread.
 * findRequiredViewAsType throws if a view is missing or is not a TextView. unbind nulls the same
 * fields, then delegates to the base binding.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class LapItemViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  /**
   * This reference stays set until unbind, and a null value here means the bindings have already
   * been cleared.
   */
  private LapItemViewHolder holder;

  @UiThread
  public LapItemViewHolder_ViewBinding(LapItemViewHolder holder, View source) {
    super(holder, source);
    this.holder = holder;

    holder.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_lap_item_state, "field 'tv_state'", TextView.class);
    holder.tv_metre = Utils.findRequiredViewAsType(source, R.id.tv_lap_item_metre, "field 'tv_metre'", TextView.class);
    holder.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_lap_item_time, "field 'tv_time'", TextView.class);
    holder.tv_hr = Utils.findRequiredViewAsType(source, R.id.tv_lap_item_hr, "field 'tv_hr'", TextView.class);
    holder.tv_pace = Utils.findRequiredViewAsType(source, R.id.tv_lap_item_pace, "field 'tv_pace'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored reference before nulling the fields makes any later unbind throw
    // "Bindings already cleared."
    LapItemViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tv_state = null;
    holder.tv_metre = null;
    holder.tv_time = null;
    holder.tv_hr = null;
    holder.tv_pace = null;

    // The base binding is released after this class's own fields are nulled, which is the reverse
    // of the order in the constructor.
    super.unbind();
  }
}

/*
 * Binds LactateViewHolder's single lactateView field from source by id on the UI thread.
 * findRequiredViewAsType throws if that view is missing or is not a LactateView. unbind nulls the
 * field and then delegates to the base binding.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LactateView;

public class LactateViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private LactateViewHolder holder;

  @UiThread
  public LactateViewHolder_ViewBinding(LactateViewHolder holder, View source) {
    super(holder, source);
    this.holder = holder;

    holder.lactateView = Utils.findRequiredViewAsType(source, R.id.lactateView, "field 'lactateView'", LactateView.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored holder first makes a repeated unbind throw "Bindings already cleared."
    LactateViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.lactateView = null;

    super.unbind();
  }
}

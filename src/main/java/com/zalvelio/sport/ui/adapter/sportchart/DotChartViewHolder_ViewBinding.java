/*
 * Butterknife binding for DotChartViewHolder. After the base binding runs, the constructor stores
 * the multiChart view from the source layout on the holder, and unbind clears it.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.DotChartView;

public class DotChartViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private DotChartViewHolder target;

  @UiThread
  public DotChartViewHolder_ViewBinding(DotChartViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType casts to DotChartView, so the multiChart view in the layout must be
    // that type.
    target.multiChart = Utils.findRequiredViewAsType(source, R.id.multiChart, "field 'multiChart'", DotChartView.class);
  }

  @Override
  public void unbind() {
    DotChartViewHolder target = this.target;
    // A second unbind throws because target is already null. The subclass field is cleared before
    // the base binding's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiChart = null;

    super.unbind();
  }
}

/*
 * Looks up the holder's pie view, chart container, row container and tab layout by id in the item
 * view and assigns them to its fields after the base binding has bound its own views. unbind nulls
 * those fields before delegating to the base, and a second call throws because the target
 * reference is cleared by the first.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.PieView;
import com.zalvelio.sport.view.indicator.CommonTabLayout;

public class HrPieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private HrPieViewHolder target;

  @UiThread
  public HrPieViewHolder_ViewBinding(HrPieViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
    target.parentCornerRect = Utils.findRequiredViewAsType(source, R.id.parent_corner_rect, "field 'parentCornerRect'", LinearLayout.class);
    target.hr_indicator_layout = Utils.findRequiredViewAsType(source, R.id.hr_indicator_layout, "field 'hr_indicator_layout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    HrPieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieView = null;
    target.parentChart = null;
    target.parentCornerRect = null;
    target.hr_indicator_layout = null;

    super.unbind();
  }
}

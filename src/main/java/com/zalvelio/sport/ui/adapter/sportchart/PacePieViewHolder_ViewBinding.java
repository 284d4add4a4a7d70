/*
 * Assigns PacePieViewHolder's pie view, chart container and row container from views found by id
 * under the source view, after the base binding has run. unbind nulls those fields and then lets
 * the base binding clear its own, which can happen once per binding.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.PieView;

public class PacePieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private PacePieViewHolder target;

  @UiThread
  public PacePieViewHolder_ViewBinding(PacePieViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequired* throws IllegalStateException when an id is missing or the view has the
    // wrong type, so a layout change fails at bind time.
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
    target.parentCornerRect = Utils.findRequiredViewAsType(source, R.id.parent_corner_rect, "field 'parentCornerRect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PacePieViewHolder target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieView = null;
    target.parentChart = null;
    target.parentCornerRect = null;

    super.unbind();
  }
}

/*
 * Assigns StepPieViewHolder's step chart, three name/value text pairs and chart container from
 * views found by id under the source view, after the base binding has run. unbind nulls those
 * eight fields and then lets the base binding clear its own.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.StepView;

public class StepPieViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private StepPieViewHolder target;

  @UiThread
  public StepPieViewHolder_ViewBinding(StepPieViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from the inflated layout or
    // the view has the wrong type, so all eight views must exist.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.text1Value = Utils.findRequiredViewAsType(source, R.id.text1_value, "field 'text1Value'", TextView.class);
    target.text1Name = Utils.findRequiredViewAsType(source, R.id.text1_name, "field 'text1Name'", TextView.class);
    target.text2Value = Utils.findRequiredViewAsType(source, R.id.text2_value, "field 'text2Value'", TextView.class);
    target.text2Name = Utils.findRequiredViewAsType(source, R.id.text2_name, "field 'text2Name'", TextView.class);
    target.text3Value = Utils.findRequiredViewAsType(source, R.id.text3_value, "field 'text3Value'", TextView.class);
    target.text3Name = Utils.findRequiredViewAsType(source, R.id.text3_name, "field 'text3Name'", TextView.class);
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
  }

  @Override
  public void unbind() {
    StepPieViewHolder target = this.target;
    // After the first unbind the target is null, so a repeated call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.text1Value = null;
    target.text1Name = null;
    target.text2Value = null;
    target.text2Name = null;
    target.text3Value = null;
    target.text3Name = null;
    target.parentChart = null;

    super.unbind();
  }
}

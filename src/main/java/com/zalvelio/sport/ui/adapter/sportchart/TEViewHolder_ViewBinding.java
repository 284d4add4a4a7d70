/*
 * Binds the training-effect row's views to TEViewHolder's fields after the base binding has set
 * its own, and clears them again on unbind. Each lookup must find a view of the named type under
 * the source view, or binding fails with the field name in the message.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.ProgressTextView;

public class TEViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private TEViewHolder target;

  @UiThread
  public TEViewHolder_ViewBinding(TEViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.sv_hasOxygen = Utils.findRequiredViewAsType(source, R.id.sv_hasOxygen, "field 'sv_hasOxygen'", ProgressTextView.class);
    target.sv_together = Utils.findRequiredViewAsType(source, R.id.sv_together, "field 'sv_together'", ProgressTextView.class);
    target.sv_noOxygen = Utils.findRequiredViewAsType(source, R.id.sv_noOxygen, "field 'sv_noOxygen'", ProgressTextView.class);
    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    // super.unbind runs last, so the base class's fields are released after these.
    TEViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_hasOxygen = null;
    target.sv_together = null;
    target.sv_noOxygen = null;
    target.view_cover = null;

    super.unbind();
  }
}

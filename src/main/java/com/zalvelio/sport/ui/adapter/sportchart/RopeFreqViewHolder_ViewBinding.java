/*
 * Assigns RopeFreqViewHolder's row container from the view found by id under the source view,
 * after the base binding has run. unbind clears that field and then the base binding's, and can
 * run only once; a second call throws IllegalStateException because the target reference is
 * already null.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class RopeFreqViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private RopeFreqViewHolder target;

  @UiThread
  public RopeFreqViewHolder_ViewBinding(RopeFreqViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.parentCornerRect = Utils.findRequiredViewAsType(source, R.id.parent_corner_rect, "field 'parentCornerRect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RopeFreqViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentCornerRect = null;

    super.unbind();
  }
}

/*
 * Binds the VO2max row's single Vo2MaxLayout after the base binding runs, and clears it on unbind.
 * A missing view, or one of another type, makes binding fail.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.Vo2MaxLayout;

public class VO2MaxViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private VO2MaxViewHolder target;

  @UiThread
  public VO2MaxViewHolder_ViewBinding(VO2MaxViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.vo2maxLayout = Utils.findRequiredViewAsType(source, R.id.vo2maxLayout, "field 'vo2maxLayout'", Vo2MaxLayout.class);
  }

  @Override
  public void unbind() {
    VO2MaxViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw. The base fields are released last by
    // super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vo2maxLayout = null;

    super.unbind();
  }
}

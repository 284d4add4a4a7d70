/*
 * Assigns SportLoadViewHolder's status icon, status text and description text from views found by
 * id under the source view, after the base binding has run. unbind nulls all three fields, then
 * calls the base unbind.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class SportLoadViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private SportLoadViewHolder target;

  @UiThread
  public SportLoadViewHolder_ViewBinding(SportLoadViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException if an id is missing or the view
    // has the wrong type.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_status_des = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tv_status_des'", TextView.class);
  }

  @Override
  public void unbind() {
    SportLoadViewHolder target = this.target;
    // A second unbind throws, since target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status = null;
    target.tv_status = null;
    target.tv_status_des = null;

    super.unbind();
  }
}

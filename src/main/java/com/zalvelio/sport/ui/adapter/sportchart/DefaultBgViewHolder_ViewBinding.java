/*
 * Butterknife binding for DefaultBgViewHolder. The constructor lets the base binding fill
 * inherited fields, then looks up parent_chart and iv_default_bg in the source view and stores
 * them on the holder. unbind clears them again.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class DefaultBgViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private DefaultBgViewHolder target;

  @UiThread
  public DefaultBgViewHolder_ViewBinding(DefaultBgViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws, naming the field, if the layout lacks this id.
    target.parentChart = Utils.findRequiredView(source, R.id.parent_chart, "field 'parentChart'");
    target.ivDefaultBg = Utils.findRequiredViewAsType(source, R.id.iv_default_bg, "field 'ivDefaultBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    DefaultBgViewHolder target = this.target;
    // A second unbind throws because the first one set target to null. Subclass fields are cleared
    // before the base binding clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentChart = null;
    target.ivDefaultBg = null;

    super.unbind();
  }
}

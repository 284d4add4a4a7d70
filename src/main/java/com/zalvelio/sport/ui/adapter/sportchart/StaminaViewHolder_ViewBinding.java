/*
 * Assigns StaminaViewHolder's cover view, total text and stamina layout from views found by id
 * under the source view, after the base binding has run. unbind nulls those three fields and then
 * the base binding's.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.TotalStaminaLayout;

public class StaminaViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  private StaminaViewHolder target;

  @UiThread
  public StaminaViewHolder_ViewBinding(StaminaViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is
    // missing; the typed variant also throws on a type mismatch.
    target.view_cover = Utils.findRequiredView(source, R.id.view_cover, "field 'view_cover'");
    target.tv_stamina_total = Utils.findRequiredViewAsType(source, R.id.tv_stamina_total, "field 'tv_stamina_total'", TextView.class);
    target.layout_stamina = Utils.findRequiredViewAsType(source, R.id.layout_stamina, "field 'layout_stamina'", TotalStaminaLayout.class);
  }

  @Override
  public void unbind() {
    StaminaViewHolder target = this.target;
    // The target is cleared just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_cover = null;
    target.tv_stamina_total = null;
    target.layout_stamina = null;

    super.unbind();
  }
}

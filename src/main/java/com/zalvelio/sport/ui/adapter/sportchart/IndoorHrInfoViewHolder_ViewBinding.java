/*
 * Binds IndoorHrInfoViewHolder's twenty package-private view fields on the UI thread. Each field
 * is looked up in source by id with ButterKnife's findRequiredViewAsType, which throws if the view
 * is missing or is not of the given class. unbind reverses this by nulling the same fields and
 * then delegating to the base binding. A binding can be unbound only once.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class IndoorHrInfoViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind. A null value here marks the bindings as cleared.
   */
  private IndoorHrInfoViewHolder holder;

  @UiThread
  public IndoorHrInfoViewHolder_ViewBinding(IndoorHrInfoViewHolder holder, View source) {
    // The base binding runs first, so the inherited views of the holder are bound before this
    // class fills its own fields.
    super(holder, source);
    this.holder = holder;

    // The quoted field description is used only in the message ButterKnife throws when the lookup
    // fails.
    holder.parent_view = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parent_view'", LinearLayout.class);
    holder.text1_value = Utils.findRequiredViewAsType(source, R.id.text1_value, "field 'text1_value'", TextView.class);
    holder.text1_name = Utils.findRequiredViewAsType(source, R.id.text1_name, "field 'text1_name'", TextView.class);
    holder.text2_value = Utils.findRequiredViewAsType(source, R.id.text2_value, "field 'text2_value'", TextView.class);
    holder.text2_name = Utils.findRequiredViewAsType(source, R.id.text2_name, "field 'text2_name'", TextView.class);
    holder.text3_value = Utils.findRequiredViewAsType(source, R.id.text3_value, "field 'text3_value'", TextView.class);
    holder.text3_name = Utils.findRequiredViewAsType(source, R.id.text3_name, "field 'text3_name'", TextView.class);
    holder.parent_view2 = Utils.findRequiredViewAsType(source, R.id.parent_view2, "field 'parent_view2'", LinearLayout.class);
    holder.text4_value = Utils.findRequiredViewAsType(source, R.id.text4_value, "field 'text4_value'", TextView.class);
    holder.text4_name = Utils.findRequiredViewAsType(source, R.id.text4_name, "field 'text4_name'", TextView.class);
    holder.text5_value = Utils.findRequiredViewAsType(source, R.id.text5_value, "field 'text5_value'", TextView.class);
    holder.text5_name = Utils.findRequiredViewAsType(source, R.id.text5_name, "field 'text5_name'", TextView.class);
    holder.text6_value = Utils.findRequiredViewAsType(source, R.id.text6_value, "field 'text6_value'", TextView.class);
    holder.text6_name = Utils.findRequiredViewAsType(source, R.id.text6_name, "field 'text6_name'", TextView.class);
    holder.iv_text1 = Utils.findRequiredViewAsType(source, R.id.iv_text1, "field 'iv_text1'", ImageView.class);
    holder.iv_text2 = Utils.findRequiredViewAsType(source, R.id.iv_text2, "field 'iv_text2'", ImageView.class);
    holder.iv_text3 = Utils.findRequiredViewAsType(source, R.id.iv_text3, "field 'iv_text3'", ImageView.class);
    holder.iv_text4 = Utils.findRequiredViewAsType(source, R.id.iv_text4, "field 'iv_text4'", ImageView.class);
    holder.iv_text5 = Utils.findRequiredViewAsType(source, R.id.iv_text5, "field 'iv_text5'", ImageView.class);
    holder.iv_text6 = Utils.findRequiredViewAsType(source, R.id.iv_text6, "field 'iv_text6'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the holder to a local and then nulls the field. A second unbind call therefore finds
    // null and throws, rather than clearing twice.
    IndoorHrInfoViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.parent_view = null;
    holder.text1_value = null;
    holder.text1_name = null;
    holder.text2_value = null;
    holder.text2_name = null;
    holder.text3_value = null;
    holder.text3_name = null;
    holder.parent_view2 = null;
    holder.text4_value = null;
    holder.text4_name = null;
    holder.text5_value = null;
    holder.text5_name = null;
    holder.text6_value = null;
    holder.text6_name = null;
    holder.iv_text1 = null;
    holder.iv_text2 = null;
    holder.iv_text3 = null;
    holder.iv_text4 = null;
    holder.iv_text5 = null;
    holder.iv_text6 = null;

    // The base binding is released last, which reverses the constructor's order of binding.
    super.unbind();
  }
}

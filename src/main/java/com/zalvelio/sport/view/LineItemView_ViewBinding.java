/*
 * Connects a LineItemView's view fields to the child views of a given source view by resource id,
 * and clears them again on unbind. The constructor must run before the row uses any of these
 * fields, and unbind can succeed only once.
 */
package com.zalvelio.sport.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class LineItemView_ViewBinding implements Unbinder {
  private LineItemView target;

  @UiThread
  public LineItemView_ViewBinding(LineItemView target, View source) {
    this.target = target;

    target.tvLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_line_title, "field 'tvLineTitle'", TextView.class);
    target.etLineTitle = Utils.findRequiredViewAsType(source, R.id.et_line_title, "field 'etLineTitle'", EditText.class);
    target.lineText = Utils.findRequiredViewAsType(source, R.id.line_text, "field 'lineText'", TextView.class);
    target.tvLineDetail = Utils.findRequiredViewAsType(source, R.id.tv_line_detail, "field 'tvLineDetail'", TextView.class);
    target.switchToggle = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'switchToggle'", SwitchView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    target.viewNew = Utils.findRequiredView(source, R.id.view_new, "field 'viewNew'");
    target.parentTips = Utils.findRequiredViewAsType(source, R.id.parent_tips, "field 'parentTips'", LinearLayout.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineItemView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The binding drops its own reference as well as each field, so after unbind neither the
    // binding nor the row holds the child views.
    target.tvLineTitle = null;
    target.etLineTitle = null;
    target.lineText = null;
    target.tvLineDetail = null;
    target.switchToggle = null;
    target.tvTips = null;
    target.tv_right_text = null;
    target.viewNew = null;
    target.parentTips = null;
    target.ivRightArrow = null;
    target.ivRightIcon = null;
    target.ivLeft = null;
  }
}

/*
 * Assigns the four view fields of a Vo2MaxLayout from a source view by id, and clears them again
 * on unbind. Each lookup is required, so a missing or wrongly typed view fails at bind time with
 * the quoted field name in the error.
 */
package com.zalvelio.sport.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class Vo2MaxLayout_ViewBinding implements Unbinder {
  private Vo2MaxLayout target;

  @UiThread
  public Vo2MaxLayout_ViewBinding(Vo2MaxLayout target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.llValue = Utils.findRequiredView(source, R.id.ll_value, "field 'llValue'");
    target.progressBarView = Utils.findRequiredView(source, R.id.progressBarView, "field 'progressBarView'");
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Vo2MaxLayout target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.llValue = null;
    target.progressBarView = null;
    target.tvDes = null;
  }
}

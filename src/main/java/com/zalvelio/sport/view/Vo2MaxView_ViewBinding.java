/*
 * Assigns the two text fields of a Vo2MaxView by id and clears them on unbind; the seven bars are
 * looked up separately. A missing or wrongly typed view fails at bind time.
 */
package com.zalvelio.sport.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class Vo2MaxView_ViewBinding implements Unbinder {
  private Vo2MaxView target;

  @UiThread
  public Vo2MaxView_ViewBinding(Vo2MaxView target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Vo2MaxView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.tvText = null;
  }
}

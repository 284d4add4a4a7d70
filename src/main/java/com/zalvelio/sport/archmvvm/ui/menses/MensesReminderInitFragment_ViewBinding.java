/*
 * Binds MensesReminderInitFragment's three LineItemView fields to the views with matching ids
 * under the given root, failing with the quoted field name if a view is missing or of the wrong
 * type. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException because no target is left.
 */
package com.zalvelio.sport.archmvvm.ui.menses;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;

public class MensesReminderInitFragment_ViewBinding implements Unbinder {
  private MensesReminderInitFragment target;

  @UiThread
  public MensesReminderInitFragment_ViewBinding(MensesReminderInitFragment target, View source) {
    this.target = target;

    target.livDuration = Utils.findRequiredViewAsType(source, R.id.livDuration, "field 'livDuration'", LineItemView.class);
    target.livCycle = Utils.findRequiredViewAsType(source, R.id.livCycle, "field 'livCycle'", LineItemView.class);
    target.livLastMenses = Utils.findRequiredViewAsType(source, R.id.livLastMenses, "field 'livLastMenses'", LineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MensesReminderInitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livDuration = null;
    target.livCycle = null;
    target.livLastMenses = null;
  }
}

/*
 * Wires TimePickerFragment's edit field and its hour and minute wheels from the root view by id,
 * failing if any view is absent or of another type, and nulls all three again on unbind.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.wheel.WheelView;

public class TimePickerFragment_ViewBinding implements Unbinder {
  private TimePickerFragment target;

  @UiThread
  public TimePickerFragment_ViewBinding(TimePickerFragment target, View source) {
    this.target = target;

    target.et_date_picker = Utils.findRequiredViewAsType(source, R.id.et_date_picker, "field 'et_date_picker'", EditText.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteWheelView'", WheelView.class);
  }

  /**
   * The stored target is cleared before the fields, so a second unbind call throws
   * IllegalStateException rather than running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TimePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_date_picker = null;
    target.hourWheelView = null;
    target.minuteWheelView = null;
  }
}

/*
 * Butter Knife binding for DatePickerFragment. The constructor finds et_date_picker as an EditText
 * and parent_bottom as a View in the inflated layout and assigns both, and it fails if either is
 * missing. unbind sets both fields and the stored target to null, so a repeated call throws
 * IllegalStateException.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class DatePickerFragment_ViewBinding implements Unbinder {
  private DatePickerFragment target;

  @UiThread
  public DatePickerFragment_ViewBinding(DatePickerFragment target, View source) {
    this.target = target;

    target.et_date_picker = Utils.findRequiredViewAsType(source, R.id.et_date_picker, "field 'et_date_picker'", EditText.class);
    target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_date_picker = null;
    target.parent_bottom = null;
  }
}

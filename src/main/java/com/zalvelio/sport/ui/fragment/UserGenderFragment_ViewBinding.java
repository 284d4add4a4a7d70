/*
 * Wires UserGenderFragment's two radio buttons and their radio group from the root view by id,
 * failing if any is absent or of another type, and clears them on unbind.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class UserGenderFragment_ViewBinding implements Unbinder {
  private UserGenderFragment target;

  @UiThread
  public UserGenderFragment_ViewBinding(UserGenderFragment target, View source) {
    this.target = target;

    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radio_group_gender, "field 'radioGroupGender'", RadioGroup.class);
  }

  /**
   * The target reference is cleared first, so calling unbind a second time throws
   * IllegalStateException instead of nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserGenderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMale = null;
    target.rbFemale = null;
    target.radioGroupGender = null;
  }
}

/*
 * Binds the date label of AdustTimeFragment. The constructor looks up tv_date_picker in the given
 * view by id and type and stores it on the fragment; unbind clears that field and the fragment
 * reference.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class AdustTimeFragment_ViewBinding implements Unbinder {
  private AdustTimeFragment target;

  @UiThread
  public AdustTimeFragment_ViewBinding(AdustTimeFragment target, View source) {
    this.target = target;

    target.tv_date_picker = Utils.findRequiredViewAsType(source, R.id.tv_date_picker, "field 'tv_date_picker'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdustTimeFragment target = this.target;
    // A second unbind throws, because the fragment reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date_picker = null;
  }
}

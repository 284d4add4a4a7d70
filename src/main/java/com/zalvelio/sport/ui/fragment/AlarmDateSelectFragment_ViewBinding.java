/*
 * Binds AlarmDateSelectFragment's required RecyclerView: the constructor finds it in the source
 * view and stores it in the fragment's rv field, and unbind clears that field again.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlarmDateSelectFragment_ViewBinding implements Unbinder {
  private AlarmDateSelectFragment target;

  @UiThread
  public AlarmDateSelectFragment_ViewBinding(AlarmDateSelectFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, 2131297907, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDateSelectFragment target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}

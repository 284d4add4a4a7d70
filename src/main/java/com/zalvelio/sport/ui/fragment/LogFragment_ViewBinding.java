/*
 * Binds LogFragment's list view from the inflated layout by id, failing if it is missing or is not
 * a ListView, and nulls the field on unbind.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class LogFragment_ViewBinding implements Unbinder {
  private LogFragment target;

  @UiThread
  public LogFragment_ViewBinding(LogFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LogFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}

/*
 * Finds the settings ListView in the source view and stores it on the activity, then clears that
 * field on unbind; a second unbind throws.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class DeviceDisplayActivity_ViewBinding implements Unbinder {
  private DeviceDisplayActivity target;

  @UiThread
  public DeviceDisplayActivity_ViewBinding(DeviceDisplayActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a ListView.
    target.mListviewSettings = Utils.findRequiredViewAsType(source, R.id.listview_settings, "field 'mListviewSettings'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListviewSettings = null;
  }
}

/*
 * Binds the three setting rows, the two picker containers and the three wheels of the
 * water-reminder screen into the fragment's fields, and nulls them all on unbind. The fragment's
 * initView and click handlers use these fields, so binding must finish before they run. After
 * unbind, any further access to those views from the fragment finds null.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.WheelView;

public class WaterReminderFragment_ViewBinding implements Unbinder {
  private WaterReminderFragment target;

  @UiThread
  public WaterReminderFragment_ViewBinding(WaterReminderFragment target, View source) {
    this.target = target;

    // The three rows must be LineItemViews; the fragment compares clicked views against them by
    // identity to choose a picker.
    target.liv_start_time = Utils.findRequiredViewAsType(source, R.id.liv_start_time, "field 'liv_start_time'", LineItemView.class);
    target.liv_interval_time = Utils.findRequiredViewAsType(source, R.id.liv_interval_time, "field 'liv_interval_time'", LineItemView.class);
    target.liv_end_time = Utils.findRequiredViewAsType(source, R.id.liv_end_time, "field 'liv_end_time'", LineItemView.class);
    // The fragment toggles these two containers between VISIBLE and GONE to show either the time
    // wheels or the interval wheel.
    target.parent_time = Utils.findRequiredViewAsType(source, R.id.parent_time, "field 'parent_time'", LinearLayout.class);
    target.parent_interval_time = Utils.findRequiredViewAsType(source, R.id.parent_interval_time, "field 'parent_interval_time'", LinearLayout.class);
    // All three wheels must be WheelViews from this project's wheel package; a missing id or
    // another view type throws here.
    target.wvIntervalWheelView = Utils.findRequiredViewAsType(source, R.id.wv_interval, "field 'wvIntervalWheelView'", WheelView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteWheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterReminderFragment target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the rows and wheels be released along with the layout.
    target.liv_start_time = null;
    target.liv_interval_time = null;
    target.liv_end_time = null;
    target.parent_time = null;
    target.parent_interval_time = null;
    target.wvIntervalWheelView = null;
    target.hourWheelView = null;
    target.minuteWheelView = null;
  }
}

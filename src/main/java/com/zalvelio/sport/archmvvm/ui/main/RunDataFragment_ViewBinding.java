/*
 * Binds RunDataFragment's view fields to views found in a source View by resource id, and routes
 * clicks on the voice-setting icon to the fragment's onClick through a debouncing listener. unbind
 * clears every bound field and the click listener, and it may run only once per binding.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.CustomTabLayout;
import com.zalvelio.sport.view.DeviceStateView;
import com.zalvelio.sport.view.LineProgressBar;

public class RunDataFragment_ViewBinding implements Unbinder {
  private RunDataFragment target;

  /**
   * Holds the clickable view separately from the target so unbind can still detach its listener
   * after the target reference has been cleared.
   */
  private View view7f0902fd;

  @UiThread
  public RunDataFragment_ViewBinding(final RunDataFragment target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed id shows up when the fragment binds rather than later.
    View view = Utils.findRequiredView(source, R.id.iv_voice_setting, "field 'iv_voice_setting' and method 'onClick'");
    target.iv_voice_setting = view;
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deviceStateView = Utils.findRequiredViewAsType(source, R.id.deviceStateView, "field 'deviceStateView'", DeviceStateView.class);
    target.line_progress_bar = Utils.findRequiredViewAsType(source, R.id.line_progress_bar, "field 'line_progress_bar'", LineProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CustomTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.run_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataFragment target = this.target;
    // Doubles as the single-use guard: the target is nulled right after, so a second unbind throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_voice_setting = null;
    target.deviceStateView = null;
    target.line_progress_bar = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment, so the
    // view no longer reaches it.
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
  }
}

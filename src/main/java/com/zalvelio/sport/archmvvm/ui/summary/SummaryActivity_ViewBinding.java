/*
 * Binds SummaryActivity's six view fields from its layout and routes clicks on both arrow images
 * to onClick; unbind reverses this. The two arrow views are kept in fields so unbind can detach
 * their listeners.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.google.android.material.tabs.TabLayout;

public class SummaryActivity_ViewBinding implements Unbinder {
  private SummaryActivity target;

  private View view7f0902d9;

  private View view7f0902da;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    // Without an explicit root, the activity's decor view is searched, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view is of another type, naming the
    // field in the message.
    target.tlSummary = Utils.findRequiredViewAsType(source, R.id.tl_summary, "field 'tlSummary'", TabLayout.class);
    target.llSummaryTime = Utils.findRequiredViewAsType(source, R.id.ll_summary_time, "field 'llSummaryTime'", LinearLayout.class);
    target.vpSummary = Utils.findRequiredViewAsType(source, R.id.vp_summary, "field 'vpSummary'", ViewPager.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_summary_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_summary_left, "field 'ivLeft'", ImageView.class);
    view7f0902d9 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_summary_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_summary_right, "field 'ivRight'", ImageView.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlSummary = null;
    target.llSummaryTime = null;
    target.vpSummary = null;
    target.tvTime = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Listeners are removed so the views no longer reach the activity through target.
    view7f0902d9.setOnClickListener(null);
    view7f0902d9 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
  }
}

/*
 * ButterKnife binding that finds the tab layout, pager and loading view under the given root and
 * stores them in the fragment's fields. It attaches no listeners. A missing id or a wrong view
 * class makes the constructor throw. unbind nulls the three fields once and throws if called
 * again.
 */
package com.zalvelio.sport.archmvvm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.CustomTabLayout;
import com.zalvelio.sport.view.LoadingView;

public class MedalListFragment_ViewBinding implements Unbinder {
  private MedalListFragment target;

  @UiThread
  public MedalListFragment_ViewBinding(MedalListFragment target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CustomTabLayout.class);
    target.medal_viewpager = Utils.findRequiredViewAsType(source, R.id.medal_viewpager, "field 'medal_viewpager'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.medal_viewpager = null;
    target.loadingView = null;
  }
}

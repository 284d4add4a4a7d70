package com.zalvelio.sport.archmvvm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.CustomTabLayout;
import com.zalvelio.sport.view.LoadingView;

public class NotifyCenterListFragment_ViewBinding implements Unbinder {
  private NotifyCenterListFragment target;

  @UiThread
  public NotifyCenterListFragment_ViewBinding(NotifyCenterListFragment target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CustomTabLayout.class);
    target.notify_center_viewpager = Utils.findRequiredViewAsType(source, R.id.notify_center_viewpager, "field 'notify_center_viewpager'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tv_num_sis = Utils.findRequiredViewAsType(source, R.id.tv_num_sis, "field 'tv_num_sis'", TextView.class);
    target.tv_num_zan = Utils.findRequiredViewAsType(source, R.id.tv_num_zan, "field 'tv_num_zan'", TextView.class);
    target.tv_num_com = Utils.findRequiredViewAsType(source, R.id.tv_num_com, "field 'tv_num_com'", TextView.class);
    target.tv_num_atme = Utils.findRequiredViewAsType(source, R.id.tv_num_atme, "field 'tv_num_atme'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyCenterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.notify_center_viewpager = null;
    target.loadingView = null;
    target.tv_num_sis = null;
    target.tv_num_zan = null;
    target.tv_num_com = null;
    target.tv_num_atme = null;
  }
}

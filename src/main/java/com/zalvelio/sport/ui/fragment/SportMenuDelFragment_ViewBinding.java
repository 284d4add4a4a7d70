/*
 * Binds SportMenuDelFragment's two title texts, two RecyclerViews and add/delete layout to views
 * in source by id, using the common module's R. Unbind nulls them and can run only once. The class
 * is final, so no subclass can extend the teardown.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public final class SportMenuDelFragment_ViewBinding implements Unbinder {
  private SportMenuDelFragment target;

  @UiThread
  public SportMenuDelFragment_ViewBinding(SportMenuDelFragment target, View source) {
    this.target = target;

    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show_title, "field 'tvShow'", TextView.class);
    target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide_title, "field 'tvHide'", TextView.class);
    target.lv1Layout = Utils.findRequiredViewAsType(source, R.id.tt_listView1, "field 'lv1Layout'", RecyclerView.class);
    target.lv2Layout = Utils.findRequiredViewAsType(source, R.id.tt_listView2, "field 'lv2Layout'", RecyclerView.class);
    target.layAddDelItem = Utils.findRequiredViewAsType(source, R.id.lay_add_del, "field 'layAddDelItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SportMenuDelFragment target = this.target;
    // target is nulled on the first unbind, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShow = null;
    target.tvHide = null;
    target.lv1Layout = null;
    target.lv2Layout = null;
    target.layAddDelItem = null;
  }
}

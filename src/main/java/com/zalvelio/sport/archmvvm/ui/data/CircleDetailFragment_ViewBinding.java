/*
 * ButterKnife binding for CircleDetailFragment: the constructor looks up four views under the
 * given root view and stores them in the fragment's fields, and unbind clears those fields again.
 * Construction must come before unbind, and unbind may run only once per instance.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.crrepa.ble.R;
import com.zalvelio.sport.view.HeightScrollView;

/**
 * Holds the fragment only between construction and unbind. The first two ids resolve against the
 * imported R class, the last two against com.zalvelio.sport.R.
 */
public class CircleDetailFragment_ViewBinding implements Unbinder {
  private CircleDetailFragment target;

  @UiThread
  public CircleDetailFragment_ViewBinding(CircleDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing from the inflated layout or its view is not
    // of the requested class, so a layout change shows up here rather than later.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HeightScrollView.class);
    target.scrollView_content = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.scrollView_content, "field 'scrollView_content'", LinearLayout.class);
    target.parent_nodata = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.parent_nodata, "field 'parent_nodata'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.scrollView = null;
    target.scrollView_content = null;
    target.parent_nodata = null;
  }
}

/*
 * Binds four required views of a CirclePageFragment layout into the fragment's fields: a
 * RecyclerView, a HeightScrollView, a LinearLayout and a FrameLayout. unbind drops them again
 * along with the fragment reference.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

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

public class CirclePageFragment_ViewBinding implements Unbinder {
  private CirclePageFragment target;

  @UiThread
  public CirclePageFragment_ViewBinding(CirclePageFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // Unlike the other three lookups, this id is read from the imported R class rather than the
    // fully qualified app R, so that class must hold a scrollView id present in this layout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HeightScrollView.class);
    target.scrollView_content = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.scrollView_content, "field 'scrollView_content'", LinearLayout.class);
    target.parent_nodata = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.parent_nodata, "field 'parent_nodata'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePageFragment target = this.target;
    // A repeated unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.scrollView = null;
    target.scrollView_content = null;
    target.parent_nodata = null;
  }
}

/*
 * Looks up three required child views of a CheckinPageFragment layout by id and stores them in its
 * fields. unbind later clears those fields and the held fragment, and may run only once.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.indicator.CommonTabLayout;

public class CheckinPageFragment_ViewBinding implements Unbinder {
  private CheckinPageFragment target;

  @UiThread
  public CheckinPageFragment_ViewBinding(CheckinPageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, so the
    // layout must supply all three.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.checkin_indicator_parent = Utils.findRequiredViewAsType(source, R.id.checkin_indicator_parent, "field 'checkin_indicator_parent'", CommonTabLayout.class);
    target.scrollView_content = Utils.findRequiredViewAsType(source, R.id.scrollView_content, "field 'scrollView_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckinPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind fails at the check above.
    this.target = null;

    target.recycleview = null;
    target.checkin_indicator_parent = null;
    target.scrollView_content = null;
  }
}

/*
 * ButterKnife binding that attaches a click listener to the bottom button and forwards clicks to
 * the activity's onClick. No view fields are assigned. unbind only removes the listener and fails
 * if it is called twice.
 */
package com.zalvelio.sport.archmvvm.ui.uservip;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public final class UserVipPrivilegeAvtivity_ViewBinding implements Unbinder {
  private UserVipPrivilegeAvtivity target;

  private View view7f090854;

  @UiThread
  public UserVipPrivilegeAvtivity_ViewBinding(UserVipPrivilegeAvtivity target) {
    // The activity form uses the window's decor view as the root, so the id is looked up across
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVipPrivilegeAvtivity_ViewBinding(final UserVipPrivilegeAvtivity target, View source) {
    this.target = target;

    View view;
    // Only a method is bound for this id and no field is assigned, which is why the description
    // names just onClick.
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "method 'onClick'");
    view7f090854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserVipPrivilegeAvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the last reference this binding holds to the activity.
    view7f090854.setOnClickListener(null);
    view7f090854 = null;
  }
}

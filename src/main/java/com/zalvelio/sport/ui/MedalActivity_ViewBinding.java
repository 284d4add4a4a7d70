/*
 * Fills MedalActivity's seven @BindView fields from the given root view, checking each view's
 * type, and clears them again in unbind; no listeners are attached.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class MedalActivity_ViewBinding implements Unbinder {
  private MedalActivity target;

  @UiThread
  public MedalActivity_ViewBinding(MedalActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception that names the field.
    target.ivBgMedal = Utils.findRequiredViewAsType(source, R.id.iv_bg_medal, "field 'ivBgMedal'", ImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.tvMedalTitle = Utils.findRequiredViewAsType(source, R.id.tv_medal_title, "field 'tvMedalTitle'", TextView.class);
    target.tvMedalTime = Utils.findRequiredViewAsType(source, R.id.tv_medal_time, "field 'tvMedalTime'", TextView.class);
    target.parentMedal = Utils.findRequiredViewAsType(source, R.id.parent_medal, "field 'parentMedal'", LinearLayout.class);
    target.medalParent = Utils.findRequiredViewAsType(source, R.id.medal_parent, "field 'medalParent'", RelativeLayout.class);
    target.llParentBg = Utils.findRequiredViewAsType(source, R.id.ll_parent_bg, "field 'llParentBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalActivity target = this.target;
    // unbind may run only once, and a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the check above catches any second call.
    this.target = null;

    target.ivBgMedal = null;
    target.ivMedal = null;
    target.tvMedalTitle = null;
    target.tvMedalTime = null;
    target.parentMedal = null;
    target.medalParent = null;
    target.llParentBg = null;
  }
}

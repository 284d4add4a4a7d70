/*
 * Binds each view field of SportAbilityFragment to the view with its id inside source, and unbind
 * clears them again. findRequiredViewAsType fails with an error naming the field when the id is
 * absent or the view has the wrong type. That means every listed id must exist in the inflated
 * layout.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.NestedListView;

public class SportAbilityFragment_ViewBinding implements Unbinder {
  private SportAbilityFragment target;

  @UiThread
  public SportAbilityFragment_ViewBinding(SportAbilityFragment target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its type against the given class. The field
    // description string goes into the error message.
    target.ivIndex = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_iv_age, "field 'ivIndex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_tv_age, "field 'tvAge'", TextView.class);
    target.tvAgelevel = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_tv_level_one, "field 'tvAgelevel'", TextView.class);
    target.tvAbilitylevel = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_tv_level_two, "field 'tvAbilitylevel'", TextView.class);
    target.tvAbilitylevelDesc = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_tv_dec, "field 'tvAbilitylevelDesc'", TextView.class);
    target.tvVox = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_tv_vox, "field 'tvVox'", TextView.class);
    target.layVox = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_lay_vox, "field 'layVox'", LinearLayout.class);
    target.tvResuanPace = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_tv_resuan_pace, "field 'tvResuanPace'", TextView.class);
    target.layResuanPace = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_lay_resuan_pace, "field 'layResuanPace'", LinearLayout.class);
    target.tvResuanHr = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_tv_resuan_hr, "field 'tvResuanHr'", TextView.class);
    target.layResuanHr = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_lay_resuan_hr, "field 'layResuanHr'", LinearLayout.class);
    target.layAge = Utils.findRequiredViewAsType(source, R.id.home_card_go_more_sport_ability_lay_age, "field 'layAge'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.sport_ability_lv, "field 'rv'", NestedListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportAbilityFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fragment's fields, so it keeps no
    // hold on the fragment afterwards.
    this.target = null;

    target.ivIndex = null;
    target.tvAge = null;
    target.tvAgelevel = null;
    target.tvAbilitylevel = null;
    target.tvAbilitylevelDesc = null;
    target.tvVox = null;
    target.layVox = null;
    target.tvResuanPace = null;
    target.layResuanPace = null;
    target.tvResuanHr = null;
    target.layResuanHr = null;
    target.layAge = null;
    target.rv = null;
  }
}

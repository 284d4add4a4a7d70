/*
 * Binds the views of an AgreeRunUserInfoFragment layout to the fragment's fields and routes clicks
 * from three of them to the fragment's onClick. The constructor looks up each required id under
 * the given source view, casts it to the field's type and attaches click listeners. unbind later
 * clears every field and listener. The binding keeps the fragment and the three clickable views so
 * unbind can release them, and it can be unbound only once.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.ImageViewHorListView;
import com.zalvelio.sport.view.LineItemView;

public class AgreeRunUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private AgreeRunUserInfoFragment target;

  /**
   * Kept beside the typed fragment field so the listener can still be removed from this exact view
   * after unbind has nulled that field.
   */
  private View lineviewSportFileView;

  private View lineviewMedalView;

  private View parentLiaoYiXiaView;

  @UiThread
  public AgreeRunUserInfoFragment_ViewBinding(final AgreeRunUserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'tvDeviceName'", TextView.class);
    // Clickable views are found untyped first so the same View reference can be stored for
    // unbinding, then cast for the fragment field.
    view = Utils.findRequiredView(source, R.id.lineview_sport_file, "field 'lineviewSportFile' and method 'onClick'");
    target.lineviewSportFile = Utils.castView(view, R.id.lineview_sport_file, "field 'lineviewSportFile'", LineItemView.class);
    lineviewSportFileView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick. That method is
    // shared by all three views and must tell them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSumDistance = Utils.findRequiredViewAsType(source, R.id.tv_sum_distance, "field 'tvSumDistance'", TextView.class);
    target.tvSumDay = Utils.findRequiredViewAsType(source, R.id.tv_sum_day, "field 'tvSumDay'", TextView.class);
    target.tvSumHour = Utils.findRequiredViewAsType(source, R.id.tv_sum_hour, "field 'tvSumHour'", TextView.class);
    target.tvSumDistanceMonth = Utils.findRequiredViewAsType(source, R.id.tv_sum_distance_month, "field 'tvSumDistanceMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lineview_medal, "field 'lineviewMedal' and method 'onClick'");
    target.lineviewMedal = Utils.castView(view, R.id.lineview_medal, "field 'lineviewMedal'", LineItemView.class);
    lineviewMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHorLvMedal = Utils.findRequiredViewAsType(source, R.id.iv_hor_lv_medal, "field 'ivHorLvMedal'", ImageViewHorListView.class);
    target.parent_no_data = Utils.findRequiredViewAsType(source, R.id.parent_no_data, "field 'parent_no_data'", LinearLayout.class);
    target.parent_vo2max = Utils.findRequiredViewAsType(source, R.id.parent_vo2max, "field 'parent_vo2max'", LinearLayout.class);
    target.parent_rusuan = Utils.findRequiredViewAsType(source, R.id.parent_rusuan, "field 'parent_rusuan'", LinearLayout.class);
    target.parent_marthon_time = Utils.findRequiredViewAsType(source, R.id.parent_marthon_time, "field 'parent_marthon_time'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.parent_liao_yi_xia, "field 'parent_liao_yi_xia' and method 'onClick'");
    target.parent_liao_yi_xia = Utils.castView(view, R.id.parent_liao_yi_xia, "field 'parent_liao_yi_xia'", TextView.class);
    parentLiaoYiXiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the member before clearing fields means a second call hits
    // the null check and throws instead of touching the fragment again.
    AgreeRunUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.ivPhoto = null;
    target.tvNickname = null;
    target.ivSex = null;
    target.tvDescription = null;
    target.ivDevice = null;
    target.tvDeviceName = null;
    target.lineviewSportFile = null;
    target.tvSumDistance = null;
    target.tvSumDay = null;
    target.tvSumHour = null;
    target.tvSumDistanceMonth = null;
    target.lineviewMedal = null;
    target.ivHorLvMedal = null;
    target.parent_no_data = null;
    target.parent_vo2max = null;
    target.parent_rusuan = null;
    target.parent_marthon_time = null;
    target.parent_liao_yi_xia = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    lineviewSportFileView.setOnClickListener(null);
    lineviewSportFileView = null;
    lineviewMedalView.setOnClickListener(null);
    lineviewMedalView = null;
    parentLiaoYiXiaView.setOnClickListener(null);
    parentLiaoYiXiaView = null;
  }
}

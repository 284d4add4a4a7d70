/*
 * Wires a RadarPageFragment to its layout. The constructor finds 33 required views by id, casts
 * them and stores them in the fragment's fields, and attaches debounced click listeners to four
 * views, each forwarding to the fragment's onClick. Those four views are also kept here so unbind
 * can remove their listeners later. unbind must run at most once: it nulls every bound field,
 * detaches the listeners and drops the kept views.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LoadingView;
import com.zalvelio.sport.view.indicator.CommonTabLayout;

public class RadarPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and that null state is what rejects a
   * second unbind.
   */
  private RadarPageFragment target;

  /**
   * Kept only so unbind can clear the click listener. tv_all_comment and tv_more_runner have no
   * fragment field, so these four fields are the only references to them held here.
   */
  private View tvTrainingCampCommentView;

  private View ivMapFullView;

  private View tvAllCommentView;

  private View tvMoreRunnerView;

  @UiThread
  public RadarPageFragment_ViewBinding(final RadarPageFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a lookup and a listener.
    View view;
    target.parent_findRunner = Utils.findRequiredViewAsType(source, R.id.parent_findRunner, "field 'parent_findRunner'", ViewGroup.class);
    target.parentTrainingCampComment = Utils.findRequiredViewAsType(source, R.id.parent_training_camp_comment, "field 'parentTrainingCampComment'", ViewGroup.class);
    target.findRunnerRecycleView = Utils.findRequiredViewAsType(source, R.id.findRunnerRecycleView, "field 'findRunnerRecycleView'", RecyclerView.class);
    target.commentRecycleView = Utils.findRequiredViewAsType(source, R.id.commentRecycleView, "field 'commentRecycleView'", RecyclerView.class);
    // findRequiredView returns an untyped View, and castView then checks that it is a TextView and
    // throws if it is not. The description string names both the field and onClick for that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_training_camp_comment, "field 'tvTrainingCampComment' and method 'onClick'");
    target.tvTrainingCampComment = Utils.castView(view, R.id.tv_training_camp_comment, "field 'tvTrainingCampComment'", TextView.class);
    tvTrainingCampCommentView = view;
    // DebouncingOnClickListener debounces rapid repeated taps before calling doClick. All four
    // listeners share the fragment's onClick and pass the clicked view v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
    target.iv_indoor_place = Utils.findRequiredViewAsType(source, R.id.iv_indoor_place, "field 'iv_indoor_place'", ImageView.class);
    // Same lookup-then-cast pattern as above, so the fragment field and the listener share one
    // view.
    view = Utils.findRequiredView(source, R.id.iv_map_full, "field 'iv_map_full' and method 'onClick'");
    target.iv_map_full = Utils.castView(view, R.id.iv_map_full, "field 'iv_map_full'", ImageView.class);
    ivMapFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_sport_dis_name = Utils.findRequiredViewAsType(source, R.id.tv_sport_dis_name, "field 'tv_sport_dis_name'", TextView.class);
    target.tv_sport_dis = Utils.findRequiredViewAsType(source, R.id.tv_sport_dis, "field 'tv_sport_dis'", TextView.class);
    target.tv_sport_dis_unit = Utils.findRequiredViewAsType(source, R.id.tv_sport_dis_unit, "field 'tv_sport_dis_unit'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.parent_recommend = Utils.findRequiredViewAsType(source, R.id.parent_recommend, "field 'parent_recommend'", ViewGroup.class);
    target.card_recommend = Utils.findRequiredViewAsType(source, R.id.card_recommend, "field 'card_recommend'", CardView.class);
    target.parentDataInfo = Utils.findRequiredViewAsType(source, R.id.parentDataInfo, "field 'parentDataInfo'", ConstraintLayout.class);
    // The field name differs from the id: dataParent is bound to parent_radar_info.
    target.dataParent = Utils.findRequiredViewAsType(source, R.id.parent_radar_info, "field 'dataParent'", LinearLayout.class);
    target.parent_invalid_data = Utils.findRequiredViewAsType(source, R.id.parent_invalid_data, "field 'parent_invalid_data'", LinearLayout.class);
    // Stored as a plain View with no type check, so any view type at this id is accepted.
    target.parentPost = Utils.findRequiredView(source, R.id.parentPost, "field 'parentPost'");
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // These ids do not match the field names. When searching the layout, use the id; for example,
    // cbLap reads cb_iv_lap_new.
    target.cbIsShowMap = Utils.findRequiredViewAsType(source, R.id.cb_iv_is_show_new, "field 'cbIsShowMap'", CheckBox.class);
    target.cbSateliteMap = Utils.findRequiredViewAsType(source, R.id.cb_iv_is_satelite, "field 'cbSateliteMap'", CheckBox.class);
    target.cbLap = Utils.findRequiredViewAsType(source, R.id.cb_iv_lap_new, "field 'cbLap'", CheckBox.class);
    target.cbPause = Utils.findRequiredViewAsType(source, R.id.cb_iv_pause_new, "field 'cbPause'", CheckBox.class);
    target.tieTabsLay = Utils.findRequiredViewAsType(source, R.id.sport_type_indicator_layout, "field 'tieTabsLay'", CommonTabLayout.class);
    target.mapAndBtns = Utils.findRequiredViewAsType(source, R.id.radar_flay_map_and_buttons, "field 'mapAndBtns'", FrameLayout.class);
    // Only a listener is bound here, since the fragment has no field for this view, and the local
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'onClick'");
    tvAllCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_runner, "method 'onClick'");
    tvMoreRunnerView = view;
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
    RadarPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of touching
    // the views twice.
    this.target = null;

    target.parent_findRunner = null;
    target.parentTrainingCampComment = null;
    target.findRunnerRecycleView = null;
    target.commentRecycleView = null;
    target.tvTrainingCampComment = null;
    target.loadingView = null;
    target.tv_from = null;
    target.tv_sport_type = null;
    target.tv_recommend = null;
    target.iv_from = null;
    target.iv_indoor_place = null;
    target.iv_map_full = null;
    target.tv_sport_dis_name = null;
    target.tv_sport_dis = null;
    target.tv_sport_dis_unit = null;
    target.ivUser = null;
    target.tvUser = null;
    target.iv_recommend = null;
    target.tvLocation = null;
    target.parent_recommend = null;
    target.card_recommend = null;
    target.parentDataInfo = null;
    target.dataParent = null;
    target.parent_invalid_data = null;
    target.parentPost = null;
    target.flContainer = null;
    target.llData = null;
    target.cbIsShowMap = null;
    target.cbSateliteMap = null;
    target.cbLap = null;
    target.cbPause = null;
    target.tieTabsLay = null;
    target.mapAndBtns = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the fragment. A view that outlives the fragment then no longer keeps it reachable.
    tvTrainingCampCommentView.setOnClickListener(null);
    tvTrainingCampCommentView = null;
    ivMapFullView.setOnClickListener(null);
    ivMapFullView = null;
    tvAllCommentView.setOnClickListener(null);
    tvAllCommentView = null;
    tvMoreRunnerView.setOnClickListener(null);
    tvMoreRunnerView = null;
  }
}

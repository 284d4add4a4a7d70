/*
 * Binds a RadarDetailFragment's view fields to views found in a given root, and wires four
 * clickable views to the fragment's single onClick. The constructor looks up each view by resource
 * ID and casts it to the field's type. It keeps the four click views in its own fields so unbind
 * can detach their listeners later. unbind reverses the work: it drops the target reference, nulls
 * every bound field on the fragment, then removes the listeners, and it may run only once per
 * binding instance.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LoadingView;

public class RadarDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what makes a second unbind throw.
   */
  private RadarDetailFragment target;

  /**
   * This field and the three below are kept only so unbind can remove the listeners; where the
   * fragment also has a field for the same view, unbind nulls that field separately.
   */
  private View tvTrainingCampCommentView;

  private View ivMapFullView;

  private View tvAllCommentView;

  private View tvMoreRunnerView;

  @UiThread
  public RadarDetailFragment_ViewBinding(final RadarDetailFragment target, View source) {
    // Every lookup is required: if an ID is absent from source or the view has the wrong type,
    // ButterKnife's Utils throws with the quoted field or method name. A layout missing any of
    // these views therefore fails at bind time.
    this.target = target;

    target.parent_findRunner = Utils.findRequiredViewAsType(source, R.id.parent_findRunner, "field 'parent_findRunner'", ViewGroup.class);
    target.parentTrainingCampComment = Utils.findRequiredViewAsType(source, R.id.parent_training_camp_comment, "field 'parentTrainingCampComment'", ViewGroup.class);
    target.findRunnerRecycleView = Utils.findRequiredViewAsType(source, R.id.findRunnerRecycleView, "field 'findRunnerRecycleView'", RecyclerView.class);
    target.commentRecycleView = Utils.findRequiredViewAsType(source, R.id.commentRecycleView, "field 'commentRecycleView'", RecyclerView.class);
    View view;
    // The view is looked up untyped first so it can both be cast into the fragment field and
    // receive the listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_training_camp_comment, "field 'tvTrainingCampComment' and method 'onClick'");
    target.tvTrainingCampComment = Utils.castView(view, R.id.tv_training_camp_comment, "field 'tvTrainingCampComment'", TextView.class);
    tvTrainingCampCommentView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so rapid taps reach onClick once. All four views share one onClick, which
    // must tell them apart by p0's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
    target.iv_indoor_place = Utils.findRequiredViewAsType(source, R.id.iv_indoor_place, "field 'iv_indoor_place'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_map_full, "field 'iv_map_full' and method 'onClick'");
    target.iv_map_full = Utils.castView(view, R.id.iv_map_full, "field 'iv_map_full'", ImageView.class);
    ivMapFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.parent_recommend = Utils.findRequiredViewAsType(source, R.id.parent_recommend, "field 'parent_recommend'", ViewGroup.class);
    target.card_recommend = Utils.findRequiredViewAsType(source, R.id.card_recommend, "field 'card_recommend'", CardView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.crrepa.ble.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.parentDataInfo = Utils.findRequiredViewAsType(source, R.id.parentDataInfo, "field 'parentDataInfo'", ConstraintLayout.class);
    // Bound as a plain View with no cast, so any view type under this ID is accepted.
    target.mapCover = Utils.findRequiredView(source, R.id.mapCover, "field 'mapCover'");
    target.dataParent = Utils.findRequiredViewAsType(source, R.id.parent_radar_info, "field 'dataParent'", LinearLayout.class);
    target.parent_invalid_data = Utils.findRequiredViewAsType(source, R.id.parent_invalid_data, "field 'parent_invalid_data'", LinearLayout.class);
    target.parentPost = Utils.findRequiredView(source, R.id.parentPost, "field 'parentPost'");
    // The fragment has no field for this view; it is bound only for its click, so tvAllCommentView
    // is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'onClick'");
    tvAllCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_runner, "method 'onClick'");
    tvMoreRunnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadarDetailFragment target = this.target;
    // Throwing here makes a double unbind fail loudly instead of dereferencing listener fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment; the rest of the method works
    // through the local copy.
    this.target = null;

    target.parent_findRunner = null;
    target.parentTrainingCampComment = null;
    target.findRunnerRecycleView = null;
    target.commentRecycleView = null;
    target.tvTrainingCampComment = null;
    target.loadingView = null;
    target.tv_from = null;
    target.tv_recommend = null;
    target.iv_from = null;
    target.iv_indoor_place = null;
    target.iv_map_full = null;
    target.ivUser = null;
    target.tvUser = null;
    target.iv_recommend = null;
    target.tvLocation = null;
    target.parent_recommend = null;
    target.card_recommend = null;
    target.scrollView = null;
    target.parentDataInfo = null;
    target.mapCover = null;
    target.dataParent = null;
    target.parent_invalid_data = null;
    target.parentPost = null;

    // Removing the listeners releases the anonymous listener objects, each of which captures the
    // fragment.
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

/*
 * ButterKnife binding that takes the fragment and its root view, looks up four views by resource
 * id, keeps each one in a field and attaches a click listener that forwards to the fragment.
 * unbind reverses this by removing the listeners and dropping every reference, and it may run only
 * once per binding object.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

/**
 * Binds four clickable views of EzonTeamHomePageFragment to its onClick method.
 */
public final class EzonTeamHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what marks the binding as
   * cleared.
   */
  private EzonTeamHomePageFragment target;

  private View allRankView;

  private View signRankView;

  private View dragonRankView;

  private View createTrainingCampView;

  @UiThread
  public EzonTeamHomePageFragment_ViewBinding(final EzonTeamHomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source and names the onClick method in its
    // message, so a layout missing any of these views breaks binding at once.
    view = Utils.findRequiredView(source, R.id.tv_team_home_all_rank, "method 'onClick'");
    allRankView = view;
    // All four views call the same target.onClick, which must tell them apart by the clicked
    // view. Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_team_sign_rank, "method 'onClick'");
    signRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_act_dragon_rank, "method 'onClick'");
    dragonRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_training_camp, "method 'onClick'");
    createTrainingCampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently, because the view fields below are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners stops taps on views that outlive the binding from reaching the
    // fragment after unbind.
    allRankView.setOnClickListener(null);
    allRankView = null;
    signRankView.setOnClickListener(null);
    signRankView = null;
    dragonRankView.setOnClickListener(null);
    dragonRankView = null;
    createTrainingCampView.setOnClickListener(null);
    createTrainingCampView = null;
  }
}

/*
 * ButterKnife view binding for DataDetailActivity: the constructor finds sixteen clickable views
 * under a root view, and every one sends its clicks to the activity's single onViewClick(View), so
 * the activity tells them apart by the clicked view. Each view is also kept in a field so unbind
 * can detach its listener later. Views are found by id, so binding must happen after the
 * activity's layout is in place, and unbind may run only once.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public final class DataDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private DataDetailActivity target;

  /**
   * Each View field holds its bound view only so unbind can remove the listener; none is handed to
   * the activity.
   */
  private View viewBackSub;

  private View viewBgWeight;

  private View viewBgBodyScore;

  private View viewBgBmi;

  private View viewBgAge;

  private View viewBgFatWeight;

  private View viewBgFatRate;

  private View viewBgWater;

  private View viewBgBone;

  private View viewBgMuscle;

  private View viewBgWaterRate;

  private View viewBgBoneMuscle;

  private View viewBgProtein;

  private View viewBgProteinRate;

  private View viewBgHaslet;

  private View viewBgBaseRate;

  @UiThread
  public DataDetailActivity_ViewBinding(DataDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataDetailActivity_ViewBinding(final DataDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message built from the description string, when the id is
    // absent, so a layout without back_sub fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.back_sub, "method 'onViewClick'");
    viewBackSub = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, guarding against double taps; it captures the target parameter, which is why unbind
    // must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The fifteen ll_bg_* rows that follow repeat the same three steps: find the view, keep it in
    // its field, attach a listener that forwards to onViewClick.
    view = Utils.findRequiredView(source, R.id.ll_bg_weight, "method 'onViewClick'");
    viewBgWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_body_score, "method 'onViewClick'");
    viewBgBodyScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bmi, "method 'onViewClick'");
    viewBgBmi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_age, "method 'onViewClick'");
    viewBgAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_fat_weight, "method 'onViewClick'");
    viewBgFatWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_fat_rate, "method 'onViewClick'");
    viewBgFatRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_water, "method 'onViewClick'");
    viewBgWater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bone, "method 'onViewClick'");
    viewBgBone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_muscle, "method 'onViewClick'");
    viewBgMuscle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_water_rate, "method 'onViewClick'");
    viewBgWaterRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bone_muscle, "method 'onViewClick'");
    viewBgBoneMuscle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_protein, "method 'onViewClick'");
    viewBgProtein = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_protein_rate, "method 'onViewClick'");
    viewBgProteinRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_haslet, "method 'onViewClick'");
    viewBgHaslet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Last binding: a new clickable row needs its own field, a block like this one and a matching
    // release in unbind, or its listener keeps the activity reachable after unbind.
    view = Utils.findRequiredView(source, R.id.ll_bg_base_rate, "method 'onViewClick'");
    viewBgBaseRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind, which would otherwise hit the already nulled view fields
    // with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the reference it holds to the activity, so the views no longer
    // keep the activity alive after unbinding.
    viewBackSub.setOnClickListener(null);
    viewBackSub = null;
    viewBgWeight.setOnClickListener(null);
    viewBgWeight = null;
    viewBgBodyScore.setOnClickListener(null);
    viewBgBodyScore = null;
    viewBgBmi.setOnClickListener(null);
    viewBgBmi = null;
    viewBgAge.setOnClickListener(null);
    viewBgAge = null;
    viewBgFatWeight.setOnClickListener(null);
    viewBgFatWeight = null;
    viewBgFatRate.setOnClickListener(null);
    viewBgFatRate = null;
    viewBgWater.setOnClickListener(null);
    viewBgWater = null;
    viewBgBone.setOnClickListener(null);
    viewBgBone = null;
    viewBgMuscle.setOnClickListener(null);
    viewBgMuscle = null;
    viewBgWaterRate.setOnClickListener(null);
    viewBgWaterRate = null;
    viewBgBoneMuscle.setOnClickListener(null);
    viewBgBoneMuscle = null;
    viewBgProtein.setOnClickListener(null);
    viewBgProtein = null;
    viewBgProteinRate.setOnClickListener(null);
    viewBgProteinRate = null;
    viewBgHaslet.setOnClickListener(null);
    viewBgHaslet = null;
    viewBgBaseRate.setOnClickListener(null);
    viewBgBaseRate = null;
  }
}

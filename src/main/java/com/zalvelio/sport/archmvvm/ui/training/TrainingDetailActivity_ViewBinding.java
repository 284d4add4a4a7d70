/*
 * Must be constructed once, after the activity's layout holds all three ids, and released with a
 * single unbind call; until then every listener keeps the activity reachable.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

/**
 * Routes clicks on tv_choose_plan, combo_parent and desc_parent to target.onClick. Each view is kept so
 * that unbind can detach its listener.
 */
public final class TrainingDetailActivity_ViewBinding implements Unbinder {
  private TrainingDetailActivity target;

  private View clickView;

  private View comboParentView;

  private View descParentView;

  @UiThread
  public TrainingDetailActivity_ViewBinding(TrainingDetailActivity target) {
    // Searches from the window's decor view, so the ids may be anywhere in the activity's inflated
    // layout but must already be present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingDetailActivity_ViewBinding(final TrainingDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_choose_plan, "method 'onClick'");
    clickView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share one handler, so onClick has to tell them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.combo_parent, "method 'onClick'");
    comboParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.desc_parent, "method 'onClick'");
    descParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to target, so views that outlive the binding
    // do not keep the activity alive.
    clickView.setOnClickListener(null);
    clickView = null;
    comboParentView.setOnClickListener(null);
    comboParentView = null;
    descParentView.setOnClickListener(null);
    descParentView = null;
  }
}

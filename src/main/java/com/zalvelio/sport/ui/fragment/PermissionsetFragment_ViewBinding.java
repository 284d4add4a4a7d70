/*
 * Sets up click handling for the permission settings layout and tears it down again. The
 * constructor looks up each view, keeps it in its own field and gives it a listener that forwards
 * to the fragment; unbind detaches those listeners and drops the references. No fragment fields
 * are assigned here, so unbinding clears only this object's own state.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

/**
 * All ten views send their clicks to target.onClick, so that method has to tell them apart by view
 * id. A permission row hands its listener to its Set button. The fields are named by the views'
 * numeric ids, which public.xml keeps. The debouncing listeners drop repeated taps that come in
 * quick succession.
 */
public final class PermissionsetFragment_ViewBinding implements Unbinder {
  private PermissionsetFragment target;

  /**
   * Each stored view is kept only so unbind can detach its listener; the fragment never receives
   * it.
   */
  private View view2131297729;

  private View view2131297725;

  private View view2131297723;

  private View view2131297726;

  private View view2131297722;

  private View view2131297727;

  private View view2131297724;

  private View view2131297728;

  private View view2131297730;

  private View view2131296779;

  @UiThread
  public PermissionsetFragment_ViewBinding(final PermissionsetFragment target, View source) {
    this.target = target;

    // A single local is reused for every lookup, so each view is copied into its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView throws if the layout lacks the id, and the quoted text names this binding
    // in that error. A missing row therefore fails at bind time rather than when it is tapped.
    view = Utils.findRequiredView(source, R.id.permission_search, "method 'onClick'");
    view2131297729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_gps, "method 'onClick'");
    view2131297725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_battary, "method 'onClick'");
    view2131297723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_keep_battary, "method 'onClick'");
    view2131297726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_autorun, "method 'onClick'");
    view2131297722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_notify_center, "method 'onClick'");
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_contact, "method 'onClick'");
    view2131297724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_phone_call, "method 'onClick'");
    view2131297728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_sms, "method 'onClick'");
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The feedback link shares the same handler as the permission rows.
    view = Utils.findRequiredView(source, R.id.bug_suggestion_text_feedback, "method 'onClick'");
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeated unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners captured the constructor's target parameter, not this field, so they would
    // still reach the fragment after target is nulled. Setting each listener to null is what cuts
    // them off.
    view2131297729.setOnClickListener(null);
    view2131297729 = null;
    view2131297725.setOnClickListener(null);
    view2131297725 = null;
    view2131297723.setOnClickListener(null);
    view2131297723 = null;
    view2131297726.setOnClickListener(null);
    view2131297726 = null;
    view2131297722.setOnClickListener(null);
    view2131297722 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297724.setOnClickListener(null);
    view2131297724 = null;
    view2131297728.setOnClickListener(null);
    view2131297728 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
  }
}

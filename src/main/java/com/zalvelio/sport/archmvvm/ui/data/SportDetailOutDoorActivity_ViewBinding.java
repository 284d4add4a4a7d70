/*
 * Wires eight views of a SportDetailOutDoorActivity, found by numeric resource ID, to the
 * activity's single onClick, and detaches them again on unbind. The constructor finds each view
 * under the given root, stores it in a clickViewN field and attaches a debouncing listener that
 * forwards the clicked view. unbind clears the activity reference, then removes each listener. No
 * fields on the activity are bound, so onClick must tell the eight views apart by ID.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SportDetailOutDoorActivity_ViewBinding implements Unbinder {
  private SportDetailOutDoorActivity target;

  private View clickView8;

  private View clickView7;

  private View clickView6;

  private View clickView5;

  private View clickView4;

  private View clickView3;

  private View clickView2;

  private View clickView1;

  @UiThread
  public SportDetailOutDoorActivity_ViewBinding(SportDetailOutDoorActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout;
    // its content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailOutDoorActivity_ViewBinding(final SportDetailOutDoorActivity target,
      View source) {
    this.target = target;

    // The fields run from clickView8 down to clickView1 in binding order. Each lookup throws if
    // its ID is absent from source, so all eight views are required.
    View view;
    view = Utils.findRequiredView(source, 2131297767, "method 'onClick'");
    clickView8 = view;
    // Debounced: a click arriving while an earlier debounced click is still pending is dropped, so
    // a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296519, "method 'onClick'");
    clickView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296513, "method 'onClick'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296360, "method 'onClick'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297768, "method 'onClick'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296521, "method 'onClick'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296515, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296361, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportDetailOutDoorActivity target = this.target;
    // A second unbind throws here, before any of the already-nulled view fields would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous objects that capture the activity.
    clickView8.setOnClickListener(null);
    clickView8 = null;
    clickView7.setOnClickListener(null);
    clickView7 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView1.setOnClickListener(null);
    clickView1 = null;
  }
}

/*
 * Binds seven views of an EZONSystemActivity to its onClick method: the constructor looks up each
 * id in the source view, keeps the view, and installs a debouncing listener that forwards the
 * tapped view to target.onClick. unbind reverses this once, clearing the target, every listener
 * and every stored view, and a second call throws IllegalStateException. The one-argument
 * constructor searches the activity's window decor view, so the layout must already be set when it
 * runs.
 */
package com.zalvelio.sport.archmvvm.ui.sport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class EZONSystemActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a repeated call.
   */
  private EZONSystemActivity target;

  private View tvv1View;

  private View tvv12View;

  private View tvv2View;

  private View tvv22View;

  private View tvv3View;

  private View tvv4View;

  private View tvv42View;

  @UiThread
  public EZONSystemActivity_ViewBinding(EZONSystemActivity target) {
    // Uses the whole window's view tree as the place to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EZONSystemActivity_ViewBinding(final EZONSystemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the text names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tvv1, "method 'onClick'");
    tvv1View = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not open
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv12, "method 'onClick'");
    tvv12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv2, "method 'onClick'");
    tvv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv22, "method 'onClick'");
    tvv22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv3, "method 'onClick'");
    tvv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv4, "method 'onClick'");
    tvv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvv42, "method 'onClick'");
    tvv42View = view;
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
    EZONSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a second unbind fails the null check above.
    this.target = null;

    // Each anonymous listener holds the activity, so removing it drops that reference from the
    // view.
    tvv1View.setOnClickListener(null);
    tvv1View = null;
    tvv12View.setOnClickListener(null);
    tvv12View = null;
    tvv2View.setOnClickListener(null);
    tvv2View = null;
    tvv22View.setOnClickListener(null);
    tvv22View = null;
    tvv3View.setOnClickListener(null);
    tvv3View = null;
    tvv4View.setOnClickListener(null);
    tvv4View = null;
    tvv42View.setOnClickListener(null);
    tvv42View = null;
  }
}

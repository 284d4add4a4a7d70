/*
 * Fills a fragment's view fields from its inflated layout and wires its tips view to the
 * fragment's click handler, then lets the caller clear all of it again. The constructor looks up
 * each view by id in the given source view, assigns it to the matching target field and attaches a
 * debounced listener that forwards clicks to target.onClick. unbind nulls the same fields and
 * detaches that listener. It must follow the constructor and can run only once per instance.
 */
package com.zalvelio.sport.archmvvm.ui.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.GpsSignView;
import com.zalvelio.sport.view.SportTEProgressView;
import com.zalvelio.sport.view.SportVOEVerView;
import com.zalvelio.sport.view.StatusWidgetView;

public class SportDataFragment_ViewBinding implements Unbinder {
  private SportDataFragment target;

  /**
   * Kept separately so unbind can still reach the tips view to remove its listener after
   * target.view_tips has been nulled.
   */
  private View viewTips;

  @UiThread
  public SportDataFragment_ViewBinding(final SportDataFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same view needs both a typed field and a click
    // listener; the description string appears in the exception Utils throws when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.view_tips, "field 'view_tips' and method 'onClick'");
    target.view_tips = Utils.castView(view, R.id.view_tips, "field 'view_tips'", TextView.class);
    viewTips = view;
    // The debouncing listener drops rapid repeat clicks, so the fragment's onClick receives the
    // clicked view only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_yi_hr = Utils.findRequiredViewAsType(source, R.id.iv_yi_hr, "field 'iv_yi_hr'", ImageView.class);
    // The field name differs from the layout id here, so renaming either side means editing this
    // line to keep them paired.
    target.tv_HeartRate = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_HeartRate'", TextView.class);
    target.cardviewParent = Utils.findRequiredViewAsType(source, R.id.cardview_parent, "field 'cardviewParent'", CardView.class);
    target.parentHeartView = Utils.findRequiredViewAsType(source, R.id.parentHeartView, "field 'parentHeartView'", RecyclerView.class);
    // findRequiredView is used without a type check, so parentData and parentAnalyze accept any
    // View subclass in the layout.
    target.parentData = Utils.findRequiredView(source, R.id.parent_data, "field 'parentData'");
    target.parentAnalyze = Utils.findRequiredView(source, R.id.parentAnalyze, "field 'parentAnalyze'");
    target.teProgress = Utils.findRequiredViewAsType(source, R.id.teProgress, "field 'teProgress'", SportTEProgressView.class);
    target.fitValue = Utils.findRequiredViewAsType(source, R.id.fitValue, "field 'fitValue'", TextView.class);
    target.aeVoeView = Utils.findRequiredViewAsType(source, R.id.aeVoeView, "field 'aeVoeView'", SportVOEVerView.class);
    target.anaeVoeView = Utils.findRequiredViewAsType(source, R.id.anaeVoeView, "field 'anaeVoeView'", SportVOEVerView.class);
    target.aeValue = Utils.findRequiredViewAsType(source, R.id.aeValue, "field 'aeValue'", TextView.class);
    target.aeProgress = Utils.findRequiredViewAsType(source, R.id.aeProgress, "field 'aeProgress'", TextView.class);
    target.anaeProgress = Utils.findRequiredViewAsType(source, R.id.anaeProgress, "field 'anaeProgress'", TextView.class);
    target.anaeValue = Utils.findRequiredViewAsType(source, R.id.anaeValue, "field 'anaeValue'", TextView.class);
    target.parenRopeAnData = Utils.findRequiredViewAsType(source, R.id.parenRopeAnData, "field 'parenRopeAnData'", LinearLayout.class);
    target.layHr = Utils.findRequiredViewAsType(source, R.id.lay_hr, "field 'layHr'", LinearLayout.class);
    target.parenRopeData = Utils.findRequiredViewAsType(source, R.id.parenRopeData, "field 'parenRopeData'", LinearLayout.class);
    // These three ids come from the common module's R class, so the inflated layout must contain
    // views carrying those ids, or the lookup throws.
    target.parent_gps = Utils.findRequiredViewAsType(source, com.zalvelio.sport.common.R.id.parent_gps, "field 'parent_gps'", LinearLayout.class);
    target.status_view_gps = Utils.findRequiredViewAsType(source, com.zalvelio.sport.common.R.id.status_view_gps, "field 'status_view_gps'", StatusWidgetView.class);
    target.gps_sign_view = Utils.findRequiredViewAsType(source, com.zalvelio.sport.common.R.id.gps_sign_view, "field 'gps_sign_view'", GpsSignView.class);
    target.layHrContent = Utils.findRequiredViewAsType(source, R.id.lay_hr_value, "field 'layHrContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataFragment target = this.target;
    // A second unbind call finds target already null and throws, which makes unbinding a one-time
    // operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.view_tips = null;
    target.iv_yi_hr = null;
    target.tv_HeartRate = null;
    target.cardviewParent = null;
    target.parentHeartView = null;
    target.parentData = null;
    target.parentAnalyze = null;
    target.teProgress = null;
    target.fitValue = null;
    target.aeVoeView = null;
    target.anaeVoeView = null;
    target.aeValue = null;
    target.aeProgress = null;
    target.anaeProgress = null;
    target.anaeValue = null;
    target.parenRopeAnData = null;
    target.layHr = null;
    target.parenRopeData = null;
    target.parent_gps = null;
    target.status_view_gps = null;
    target.gps_sign_view = null;
    target.layHrContent = null;

    // Done last, through the retained reference, to stop the tips view from calling back into the
    // fragment after unbinding.
    viewTips.setOnClickListener(null);
    viewTips = null;
  }
}

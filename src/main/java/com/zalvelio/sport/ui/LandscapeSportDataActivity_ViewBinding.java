/*
 * Connects a LandscapeSportDataActivity to the views in its layout and later undoes that link. The
 * constructor looks up each required view by id in the given root view, casts it and stores it
 * directly in the activity's fields. Twelve of these views, the close button and eleven rows, also
 * get a click listener that forwards each click to the activity's single onClick method. Those
 * twelve views are also kept in this object, so unbind can remove their listeners after the
 * activity's fields are cleared. The binding is one-shot: construct it once and unbind it once,
 * because a second unbind throws.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.MultiLineChartTouchView;
import com.zalvelio.sport.view.MultiLineChartView;

public class LandscapeSportDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the guard that makes a second unbind fail.
   */
  private LandscapeSportDataActivity target;

  /**
   * The same object as target.btnClose. It is held here because unbind nulls the activity's fields
   * before it removes listeners, so this reference must outlive that step; each viewParent field
   * below does the same job for its row.
   */
  private View viewBtnClose;

  private View viewParentHr;

  private View viewParentPace;

  private View viewParentStep;

  private View viewParentAlti;

  private View viewParentStepSize;

  private View viewParentPower;

  private View viewParentSwimTp;

  private View viewParentCd;

  private View viewParentTk;

  private View viewParentLr;

  private View viewParentSwing;

  /**
   * Must run on the UI thread with source as the inflated layout root. Every id here is required,
   * so if the layout lacks one, or holds a different view type under it, construction throws and
   * the activity is left with only the fields assigned before that point.
   */
  @UiThread
  public LandscapeSportDataActivity_ViewBinding(LandscapeSportDataActivity target, View source) {
    this.target = target;

    // Reused scratch reference: each clickable view is fetched as a plain View so the same object
    // can be cast into the activity field, stored here and given a listener.
    View view;
    // The quoted string only names the field in the error raised when the id is missing or the
    // type does not match; a successful lookup ignores it.
    target.multiChart = Utils.findRequiredViewAsType(source, R.id.multiChart, "field 'multiChart'", MultiLineChartView.class);
    target.multiChartTouch = Utils.findRequiredViewAsType(source, R.id.multiChartTouch, "field 'multiChartTouch'", MultiLineChartTouchView.class);
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tvHrValue'", TextView.class);
    target.tvHrTitle = Utils.findRequiredViewAsType(source, R.id.tv_hr_title, "field 'tvHrTitle'", TextView.class);
    target.tvPaceValue = Utils.findRequiredViewAsType(source, R.id.tv_pace_value, "field 'tvPaceValue'", TextView.class);
    target.tvPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_pace_title, "field 'tvPaceTitle'", TextView.class);
    target.tvStepValue = Utils.findRequiredViewAsType(source, R.id.tv_step_value, "field 'tvStepValue'", TextView.class);
    target.tvStepTitle = Utils.findRequiredViewAsType(source, R.id.tv_step_title, "field 'tvStepTitle'", TextView.class);
    target.tvAltiValue = Utils.findRequiredViewAsType(source, R.id.tv_alti_value, "field 'tvAltiValue'", TextView.class);
    target.tvAltiTitle = Utils.findRequiredViewAsType(source, R.id.tv_alti_title, "field 'tvAltiTitle'", TextView.class);
    target.scrollVView = Utils.findRequiredViewAsType(source, R.id.parent_scrolview, "field 'scrollVView'", HorizontalScrollView.class);
    target.tvStepSizeValue = Utils.findRequiredViewAsType(source, R.id.tv_step_size_value, "field 'tvStepSizeValue'", TextView.class);
    target.tvStepSizeTitle = Utils.findRequiredViewAsType(source, R.id.tv_step_size_title, "field 'tvStepSizeTitle'", TextView.class);
    target.tvPowerValue = Utils.findRequiredViewAsType(source, R.id.tv_power_value, "field 'tvPowerValue'", TextView.class);
    target.tvPowerTitle = Utils.findRequiredViewAsType(source, R.id.tv_power_title, "field 'tvPowerTitle'", TextView.class);
    target.tvSwimTpValue = Utils.findRequiredViewAsType(source, R.id.tv_swim_tp_value, "field 'tvSwimTpValue'", TextView.class);
    target.tvSwimTpTitle = Utils.findRequiredViewAsType(source, R.id.tv_swim_tp_title, "field 'tvSwimTpTitle'", TextView.class);
    target.tvCdValue = Utils.findRequiredViewAsType(source, R.id.tv_cd_value, "field 'tvCdValue'", TextView.class);
    target.tvCdTitle = Utils.findRequiredViewAsType(source, R.id.tv_cd_title, "field 'tvCdTitle'", TextView.class);
    target.tvTkValue = Utils.findRequiredViewAsType(source, R.id.tv_tk_value, "field 'tvTkValue'", TextView.class);
    target.tvTkTitle = Utils.findRequiredViewAsType(source, R.id.tv_tk_title, "field 'tvTkTitle'", TextView.class);
    target.tvLrValue = Utils.findRequiredViewAsType(source, R.id.tv_lr_value, "field 'tvLrValue'", TextView.class);
    target.tvLrTitle = Utils.findRequiredViewAsType(source, R.id.tv_lr_title, "field 'tvLrTitle'", TextView.class);
    target.tvSwingValue = Utils.findRequiredViewAsType(source, R.id.tv_swing_value, "field 'tvSwingValue'", TextView.class);
    target.tvSwingTitle = Utils.findRequiredViewAsType(source, R.id.tv_swing_title, "field 'tvSwingTitle'", TextView.class);
    // The description names both the field and onClick because this one lookup serves both, so a
    // missing btn_close breaks the field and the click handler together.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    viewBtnClose = view;
    // ButterKnife's debouncing wrapper drops repeat clicks that arrive before the first one has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same target.onClick with the clicked view, so any per-view
        // behaviour has to be chosen there from v.
        target.onClick(v);
      }
    });
    // Each row repeats the close-button pattern with LinearLayout as the type. Adding a clickable
    // row needs a field in the activity, a lookup and a listener here, a viewParent field, and
    // matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.parent_hr, "field 'parentHr' and method 'onClick'");
    target.parentHr = Utils.castView(view, R.id.parent_hr, "field 'parentHr'", LinearLayout.class);
    viewParentHr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_pace, "field 'parentPace' and method 'onClick'");
    target.parentPace = Utils.castView(view, R.id.parent_pace, "field 'parentPace'", LinearLayout.class);
    viewParentPace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_step, "field 'parentStep' and method 'onClick'");
    target.parentStep = Utils.castView(view, R.id.parent_step, "field 'parentStep'", LinearLayout.class);
    viewParentStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_alti, "field 'parentAlti' and method 'onClick'");
    target.parentAlti = Utils.castView(view, R.id.parent_alti, "field 'parentAlti'", LinearLayout.class);
    viewParentAlti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_step_size, "field 'parentStepSize' and method 'onClick'");
    target.parentStepSize = Utils.castView(view, R.id.parent_step_size, "field 'parentStepSize'", LinearLayout.class);
    viewParentStepSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_power, "field 'parentPower' and method 'onClick'");
    target.parentPower = Utils.castView(view, R.id.parent_power, "field 'parentPower'", LinearLayout.class);
    viewParentPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_swim_tp, "field 'parentSwimTp' and method 'onClick'");
    target.parentSwimTp = Utils.castView(view, R.id.parent_swim_tp, "field 'parentSwimTp'", LinearLayout.class);
    viewParentSwimTp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_cd, "field 'parentCd' and method 'onClick'");
    target.parentCd = Utils.castView(view, R.id.parent_cd, "field 'parentCd'", LinearLayout.class);
    viewParentCd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_tk, "field 'parentTk' and method 'onClick'");
    target.parentTk = Utils.castView(view, R.id.parent_tk, "field 'parentTk'", LinearLayout.class);
    viewParentTk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_lr, "field 'parentLr' and method 'onClick'");
    target.parentLr = Utils.castView(view, R.id.parent_lr, "field 'parentLr'", LinearLayout.class);
    viewParentLr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent_swing, "field 'parentSwing' and method 'onClick'");
    target.parentSwing = Utils.castView(view, R.id.parent_swing, "field 'parentSwing'", LinearLayout.class);
    viewParentSwing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets no listener, so unbind only nulls the activity field and no extra reference
    // is kept for it.
    target.parent_empty_fill = Utils.findRequiredViewAsType(source, R.id.parent_empty_fill, "field 'parent_empty_fill'", LinearLayout.class);
  }

  /**
   * A subclass that overrides this must call it, or the activity keeps its view references and the
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    LandscapeSportDataActivity target = this.target;
    // The first call nulls target, so a later call throws here instead of failing partway on view
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared from a local copy before the writes below, so the binding counts as released from
    // this point even if a later step throws.
    this.target = null;

    // Dropping these references lets the views, and through them the layout, be garbage-collected
    // while the activity object lives on. Any later read of these fields in the activity sees
    // null.
    target.multiChart = null;
    target.multiChartTouch = null;
    target.tvHrValue = null;
    target.tvHrTitle = null;
    target.tvPaceValue = null;
    target.tvPaceTitle = null;
    target.tvStepValue = null;
    target.tvStepTitle = null;
    target.tvAltiValue = null;
    target.tvAltiTitle = null;
    target.scrollVView = null;
    target.tvStepSizeValue = null;
    target.tvStepSizeTitle = null;
    target.tvPowerValue = null;
    target.tvPowerTitle = null;
    target.tvSwimTpValue = null;
    target.tvSwimTpTitle = null;
    target.tvCdValue = null;
    target.tvCdTitle = null;
    target.tvTkValue = null;
    target.tvTkTitle = null;
    target.tvLrValue = null;
    target.tvLrTitle = null;
    target.tvSwingValue = null;
    target.tvSwingTitle = null;
    target.btnClose = null;
    target.parentHr = null;
    target.parentPace = null;
    target.parentStep = null;
    target.parentAlti = null;
    target.parentStepSize = null;
    target.parentPower = null;
    target.parentSwimTp = null;
    target.parentCd = null;
    target.parentTk = null;
    target.parentLr = null;
    target.parentSwing = null;
    target.parent_empty_fill = null;

    // Listeners are removed after the activity's fields are nulled, which is why the views were
    // kept in private fields. The anonymous listeners capture target, so detaching them also stops
    // the views from keeping the activity reachable.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewParentHr.setOnClickListener(null);
    viewParentHr = null;
    viewParentPace.setOnClickListener(null);
    viewParentPace = null;
    viewParentStep.setOnClickListener(null);
    viewParentStep = null;
    viewParentAlti.setOnClickListener(null);
    viewParentAlti = null;
    viewParentStepSize.setOnClickListener(null);
    viewParentStepSize = null;
    viewParentPower.setOnClickListener(null);
    viewParentPower = null;
    viewParentSwimTp.setOnClickListener(null);
    viewParentSwimTp = null;
    viewParentCd.setOnClickListener(null);
    viewParentCd = null;
    viewParentTk.setOnClickListener(null);
    viewParentTk = null;
    viewParentLr.setOnClickListener(null);
    viewParentLr = null;
    viewParentSwing.setOnClickListener(null);
    viewParentSwing = null;
  }
}

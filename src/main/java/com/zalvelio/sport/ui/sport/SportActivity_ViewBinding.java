/*
 * Butter Knife view binding for SportActivity. The constructor looks up each required view by id
 * in source, casts it and stores it in the matching target field. It gives five views a debounced
 * click listener that forwards to target.onClick. Four of those views are also stored in fields.
 * Those five views are kept in private fields so that unbind can detach their listeners later.
 * unbind clears every target field and listener and may run only once.
 */
package com.zalvelio.sport.ui.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.ProgressButtonView;

public class SportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the flag that the bindings were already cleared.
   */
  private SportActivity target;

  /**
   * These private references exist only so unbind can remove the listeners; the ivLock view has no
   * field on the target.
   */
  private View btnOpenView;

  private View btnResumeView;

  private View btnPauseParentView;

  private View ivLeftView;

  private View ivLockView;

  /**
   * Butter Knife's findRequired helpers throw when a view is missing or of the wrong type, and the
   * quoted description text names the field or method in that error.
   */
  @UiThread
  public SportActivity_ViewBinding(SportActivity target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.parent_page = Utils.findRequiredView(source, R.id.parent_page, "field 'parent_page'");
    View view;
    // A view that is both a field and a click target is found once, with a description naming
    // both, then cast separately so the raw view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onClick'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", ImageView.class);
    btnOpenView = view;
    // All five listeners call the same target.onClick with the clicked view, so onClick has to
    // tell the buttons apart from that view. Each DebouncingOnClickListener drops clicks that come
    // too soon after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_pause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'iv_pause'", ImageView.class);
    target.parent_pause = Utils.findRequiredViewAsType(source, R.id.parent_pause, "field 'parent_pause'", LinearLayout.class);
    target.btn_stop_parent = Utils.findRequiredView(source, R.id.btn_stop_parent, "field 'btn_stop_parent'");
    target.btn_resume_parent = Utils.findRequiredView(source, R.id.btn_resume_parent, "field 'btn_resume_parent'");
    target.btn_stop = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'btn_stop'", ProgressButtonView.class);
    target.btnLockRelease = Utils.findRequiredViewAsType(source, R.id.btnLockRelease, "field 'btnLockRelease'", ProgressButtonView.class);
    view = Utils.findRequiredView(source, R.id.btn_resume, "field 'btn_resume' and method 'onClick'");
    target.btn_resume = Utils.castView(view, R.id.btn_resume, "field 'btn_resume'", ProgressButtonView.class);
    btnResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_btn_stop = Utils.findRequiredView(source, R.id.iv_btn_stop, "field 'iv_btn_stop'");
    target.iv_btn_resume = Utils.findRequiredView(source, R.id.iv_btn_resume, "field 'iv_btn_resume'");
    target.tv_long_click = Utils.findRequiredView(source, R.id.tv_long_click, "field 'tv_long_click'");
    target.tvReleaseLongClick = Utils.findRequiredView(source, R.id.tvReleaseLongClick, "field 'tvReleaseLongClick'");
    target.longClickTipsParent = Utils.findRequiredViewAsType(source, R.id.long_click_tips_parent, "field 'longClickTipsParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pause_parent, "field 'btnPauseParent' and method 'onClick'");
    target.btnPauseParent = Utils.castView(view, R.id.btn_pause_parent, "field 'btnPauseParent'", LinearLayout.class);
    btnPauseParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.parentLockBtn = Utils.findRequiredViewAsType(source, R.id.parentLockBtn, "field 'parentLockBtn'", LinearLayout.class);
    target.parent_controller = Utils.findRequiredViewAsType(source, R.id.parent_controller, "field 'parent_controller'", LinearLayout.class);
    // This id comes from the common module's R class, unlike the others, which use this module's
    // R.
    target.tv_countdown = Utils.findRequiredViewAsType(source, com.zalvelio.sport.common.R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.parent_text_indicator = Utils.findRequiredViewAsType(source, R.id.parent_text_indicator, "field 'parent_text_indicator'", LinearLayout.class);
    target.text_indicator_line = Utils.findRequiredViewAsType(source, R.id.text_indicator_line, "field 'text_indicator_line'", LinearLayout.class);
    target.gps_text_indicator = Utils.findRequiredViewAsType(source, R.id.gps_text_indicator, "field 'gps_text_indicator'", TextView.class);
    target.step_text_indicator = Utils.findRequiredViewAsType(source, R.id.step_text_indicator, "field 'step_text_indicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lock icon is bound only for its click, so no field is assigned and the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.ivLock, "method 'onClick'");
    ivLockView = view;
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
    SportActivity target = this.target;
    // A second unbind call throws. The target is cleared before the fields, so this object no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops the activity's references to the bound views.
    target.view_pager = null;
    target.parent_page = null;
    target.btnOpen = null;
    target.iv_pause = null;
    target.parent_pause = null;
    target.btn_stop_parent = null;
    target.btn_resume_parent = null;
    target.btn_stop = null;
    target.btnLockRelease = null;
    target.btn_resume = null;
    target.iv_btn_stop = null;
    target.iv_btn_resume = null;
    target.tv_long_click = null;
    target.tvReleaseLongClick = null;
    target.longClickTipsParent = null;
    target.btnPauseParent = null;
    target.parentLockBtn = null;
    target.parent_controller = null;
    target.tv_countdown = null;
    target.parent_text_indicator = null;
    target.text_indicator_line = null;
    target.gps_text_indicator = null;
    target.step_text_indicator = null;
    target.iv_left = null;

    // Each anonymous listener captures the target activity, so removing it from its view drops
    // that view's reference back to the activity.
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnResumeView.setOnClickListener(null);
    btnResumeView = null;
    btnPauseParentView.setOnClickListener(null);
    btnPauseParentView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivLockView.setOnClickListener(null);
    ivLockView = null;
  }
}

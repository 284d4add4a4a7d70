/*
 * Connects a UserCenterFragment's view fields to views in an inflated layout, sends clicks on many
 * of them to the fragment's single onClick, and undoes both in unbind. The constructor looks up
 * each view by resource id and casts it when the field has a narrower type than View. For every
 * clickable view it also keeps a private reference in one of the view fields, so unbind can remove
 * that view's listener later. unbind clears the fragment's fields and those listeners, and it can
 * succeed only once per binding object.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.LineProgressBar;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it, and unbind sets it back to null, which is
   * how unbind detects a second call.
   */
  private UserCenterFragment target;

  /**
   * Holds the photo view only so unbind can detach its click listener. Each view field below does
   * the same for one other clickable view.
   */
  private View view7f0902ac;

  private View view7f09092d;

  private View view7f090976;

  private View view7f090882;

  private View view7f090379;

  private View view7f090a86;

  private View view7f0904af;

  private View view7f090294;

  private View view7f090668;

  private View view7f090382;

  private View view7f090849;

  private View view7f09039e;

  private View view7f090385;

  private View view7f09037d;

  private View view7f090370;

  private View view7f090393;

  private View view7f090380;

  private View view7f090373;

  private View view7f0902ea;

  /**
   * Must run on the UI thread, with source as the root of the inflated layout. Each required
   * lookup throws if the id is missing or the view has the wrong type, and the quoted description
   * names the field or method in that error. The layout therefore has to contain every id used
   * here.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: the view is found, cast into its fragment field,
    // saved in its view field, then given a listener.
    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view7f0902ac = view;
    // The debouncing listener suppresses rapid repeat clicks and forwards the rest through
    // doClick. Every listener here calls the same target.onClick(v), so the fragment has to tell
    // the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, so unbind only nulls this field and has no listener to remove.
    target.ivPhotoSign = Utils.findRequiredViewAsType(source, R.id.iv_photo_sign, "field 'ivPhotoSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f09092d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view7f090976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'tvDescription' and method 'onClick'");
    target.tvDescription = Utils.castView(view, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view7f090882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both fields are plain View, so the found view is assigned as is, with no cast.
    target.parentLogined = Utils.findRequiredView(source, R.id.parent_logined, "field 'parentLogined'");
    target.parentExp = Utils.findRequiredView(source, R.id.parentExp, "field 'parentExp'");
    // Bound as a LineItemView and clickable, unlike lineview_sync_all below, which is
    // display-only.
    view = Utils.findRequiredView(source, R.id.lineview_log, "field 'lineview_log' and method 'onClick'");
    target.lineview_log = Utils.castView(view, R.id.lineview_log, "field 'lineview_log'", LineItemView.class);
    view7f090379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineview_sync_all = Utils.findRequiredViewAsType(source, R.id.lineview_sync_all, "field 'lineview_sync_all'", LineItemView.class);
    target.line_progress_bar = Utils.findRequiredViewAsType(source, R.id.line_progress_bar, "field 'line_progress_bar'", LineProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onClick'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    view7f090a86 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_have_version = Utils.findRequiredView(source, R.id.view_have_version, "field 'view_have_version'");
    // parentMealTotal is a plain View, so it goes straight into the fragment field, and its view
    // field is filled from that field rather than from the scratch variable.
    target.parentMealTotal = Utils.findRequiredView(source, R.id.parentMealTotal, "field 'parentMealTotal' and method 'onClick'");
    view7f0904af = target.parentMealTotal;
    view7f0904af.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both RecyclerViews are only looked up and typed here. They get no listener.
    target.recyclerViewBtn = Utils.findRequiredViewAsType(source, R.id.recyclerViewBtn, "field 'recyclerViewBtn'", RecyclerView.class);
    target.recyclerViewMedal = Utils.findRequiredViewAsType(source, R.id.recyclerViewMedal, "field 'recyclerViewMedal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_level, "field 'iv_level' and method 'onClick'");
    target.iv_level = Utils.castView(view, R.id.iv_level, "field 'iv_level'", ImageView.class);
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clLogin = Utils.findRequiredViewAsType(source, R.id.cl_login, "field 'clLogin'", ConstraintLayout.class);
    // The edit area is cast to RelativeLayout. If the layout declares a different type under this
    // id, the cast throws.
    view = Utils.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onClick'");
    target.rlEdit = Utils.castView(view, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    view7f090668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name differs from the id name, and only the id decides which view is found.
    view = Utils.findRequiredView(source, R.id.lineview_private_policy, "field 'livPrivatePolicy' and method 'onClick'");
    target.livPrivatePolicy = Utils.castView(view, R.id.lineview_private_policy, "field 'livPrivatePolicy'", LineItemView.class);
    view7f090382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_aq, "field 'tvAq' and method 'onClick'");
    target.tvAq = Utils.castView(view, R.id.tv_app_aq, "field 'tvAq'", TextView.class);
    view7f090849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, the views have no fragment field because only the method is bound. They are
    // kept only in view fields, so the fragment reaches them solely through v inside onClick.
    view = Utils.findRequiredView(source, R.id.lineview_wechat_rank, "method 'onClick'");
    view7f09039e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_race, "method 'onClick'");
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_myrun, "method 'onClick'");
    view7f09037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_coupon, "method 'onClick'");
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_voice, "method 'onClick'");
    view7f090393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_permission, "method 'onClick'");
    view7f090380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_feedback, "method 'onClick'");
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last clickable view. Its listener, like all the others, is removed at the end of
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_theme, "method 'onClick'");
    view7f0902ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires, or the fields and listeners
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Only one unbind per binding succeeds. The second call throws because target was already
    // nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is reset to null. The fragment must not use
    // these views after unbind until it is bound again.
    target.swipeLayout = null;
    target.ivPhoto = null;
    target.ivPhotoSign = null;
    target.tvLogin = null;
    target.tvNickname = null;
    target.tvDescription = null;
    target.parentLogined = null;
    target.parentExp = null;
    target.lineview_log = null;
    target.lineview_sync_all = null;
    target.line_progress_bar = null;
    target.tv_version = null;
    target.view_have_version = null;
    target.parentMealTotal = null;
    target.recyclerViewBtn = null;
    target.recyclerViewMedal = null;
    target.iv_level = null;
    target.clLogin = null;
    target.rlEdit = null;
    target.livPrivatePolicy = null;
    target.tvAq = null;

    // Each anonymous listener captures the final target, so removing it from its view is what
    // stops the view from keeping the fragment reachable. The listener is removed before its
    // reference is dropped because, once the field is null, there is no way left to reach that
    // view.
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f09092d.setOnClickListener(null);
    view7f09092d = null;
    view7f090976.setOnClickListener(null);
    view7f090976 = null;
    view7f090882.setOnClickListener(null);
    view7f090882 = null;
    view7f090379.setOnClickListener(null);
    view7f090379 = null;
    view7f090a86.setOnClickListener(null);
    view7f090a86 = null;
    view7f0904af.setOnClickListener(null);
    view7f0904af = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090668.setOnClickListener(null);
    view7f090668 = null;
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f090849.setOnClickListener(null);
    view7f090849 = null;
    view7f09039e.setOnClickListener(null);
    view7f09039e = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f09037d.setOnClickListener(null);
    view7f09037d = null;
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    view7f090393.setOnClickListener(null);
    view7f090393 = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    // The iv_theme view is the last one released, which mirrors the order the constructor used.
    view7f0902ea.setOnClickListener(null);
    view7f0902ea = null;
  }
}

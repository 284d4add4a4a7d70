/*
 * Connects a ShareDialog to its inflated layout: the constructor finds each required view by id,
 * casts it into the dialog's matching field and, for every view except layoutBottom, installs a
 * debouncing click listener that forwards to the dialog's onViewClicked. The binding keeps its own
 * reference to each clickable view, so unbind can detach those listeners after it has nulled the
 * dialog's fields. The constructor must run on the UI thread once the views exist, and unbind may
 * be called only once per binding.
 */
package com.zalvelio.sport.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings were
   * already cleared.
   */
  private ShareDialog target;

  /**
   * Held apart from the dialog's fields because unbind nulls those first and still needs these
   * references to remove the listeners.
   */
  private View shareView;

  private View postView;

  private View wechatView;

  private View friendView;

  private View weiboView;

  private View qqView;

  private View douyinView;

  private View clipboardView;

  private View dialogParentView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, putting the description string in
    // the message. castView then throws if the view is not a TextView, so a layout mismatch fails
    // here rather than at a later click.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    shareView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap calls onViewClicked
    // once. All bound views share that one handler, which gets the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'tvWeibo' and method 'onViewClicked'");
    target.tvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_douyint, "field 'tvDouyin' and method 'onViewClicked'");
    target.tvDouyin = Utils.castView(view, R.id.tv_douyint, "field 'tvDouyin'", TextView.class);
    douyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clipboard, "field 'tv_clipboard' and method 'onViewClicked'");
    // Unlike the other click targets, this one is cast to LinearLayout, so the layout must declare
    // tv_clipboard as a LinearLayout or a subclass of it.
    target.tv_clipboard = Utils.castView(view, R.id.tv_clipboard, "field 'tv_clipboard'", LinearLayout.class);
    clipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutBottom gets no click listener, so no binding field keeps it and unbind only nulls the
    // dialog's reference.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // The dialog's root also forwards clicks to onViewClicked, so taps that land on the root
    // itself reach the same handler with the dialog_parent id.
    view = Utils.findRequiredView(source, R.id.dialog_parent, "field 'dialogParent' and method 'onViewClicked'");
    target.dialogParent = Utils.castView(view, R.id.dialog_parent, "field 'dialogParent'", LinearLayout.class);
    dialogParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShare = null;
    target.tvPost = null;
    target.tvWechat = null;
    target.tvFriend = null;
    target.tvWeibo = null;
    target.tvQq = null;
    target.tvDouyin = null;
    target.tv_clipboard = null;
    target.layoutBottom = null;
    target.dialogParent = null;

    // Clearing each listener stops the views from holding the anonymous listeners, which capture
    // the dialog.
    shareView.setOnClickListener(null);
    shareView = null;
    postView.setOnClickListener(null);
    postView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    douyinView.setOnClickListener(null);
    douyinView = null;
    clipboardView.setOnClickListener(null);
    clipboardView = null;
    dialogParentView.setOnClickListener(null);
    dialogParentView = null;
  }
}

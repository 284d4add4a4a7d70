/*
 * Presents a bottom share panel that slides in and reports which share target the user tapped.
 * Visibility of each target is kept in flags so chained setters and hide calls work before
 * ButterKnife binds the views; initViews replays them afterwards. A tap reports a platform name to
 * OnShareListener, clears the listener and starts the exit animation, and the real dismissal
 * happens when that animation ends.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

import app.ota.AnimationListenerAdapter;

public class ShareDialog extends BaseDialog {

    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.tv_douyint)
    TextView tvDouyin;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_clipboard)
    LinearLayout tv_clipboard;
    @BindView(R.id.dialog_parent)
    LinearLayout dialogParent;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;


    private OnShareListener listener;
    private boolean animateIn = true;
    private Animation exitAnimation;
    private Animation enterAnimation;
    /**
     * Clipboard, post and system share start hidden, while the five platform targets start shown.
     */
    private boolean clipboardVisible = false;
    private boolean postVisible = false;
    private boolean shareVisible = false;
    private boolean wechatVisible = true;
    private boolean friendVisible = true;
    private boolean qqVisible = true;
    private boolean weiboVisible = true;
    private boolean douyinVisible = true;

    private String shareUrl = "";

    /**
     * True while the exit animation is running; lets a second dismiss() finish at once instead of
     * restarting the animation.
     */
    private boolean dismissing = false;


    public ShareDialog(Context context) {
        super(context, isDayMode() ? R.style.day_pushup_dialog_style : R.style.night_pushup_dialog_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_pull_down);
        // The real Dialog dismiss is deferred to here, through ShareDialog.super.dismiss(),
        // because this class's dismiss() only starts the animation.
        exitAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ShareDialog.super.dismiss();
                dismissing = false;
            }
        });

    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The first call starts the slide-down on the bottom panel; a call while it is still running
     * cancels it and dismisses immediately.
     */
    private void startDismissAnimation() {
        if (dismissing) {
            exitAnimation.cancel();
            super.dismiss();
            dismissing = false;
        } else {
            dismissing = true;
            layoutBottom.startAnimation(exitAnimation);
        }
    }

    /**
     * Returns this so calls can be chained before show(); when views are not bound yet only the
     * flag changes and initViews applies it.
     */
    public ShareDialog setClipboardVisible(boolean clipboardVisible) {
        this.clipboardVisible = clipboardVisible;
        if (tv_clipboard != null) {
            tv_clipboard.setVisibility(clipboardVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ShareDialog setPostVisible(boolean postVisible) {
        this.postVisible = postVisible;
        if (tvPost != null) {
            tvPost.setVisibility(postVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ShareDialog setShareVisible(boolean shareVisible) {
        this.shareVisible = shareVisible;
        if (tvShare != null) {
            tvShare.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void dismiss() {
        startDismissAnimation();
    }

    @Override
    protected void startEnterAnimation() {
        if (animateIn) {
            layoutBottom.startAnimation(enterAnimation);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_share, null);
    }

    @Override
    protected void initViews(View contentView) {
        // Binding must come before the replays below, since they write to the bound fields.
        ButterKnife.bind(this, contentView);

        setClipboardVisible(clipboardVisible);
        setPostVisible(postVisible);
        setShareVisible(shareVisible);

        // Only false flags are replayed; shown targets are left as the layout has them.
        if (!wechatVisible) {
            hideWechat();
        }
        if (!friendVisible) {
            hideFriend();
        }
        if (!qqVisible) {
            hideQq();
        }
        if (!weiboVisible) {
            hideWeibo();
        }
        if (!douyinVisible) {
            hideDouyin();
        }

    }

    /**
     * Maps the tapped view to a name: the ShareSDK platform NAME constants for WeChat, Moments,
     * QQ, Weibo and Douyin, and the fixed strings ClipBoard, SharePost and ShareSystem for the
     * rest. A tap on dialog_parent reports nothing. Clearing the listener before dismiss means at
     * most one report until setShareListener is called again, even if a second tap lands during
     * the exit animation.
     */
    @OnClick({R.id.tv_clipboard, R.id.tv_douyint, R.id.tv_friend, R.id.tv_post, R.id.tv_qq, R.id.tv_share, R.id.tv_wechat, R.id.tv_weibo, R.id.dialog_parent})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.dialog_parent:
                break;
            default:
                if (listener != null) {
                    String name = "";
                    switch (view.getId()) {
                        case R.id.tv_clipboard:
                            name = "ClipBoard";
                            break;
                        case R.id.tv_friend:
                            name = WechatMoments.NAME;
                            break;
                        case R.id.tv_douyint:
                            name = Douyin.NAME;
                            break;
                        case R.id.tv_qq:
                            name = QQ.NAME;
                            break;
                        case R.id.tv_post:
                            name = "SharePost";
                            break;
                        case R.id.tv_weibo:
                            name = SinaWeibo.NAME;
                            break;
                        case R.id.tv_share:
                            name = "ShareSystem";
                            break;
                        case R.id.tv_wechat:
                            name = Wechat.NAME;
                            break;
                    }
                    listener.onShare(name);
                }
                break;
        }

        this.listener = null;
        dismiss();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void show() {
        super.show();
        setupWindow();
        // The null check covers a show before views are bound; the slide-in plays on the bottom
        // panel after the window is set up.
        if (null != layoutBottom && animateIn) {
            layoutBottom.startAnimation(enterAnimation);
        }
    }

    /**
     * Each hide method clears its flag and hides the view if bound, returning this for chaining;
     * there is no matching show method, so a hidden target stays hidden for this dialog.
     */
    public ShareDialog hideDouyin() {
        douyinVisible = false;
        if (null != tvDouyin) {
            tvDouyin.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog hideFriend() {
        friendVisible = false;
        if (null != tvFriend) {
            tvFriend.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog hideQq() {
        qqVisible = false;
        if (null != tvQq) {
            tvQq.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog hideWechat() {
        wechatVisible = false;
        if (null != tvWechat) {
            tvWechat.setVisibility(View.GONE);
        }
        return this;
    }

    public ShareDialog hideWeibo() {
        weiboVisible = false;
        if (null != tvWeibo) {
            tvWeibo.setVisibility(View.GONE);
        }
        return this;
    }

    public void setShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public interface OnShareListener {
        void onShare(String sharePlatform);
    }

}

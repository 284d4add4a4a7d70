/*
 * Shows one medal passed in through the intent: its title, the date it was earned or a not-earned
 * text, and its image with entrance animations, plus a share action for medals the user owns.
 * setupPage reads the medal and sets owned, and initView then builds the animations and texts from
 * it, so setupPage has to run first. Once the window's enter transition ends, a fall-in animation
 * plays on the panel and the medal. Its end fades in the texts and background, flips the medal,
 * and starts an endless alpha pulse on the background image. Unowned medals get a dimmed image, no
 * share icon and no pulse.
 */
package com.zalvelio.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.sport.R;
import com.zalvelio.sport.dialog.ShareDialog;
import com.cyrorio.lib.base.ui.base.BaseActivity;

import app.anim.FlipAnimation;
import app.ota.AnimationListenerAdapter;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.ResponseCallback;
import share.ThirdPlatManager;

import java.text.SimpleDateFormat;

import org.jetbrains.annotations.Nullable;

public class MedalActivity extends BaseActivity {

    @BindView(R.id.iv_bg_medal)
    ImageView ivBgMedal;

    @BindView(R.id.iv_medal)
    ImageView ivMedal;

    @BindView(R.id.tv_medal_title)
    TextView tvMedalTitle;

    @BindView(R.id.tv_medal_time)
    TextView tvMedalTime;

    @BindView(R.id.parent_medal)
    LinearLayout parentMedal;

    @BindView(R.id.medal_parent)
    RelativeLayout medalParent;

    @BindView(R.id.ll_parent_bg)
    LinearLayout llParentBg;

    private Medal.MedalInfo medalInfo;

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation medalAnimation;

    private AlphaAnimation alphaAnimation;

    /**
     * Overwritten in setupPage from the medal's count, where zero means not owned.
     */
    private boolean owned = true;

    /**
     * The medal goes in as a Serializable extra under ITEM_MEDAL, the key setupPage reads it back
     * from.
     */
    public static void launch(Context context, Medal.MedalInfo medalInfo) {
        Intent intent = new Intent(context, MedalActivity.class);
        intent.putExtra("ITEM_MEDAL", medalInfo);
        context.startActivity(intent);
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_medal;
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the closing transition: the revealed screen gets no animation, and this one
        // leaves with the fall-out animation.
        overridePendingTransition(0, R.anim.dialog_fall_out);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAnimations();
        tvMedalTitle.setText(String.format("【%s】", medalInfo.getTitle()));
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.text_ymd_format));
        // lastTime is multiplied by 1000 because SimpleDateFormat takes milliseconds, so 90
        // becomes 90000. The L suffix keeps the product in long arithmetic.
        tvMedalTime.setText(owned ? sdf.format(medalInfo.getLastTime() * 1000L) + getString(R.string.text_get) : getString(R.string.text_get_not));
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pulse currently running on the background image; alphaAnimation always refers
        // to the latest pulse step.
        if (alphaAnimation != null)
            alphaAnimation.cancel();
    }

    @Override
    public void onEnterAnimationComplete() {
        // Both views share one Animation instance, so its listener drives the rest of the entrance
        // sequence.
        parentMedal.startAnimation(fadeInAnimation);
        ivMedal.startAnimation(fadeInAnimation);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // The share icon is only set for owned medals, and this check also ignores right clicks on
        // unowned ones.
        if (owned) {
            shareMedal(medalInfo.getId());
        }
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        medalInfo = (Medal.MedalInfo) getIntent().getSerializableExtra("ITEM_MEDAL");
        owned = medalInfo.getNum() == 0 ? false : true;
        getTitleTopBar().setLayoutRootBackgroundColor(Color.TRANSPARENT);
        setNotifyBarWhiteM();
        // For an unowned medal, 0 is passed as the right image.
        getTitleTopBar().setRightImage(owned ? R.mipmap.ic_share_light : 0);
        getTitleTopBar().setOnTopBarClickCallback(this);
    }

    private void startAlphaAnimation(float startAlpha, float endAlpha, AnimationListenerAdapter listener) {
        // Every pulse step passes through this check, so for an unowned medal the chain never
        // starts.
        if (!owned) return;
        alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setAnimationListener(listener);
        ivBgMedal.startAnimation(alphaAnimation);
    }

    private void pulseMedal() {
        // The values are alpha levels for the background image, not scales. Math.random() in [0,1)
        // times 0.5 plus 0.5 gives a first target in [0.5,1.0); for example, 0.4 gives 0.7.
        float endScale = (float) (Math.random() * 0.5) + 0.5f;
        startAlphaAnimation(1.0f, endScale, new PulseAnimationListener(1.0f, endScale));
    }

    private void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_fall_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_fall_out);
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // This fade reveals the texts, and for owned medals the background too; its end
                // starts the pulse chain.
                Animation nAnimation = new AlphaAnimation(0f, 1f);
                nAnimation.setDuration(500);
                nAnimation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvMedalTitle.setVisibility(View.VISIBLE);
                        tvMedalTime.setVisibility(View.VISIBLE);
                        pulseMedal();
                    }
                });
                if (owned) {
                    ivMedal.startAnimation(medalAnimation);
                    ivBgMedal.startAnimation(nAnimation);
                }
                tvMedalTitle.startAnimation(nAnimation);
                tvMedalTime.startAnimation(nAnimation);
            }

            @Override
            public void onAnimationStart(@Nullable Animation animation) {
                super.onAnimationStart(animation);
                EzonApi.displayImage(medalInfo.getBigPath(), ivMedal, R.mipmap.icon_medal_default_big, !owned);
                ivMedal.setVisibility(View.VISIBLE);
                // An unowned medal stays at half opacity and is not flipped.
                ivMedal.setAlpha(owned ? 1.0f : 0.5f);
            }
        });
        // Measured sizes are only known after layout, so the flip's pivot is computed in the first
        // global layout pass. The listener then removes itself so this runs once. A 201 by 200
        // image gives a pivot of 100, 100 through integer division.
        ivMedal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivMedal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                medalAnimation = new FlipAnimation(0, 360f,
                        ivMedal.getMeasuredWidth() / 2, ivMedal.getMeasuredHeight() / 2);
                medalAnimation.setDuration(1000);
            }
        });
    }

    /**
     * Chains the pulse steps: each end starts the next step from where the last one stopped and
     * flips grow. From pulseMedal the sequence is 1.0 to e, then e back to 1.0 with grow true,
     * then 1.0 down to a value in [0.3,0.6), back to 1.0, and so on.
     */
    private class PulseAnimationListener extends AnimationListenerAdapter {

        private float startScale;
        private float endScale;
        private boolean grow = false;

        private PulseAnimationListener(float startScale, float endScale) {
            this.startScale = startScale;
            this.endScale = endScale;
        }

        private PulseAnimationListener(float startScale, float endScale, boolean grow) {
            this.startScale = startScale;
            this.endScale = endScale;
            this.grow = grow;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            float newEndScale = 1.0f;
            if (grow) {
                // Math.random() times 0.3 plus 0.3 lies in [0.3,0.6); for example, 0.5 gives 0.45.
                newEndScale = (float) (Math.random() * 0.3f) + 0.3f;
            }
            // Continue from where the previous animation ended, alternating direction
            startAlphaAnimation(endScale, newEndScale, new PulseAnimationListener(endScale, newEndScale, !grow));
        }
    }

    /**
     * The user picks a channel in the dialog. The server is then asked for the share content for
     * this medal id, with a loading indicator shown until the reply.
     */
    private void shareMedal(int id) {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String channel) {
                showLoading();
                EzonApi.shareMedal(MedalActivity.this, id, new ResponseCallback<Medal.MedalShareResponse>() {
                    @Override
                    public void onResult(int code, String msg, Medal.MedalShareResponse data) {
                        hideLoading();
                        // Only code 0 hands the returned image URL, titles and link to the
                        // third-party share for the chosen channel; any other code just hides the
                        // loading indicator.
                        if (code == 0) {
                            ThirdPlatManager.getInstance().setCallbackType(1).shareWithActivity(channel, data.getImgurl(), data.getMtitle(), data.getStitle(), data.getUrl(), MedalActivity.this);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

}

/*
 * Runs the live workout screen: reads the sport type and training parameters from the launching
 * intent, injects a SportViewModel, and starts the sport, GPS tracking and SportService.
 * SportListener callbacks then drive a countdown, build the data pager, and use sportState to
 * switch between one large pause button and a stop/resume pair. Each switch plays an AnimatorSet
 * whose ObjectAnimators call the @Keep setters by reflection. A recorded movement opens an end
 * dialog and runs a chained MovementSyncManager upload: upload, 300 ms wait, fetch entity, load
 * data, bind. A lock mode cross-fades the controls with a lock panel.
 */
package com.zalvelio.sport.ui.sport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.Analytics;
import app.ble.BleManagerProxy;
import app.ble.BluetoothLERequestProxy;
import listener.MessageDialogListener;
import app.di.SportComponentImpl;
import app.di2.SportModule;
import app.sport.listener.SportListener;
import share.ThirdPlatManager;
import toast.ToastUtils;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity;
import com.zalvelio.sport.archmvvm.ui.sport.SportDataFragment;
import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.dialog.ShareDialog;
import com.zalvelio.sport.dialog.SportEndDialog;
import com.zalvelio.sport.manager.SportTrainningModeParams;
import com.zalvelio.sport.manager.common.ScreenshotListenManager;
import com.zalvelio.sport.manager.entity.SportInitInfo;
import com.zalvelio.sport.manager.entity.SportParams;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.manager.sport.SportService;
import com.zalvelio.sport.ui.MainActivity;
import com.zalvelio.sport.ui.TempFullMapActivity;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.ProgressButtonView;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the stop button's progress listener, the end dialog's action listener and the view
 * model's sport listener, so most of the flow arrives here as callbacks rather than direct calls.
 */
public class SportActivity extends BaseActivity implements ProgressButtonView.ProgressDoneListener, SportEndDialog.ResultActionListener, SportListener {
    @BindView(R.id.parentLockBtn)
    LinearLayout parentLockBtn; // 锁屏按钮父容器
    @BindView(R.id.long_click_tips_parent)
    LinearLayout longClickTipsParent; // 长按提示父容器
    @BindView(R.id.tv_long_click)
    View tv_long_click; // 长按提示
    @BindView(R.id.btnLockRelease)
    ProgressButtonView btnLockRelease; // 锁屏释放按钮
    @BindView(R.id.tvReleaseLongClick)
    View tvReleaseLongClick; // 长按释放提示
    @BindView(R.id.btn_stop)
    ProgressButtonView btn_stop; // 停止按钮
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_pause)
    ImageView iv_pause;
    @BindView(R.id.btn_open)
    ImageView btnOpen;
    @BindView(R.id.iv_btn_stop)
    View iv_btn_stop; // 停止按钮图标
    /**
     * Translated by translationDistance in the move and pause animations; its on-screen centre is
     * also what defines that distance.
     */
    @BindView(R.id.btn_stop_parent)
    View btn_stop_parent;
    @BindView(R.id.iv_btn_resume)
    View iv_btn_resume; // 继续按钮图标
    @BindView(R.id.btn_resume)
    ProgressButtonView btn_resume; // 继续按钮
    /**
     * Moved by the same distance as btn_stop_parent but in the opposite direction.
     */
    @BindView(R.id.btn_resume_parent)
    View btn_resume_parent;
    /**
     * Holds the single large button that pauseAnimatorSet shows and moveAnimatorSet hides at its
     * end; taps on it go through onClick.
     */
    @BindView(R.id.btn_pause_parent)
    LinearLayout btnPauseParent;
    @BindView(R.id.parent_pause)
    LinearLayout parent_pause;
    /**
     * Alpha and visibility are set from three places (the countdown, the lock cross-fade and pager
     * scrolling), so its state at any moment comes from whichever of them ran last.
     */
    @BindView(R.id.parent_controller)
    LinearLayout parent_controller;
    @BindView(R.id.gps_text_indicator)
    TextView gps_text_indicator; // 第一页指示文字
    @BindView(R.id.text_indicator_line)
    LinearLayout text_indicator_line; // 指示器滑动条
    @BindView(R.id.step_text_indicator)
    TextView step_text_indicator; // 第二页指示文字
    @BindView(R.id.parent_text_indicator)
    LinearLayout parent_text_indicator; // 指示器父容器
    @BindView(R.id.parent_page)
    View parent_page;
    /**
     * Bound from the common module's R class; shows the digits from onTimeTick and fades out in
     * runCountdownAnimation.
     */
    @BindView(com.zalvelio.sport.common.R.id.tv_countdown)
    TextView tv_countdown; // 倒计时文本
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @Inject
    SportViewModel viewModel;
    /**
     * Defaults to SPORT_FIELD_03, the same fallback setupPage uses when the intent has no
     * SPORT_TYPE_KEY; every type-check helper below reads it.
     */
    private int sportType = SportConstants.SPORT_FIELD_03;
    /**
     * Horizontal offset in pixels that brings btn_stop_parent's centre to the screen's centre;
     * measured once after the first layout and 0 until then, so animations started earlier move
     * nothing.
     */
    private float translationDistance = 0f;
    private Animation fadeInAnimation;
    private AnimatorSet moveAnimatorSet;
    private AnimatorSet pauseAnimatorSet;
    /**
     * While true, a tap on iv_left opens sharing instead of ending the record; resetShareState
     * clears it.
     */
    private boolean sharePending = false;
    private String shareTitle = "";
    private final int statePause = 1;
    private final int stateSporting = 2;

    private SportEndDialog sportEndDialog;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Value 1 shows the stop/resume pair and is what isSportRunning tests for; any other value
     * shows the large pause button. Written only through setSportState.
     */
    private int sportState;
    /**
     * While true, taps on the pause and resume buttons are ignored; changed only by setLockState.
     */
    private boolean locked = false;
    private TextIndicatorController indicatorController;
    private SportPagerAdapter pagerAdapter;
    private MessageDialog messageDialog;
    /**
     * 0 means the record has not been uploaded yet; syncMovementEntity uses it to choose between
     * uploading and fetching.
     */
    private long movementId; //服务器id
    private SportMovementEntity movementEntity; //本地db
    private SportTrainningModeParams trainingModeParams;

    @Override
    protected int activityResId() {
        return R.layout.activity_sport;
    }

    @Override
    protected int topBarId() {
        return 0;
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        TypeFaceUtils.loadTypeface(tv_countdown,"font/text_main.otf");
        sportType = this.getIntent().getIntExtra("SPORT_TYPE_KEY", SportConstants.SPORT_FIELD_03);
        EZLog.d("SportActivity sportTypeKey  :"+sportType);
        this.trainingModeParams = this.getIntent().getParcelableExtra("SPORT_SPEAK_MODE_TYPE_KEY");
        // A missing training extra becomes a params object built with 0, so later code can call
        // getSpeakTraningMode without a null check.
        if (trainingModeParams == null) {
            this.trainingModeParams = new SportTrainningModeParams(0);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EZLog.d("手机跑 SportActivity initView");
        // Must run first: viewModel stays null until inject runs, and loadSportData and the start
        // calls below all use it.
        initInjectorAndListeners();
        loadSportData();
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        initAnimators();
        tv_countdown.setOnClickListener(null);
        parent_pause.setOnClickListener(null);
        btn_stop.setOnProgressDoneListener(this);
        // || binds tighter than ?:, so the open button is visible only for a user who is not
        // logged in and a share-button sport type.
        btnOpen.setVisibility(LibApplication.isLoggedIn() || !isShareButtonType() ? View.INVISIBLE : View.VISIBLE);
        btnPauseParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removes itself so the distance is measured once, on the first layout pass, when
                // positions are final.
                btnPauseParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                btn_stop_parent.getLocationOnScreen(location);
                // Example: a 1080 px screen with btn_stop_parent at x 100 and 200 px wide gives
                // 540 - (100 + 100) = 340, so translating by 340 centres it. The integer division
                // of the width rounds odd halves down.
                translationDistance = DeviceUtils.getScreenWidth(SportActivity.this) / 2 - (location[0] + btn_stop_parent.getMeasuredWidth() / 2);
            }
        });
        // The view model reports back to this activity through the SportListener callbacks, which
        // is where the pager, dialogs and state changes are driven from.
        viewModel.startSport(new SportParams(sportType,trainingModeParams), this);
        startSportService();
        viewModel.startGpsTracking(this);
    }

    private void initInjectorAndListeners() {
        SportComponentImpl.builder().module(new SportModule(this)).build().inject(this);
        // Completing the long press on the release button unlocks; letting go early runs the back
        // animation, which shows the release hint again.
        btnLockRelease.setOnProgressDoneListener(new ProgressButtonView.ProgressDoneListener() {

            @Override
            public void onProgressDone() {
                setLockState(false);
            }

            @Override
            public void onBackAnimationDone() {
                tvReleaseLongClick.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackAnimationDone() {
        tv_long_click.setVisibility(View.VISIBLE);
    }

    private void loadSportData() {
        viewModel.loadFitDistanceData();
    }

    /**
     * Each set is built only once behind its null check, so startMoveAnimation and
     * startPauseAnimation can call this every time and reuse the same sets.
     */
    private void initAnimators() {
        if (moveAnimatorSet == null) {
            moveAnimatorSet = new AnimatorSet();
            // ObjectAnimator finds setObjectAnimatorMoveTranslationX by name through reflection,
            // which is why those setters carry @Keep. Values run 1 to 0, and the overshoot curve
            // carries them briefly below 0, so the buttons slide slightly past their laid-out
            // spots before settling.
            final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveTranslationX", 1, 0);
            translationAnimator.setDuration(200);
            translationAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            translationAnimator.removeAllListeners();
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveAlaph", 0, 1);
            alphaAnimator.setDuration(100);
            alphaAnimator.removeAllListeners();
            // Fade first (100 ms), then slide (200 ms): the pair appears at the centre and then
            // spreads apart, about 300 ms in all.
            moveAnimatorSet.playSequentially(alphaAnimator, translationAnimator);
            moveAnimatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Controls are disabled while the set runs, so both cancel and end must
                    // re-enable them, or a cancelled animation would leave the buttons dead.
                    enableControls();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    EZLog.d("dbg 暂停大按钮隐藏");
                    btnPauseParent.setVisibility(View.INVISIBLE);
                    resumeButtonAnimation();
                    enableControls();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    disableControls();
                    // The slide stage starts only after the fade, so the pair is placed at the
                    // centre (value 1) here; otherwise it would fade in at whatever translation it
                    // last had.
                    setObjectAnimatorMoveTranslationX(1);
                    EZLog.d("dbg 暂停、运行按钮显示");
                    parent_pause.setVisibility(View.VISIBLE);
                    longClickTipsParent.setVisibility(View.VISIBLE);
                    tv_long_click.setVisibility(View.GONE);
                }
            });
        }
        if (pauseAnimatorSet == null) {
            pauseAnimatorSet = new AnimatorSet();
            // Runs 0 to 1 on an anticipate-overshoot curve, so the value dips below 0 first and
            // rises above 1 near the end; the setter caps only the upper side.
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveBackTranslationX", 0, 1);
            translationAnimator.setInterpolator(new AnticipateOvershootInterpolator(1.6f));
            translationAnimator.setDuration(200);
            translationAnimator.removeAllListeners();
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorMoveBackAlaph", 1, 0);
            alphaAnimator.setDuration(100);
            alphaAnimator.removeAllListeners();
            // Reverse order of moveAnimatorSet: the pair slides to the centre, then fades out
            // while the large pause button fades in.
            pauseAnimatorSet.playSequentially(translationAnimator, alphaAnimator);
            pauseAnimatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    enableControls();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    EZLog.d("dbg 暂停、运行按钮隐藏");
                    parent_pause.setVisibility(View.GONE);
                    longClickTipsParent.setVisibility(View.GONE);
                    enableControls();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    EZLog.d("dbg 暂停大按钮显示");
                    btnPauseParent.setVisibility(View.VISIBLE);
                    disableControls();
                    // Clears the resume button's progress as the large pause button appears.
                    pauseButtonAnimation();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screenshot listening spans onStart to onStop, while the callback that tracks screenshots
        // is attached only between onResume and onPause.
        ScreenshotListenManager.getInstance().startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenshotListenManager.getInstance().setListener(imagePath -> Analytics.trackScreenshot());
        // Progress on btn_resume runs only while state 1 is shown and the screen is in front;
        // onPause resets it.
        if (isSportRunning()) {
            resumeButtonAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenshotListenManager.getInstance().setListener(null);
        if (isSportRunning()) {
            pauseButtonAnimation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListening();
    }

    @Override
    protected void onDestroy() {
        // bindChannel is also called from onMovementRecorded and onStop2, so it can run more than
        // once per screen.
        viewModel.bindChannel(this);
        fadeInAnimation.setAnimationListener(null);
        fadeInAnimation.cancel();
        fadeInAnimation = null;
        fragments.clear();
        tv_countdown.clearAnimation();
        super.onDestroy();
        InputMethodUtils.fixInputMethodManagerLeak(this);
    }

    private void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * True for SPORT_FIELD_03, 08 and 07 (through isPausableType) plus 06; it decides whether the
     * indicator controller is created, the end dialog's text size, and whether that dialog shows
     * distance or duration.
     */
    private boolean isStopOnlyType() {
        return isPausableType() || sportType == SportConstants.SPORT_FIELD_06;
    }

    /**
     * Types 03, 08, 26 and 07 may show the open button, and only when the user is not logged in.
     */
    private boolean isShareButtonType() {
        return sportType == SportConstants.SPORT_FIELD_03 || sportType == SportConstants.SPORT_FIELD_08 || sportType == SportConstants.SPORT_FIELD_26 || sportType == SportConstants.SPORT_FIELD_07;
    }

    /**
     * Types 03, 08 and 07; selects the Ble-named analytics events over the Phone-named ones.
     */
    private boolean isPausableType() {
        return sportType == SportConstants.SPORT_FIELD_03 || sportType == SportConstants.SPORT_FIELD_08 || sportType == SportConstants.SPORT_FIELD_07;
    }

    private boolean isSportRunning() {
        return sportState == 1;
    }

    @Override
    public void onSportInit(SportInitInfo sportInitInfo) {
        flowId = sportInitInfo.getFlowId();
        btnOpen.setVisibility((LibApplication.isLoggedIn() || !isShareButtonType()) ? View.INVISIBLE : View.VISIBLE);
        if (isStopOnlyType()) {
            indicatorController = new TextIndicatorController();
            indicatorController.bindClickListeners();
        }
        // The text indicator stays hidden even when its controller has just been created.
        parent_text_indicator.setVisibility(View.GONE);
        pagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
        pagerAdapter.initPagerContent(view_pager);
        showSportViews();
        resetShareState();
        setSportState(sportInitInfo.isSporting() ? 2 : 1) ;
    }

    private void runCountdownAnimation() {

        // Drives setObjectAnimatorProgress from 1 to 0 over 1000 ms, so the digit fades out while
        // the page and controls fade in.
        final ObjectAnimator countdownAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 1f, 0f);
        countdownAnimator.setDuration(1000);
        // Uses the animated fraction, which rises from 0 to 1, not the falling 1-to-0 value, so
        // the pager fades in together with its parent.
        countdownAnimator.addUpdateListener(animation -> updatePagerAlpha(animation));
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces every alpha to 1 and hides the countdown, so the end state does not
                // depend on the last frame's values.
                showSportViews();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Makes the page and controls visible at alpha 0 so the fade starts from
                // transparent instead of flashing at full opacity.
                parent_page.setAlpha(0f);
                parent_page.setVisibility(View.VISIBLE);
                parent_controller.setAlpha(0f);
                parent_controller.setVisibility(View.VISIBLE);
            }
        });
        countdownAnimator.start();
    }

    private void updatePagerAlpha(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        view_pager.setAlpha(value);
    }

    /**
     * 运动结束，收到本地运动记录
     */
    @Override
    public void onMovementRecorded(SportMovementEntity movementEntity) {
        // Kept for the sync chain and for the details screen that finishToMain opens.
        this.movementEntity = movementEntity;
        // Creates and shows the dialog on the first call; later calls reuse the existing one.
        showEndDialog();
        if (sportEndDialog != null) {
            User.GetUserInfoResponse response = UserCacheManager.getInstance().getUserInfo();
            // A cached user whose flat type value is 1 gets total metres through getMiStr; any
            // other value, or no cached info at all, goes through formatKeepTwoNumber.
            String disStr = (response != null && response.getFlatTypeValue() == 1) ? NumberUtils.getMiStr(this.movementEntity.getTotalMetres()) : NumberUtils.formatKeepTwoNumber(this.movementEntity.getTotalMetres());
            EZLog.d("onNewDeviceData disStr-SportActivity:" + disStr + ",TotalMetres:" + this.movementEntity.getTotalMetres());
            // Stop-only types show the distance string; the other types show the duration through
            // formatHms.
            sportEndDialog.setDistanceValue(isStopOnlyType() ? disStr : SportFormatter.formatHms(this.movementEntity.getDuration().intValue()));
        }
        sendSportPauseVoice();
        syncMovementEntity();
        // The need-to-login flag is written only for a non-empty cached user id.
        if (!TextUtils.isEmpty(UserCacheManager.getInstance().getUserId())) {
            SPUtils.setNeedToLogin(true, UserCacheManager.getInstance().getUserId());
        }
        viewModel.bindChannel(this);

    }

    /**
     * 插入一条运动记录到服务器
     */
    private void syncMovementEntity() {
        // Puts the dialog in loading state; each branch below leads on to bindData or showError,
        // and showError's retry comes back here.
        sportEndDialog.setLoading();
        // Example: on the first run movementId is 0, so the record is uploaded by flow id. If that
        // upload succeeded but a later step failed, a retry skips the upload and continues from
        // the stored server id.
        if (movementId == 0) {
            MovementSyncManager.getInstance().uploadMovementRecord(movementEntity.getFlowId(), (code, msg, flowId, serverId) -> onFlowIdResult(code, msg, flowId, serverId));
        } else {
            // An entity that already carries a non-zero server id loads its data at once;
            // otherwise the entity is fetched first, after a delay.
            if (movementEntity != null && movementEntity.getServerIdd() != null && movementEntity.getServerIdd() != 0) {
                uploadMovementData();
            } else {
                postNavigateDelayed();
            }
        }
    }

    /**
     *  同步服务端传回的运动数据
     */
    private void uploadMovementData() {
        EZLog.d("dbg move SportActivity");
        // Needs movementEntity with a server id; the result is bound into the end dialog.
        MovementSyncManager.getInstance().loadMovementData(movementEntity.getServerIdd(), (code, msg, data) -> onMovementDataResult(code, msg, data));
    }


    private void onFlowIdResult(int code, String msg, String flowId, long serId) {
        // Success needs both code 0 and a non-zero server id; a 0 id counts as failure, so
        // movementId never stores it.
        if (code == 0 && serId != 0) {
            movementId = serId;
            postNavigateDelayed();
        } else {
            // msg is shown as given, and showError lets the user retry through onRetryClick.
            ToastUtils.showToast(msg);
            sportEndDialog.showError();
        }
    }

    private void onMovementDataResult(final int errcode, String errmsg, Movement.MovementData data) {
        if (errcode == 0) {
            // The dialog is filled first, then MovementSyncManager's general data sync is started.
            sportEndDialog.bindData(data, movementEntity);
            MovementSyncManager.getInstance().startDataSync();
        } else {
            ToastUtils.showToast(errmsg);
            sportEndDialog.showError();
        }
    }

    /**
     * Records only analytics events: pausable types use the Ble variants and the rest use the
     * Phone variants, and the three helpers below work the same way.
     */
    private void sendSportResumeVoice() {
        if (isPausableType()) {
            Analytics.trackResumeBle();
        } else {
            Analytics.trackResumePhone();
        }
    }

    private void sendSportPauseVoice() {
        if (isPausableType()) {
            Analytics.trackPauseBle();
        } else {
            Analytics.trackPausePhone();
        }
    }

    private void sendSportBeginVoice() {
        if (isPausableType()) {
            Analytics.trackStartBle();
        } else {
            Analytics.trackStartPhone();
        }
    }

    /**
     * Tracks the type's stop event plus a general sport-end event.
     */
    private void sendSportStartVoice() {
        if (isPausableType()) {
            Analytics.trackStopBle();
        } else {
            Analytics.trackStopPhone();
        }
        Analytics.trackSportEnd();
    }

    @Override
    public void onInitialized(SportInitInfo sportInitInfo) {
        flowId = sportInitInfo.getFlowId();
        if (sportInitInfo.isStartSport()) {
            sendSportBeginVoice();
            postRunnableDelayed(() -> resetShareState(), 30000L);
        } else {
            resetShareState();
        }
    }

    private void resetShareState() {
        sharePending = false;
        iv_left.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressDone() {
        EZLog.d("dbg 手机跑 停止运动按钮按下 ----");
        viewModel.switchToSport();
    }

    @Override
    public void onFinish() {
        EZLog.d("SportActivity", "onReadyStart..................");
        // A positive first entry of the stored step info is saved as the start step, narrowed to
        // int.
        long[] info = SPUtils.readStepInfo();
        if (info[0] > 0) {
            EZLog.d("SportActivity", "开始手机跑计步:" + info[0]);
            SPUtils.saveStartStep((int) info[0]);
        }
        btnOpen.setVisibility((LibApplication.isLoggedIn() || !isShareButtonType()) ? View.INVISIBLE : View.VISIBLE);
        if (isStopOnlyType()) {
            indicatorController = new TextIndicatorController();
            indicatorController.bindClickListeners();
        }
        parent_text_indicator.setVisibility(View.GONE);

        // SPORT_FIELD_26 skips the countdown: it swaps the pause icon for the stop flag and builds
        // and shows the pager now. Other types show the countdown text, which onTimeTick then
        // drives.
        if (sportType == SportConstants.SPORT_FIELD_26) {
            iv_pause.setImageResource(R.mipmap.ic_flag_stop);
            pagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
            pagerAdapter.initPagerContent(view_pager);
            showSportViews();
        } else {
            tv_countdown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Final visible state for both the countdown and the no-countdown paths, with every alpha
     * reset to 1.
     */
    private void showSportViews() {
        parent_page.setAlpha(1f);
        parent_page.setVisibility(View.VISIBLE);
        parent_controller.setAlpha(1f);
        parent_controller.setVisibility(View.VISIBLE);
        tv_countdown.setVisibility(View.GONE);
        view_pager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart2() {
        onSportStateReset();
        sendSportResumeVoice();
        EZLog.d("dbg 暂停、运行按钮隐藏");
        parent_pause.setVisibility(View.GONE);
        longClickTipsParent.setVisibility(View.GONE);
        showEndDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 resumes the sport with the same type and training parameters used at
        // start.
        if (requestCode == 100) {
            viewModel.resumeSport(new SportParams(sportType,trainingModeParams));
        }
    }

    private void showEndDialog() {
        // Built only once; setListener routes the details, close and retry actions back to this
        // activity.
        if (sportEndDialog == null) {
            EZLog.d("dbg-- SportActivity createSportEndDialog");
            sportEndDialog = new SportEndDialog(this);
            sportEndDialog.setListener(this);
            // Stop-only types use the larger 80 dp text, the others 60 dp.
            sportEndDialog.setTextSize(this.getResources().getDimensionPixelSize(isStopOnlyType() ? R.dimen.dp80 : R.dimen.dp60));
            sportEndDialog.setSportType(sportType);
            sportEndDialog.show();
        }
    }

    @Override
    public void onDetailsClick(SportEndDialog sportEndDialog) {
        finishToMain(true);
    }

    @Override
    public void onCloseClick(SportEndDialog sportEndDialog) {
        finishToMain(false);
    }

    @Override
    public void onRetryClick(SportEndDialog sportEndDialog) {
        syncMovementEntity();
    }

    private void finishToMain(boolean isJumpToDetails) {
        // Launches MainActivity if it is not already in the stack, so finishing this screen still
        // leaves it to return to.
        if (!ActivityStack.getInstance().containsActivity(MainActivity.class)) {
            MainActivity.show(this);
        }
        // Details open only with a local entity; asking for details without one shows an
        // invalid-data toast instead. finish runs in every case.
        if (isJumpToDetails && movementEntity != null) {
            SportDetailBaseActivity.Companion.show(this,movementEntity);
        } else if (isJumpToDetails) {
            ToastUtils.showToast(getString(R.string.text_invalid_data));
        }
        finish();
    }

    @Override
    public void onStop2() {
        onSportStateReset();
        viewModel.bindChannel(this);
        dismissMessageDialog();
        sendSportStartVoice();
        finishToMain(false);
    }

    private void startMoveAnimation() {
        initAnimators();
        moveAnimatorSet.start();
    }

    private void startPauseAnimation() {
        initAnimators();
        pauseAnimatorSet.start();
    }

    /**
     * Value 1 puts the pair at the centre with icons hidden and containers at half alpha; value 0
     * leaves them at their laid-out spots, fully opaque. For example, 0.5 gives a translation of
     * 0.5 × distance and container alpha 0.75.
     */
    @Keep
    public void setObjectAnimatorMoveTranslationX(float animatedFraction) {
        btn_stop_parent.setTranslationX(translationDistance * animatedFraction);
        btn_resume_parent.setTranslationX((-animatedFraction) * translationDistance);
        iv_btn_resume.setAlpha(1 - animatedFraction);
        iv_btn_stop.setAlpha(1 - animatedFraction);
        btn_stop_parent.setAlpha((1 - animatedFraction) * 0.5f + 0.5f);
        btn_resume_parent.setAlpha((1 - animatedFraction) * 0.5f + 0.5f);
    }

    @Keep
    public void setObjectAnimatorMoveBackAlaph(float animatedFraction) {
        btn_stop_parent.setAlpha(0.7f * animatedFraction);
        btn_resume_parent.setAlpha(0.7f * animatedFraction);
        btnPauseParent.setAlpha(Math.max(0.1f, 1 - animatedFraction));
    }

    @Keep
    public void setObjectAnimatorMoveAlaph(float animatedFraction) {
        btn_stop_parent.setAlpha(0.5f * animatedFraction);
        btn_resume_parent.setAlpha(0.5f * animatedFraction);
        btnPauseParent.setAlpha(1 - animatedFraction);
    }

    @Keep
    public void setObjectAnimatorMoveBackTranslationX(float animatedFraction) {
        float progress = Math.min(1.0F, animatedFraction);
        btn_stop_parent.setTranslationX(translationDistance * progress);
        btn_resume_parent.setTranslationX((-progress) * translationDistance);
        btn_stop_parent.setAlpha(1 - progress * 0.3f);
        btn_resume_parent.setAlpha(1 - progress * 0.3f);
        iv_btn_resume.setAlpha(1 - progress);
        iv_btn_stop.setAlpha(1 - progress);
    }

    @Keep
    public void setObjectAnimatorProgress(float animatedFraction) {
        tv_countdown.setAlpha(animatedFraction);
        parent_page.setAlpha(1 - animatedFraction);
        parent_controller.setAlpha(1 - animatedFraction);
    }

    /**
     * 跑步请求停止
     */
    private void requestStop() {
        // Both the back key and the large button reach the view model's pause through here.
        viewModel.pauseSport();
    }

    /**
     * 跑步请请继续
     */
    private void resumeSport() {
        // Reached from the resume button and from the too-short dialog's cancel.
        viewModel.resumeChannel();
    }

    private void pauseButtonAnimation() {
        btn_resume.resetProgress();
    }

    private void resumeButtonAnimation() {
        btn_resume.startProgress();
    }

    @OnClick({R.id.btn_open, R.id.ivLock, R.id.iv_left, R.id.btn_pause_parent, R.id.btn_resume})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                // Resets the resume progress before leaving for the full-screen map, which gets
                // the flowId.
                pauseButtonAnimation();
                TempFullMapActivity.start(SportActivity.this, flowId);
                break;
            case R.id.btn_pause_parent:
                // Lock mode ignores pause and resume taps.
                if (locked)
                    return;
                if (sportType == SportConstants.SPORT_FIELD_26) {
                    // For SPORT_FIELD_26, a connected device must confirm the stop first, under a
                    // loading view the user cannot cancel; with no connection the stop goes ahead
                    // at once.
                    if(BleManagerProxy.getInstance().isConnected()){
                        this.showLoadingCanotCancel();
                        BluetoothLERequestProxy.setRopeSportControl(false, (code, outData) -> onDeviceStopResult(code, outData));
                    }else{
                        onProgressDone();
                    }
                } else {
                    requestStop();
                }
                break;
            case R.id.btn_resume:
                if (locked)
                    return;
                EZLog.d("dbg pause bug click resume btn");
                resumeSport();
                break;
            case R.id.ivLock:
                setLockState(true);
                break;
            case R.id.iv_left:
                // A pending share takes over the left button; otherwise the tap ends the record.
                if (this.sharePending) {
                    performShareIfReady();
                    return;
                }
                onLeftClick();
                break;
            default:
                break;
        }
    }

    private void shareSport(String sharePath) {
        // The share text is the nickname followed by the running label, with the app name and
        // shareTitle passed alongside.
        ThirdPlatManager.getInstance()
                .setCallbackType(0)
                .shareSimple(sharePath, "", AppUtils.getAppName(this), getUserNickname()+getString(R.string.text_running),shareTitle);
    }

    private String getUserNickname(){
        // Falls back to the text_me string when there is no cached user info or its nickname is
        // empty.
        return UserCacheManager.getInstance().getUserInfo() != null ? (TextUtils.isEmpty(UserCacheManager.getInstance().getUserInfo().getNickName()) ? getString(R.string.text_me) : UserCacheManager.getInstance().getUserInfo().getNickName()) : getString(R.string.text_me);
    }

    /**
     * Set by onSportInit and onInitialized and passed to the full-screen map.
     */
    private String flowId;
    private void onDeviceStopResult(int errorCode, Boolean success) {
        // Loading is hidden on both outcomes; only errorCode 0 goes on to the stop.
        hideLoadingForce();
        if (errorCode == 0)
            onProgressDone();
        else
            ToastUtils.showToast(R.string.text_jump_control_device_stop_fail);
    }


    @Override
    public void onLeftClick() {
        finishRecord();
    }

    private void finishRecord() {
        // Releases the view model channel; reached from the left button and from the too-short
        // dialog's confirm.
        viewModel.releaseChannel();
    }

    private void performShareIfReady() {
        // Requires a non-empty shareTitle; an empty one throws NullPointerException instead of
        // opening the dialog.
        if (TextUtils.isEmpty(shareTitle)) {
            throw new NullPointerException();
        }
        performShare();
    }

    private void performShare() {
        ShareDialog shareDialog = new ShareDialog(this);
        // The dialog hands back a path, which shareSport passes to ThirdPlatManager.
        shareDialog.setShareListener(path ->shareSport(path));
        shareDialog.show();
    }


    /**
     * Hook called by onStart2 and onStop2; it does nothing here.
     */
    public void onSportStateReset() {

    }

    /**
     * Disabled while either button animation runs, so a tap cannot start a new state
     * mid-transition.
     */
    private void disableControls() {
        btn_resume.setEnabled(false);
        btnPauseParent.setEnabled(false);
        btn_stop_parent.setEnabled(false);
    }

    private void enableControls() {
        btn_resume.setEnabled(true);
        btnPauseParent.setEnabled(true);
        btn_stop_parent.setEnabled(true);
    }

    private void setLockState(boolean lockBtn) {
        EZLog.d("lockBtn:" + lockBtn + ",isLocked:" + locked);
        // Acts only on a real change, and only while no lock animation is running; repeated or
        // overlapping requests are dropped.
        if (locked != lockBtn && (lockAnimator == null || !lockAnimator.isRunning())) {
            locked = lockBtn;
            iv_left.setVisibility(View.INVISIBLE);
            if (lockBtn) {
                parentLockBtn.setAlpha(0f);
                // On lock, the panel fades in over 500 ms after a 400 ms delay while the controls
                // fade to 0.1 over 500 ms at once, so the swap ends about 900 ms after the call.
                // Unlock mirrors this.
                lockAnimator = ObjectAnimator.ofFloat(parentLockBtn, "alpha", 0f, 1f).setDuration(500L);
                lockFadeAnimator = ObjectAnimator.ofFloat(parent_controller, "alpha", 1f, 0.1f).setDuration(500L);
            } else {
                parent_controller.setAlpha(0f);
                lockAnimator = ObjectAnimator.ofFloat(parent_controller, "alpha", 0f, 1f).setDuration(500L);
                lockFadeAnimator = ObjectAnimator.ofFloat(parentLockBtn, "alpha", 1f, 0.1f).setDuration(500L);
            }
            lockAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            lockAnimator.addListener(new AnimatorListenerAdapter() {
                // The incoming view becomes visible only when its delayed fade actually starts.
                @Override
                public void onAnimationStart(Animator animator) {
                    if (locked) {
                        parentLockBtn.setVisibility(View.VISIBLE);
                    } else {
                        parent_controller.setVisibility(View.VISIBLE);
                    }
                }
            });
            lockAnimator.setStartDelay(400L);
            lockFadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            lockFadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Once faded, the outgoing view is removed from layout so it takes no taps.
                    if (locked) {
                        parent_controller.setVisibility(View.GONE);
                    } else {
                        parentLockBtn.setVisibility(View.GONE);
                    }
                }
            });
            lockAnimator.start();
            lockFadeAnimator.start();
            // Hides the release hint on lock; btnLockRelease's back animation shows it again.
            if (lockBtn) {
                tvReleaseLongClick.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLapEnd() {
        // Switches to state 2, the large pause button.
        setSportState(2);
    }

    @Override
    public void onTimeTick(int sportTime) {
        // Example: on ticks 3, 2, 1, tick 2 builds the pager ahead of the fade, and tick 1 runs
        // runCountdownAnimation, fading the digit out and the page in.
        tv_countdown.setText(String.valueOf(sportTime));
        if (sportTime == 2) {
            pagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
            pagerAdapter.initPagerContent(view_pager);
        } else if (sportTime == 1) {
            runCountdownAnimation();
        }
    }

    @Override
    public void onResume2() {
        // Switches to state 1, the stop/resume pair.
        setSportState(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and asks the view model to pause instead of leaving the screen.
            case KeyEvent.KEYCODE_BACK:
                requestStop();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A service started through startForegroundService must call startForeground shortly
     * afterwards, or the system stops the app.
     */
    private void startSportService() {
        // Android 8.0 (API 26) 及以上使用 startForegroundService 启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, SportService.class));
        } else {
            startService(new Intent(this, SportService.class));
        }
    }

    private ObjectAnimator lockAnimator;
    private ObjectAnimator lockFadeAnimator;

    /**
     * Any state other than 1 runs the pause set; each call starts the matching set even if that
     * state is already shown.
     */
    private void setSportState(int state) {
        EZLog.d("dbg sport state:" + state);
        sportState = state;
        if (sportState == 1) {
            startMoveAnimation();
        } else {
            startPauseAnimation();
        }
    }

    @Override
    public void onTooShort(boolean isTooShortInTime, boolean isTooShortInDistance) {
        // Built only once, so the title, button labels and message are fixed on the first call,
        // with time taking precedence over distance; later calls only swap the listener and show
        // it again.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
            // Not dismissible, so the user must choose stop or resume.
            messageDialog.setDismissible(false);
            messageDialog.setTitle(getString(R.string.text_title_sport_end));
            if (isTooShortInTime) {
                messageDialog.setText(getString(R.string.text_sport_invalid_time));
            } else if (isTooShortInDistance) {
                messageDialog.setText(getString(R.string.text_sport_invalid_distance));
            }
            messageDialog.setConfirmText(getString(R.string.text_sport_stop));
            messageDialog.setCancelText(getString(R.string.text_sport_resume));
        }
        messageDialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {
                EZLog.d("dbg pause bug click msgDialog onCancel btn");
                resumeSport();
            }

            @Override
            public void onEnter() {
                finishRecord();
            }
        });
        messageDialog.show();
    }

    private void postNavigateDelayed() {
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                requestMovementDetail();
            }
        }, 300);
    }

    /**
     * 获取运动信息
     */
    private void requestMovementDetail() {
        MovementSyncManager.getInstance().syncMovementList(movementId, (code, msg, entity) -> onMovementEntityResult(code, msg, entity));
    }

    private void onMovementEntityResult(int errorCode, String errorMsg, SportMovementEntity entity) {
        if (errorCode == 0) {
            if(entity!=null){
                movementEntity = entity;
            }
            uploadMovementData();
        } else {
            ToastUtils.showToast(errorMsg);
            sportEndDialog.showError();
        }
    }

    @Override
    public void onValueUpdated(@NotNull String remaining) {
        // Shows the view model's string as a toast.
        ToastUtils.showToast(remaining);
    }

    /**
     * Backed by the activity's shared fragments list, and also acts as its own page listener,
     * steering controller visibility and the indicator.
     */
    private class SportPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private int currentPage = 0;

        SportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        private void initPagerContent(ViewPager viewPager) {
            // Clears the shared list, so each rebuild (onSportInit, onFinish, tick 2) leaves
            // exactly one SportDataFragment.
            fragments.clear();
            SportDataFragment sportDataFragment = new SportDataFragment();
            sportDataFragment.setOutDoorSport(sportType,trainingModeParams.getSpeakTraningMode());
            fragments.add(sportDataFragment);
            // The old adapter is a previous SportPagerAdapter and therefore a listener; removing
            // it keeps rebuilds from stacking listeners.
            if (viewPager.getAdapter() instanceof ViewPager.OnPageChangeListener) {
                viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) viewPager.getAdapter());
            }
            viewPager.addOnPageChangeListener(this);
            // Keeps every page alive; with one fragment the limit is 1.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(this);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any drag or settle shows the controls; at rest they are hidden on page 1 or later
            // and left as they are on page 0.
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                parent_controller.setVisibility(View.VISIBLE);
            } else if (currentPage >= 1) {
                parent_controller.setVisibility(View.INVISIBLE);
            } else {
                return;
            }
        }

        @Override
        public void onPageScrolled(int pos, float offset, int offsetPx) {
            if (indicatorController != null) {
                indicatorController.moveIndicator(pos + offset);
            }
            // Example: halfway from page 0 to page 1 (pos 0, offset 0.5) gives alpha 0.5; on page
            // 1 it clamps to 0.
            parent_controller.setAlpha(Math.max(0f, 1 - pos - offset));
        }

        @Override
        public void onPageSelected(int pos) {
            currentPage = pos;
            parent_controller.setVisibility(pos == 0 ? View.VISIBLE : View.INVISIBLE);
            if (indicatorController != null) {
                indicatorController.setIndicatorState(pos);
            }
        }
    }

    /**
     * Highlights the selected page label and moves the underline, with all work going through a
     * main-looper Handler: message 0 sets position and message 1 sets styling.
     */
    private class TextIndicatorController implements View.OnClickListener {
        private Handler handler;
        private int indicatorState;
        private int indicatorWidth = 0;

        private void bindClickListeners() {
            // The Handler is created once; setIndicatorState and moveIndicator need it, so this
            // must run first, as both construction sites do.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == 0) {
                            text_indicator_line.setX(message.arg1);
                        } else if (message.what == 1) {
                            // The selected label is bold in the title colour; the other is plain
                            // and gray.
                            gps_text_indicator.getPaint().setFakeBoldText(indicatorState == 0);
                            step_text_indicator.getPaint().setFakeBoldText(indicatorState == 1);
                            gps_text_indicator.setTextColor(getColorFromAttr(indicatorState == 1 ? R.attr.ezon_text_gray : R.attr.ezon_title_text_color));
                            step_text_indicator.setTextColor(getColorFromAttr(indicatorState == 1 ? R.attr.ezon_title_text_color : R.attr.ezon_text_gray));
                        }
                    }
                };
            }
            gps_text_indicator.setOnClickListener(this);
            step_text_indicator.setOnClickListener(this);
        }

        void setIndicatorState(int state) {
            indicatorState = state;
            handler.sendEmptyMessage(1);
        }

        void moveIndicator(float offset) {
            // Moves by half the indicator width per page, so a width of 200 at offset 0.5 gives 50
            // px. indicatorWidth starts at 0.
            int moveDistance = (int) ((offset * indicatorWidth) / 2);
            handler.obtainMessage(0, moveDistance, moveDistance).sendToTarget();
        }

        @Override
        public void onClick(View view) {
            ViewPager viewPager;
            int pos;
            // The gps label selects page 0 and the step label page 1; any other view is ignored.
            if (view == gps_text_indicator) {
                viewPager = view_pager;
                pos = 0;
            } else if (view == step_text_indicator) {
                viewPager = view_pager;
                pos = 1;
            } else {
                return;
            }
            viewPager.setCurrentItem(pos);
        }
    }

}

/*
 * Builds a sync-status widget that shows an icon, text or top/bottom content over a circular
 * progress ring and animates between those states. A main-looper Handler runs a message-driven
 * state machine: numbered messages cycle frames, set the icon enabled or disabled, start a
 * breathing zoom loop or swap containers, and each message first clears the icon's running
 * animation. startAnimMode schedules these messages behind a busy flag that only setStatus,
 * resetBusy or detaching clears. When the ring reports completion, onProgressDone either plays a
 * circular reveal or notifies the SyncDoneListener at once. A second Handler counts taps to tell
 * single clicks from a triple click.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ota.AnimationListenerAdapter;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.ui.base.BaseActivity;

/**
 * 状态同步控件
 */

public class StatusWidgetView extends ConstraintLayout {

    ImageView iconView;
    ImageView iconTopView;
    TextView textView;
    TextView textTopView;
    TextView textBotView;
    CircleProgressView circleProgress;
    ConstraintLayout topBotContainer;
    ConstraintLayout iconTextContainer;
    private int imageResId;
    /**
     * Main-looper handler whose message codes 0 to 7 drive the animation states; every delayed
     * post goes through it, so cancelPendingMessages can stop them all together.
     */
    private Handler animHandler;
    private boolean isActive;
    /**
     * Set by startAnimMode, which ignores further calls until resetBusy, setStatus or detaching
     * clears it.
     */
    private boolean busy = false;
    private int[] imageResIds;
    /**
     * Index into imageResIds for the frame loop; reset to 0 on each start and wrapped with modulo.
     */
    private int frameIndex = 0;
    private Animation zoomOutAnim;
    private Animation zoomInAnim;
    /**
     * The message the handler processed last; the zoom listeners keep the breathing loop running
     * only while this is still 4.
     */
    private int lastMessage = -1;
    private boolean useEndAnim = true;
    /**
     * When false, the ring's completion callbacks neither hide the container nor call
     * onProgressDone.
     */
    private boolean performProgressDone = true;
    private SyncDoneListener syncDoneListener;
    /**
     * Holds a color value, not a resource id: initView fills it from getColor and the reveal
     * passes it to setBackgroundColor, so setBgResId must also receive a color.
     */
    private int bgResId = -1;
    private Handler clickHandler;
    private OnClickListener clickListener;
    private MultiClickListener multiClickListener;
    /**
     * Taps counted since the last dispatched click message; the click handler resets it to 0.
     */
    private int clickCount;
    /**
     * Last mode passed to setShowTextOrImage; the entry zoom plays only when the mode changes.
     */
    private int showMode;
    private AnimationListenerAdapter zoomOutListener;
    private AnimationListenerAdapter zoomInListener;

    public StatusWidgetView(Context context) {
        super(context);
        initView(context, null);
    }

    public StatusWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public StatusWidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void cancelPendingMessages() {
        if (animHandler != null) {
            // A null token removes every pending message, including the self-repeating frame
            // message 0 and the delayed stop message 7.
            animHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * createCircularReveal requires API level 21.
     */
    @TargetApi(21)
    private void playCircleReveal() {
        // The reveal grows from the ring's center, starting at radius 0 and ending at the ring's
        // radius, so the icon container spreads out over the finished ring.
        Animator anim = ViewAnimationUtils.createCircularReveal(iconTextContainer, circleProgress.getCenterX(),
                circleProgress.getCenterY(), 0, circleProgress.getRadius());
        anim.setDuration(1000);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // During the reveal the container uses bgResId as a solid background and the ring
                // is hidden; at the end the background returns to transparent.
                iconTextContainer.setBackgroundColor(bgResId);
                iconTextContainer.setVisibility(View.VISIBLE);
                circleProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                circleProgress.setVisibility(View.INVISIBLE);
                iconTextContainer.setBackgroundColor(Color.TRANSPARENT);
                if(syncDoneListener != null){
                    syncDoneListener.onSyncDone();
                }
            }
        });
        anim.start();
    }

    private void initView(Context context, AttributeSet attrs) {

        bgResId = getResources().getColor(R.color.bg_white);
        animHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                lastMessage = msg.what;
                // Clearing the icon's animation before every message also ends a breathing loop as
                // soon as any other message arrives.
                iconView.clearAnimation();
                switch (msg.what) {
                    case 0: //帧动画
                        // Frames cycle every 300 ms because this message reposts itself: with 3
                        // frames the index runs 0, 1, 2, 0 until message 7 or setStatus cancels
                        // it.
                        iconView.setImageResource(imageResIds[frameIndex % imageResIds.length]);
                        frameIndex++;
                        animHandler.sendEmptyMessageDelayed(0, 300);
                        break;
                    case 1:  //播放之后图片信息
                        iconView.setImageResource(imageResId);
                        iconView.setEnabled(true);
                        break;
                    case 2:
                        iconView.setImageResource(imageResId);
                        iconView.setEnabled(false);
                        break;
                    case 3: //播放呼吸动画之前
                        setShowTextOrImage(2);
                        break;
                    case 4: //播放呼吸动画
                        textView.setVisibility(GONE);
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setImageResource(imageResId);
                        iconView.setEnabled(false);
                        // The listeners are set again here because setShowTextOrImage clears the
                        // zoom-out listener before each of its one-off zooms.
                        zoomInAnim.setAnimationListener(zoomInListener);
                        zoomOutAnim.setAnimationListener(zoomOutListener);
                        iconView.startAnimation(zoomInAnim);
                        break;
                    case 5: //播放活动动画后
                        circleProgress.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        showIconContainer();
                        break;
                    case 7:
                        // Posted 15 s after a frame loop starts; setStatus(false) cancels the loop
                        // and shows the disabled icon.
                        setStatus(false);
                        break;
                }
            }
        };

        zoomOutAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        zoomOutAnim.setRepeatCount(Animation.INFINITE);
        zoomOutAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomOutAnim.setDuration(1000);

        zoomInAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        zoomInAnim.setRepeatCount(Animation.INFINITE);
        zoomInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomInAnim.setDuration(1000);
        // The two listeners alternate: each starts the other animation when its own ends, but only
        // while lastMessage is 4.
        zoomOutListener = new AnimationListenerAdapter(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if (lastMessage == 4) {
                    iconView.startAnimation(zoomInAnim);
                }
            }
        };
         zoomInListener = new AnimationListenerAdapter(){
            @Override
            public void onAnimationEnd(Animation animation) {
                if (lastMessage == 4) {
                    iconView.startAnimation(zoomOutAnim);
                }
            }
        };

        // Inflated without attaching, so its views can be looked up on rootView before it is added
        // as this layout's child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_status_widget, this, false);

        circleProgress = rootView.findViewById(R.id.circle_progress);
        iconTextContainer = rootView.findViewById(R.id.parent_icon_text);
        topBotContainer = rootView.findViewById(R.id.parent_top_bot);
        iconView = rootView.findViewById(R.id.iv_icon);
        iconTopView = rootView.findViewById(R.id.iv_icon_top);
        textView = rootView.findViewById(R.id.tv_text);
        textTopView = rootView.findViewById(R.id.tv_text_top);
        textBotView = rootView.findViewById(R.id.tv_text_bot);

        addView(rootView);
        // The icon starts disabled; messages 1 and 2 toggle this state later.
        iconView.setEnabled(false);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StatusWidgetView);
            if (ta.hasValue(R.styleable.StatusWidgetView_circle_background_progress_color)) {
                int bgColor = ta.getColor(R.styleable.StatusWidgetView_circle_background_progress_color, Color.TRANSPARENT);
                circleProgress.setBgColor(bgColor);
            }

            if (ta.hasValue(R.styleable.StatusWidgetView_circle_progress_color)) {
                int color = ta.getColor(R.styleable.StatusWidgetView_circle_progress_color, Color.TRANSPARENT);
                circleProgress.setColor(color);
            }

            if (ta.hasValue(R.styleable.StatusWidgetView_circle_progress_width)) {
                int size = ta.getDimensionPixelSize(R.styleable.StatusWidgetView_circle_progress_width, 0);
                circleProgress.setLineWidth(size);
            }

            // The default is 12 pixels, not sp, because getDimensionPixelSize returns the default
            // value unchanged when the attribute is missing.
            int textSize = ta.getDimensionPixelSize(R.styleable.StatusWidgetView_text_size, 12);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (ta.hasValue(R.styleable.StatusWidgetView_wh_size)) {
                int whSize = ta.getDimensionPixelSize(R.styleable.StatusWidgetView_wh_size, 65);
                // One square size is applied to the ring, the icon and the text so they overlap
                // exactly.
                circleProgress.setLayoutParams(new LayoutParams(whSize, whSize));
                iconView.setLayoutParams(new LayoutParams(whSize, whSize));
                textView.setLayoutParams(new LayoutParams(whSize, whSize));
            }
            if (ta.hasValue(R.styleable.StatusWidgetView_icon_padding_size)) {
                int iconSize = ta.getDimensionPixelSize(R.styleable.StatusWidgetView_icon_padding_size, 12);
                iconView.setPadding(iconSize, iconSize, iconSize, iconSize);
            }
            if (ta.hasValue(R.styleable.StatusWidgetView_need_perform_progress_done)) {
                boolean perform = ta.getBoolean(R.styleable.StatusWidgetView_need_perform_progress_done, true);
                performProgressDone = perform;
                // The same flag is also handed to the ring through setNeedAnimEnd.
                circleProgress.setNeedAnimEnd(perform);
            }

            int textColor = ta.getColor(R.styleable.StatusWidgetView_text_color, Color.WHITE);
            textView.setTextColor(textColor);

            int srcResId = ta.getResourceId(R.styleable.StatusWidgetView_image, 0);
            imageResId = srcResId;
            // setSrcImgResId ignores 0, so without an image attribute the icon keeps whatever the
            // layout set.
            setSrcImgResId(srcResId);

            int initialMode = ta.getInt(R.styleable.StatusWidgetView_show_text_or_image, 0);
            // Any mode other than 0 plays its entry zoom here, because showMode starts at 0.
            setShowTextOrImage(initialMode);

            int startAngle = ta.getInt(R.styleable.StatusWidgetView_start_angle, 0);
            circleProgress.setStartAngle(startAngle);
            ta.recycle();
        }
        circleProgress.setOnProgressDoneListener(new CircleProgressView.OnProgressDoneListener() {
            @Override
            public void onSweepFinished() {
                if (performProgressDone) {
                    iconTextContainer.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAfterCheckDelay() {
                if (performProgressDone) onProgressDone();
            }
        });

        clickHandler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only one or two taps reach the plain click listener; a triple tap skips it.
                if(clickCount < 3){
                    if(StatusWidgetView.this.clickListener != null){
                        StatusWidgetView.this.clickListener.onClick(StatusWidgetView.this);
                    }
                }
                if(multiClickListener != null){
                    if(clickCount < 3){
                        multiClickListener.onClickView(StatusWidgetView.this);
                    } else {
                        multiClickListener.onThreeClick(StatusWidgetView.this);
                    }
                }

                clickCount = 0;
            }
        };
        // super is used because this class's own setOnClickListener only stores the listener,
        // which keeps this tap counter installed.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap cancels the pending dispatch and restarts the 250 ms window, while the
                // third tap dispatches at once. For example, two taps 100 ms apart dispatch one
                // click 250 ms after the second tap, with clickCount at 2.
                clickHandler.removeMessages(0);
                clickCount++;
                if(clickCount == 3){
                    clickHandler.sendEmptyMessage(0);
                } else {
                    clickHandler.sendEmptyMessageDelayed(0, 250);
                }
            }
        });
    }

    private void onProgressDone() {
        boolean needDo;
        // A paused BaseActivity skips the reveal animation.
        if ((getContext() instanceof BaseActivity) && ((BaseActivity) getContext()).isPause()) {
            needDo = false;
        } else {
            needDo = true;
        }
        if (useEndAnim && needDo) {
            playCircleReveal();
        } else {
            // Without the reveal, the listener is told immediately; when paused, message 6 also
            // swaps the ring for the icon container.
            if(syncDoneListener != null){
                syncDoneListener.onSyncDone();
            }
            // 页面暂停时直接切回图标
            if (!needDo) postShowIconContainer();
        }

    }

    private void showIconContainer() {
        iconTextContainer.setVisibility(View.VISIBLE);
        circleProgress.setVisibility(View.INVISIBLE);
    }

    public void startFrameLoop() {
        // Frames must be provided through setImageResIds first; otherwise nothing starts and busy
        // stays unchanged.
        if (imageResIds == null || imageResIds.length == 0) return;
        startAnimMode(1);
    }

    /**
     * Type 1 shows the first frame after 200 ms and schedules its stop after 15 s, and type 0
     * starts the breathing zoom after 200 ms. Any other type sets busy but posts nothing.
     */
    public synchronized void startAnimMode(int type) {
        if (busy) return;
        busy = true;
        // Clears messages left over from a previous mode before scheduling new ones.
        cancelPendingMessages();
        if (type == 1) { //帧动画
            frameIndex = 0;

            animHandler.sendEmptyMessageDelayed(0, 200);
            animHandler.sendEmptyMessageDelayed(7, 15000);
        } else if(type == 0) {
            animHandler.sendEmptyMessageDelayed(4, 200);
        }
    }

    public void postShowIconContainer() {
        // Goes through the handler, so it runs on the main thread after any messages already
        // queued.
        animHandler.sendEmptyMessage(6);
    }

    public void resetBusy() {
        busy = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clickHandler != null) {
            clickHandler.removeMessages(0);
        }
        cancelPendingMessages();
        // Cleared so startAnimMode works again if the view is reattached.
        resetBusy();
    }

    public void setBgResId(int resId) {
        this.bgResId = resId;
    }

    public void setImageResIds(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }

    public void setIsUseEndAnim(boolean ta) {
        useEndAnim = ta;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only stored here; taps are passed on later by the click handler after counting.
        clickListener = l;
    }

    public void setOnMutiClickListener(MultiClickListener clickListener){
        this.multiClickListener = clickListener;
    }

    public void setOnSyncDoneListener(SyncDoneListener syncDoneListener){
        this.syncDoneListener = syncDoneListener;
    }

    public void setProgress(float progress) {
        // Progress is read as 0 to 1: strictly between the two, the container shows above the
        // ring, and at exactly 0 the icon container is shown.
        if (progress < 1 && progress > 0){
            iconTextContainer.setVisibility(View.VISIBLE);
        }else if (progress == 0){
            showIconContainer();
        }
        circleProgress.setProgress(progress);
        // Up to and including 1, the ring ends up visible and the container background
        // transparent; values above 1 are only passed to the ring.
        if (progress <= 1){
            circleProgress.setVisibility(View.VISIBLE);
            iconTextContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setShowTextOrImage(int type) {
        switch (type){
            case 0: //文本+图片
                topBotContainer.setVisibility(GONE);
                textView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                break;
            case 1: // 文本
                topBotContainer.setVisibility(GONE);
                textView.setVisibility(View.VISIBLE);
                iconView.clearAnimation();
                iconView.setVisibility(GONE);
                if(this.showMode != type){
                    // Clearing the listener keeps this one-off zoom from starting the breathing
                    // ping-pong.
                    zoomOutAnim.setAnimationListener(null);
                    textView.startAnimation(zoomOutAnim);
                }
                break;
            case 2: //图片
                topBotContainer.setVisibility(GONE);
                textView.setVisibility(GONE);
                iconView.setVisibility(View.VISIBLE);
                if(this.showMode != type) {
                    zoomOutAnim.setAnimationListener(null);
                    iconView.startAnimation(zoomOutAnim);
                }
                break;
            case 3: //顶部文本
                iconView.setVisibility(GONE);
                textView.setVisibility(GONE);
                iconTopView.setVisibility(GONE);
                textTopView.setVisibility(VISIBLE);
                topBotContainer.setVisibility(View.VISIBLE);
                if(this.showMode != type){
                    zoomOutAnim.setAnimationListener(null);
                    topBotContainer.startAnimation(zoomOutAnim);
                }
                break;
            case 4: //顶部图片
                textView.setVisibility(GONE);
                iconView.setVisibility(View.VISIBLE);
                textTopView.setVisibility(GONE);
                iconTopView.setVisibility(VISIBLE);
                topBotContainer.setVisibility(View.VISIBLE);
                if(this.showMode != type) {
                    zoomOutAnim.setAnimationListener(null);
                    topBotContainer.startAnimation(zoomOutAnim);
                }
                break;
        }
        // Stored even for unknown types, which change no visibility.
        showMode = type;
    }

    public void setSrcImgResId(int resId) {
        if (resId != 0) {
            this.imageResId = resId;
            if (iconView != null) {
                iconView.setImageResource(resId);
            }
        }
    }

    /**
     * true posts message 1 (icon enabled) and false posts 2 (icon disabled); in both cases running
     * loops and the busy flag are cleared first.
     */
    public void setStatus(boolean flag) {
        isActive = flag;
        resetBusy();
        cancelPendingMessages();
        Message msg = animHandler.obtainMessage(isActive ? 1 : 2);
        animHandler.sendMessage(msg);
    }

    public void setText(String txt) {
        if (textView != null) {
            textView.setText(txt);
            if (textView.getVisibility() == View.GONE) {
                // Reapplies the current mode, which shows the text in modes 0 and 1 and keeps it
                // hidden otherwise; no zoom plays because the mode is unchanged.
                setShowTextOrImage(showMode);
            }
        }
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Called when a sync finishes: after the reveal ends, or directly when the reveal is skipped.
     */
    public interface  SyncDoneListener{
        void onSyncDone();
    }
    /**
     * onClickView fires for one or two taps within the window, and onThreeClick fires for a triple
     * tap.
     */
    public interface MultiClickListener{
        void onClickView(StatusWidgetView v);
        void onThreeClick(StatusWidgetView v);
    }
}

/*
 * Draws one filled circle whose radius is animated to reveal or cover the screen around a target
 * view. setTargetView waits for the target's first layout, then places the circle centre at the
 * horizontal screen centre, half a screen height above the top edge, with a radius that reaches
 * down to the target's centre. Storing the target location sends handler message 0, which starts a
 * wave through beginWave; message 1 then grows the radius from 0 to radius over duration. Message
 * 2 grows it on to fullRadius, and message 3 snaps it back to radius. Every animator and
 * setProgress writes currentRadius through setObjectAnimatorRadius, which onDraw paints.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.DeviceUtils;

public class WeveBackGroundView extends View {

    public WeveBackGroundView(Context context) {
        super(context);
        init(context, null);
    }

    public WeveBackGroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeveBackGroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private Handler handler;

    /**
     * Target centre, the circle's lowest point and the circle centre, all in window pixels;
     * message 0 and beginWave do nothing until the ones they test are set.
     */
    private int[] targetLocation;
    private int[] anchorLocation;
    private int[] centerPoint;

    private int color;
    private float radius;
    /**
     * Radius actually drawn by onDraw, as opposed to radius, which is the end value of the grow
     * animation.
     */
    private float currentRadius;
    private float centerX;

    private Interpolator interpolator;
    private ObjectAnimator animator;

    private void setTagertLocation(int[] targetLocation) {
        this.targetLocation = targetLocation;
        // Setting the target queues an immediate start check, so a wave starts as soon as the
        // centre and anchor are also known.
        scheduleCheck(0);
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long interval = 13;

    private void init(Context context, AttributeSet attrs) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Overshoot makes the radius briefly pass its end value before settling back, in both the
        // grow and the expand animations.
        interpolator = new OvershootInterpolator(1.1f);
        paint.setStyle(Paint.Style.FILL);
        // One handler runs the wave steps in order: 0 checks and starts, 1 grows to radius, 2
        // grows to fullRadius, 3 resets to radius.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Drops the check while a wave is younger than duration; startTime starts
                        // at 0, so the first check always passes, and a dropped check is not
                        // retried.
                        if (System.currentTimeMillis() - startTime < duration) {
                            return;
                        }
                        if (targetLocation == null || anchorLocation == null) {
                            return;
                        }
                        // Clears any other queued checks so that only one wave starts from a burst
                        // of requests.
                        removeMessages(0);
                        beginWave();
                        break;
                    case 1:
                        // The property name is resolved by reflection to setObjectAnimatorRadius,
                        // so that public setter must keep its name.
                        animator = ObjectAnimator.ofFloat(WeveBackGroundView.this, "ObjectAnimatorRadius", 0, radius);
                        animator.setInterpolator(interpolator);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setOnInitRadiusListener(null);
                                finished = true;
                            }
                        });
                        animator.setDuration(duration);
                        animator.start();
                        break;
                    case 2:
                        if (animator != null) {
                            // Cancelling before removing listeners lets the previous animator's
                            // end listener still run and set finished.
                            animator.cancel();
                            animator.removeAllListeners();
                        }
                        animator = ObjectAnimator.ofFloat(WeveBackGroundView.this, "ObjectAnimatorRadius", currentRadius, fullRadius);
                        animator.setInterpolator(interpolator);
                        animator.setDuration(shrinkDuration);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float fract = animation.getAnimatedFraction();
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setOnInitRadiusListener(null);
                                finished = true;
                                if (!keepProgress) {
                                    // Unless progress is to be kept, message 3 puts the circle
                                    // back to radius one second after the expansion ends.
                                    sendEmptyMessageDelayed(3, 1000);
                                }
                            }
                        });
                        animator.start();
                        break;
                    case 3:
                        currentRadius = radius;
                        postInvalidate();
                        break;
                }
            }
        };
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WeveBackGroundView);
            color = typedArray.getColor(R.styleable.WeveBackGroundView_color, 0);
            if (color != 0) {
                paint.setColor(color);
            }
            typedArray.recycle();
        }
        // Alpha is forced to 255 after the colour is applied; with no colour attribute, color
        // stays 0 and the paint ends up opaque black.
        paint.setColor(color);
        paint.setAlpha(255);
    }

    private final int outerRingIndex = 3;
    private final int middleRingIndex = 2;
    private final int innerRingIndex = 1;
    private final int centerRingIndex = 0;

    private float fullRadius;

    public void setFullRadius(float fullRadius) {
        this.fullRadius = fullRadius;
    }

    /**
     * Maps p linearly from radius to fullRadius, e.g. radius 1410, fullRadius 2000, p 0.5 gives
     * 1410 + 590 × 0.5 = 1705; it bypasses any running animator.
     */
    public void setProgress(float p) {
        setObjectAnimatorRadius(radius + (fullRadius - radius) * p);
    }

    private boolean finished = false;

    /**
     * With readyStart false no check is queued, so setting a target does not start a wave.
     */
    private void scheduleCheck(long delay) {
        if (readyStart) {
            handler.sendEmptyMessageDelayed(0, delay);
        }
    }

    private boolean readyStart = true;

    public void setReadyStart(boolean flag) {
        readyStart = flag;
    }

    private boolean keepProgress = false;

    public void setKeepProgress(boolean flag) {
        keepProgress = flag;
    }

    private boolean started = false;
    private long startTime = 0;
    private long duration = 3000;
    /**
     * Evaluated after duration during field initialisation, so it is 1500 ms.
     */
    private long shrinkDuration = duration / 2;

    private void beginWave() {
        if (targetLocation == null || anchorLocation == null || centerPoint == null) {
            return;
        }
        // The radius is reset to 0 before message 1 so the new wave grows from nothing; centerX is
        // copied once per wave.
        currentRadius = 0;
        started = true;
        startTime = System.currentTimeMillis();
        centerX = centerPoint[0];
        handler.sendEmptyMessage(1);
    }

    public Point getCenterPoint() {
        // Requires setRadiusAndCenter, directly or through setTargetView, to have run first, since
        // centerPoint is null until then.
        return new Point(centerPoint[0], centerPoint[1]);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * 根据target view的中心点确定半径和目标位置，圆心位于屏幕水平中心、屏幕上方半个屏幕高度处
     *
     * @param targetView
     */
    public void setTargetView(View targetView) {
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that the geometry is computed from the first
                // layout only.
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                targetView.getLocationInWindow(location);
                int x = location[0] + targetView.getMeasuredWidth() / 2;
                int y = location[1] + targetView.getMeasuredHeight() / 2;
                // With a target centre at y 450 and a screen height of 1920, the radius is 450 +
                // 960 = 1410, centred at y −960, so the circle's bottom lands on the target
                // centre.
                int mRadius = (y + DeviceUtils.getScreenHeigth(getContext()) / 2);
                setRadiusAndCenter(mRadius, new int[]{DeviceUtils.getScreenWidth(getContext()) / 2, -DeviceUtils.getScreenHeigth(getContext()) / 2});
                setTagertLocation(new int[]{x, y});
            }
        });

    }

    public void setRadiusAndCenter(int radius, int[] centerPoint) {
        this.radius = radius;
        this.centerPoint = centerPoint;
        // The anchor is the circle's lowest point, directly below the centre at centre y plus
        // radius.
        anchorLocation = new int[]{centerPoint[0], centerPoint[1] + radius};
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Listeners are removed before cancel so that the end callbacks, which would set
            // finished and schedule message 3, do not run after detaching.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first wave starts; after that, centerPoint is known to be
        // set.
        if (!started) {
            return;
        }

        canvas.drawCircle(centerX, centerPoint[1], currentRadius, paint);

    }

    public void setOnInitRadiusListener(OnInitRadiusListener mOnInitRadiusListener) {
    }

    public void setObjectAnimatorRadius(float value) {

        this.currentRadius = value;
        postInvalidate();
    }

    public interface OnInitRadiusListener {
    }

    public interface OnRadiusUpdateListener {
    }
}

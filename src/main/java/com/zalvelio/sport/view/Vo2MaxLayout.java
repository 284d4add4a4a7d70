/*
 * Shows a value marker sliding along a bar split into seven equal segments, plus a text label for
 * the current rank. Construction inflates the child layout, binds the four views and registers a
 * one-shot layout listener that places the marker once sizes are known. Callers first set text and
 * rank with updateValueHidden or updateValueShown. They then either rely on that first layout or
 * call startAnimationWhenLaidOut to slide the marker from the first segment to the rank's segment.
 * The flag valueShown, shared by the listener and the animator, decides whether the first layout
 * puts the marker at its rank or at the start.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;

import java.util.ArrayList;
import java.util.List;

public class Vo2MaxLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.ll_value)
    View llValue;
    @BindView(R.id.progressBarView)
    View progressBarView;
    @BindView(R.id.tvDes)
    TextView tvDes;

    /**
     * Marker x for the first segment; recomputed by the layout listener and by getTargetCenterX,
     * and used as the slide's start value.
     */
    private float baseX;
    /**
     * Seven labels, one per segment, indexed by rank minus one.
     */
    private List<String> descriptions = new ArrayList<>();
    /**
     * At least 1 once an update method has run; 0 only before that.
     */
    private int rank = 0;
    private ValueAnimator animator;
    /**
     * True when the marker should sit at its rank position; set by updateValueShown and
     * prepareAnimator, cleared by updateValueHidden.
     */
    private boolean valueShown = false;

    public Vo2MaxLayout(Context context) {
        this(context, null);
    }

    public Vo2MaxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Vo2MaxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void loadDescriptions() {
        descriptions.add(LibApplication.getResString(R.string.com_gen_text342));
        descriptions.add(LibApplication.getResString(R.string.com_gen_text343));
        descriptions.add(LibApplication.getResString(R.string.com_gen_text344));
        descriptions.add(LibApplication.getResString(R.string.com_gen_text345));
        descriptions.add(LibApplication.getResString(R.string.com_gen_text346));
        descriptions.add(LibApplication.getResString(R.string.com_gen_text347));
        descriptions.add(LibApplication.getResString(R.string.com_gen_text348));
    }

    private void moveValueView(ValueAnimator animator) {
        llValue.setX((Float) animator.getAnimatedValue());
    }

    /**
     * Cancelling first stops an earlier slide from also driving the marker's x.
     */
    private void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        prepareAnimator();
        animator.start();
    }

    private int getRankValue() {
        return rank - 1;
    }

    /**
     * Centers the marker inside the segment for the current rank. Example: a 700 px bar gives 100
     * px segments, a 40 px marker gives baseX = dp15 + 30, and rank 3 gives 2 * 100 + dp15 + 30.
     * It also refreshes baseX, which prepareAnimator relies on.
     */
    private float getTargetCenterX() {
        final float changeValue = progressBarView.getMeasuredWidth() / 7f;
        baseX = getResources().getDimensionPixelSize(R.dimen.dp15) + ((changeValue - llValue.getMeasuredWidth()) / 2f);
        return changeValue * getRankValue() + baseX;
    }

    private void initView() {
        loadDescriptions();
        // Full-width child pinned to all four parent edges, so the inflated layout fills this view
        // horizontally.
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams childPara = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_PARENT, androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT);
        childPara.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        childPara.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        childPara.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        childPara.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_vo2max, this, false), childPara);
        // Binding must follow addView, because the bound ids live in the inflated child.
        ButterKnife.bind(this);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on each layout until this view has a non-zero size, then removes itself so the
            // marker is placed once.
            @Override
            public void onGlobalLayout() {
                if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
                    return;
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final float changeValue = progressBarView.getMeasuredWidth() / 7f;
                baseX = getResources().getDimensionPixelSize(R.dimen.dp15) + ((changeValue - llValue.getMeasuredWidth()) / 2f);
                // The update methods clamp rank to at least 1, so rank != 0 here means one of them
                // has been called.
                if (valueShown && rank != 0) {
                    tvValue.setVisibility(VISIBLE);
                    tvDes.setVisibility(VISIBLE);
                    llValue.setX(getTargetCenterX());
                } else {
                    // Otherwise the marker waits at the first segment, where a later slide starts.
                    llValue.setX(baseX);
                }
            }
        });
    }

    /**
     * Reads rank, so an update method should run first. getTargetCenterX is called before the
     * animator is built because it refreshes baseX, the start value.
     */
    private void prepareAnimator() {
        if (descriptions.size() == 0) loadDescriptions();
        // Math.max keeps the index at 0 while rank is still 0.
        tvDes.setText(descriptions.get(Math.max(0, getRankValue())));
        final float targetCenterX = getTargetCenterX();
        animator = ValueAnimator.ofFloat(baseX, targetCenterX);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame moves the marker to the animated x.
        animator.addUpdateListener(animation -> moveValueView(animation));
        // The labels are revealed only when the slide ends.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tvValue.setVisibility(VISIBLE);
                tvDes.setVisibility(VISIBLE);
                valueShown = true;
            }
        });
        // Set at once, not only on end, so if the first-layout listener has not fired yet it
        // places the marker at its rank instead of at baseX.
        valueShown = true;
    }

    /**
     * 更新值,首次布局时值视图停在起始位置
     */
    public void updateValueHidden(String value, int rank) {
        // Sets text, label and rank but does not move the marker; a rank below 1 is stored as 1.
        tvValue.setText(value);
        this.rank = Math.max(rank, 1);
        tvDes.setText(descriptions.get(Math.max(0, getRankValue())));
        valueShown = false;
    }

    /**
     * 更新值,首次布局时值视图直接显示在对应等级的位置
     */
    public void updateValueShown(String value, int rank) {
        // Same as updateValueHidden except for valueShown, which makes the first layout place the
        // marker at its rank and reveal the labels.
        tvValue.setText(value);
        this.rank = Math.max(rank, 1);
        tvDes.setText(descriptions.get(Math.max(0, getRankValue())));
        valueShown = true;
    }

    /**
     * Runs when this layout detaches one of its own children; it cancels and drops any running
     * slide.
     */
    @Override
    protected void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Segment size comes from progressBarView's measured width, so the slide waits until it is
     * non-zero; the deferred listener removes itself first so it fires once.
     */
    public void startAnimationWhenLaidOut() {
        if (progressBarView.getMeasuredWidth() == 0) {
            // If we are waiting for the first draw, do the anim when laid out.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startAnimation();
                }
            });
        } else {
            // Do the anim immediately.
            startAnimation();
        }
    }
}

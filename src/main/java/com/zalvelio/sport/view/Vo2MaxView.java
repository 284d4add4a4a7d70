/*
 * Shows a value, a rank label and a row of seven bars, filling the bars up to the current rank.
 * Construction inflates the child layout, collects the seven bars by id and binds the two text
 * views. setValue stores the text and a rank clamped to at least 1, then refresh repaints the bars
 * and label through startAnimation and updateLines.
 */
package com.zalvelio.sport.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;

import java.util.ArrayList;
import java.util.List;

public class Vo2MaxView extends androidx.constraintlayout.widget.ConstraintLayout {

    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.tvText)
    TextView tvText;
    /**
     * Bars in left-to-right index order, line1 at index 0; updateLines relies on this order.
     */
    View[] lineViews = new View[7];
    private ValueAnimator animator;
    private List<String> descriptions = new ArrayList<>();
    /**
     * At least 1 after setValue; the label and bar index is rank minus one.
     */
    private int rank = 0;

    public Vo2MaxView(Context context) {
        this(context, null);
    }

    public Vo2MaxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Vo2MaxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private int getRankValue() {
        return rank - 1;//rank = 3,对应的是 index=2。
    }

    private void initView() {
        loadDescriptions();
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams childPara = new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_PARENT, androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT);
        childPara.leftToLeft = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        childPara.rightToRight = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        childPara.bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        childPara.topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_vo2max, this, false), childPara);

        // Bars are looked up after addView, as they belong to the inflated child.
        lineViews[0] = findViewById(R.id.line1);
        lineViews[1] = findViewById(R.id.line2);
        lineViews[2] = findViewById(R.id.line3);
        lineViews[3] = findViewById(R.id.line4);
        lineViews[4] = findViewById(R.id.line5);
        lineViews[5] = findViewById(R.id.line6);
        lineViews[6] = findViewById(R.id.line7);
        ButterKnife.bind(this);
    }

    /**
     * Fills every bar whose index is at most rank minus one and greys the rest. Example: rank 3
     * gives idx 2, so bars 0 to 2 get the fill drawable and 3 to 6 the grey one; with rank 0 idx
     * is clamped and bar 0 is still filled.
     */
    private void updateLines() {
        // Reloads the labels if the list is empty.
        if (descriptions.size() == 0) loadDescriptions();
        int idx = Math.max(0, getRankValue());
        tvText.setText(descriptions.get(idx));
        for (int i = 0; i < lineViews.length; i++) {
            lineViews[i].setBackgroundResource(i <= idx ? R.drawable.bg_vo2max_fill : R.drawable.bg_vo2max_gray);
        }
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

    /**
     * Cancels any held animator before repainting the bars, then starts it again if one is held.
     */
    private void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        updateLines();
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Runs when this layout detaches one of its own children, cancelling and dropping any held
     * animator.
     */
    @Override
    protected void detachViewFromParent(int index) {
        super.detachViewFromParent(index);
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
    }

    public void refresh() {
        startAnimation();
    }

    public void setValue(final String value, int rank) {
        tvValue.setText(value);
        // Ranks below 1, including 0 and negatives, are stored as 1.
        this.rank = Math.max(rank, 1);
        refresh();
    }
}

/*
 * Draws two rounded bars side by side, the left one in green for value1 and the right one in red
 * for value2Target, each over a gray track, with their numbers and names next to them. setValues
 * or setValuesWithMax clamp the targets and start the shared animator, whose progress setter
 * redraws, and drawEffect interpolates both the bar ends and the printed numbers from the old
 * values to the targets. When the animator ends, finishAnimation copies the targets into the old
 * values so the next change grows from what is shown. The vertical flag switches between two
 * layouts: names beside the bars, or names under them with larger numbers.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

/*
* 训练效果
* */
public class ExerciseEffectView extends View {

    private int grayColor;
    private int textGrayColor;
    private int titleColor;
    private int oxyColor;
    private int greenColor, redColor;

    private int width, height;
    private int centerX, centerY;

    private Paint linePaint;
    private Paint textPaint;

    /* 上下左右边距*/
    private float margin;
    /* 底部边距*/
    private float bottomMargin;

    /* 两线间隔*/
    private float gap;

    /* 文字摘要文字大小*/
    private float titleTextSize;

    /* 有氧效果*/
    private float value1;

    /* 无氧效果*/
    private float value2Target;

    /* 柱体宽度*/
    private float barWidth;

    /* 全柱长*/
    private float lineLength;

    /* 当前值，  0.0才用emptyText显示*/
    private float currentValue = 0F;

    /* 平均TE*/
    private float avgTe = Float.MIN_VALUE;

    /* 是否垂直显示*/
    private boolean vertical = true;

    /* 是否显示当前值，默认不显示*/
    private boolean showCurrent = false;

    /* 当currentValue == 0F时用来显示的text*/
    private String emptyText = "0.0";

    /* currentValue显示，保留位数*/
    private int decimals = 1;

    /* 最大值，默认5.9*/
    private float maxValue = 5.9F;

    /**
     * Text size for the numbers in the horizontal layout; valueTextSize serves the vertical one.
     */
    private float altTextSize;
    private int tmpPadding;

    private float valueTextSize;


    /**
     * Built once in init and reused for every value change.
     */
    private ObjectAnimator animator;
    /**
     * 动画完成度 0-1
     */
    private float animProgress;
    /**
     * 线旧值
     */
    private float oldValue1, oldValue2;

    public ExerciseEffectView(Context context) {
        this(context, null);
    }

    public ExerciseEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs when the animator ends and for negative input; it jumps to the targets so bars and
     * numbers show final values and the next animation starts from them.
     */
    private void finishAnimation() {
        animProgress = 1;
        oldValue1 = value1;
        oldValue2 = value2Target;
        postInvalidate();
    }

    private void drawEffect(Canvas canvas) {
        // Horizontal mode draws the values at altTextSize; the field keeps the vertical size.
        float valueTextSize = vertical ? this.valueTextSize : altTextSize;
        textPaint.setTextSize(titleTextSize);
        // Bar baseline: above the bottom margin, one line of title text, the margin, and half a
        // bar width so the round cap stays inside the view.
        float bottomY = height - bottomMargin - TypeFaceUtils.getFontHeight(textPaint) - margin - barWidth / 2;
        // Vertical bars take half the view height; horizontal ones run up to the top margin, again
        // leaving half a cap.
        this.lineLength = vertical ? (height * 0.5f) : (bottomY - margin - barWidth / 2);
        // The bars sit at centerX plus and minus rightGap, so their spacing is gap plus the width
        // of that string.
        float rightGap = (gap + textPaint.measureText(LibApplication.getResString(R.string.com_gen_text457))) / 2;
        /* 划底部线*/
        linePaint.setColor(grayColor);
        canvas.drawLine(centerX - rightGap, bottomY, centerX - rightGap, bottomY - lineLength, linePaint);
        canvas.drawLine(centerX + rightGap, bottomY, centerX + rightGap, bottomY - lineLength, linePaint);

        /* 画进度*/
        linePaint.setColor(greenColor);
        // The scale top is at least maxValue, widened by the old values so that a bar set under a
        // larger earlier max still fits.
        float maxValue = Math.max(Math.max(Math.max(this.value1, this.oldValue1), Math.max(this.value2Target, this.oldValue2)), this.maxValue);
        // Each value maps to a y coordinate, bottomY minus its share of lineLength: with bottomY
        // 300, lineLength 200 and scale top 5.9, a value of 2.95 lands at y 200.
        float value1 = bottomY - (this.value1 / maxValue) * lineLength;
        float oldValue1 = bottomY - (this.oldValue1 / maxValue) * lineLength;
        float value2 = bottomY - (this.value2Target / maxValue) * lineLength;
        float oldValue2 = bottomY - (this.oldValue2 / maxValue) * lineLength;
        // The bar end moves linearly from the old y to the new y as animProgress goes from 0 to 1.
        canvas.drawLine(centerX - rightGap, bottomY, centerX - rightGap, oldValue1 + (value1 - oldValue1) * animProgress, linePaint);
        linePaint.setColor(redColor);
        canvas.drawLine(centerX + rightGap, bottomY, centerX + rightGap, oldValue2 + (value2 - oldValue2) * animProgress, linePaint);

        /* current*/
        if (showCurrent) {
            textPaint.setColor(titleColor);
            textPaint.setTextSize(titleTextSize * 1.5F);
            // A current value of exactly 0 shows emptyText instead of the formatted number.
            String showCurr = currentValue != 0 ? ("" + NumberUtils.keepNumber(currentValue, decimals)) : emptyText;
            canvas.drawText(showCurr, centerX - textPaint.measureText(showCurr) / 2, height - bottomMargin, textPaint);
        }

        /* 划线上字*/
        textPaint.setColor(oxyColor);
        textPaint.setTextSize(valueTextSize);
        // Numbers are centered on a point one bar width plus half the width of the sample "99.99"
        // outside each bar, so that anchor does not move with the digit count.
        float leftValueX = centerX - rightGap - barWidth - (textPaint.measureText("99.99") / 2);
        float rightValueX = centerX + rightGap + barWidth + (textPaint.measureText("99.99") / 2);
        float value1TopY = bottomY - lineLength / 2 + TypeFaceUtils.getFontHeight(textPaint) / 2 + margin;
        // In the vertical layout the numbers go above the bar middle and the names, at value1TopY,
        // below it; in the horizontal layout the numbers sit at the middle and the names move
        // under the bars.
        float value2TopY = vertical ? (bottomY - lineLength / 2 - TypeFaceUtils.getFontHeight(textPaint) / 2 - margin) : (bottomY - lineLength / 2);
        // The printed numbers animate with the same fraction as the bars.
        String value1String = NumberUtils.keepNumber(this.oldValue1 + (this.value1 - this.oldValue1) * animProgress, decimals);
        String value2String = NumberUtils.keepNumber(this.oldValue2 + (this.value2Target - this.oldValue2) * animProgress, decimals);
        // The left number stays at least margin from the left edge, and the right one ends at
        // least margin before the right edge.
        canvas.drawText(value1String, Math.max(margin, leftValueX - textPaint.measureText(value1String) / 2), value2TopY + TypeFaceUtils.getFontHeight(textPaint) / 6 + barWidth / 2, textPaint);
        canvas.drawText(value2String, Math.min(width - textPaint.measureText(value2String) - margin, rightValueX - textPaint.measureText(value2String) / 2), value2TopY + TypeFaceUtils.getFontHeight(textPaint) / 6 + barWidth / 2, textPaint);

        textPaint.setTextSize(titleTextSize);
        textPaint.setColor(textGrayColor);

        String textLeft = LibApplication.getResString(R.string.com_have_oxy) + (vertical ? "" : "TE");
        // Horizontal names append "TE" and are centered under each bar using the widths of
        // com_gen_text457 and com_gen_text458; x never goes below 5 px.
        float leftTextStartX = vertical ? Math.max(5, leftValueX - textPaint.measureText(LibApplication.getResString(R.string.com_have_oxy)) / 2) : Math.max(5, centerX - rightGap - textPaint.measureText(LibApplication.getResString(R.string.com_gen_text457)) / 2);
        float leftTextStartY = vertical ? value1TopY : (bottomY + TypeFaceUtils.getFontHeight(textPaint) + barWidth / 2);
        canvas.drawText(textLeft, leftTextStartX, leftTextStartY, textPaint);

        String textRight = LibApplication.getResString(R.string.com_no_oxy) + (vertical ? "" : "TE");
        float rightTextStartX = Math.min(width - textPaint.measureText(textRight) - margin, vertical ? (rightValueX - textPaint.measureText(LibApplication.getResString(R.string.com_no_oxy)) / 2) : (centerX + rightGap - textPaint.measureText(LibApplication.getResString(R.string.com_gen_text458)) / 2));
        float rightTextStartY = vertical ? value1TopY : (bottomY + TypeFaceUtils.getFontHeight(textPaint) + barWidth / 2);
        canvas.drawText(textRight, rightTextStartX, rightTextStartY, textPaint);

        // Float.MIN_VALUE, the smallest positive float, marks an unset average, so that exact
        // value is never drawn; the average only shows in the vertical layout.
        if (vertical && this.avgTe != Float.MIN_VALUE) {
            String avgTeStr = NumberUtils.formatKeepOneNumber(this.avgTe);
            canvas.drawText(avgTeStr, centerX - textPaint.measureText(avgTeStr) / 2, height - margin, textPaint);
        }
        textPaint.setColor(titleColor);
    }

    private void init(Context context) {
        this.gap = ResourceUtil.getDimens(context, R.dimen.dp10);
        // Bar thickness equals the title text size.
        this.barWidth = this.titleTextSize = ResourceUtil.getDimens(context, R.dimen.dp14);
        this.altTextSize = ResourceUtil.getDimens(context, R.dimen.dp30);
        // margin and bottomMargin are whole pixels because each value passes through the int
        // tmpPadding, which ends up holding the second one.
        this.margin = this.tmpPadding = ResourceUtil.getDimens(context, R.dimen.dp5);
        this.bottomMargin = this.tmpPadding = ResourceUtil.getDimens(context, R.dimen.dp2);
        this.valueTextSize = ResourceUtil.getDimens(context, R.dimen.dp16);

        this.grayColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);
        this.textGrayColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray);
        this.titleColor = ResourceUtil.getColor(context, R.color.title_color);
        this.oxyColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color);
        this.greenColor = ResourceUtil.getColor(context, R.color.green_sport);
        this.redColor = ResourceUtil.getColor(context, R.color.red_hr);

        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(barWidth);
        linePaint.setColor(grayColor);

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(valueTextSize);
        textPaint.setColor(titleColor);

        // The property name resolves to setObjectAnimatorProgress by reflection; the end listener
        // turns every finished run into a finishAnimation call.
        animator = ObjectAnimator.ofFloat(ExerciseEffectView.this, "ObjectAnimatorProgress", 0, 1);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishAnimation();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void setValues(float value1, float value2) {
        setValuesWithMax(value1, value2, 5.9F);
    }

    /**
     * Clamps only from above: each target is cut to maxValue, so with max 5.9 an input of 7
     * becomes 5.9. A negative target skips the animation and jumps through finishAnimation;
     * otherwise the animator starts only when a target differs from the old values, so repeating
     * the same values starts nothing.
     */
    public void setValuesWithMax(float value1, float value2, float maxValue) {
        this.maxValue = maxValue;
        this.value1 = Math.min(value1, maxValue);
        this.value2Target = Math.min(value2, maxValue);

        if (this.value1 < 0 || this.value2Target < 0) {
            finishAnimation();
        } else {
            if (oldValue1 != this.value1 || oldValue2 != this.value2Target) {
                startAnimation();
            }
        }
    }


    /**
     * Restarts the shared animator from 0 with a 400 ms run, cancelling a run that is still going.
     */
    public void startAnimation() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.setDuration(400);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling fires the end listener as well, so finishAnimation jumps the bars to their
        // targets.
        if (animator != null) {
            // The animator is kept, so startAnimation runs it again once the view is back.
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawEffect(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
    }

    /**
     * Does not redraw; the average appears on the next draw.
     */
    public void setAvg_te(float te) {
        this.avgTe = te;
    }

    /**
     * Animator setter; postInvalidate also works off the UI thread.
     */
    public void setObjectAnimatorProgress(float value) {
        animProgress = value;
        postInvalidate();
    }

    /**
     * Switches the layout and redraws without restarting the animation.
     */
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        postInvalidate();
    }
}

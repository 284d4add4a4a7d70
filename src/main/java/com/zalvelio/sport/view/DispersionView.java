/*
 * Draws a round dial that compares a rise value with a fall value: a filled disc and outline, the
 * value texts and their labels on the left and right edges, a center caption and number, and two
 * progress arcs on a larger outer ring. setValues or setDatas store the texts and the 0..1
 * fractions and restart the animator, which drives setObjectAnimatorProgress, and each onDraw
 * reads that progress. onMeasure must run before drawing because it sets radius and center. onDraw
 * shares arcPaint and labelPaint across its steps and resets their color and size each frame, so
 * the order of the draw calls matters.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.List;

public class DispersionView extends View {
    private Context context;
    private int viewHeight, viewWidth;
    private int centerY;
    private int centerX;
    /**
     * Gap between the inner circle and the outer ring that carries the arcs; that ring's radius is
     * radius + padding - stroke width.
     */
    private float padding;
    private float radius;
    private Paint arcPaint;
    private Paint bgPaint;
    private Paint labelPaint;
    private Paint valuePaint;
    /**
     * Margin kept on each side of the shorter dimension when onMeasure derives radius.
     */
    private int inset;
    private int minSize;
    /**
     * value1 and value2 are fractions, expected in 0..1, that scale the left and right arc sweeps.
     */
    private float value1 = 0;
    private float value2 = 0;
    private String riseText;
    private String fallText;
    private int diff;
    private ObjectAnimator animator;
    /**
     * Animation fraction from 0 to 1, multiplied into both arc sweeps.
     */
    private float arcProgress = 0;

    public DispersionView(Context context) {
        super(context);
        init(context);
    }

    public DispersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DispersionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * ObjectAnimator resolves the property name to setObjectAnimatorProgress by reflection, so
     * renaming that setter stops the animation. Each call cancels the previous animator and sweeps
     * from 0 after a 500 ms delay, so new data always grows the arcs from empty.
     */
    private void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0, 1);
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.start();
    }

    /**
     * Draws, in the paint's current color, a filled disc just inside radius, a full outline at
     * radius, and a 70-degree background arc on the outer ring from 35 to -35 degrees, centered on
     * the right side (0 degrees points right and angles grow clockwise). It leaves the paint in
     * STROKE style, which is arcPaint's own style.
     */
    private void drawRing(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius - paint.getStrokeWidth(), paint);
        paint.setStyle(Paint.Style.STROKE);


        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 0, 360, true, paint);
        canvas.drawArc(new RectF(centerX - radius - padding + paint.getStrokeWidth(), centerY - radius - padding + paint.getStrokeWidth(),
                centerX + radius + padding - paint.getStrokeWidth(), centerY + radius + padding - paint.getStrokeWidth()),
                35, -70, false, paint);

    }

    /**
     * Both arcs use the same outer ring as the background arc and span at most 70 degrees: the
     * left one starts at 145 degrees and sweeps clockwise, the right one starts at 35 and sweeps
     * counterclockwise. The larger fraction gets the full 70 degrees and the other its own share;
     * for value1 0.8 and value2 0.3 at full progress the sweeps are 70 and -21 degrees. Equal
     * fractions both use their own value.
     */
    private void drawProgressArcs(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#FFB637"));
        canvas.drawArc(new RectF(centerX - radius - padding + arcPaint.getStrokeWidth(),
                        centerY - radius - padding + arcPaint.getStrokeWidth(),
                        centerX + radius + padding - arcPaint.getStrokeWidth(),
                        centerY + radius + padding - arcPaint.getStrokeWidth()),
                145,
                (value1 > value2 ? 1 : value1) * 70 * arcProgress,
                false, paint);
        paint.setColor(Color.parseColor("#ff2e4a"));
        canvas.drawArc(new RectF(centerX - radius - padding + arcPaint.getStrokeWidth(),
                        centerY - radius - padding + arcPaint.getStrokeWidth(),
                        centerX + radius + padding - arcPaint.getStrokeWidth(),
                        centerY + radius + padding - arcPaint.getStrokeWidth()),
                35,
                (value1 < value2 ? 1 : value2) * -70 * arcProgress,
                false, paint);
    }

    private void drawLabels(Canvas canvas, Paint paint) {
        // Nothing is drawn until both texts are set and neither fraction is exactly 0, so a view
        // without data shows no side labels.
        if (TextUtils.isEmpty(riseText) || TextUtils.isEmpty(fallText) || 0 == value1 || 0 == value2) {
            return;
        }
        // valuePaint's size must be set here because drawCenterText leaves it at the larger center
        // size.
        valuePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp15));
        // Each text is centered on the circle's left or right edge (centerX minus or plus radius),
        // the values near centerY - radius and the labels at centerY + radius.
        canvas.drawText(riseText, centerX - radius * 1 - (valuePaint.measureText(riseText) / 2)
                , centerY - radius + TypeFaceUtils.getFontHeight(valuePaint) / 2, valuePaint);
        canvas.drawText(fallText, centerX + radius * 1 - (valuePaint.measureText(fallText) / 2)
                , centerY - radius + TypeFaceUtils.getFontHeight(valuePaint) / 2, valuePaint);

        canvas.drawText(LibApplication.getResString(R.string.rise), centerX - radius * 1 - (paint.measureText(LibApplication.getResString(R.string.rise)) / 2)
                , centerY + radius, paint);
        canvas.drawText(LibApplication.getResString(R.string.fall), centerX + radius * 1 - (paint.measureText(LibApplication.getResString(R.string.fall)) / 2)
                , centerY + radius, paint);

    }

    private void drawCenterText(Canvas canvas, Paint paint) {
        // Enlarges the shared labelPaint; onDraw sets it back to the smaller size before
        // drawLabels on the next frame.
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp15));
        // The caption is picked by which fraction is larger; a tie takes the second string.
        String text = LibApplication.getResString(value1 > value2 ? R.string.com_gen_text455 : R.string.com_gen_text456);
        canvas.drawText(text, centerX - paint.measureText(text) / 2, centerY + TypeFaceUtils.getFontHeight(paint), paint);
        valuePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp30));
        // The number's baseline sits 5 px above center and the caption's below it, so the two
        // stack around the middle.
        canvas.drawText("" + diff, centerX - valuePaint.measureText("" + diff) / 2, centerY - 5, valuePaint);
    }

    private void init(Context context) {
        this.context = context;
        // inset and padding read the same dimension but feed different math: inset shrinks the
        // radius in onMeasure, padding pushes the outer ring outward.
        this.inset = this.context.getResources().getDimensionPixelSize(R.dimen.dp20);
        padding = this.context.getResources().getDimensionPixelSize(R.dimen.dp20);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.bg_gray));
        bgPaint.setStyle(Paint.Style.FILL);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke width is in raw pixels and also enters the radius and ring geometry.
        arcPaint.setStrokeWidth(20);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(getResources().getColor(R.color.text_gray));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp15));
        labelPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_text_gray));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp15));
        valuePaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
    }

    /**
     * Adds "+" to rise and "-" to fall, and shows diff as given. value1 and value2 are expected in
     * 0..1.
     */
    public void setValues(int rise, int fall, int diff, float value1, float value2) {
        this.riseText = "+" + rise;
        this.fallText = "-" + fall;
        this.diff = diff;
        this.value1 = value1;
        this.value2 = value2;
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applying the stored progress forces a redraw with the arcs where they last stood.
        setObjectAnimatorProgress(arcProgress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling leaves arcProgress where it was; a later setValues or setDatas builds a new
        // animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is reset every frame because drawProgressArcs recolors arcPaint; the ring is
        // drawn first in this color and the arcs last so they lie on top.
        arcPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray));
        drawRing(canvas, arcPaint);

        // Small size for the side labels, set before drawCenterText enlarges the same paint.
        labelPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp12));
        drawLabels(canvas, labelPaint);


        drawCenterText(canvas, labelPaint);
        drawProgressArcs(canvas, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // A zero size keeps the old geometry, which stays at zero until a real measure arrives.
        if (viewWidth == 0 || viewHeight == 0) return;
        minSize = Math.min(viewWidth, viewHeight);
        // Radius leaves inset plus one stroke width on each side of the shorter dimension: with a
        // 200 px short side, inset 40 and stroke 20, radius is (200 - 80 - 40) / 2 = 40, and with
        // padding 40 the outer ring sits at 40 + 40 - 20 = 60.
        radius = (minSize - (inset * 2) - (arcPaint.getStrokeWidth() * 2)) / 2;

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }


    /**
     * Needs at least two entries: index 0 is the rise and index 1 the fall, and both nodes must
     * parse as integers or parseInt throws NumberFormatException. For nodes "12" and "20" the
     * texts are "+12" and "-20" and diff is 20 - 12 = 8.
     */
    public void setDatas(List<Movement.MovementPie> list) {
        this.riseText = "+" + list.get(0).getNode();
        this.fallText = "-" + list.get(1).getNode();
        diff = Integer.parseInt(list.get(1).getNode()) - Integer.parseInt(list.get(0).getNode());
        this.value1 = list.get(0).getValue();
        this.value2 = list.get(1).getValue();
        startAnimation();
    }

    /**
     * Setter reached by the animator's ObjectAnimatorProgress property; invalidate schedules an
     * onDraw with the new fraction.
     */
    public void setObjectAnimatorProgress(float progress) {
        this.arcProgress = progress;
        invalidate();
    }


}

/*
 * Draws a ring chart in which each entry's value, in thousandths of a full turn, becomes a colored
 * arc with a percentage label, around an inner disc that shows the selected entry's title, section
 * and unit. setPieEntryList loads the data and shows the ring fully drawn. startProgressAnimation
 * then sweeps progress from 0 to 1 through the reflective "ObjectAnimatorProgress" setter and
 * hides labels while it runs. toggleSelection drives a second animator through
 * "ObjectAnimatorClickProgress" that widens the chosen arc, and reversing that animator clears the
 * selection. onDraw reads entries, progress, clickProgress, selectedIndex and rotation in a fixed
 * order: disc, center text, plain arcs, their labels, then the selected arc and its label on top.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.PointOffsetUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieView extends View {
    private Paint centerFillPaint;
    private Paint decorPaint;
    private Paint arcPaint;
    private Paint shadowPaint;
    private Context context;
    private int bgColor;

    private float progress;
    private Paint valueTextPaint;
    private float valueTextSize;
    private Paint centerTextPaint;

    private int valueTextColor;
    private int centerTextColor;
    private int shadowRadius;

    private ObjectAnimator clickAnimator;
    private int subtitleTextSize;
    private int titleTextSize;
    private int gap;

    private List<Path> paths = Collections.synchronizedList(new ArrayList<>());
    /**
     * -2 means nothing is selected; onDraw, both arc passes and the label passes compare against
     * it, and resetSelection restores it.
     */
    private int selectedIndex = -2;

    /**
     * Tapping the selected index again plays the click animation backwards and clears the
     * selection only when it ends, so the arc shrinks before it loses its highlight. Any other
     * index is selected at once and the grow animation restarts from 0. The index is not
     * range-checked: one that matches no entry highlights no arc and no label.
     */
    public void toggleSelection(int index) {
        if (selectedIndex == index) {
            if(clickAnimator != null){
                clickAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        resetSelection();
                    }
                });
                clickAnimator.reverse();
            } else {
                resetSelection();
            }
        } else {
            selectedIndex = index;
            startClickAnimation();
        }
    }

    private void resetSelection() {
        selectedIndex = -2;
        postInvalidate();
    }

    private void startClickAnimation() {
        if (clickAnimator != null) {
            // Listeners are removed before cancel because cancel also delivers onAnimationEnd. A
            // pending reverse listener would then call resetSelection and undo the selectedIndex
            // that toggleSelection just set.
            clickAnimator.removeAllListeners();
            clickAnimator.cancel();
        }
        // The property name must match setObjectAnimatorClickProgress, which ObjectAnimator finds
        // by reflection, so renaming either one breaks the animation. The end value 1.1
        // overshoots, so the selected arc and its label end slightly past their nominal size and
        // stay there.
        clickAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorClickProgress", 0f, 1.1f);
        clickAnimator.setDuration(300);
        clickAnimator.start();
    }

    private float ringWidth;
    private float ringGap;
    private float selectedExtra;
    private int rotation;
    private int centerExtra;
    /**
     * Starts at 1.0 so that a selection drawn before any click animation has run appears fully
     * raised.
     */
    private float clickProgress = 1.0f;
    private int ringMargin;
    private String centerText;
    private int innerMargin;
    private boolean needDefaultText = true;
    private boolean drawValueText = true;
    /**
     * Together with runningSweeps, this lets overlapping sweeps save the caller's label setting
     * once, when the first starts, and restore it once, when the last ends.
     */
    private boolean drawValueTextBackup = true;
    private int runningSweeps = 0;
    private List<PieEntry2> entries = Collections.synchronizedList(new ArrayList<>());

    public static interface OnPieShowProgressListener {

    }

    /**
     * value is in thousandths of the full circle: 250 gives a 0.25 share and a 90-degree slice. In
     * the center, section is shown by its last space-separated word, and unit goes on a third
     * line.
     */
    public static class PieEntry2 {
        int value;
        int fillColor;

        String section;
        String title;
        String unit;

        public PieEntry2(int value, int fillColor, String section, String title, String unit) {
            EZLog.d("jdoe progress: " + value + " fillColor: " + fillColor + " section: " + section + " title: " + title + " unit: " + unit);
            this.value = value;
            this.fillColor = fillColor;
            this.section = section;
            this.title = title;
            this.unit = unit;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Copies the given entries into the view's own list, so later changes to the caller's list are
     * not seen. The ring is shown fully drawn at progress 1. A null list throws from addAll.
     */
    public void setPieEntryList(List<PieEntry2> entry) {
        entries.clear();
        entries.addAll(entry);
        setObjectAnimatorProgress(1.f);
    }

    /**
     * Redraws through setObjectAnimatorProgress(1), which also leaves the ring fully drawn.
     */
    public void setNeedDefaultText(boolean needDefaultText) {
        this.needDefaultText = needDefaultText;
        setObjectAnimatorProgress(1.f);
    }

    /**
     * Stores the values without redrawing, so they take effect at the next draw. onDraw checks
     * centerText only against null as a switch; the center shows the entry's title, section and
     * unit, never this string.
     */
    public void setCenterText(String centerText, int centerExtra) {
        this.centerText = centerText;
        this.centerExtra = centerExtra;
    }

    /**
     * The same paint fills the center disc and strokes its outline, so both take the new color.
     */
    public void setCenterBgColor(int bgColor){
        centerFillPaint.setColor(bgColor);
        setObjectAnimatorProgress(1.f);
    }

    public void setOnPieShowProgressListener(OnPieShowProgressListener listener) {

    }

    /**
     * Each call makes a new animator that, after a 200 ms delay, drives progress from 0 to 1 over
     * 1000 ms through setObjectAnimatorProgress, which is found by reflection from the property
     * name.
     */
    public void startProgressAnimation() {
        ObjectAnimator percentageAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0.f, 1.f);
        percentageAnimator.setDuration(1000);
        percentageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Only the first of several overlapping sweeps saves the label setting, and every
                // start hides the labels.
                if (runningSweeps++ == 0) {
                    drawValueTextBackup = drawValueText;
                }
                setIsDrawValueText(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The saved setting comes back only when the last running sweep ends; earlier ends
                // leave the labels hidden.
                if (--runningSweeps == 0) {
                    setIsDrawValueText(drawValueTextBackup);
                }
                postInvalidate();
            }
        });
        percentageAnimator.setStartDelay(200);
        percentageAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the stored progress, which schedules a redraw once the view is attached.
        setObjectAnimatorProgress(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling may fire a pending reverse listener, which then clears the selection. With
        // the animator set to null, toggleSelection on the same index takes the direct reset path.
        if (clickAnimator != null) {
            clickAnimator.cancel();
            clickAnimator = null;
        }
    }

    public PieView(Context context) {
        super(context);
        initPaints(context);
    }

    public PieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public PieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Nothing is drawn until the view has been measured.
        if (width == 0 || height == 0) {
            return;
        }
        int centerX = width / 2;
        int centerY = height / 2;

        drawBackgroundCircle(canvas, centerX, centerY);
        if (centerText != null && needDefaultText) {
            centerTextPaint.setColor(centerTextColor);
            int pickIndex = selectedIndex;
            // With no selection, the first entry is used only to place baseHeight; the text lines
            // are drawn only when an entry is selected.
            if (pickIndex == -2) pickIndex = 0;
            // Skips the center text when the list is empty or the selection lies beyond the
            // entries.
            if (pickIndex < entries.size()) {
                String title = entries.get(pickIndex).title;
                String section = entries.get(pickIndex).section;
                // Keeps the last space-separated word, so "Zone 3 Aerobic" gives "Aerobic". A null
                // section throws and stays null, so it is not drawn. A section of only spaces
                // splits to an empty array, and the whole text is kept.
                try {
                    String[] strings = entries.get(pickIndex).section.split(" ");
                    section = strings[strings.length - 1];
                } catch (Exception ex) {
                    // keep the full section text when it cannot be split
                }

                String unit = entries.get(pickIndex).unit;
                // Lifts the block above center by one gap, or by two when a unit line follows. The
                // font height comes from centerTextPaint at whatever size the previous draw left
                // it.
                float baseHeight = centerY - TypeFaceUtils.getFontHeight(centerTextPaint) / 3 / 2 - gap * (TextUtils.isEmpty(unit) ? 1 : 2);
                if (selectedIndex != -2) {
                    if (!TextUtils.isEmpty(title)) {
                        centerTextPaint.setTextSize(titleTextSize);
                        canvas.drawText(title, centerX - (centerTextPaint.measureText(title) / 2.0f), baseHeight, centerTextPaint);
                    }
                    if (!TextUtils.isEmpty(section)) {
                        centerTextPaint.setTextSize(subtitleTextSize);
                        // The section goes one font height plus a gap below the title baseline,
                        // measured at the subtitle size just set.
                        canvas.drawText(section, centerX - (centerTextPaint.measureText(section) / 2.0f),
                                TypeFaceUtils.getFontHeight(centerTextPaint) + baseHeight + gap, centerTextPaint);
                    }
                    if (!TextUtils.isEmpty(unit)) {
                        // The unit keeps the paint's current size, which is the subtitle size when
                        // a section was drawn, and goes a further font height plus a gap lower.
                        canvas.drawText(unit, centerX - (centerTextPaint.measureText(unit) / 2.0f),
                                baseHeight + TypeFaceUtils.getFontHeight(centerTextPaint) + gap + TypeFaceUtils.getFontHeight(centerTextPaint)
                                        + gap, centerTextPaint);
                    }
                }
            }
        }


        // The stroke is centered on its path, so subtracting half the ring width keeps the ring's
        // outer edge ringMargin inside the shorter half-side. For example, a half-side of 200 px
        // with a margin of 15 and a width of 40 gives a radius of 165.
        float radius = (Math.min(centerX, centerY) - ringMargin) - ringWidth / 2;
        drawArcs(canvas, centerX, centerY, radius);
        // Unselected labels are drawn before the selected arc, so the widened arc and its enlarged
        // label end up on top.
        drawValueTexts(canvas, radius, centerX, centerY, false);
        if (selectedIndex != -2) {
            drawSelectedArc(canvas, centerX, centerY, radius);
            drawValueTexts(canvas, radius, centerX, centerY, true);
        }
    }

    public void setIsDrawValueText(boolean drawValueOutSide) {
        this.drawValueText = drawValueOutSide;
    }

    /**
     * Called by reflection from the click animator; postInvalidate lets the redraw be requested
     * from any thread.
     */
    public void setObjectAnimatorClickProgress(float clickProgress) {
        this.clickProgress = clickProgress;
        postInvalidate();
    }

    /**
     * Called by reflection from the sweep animator and directly by the setters. Values above 1 are
     * clamped and lower ones are kept as given. invalidate must be called on the UI thread.
     */
    public void setObjectAnimatorProgress(float progress) {
        this.progress = Math.min(1, progress);
        invalidate();
    }

    /**
     * Resolves theme colors and dimension resources into paints and sizes; every constructor calls
     * it, so all fields are set before the first draw.
     */
    private void initPaints(Context context) {
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        valueTextColor = (ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
        centerTextColor = (ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
        centerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerFillPaint.setStyle(Paint.Style.FILL);
        centerFillPaint.setAntiAlias(true);
        centerFillPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color));

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowRadius = getResources().getDimensionPixelSize(R.dimen.dp6);
        BlurMaskFilter blurFilter = new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER);
        shadowPaint.setMaskFilter(blurFilter);
        shadowPaint.setColor(getResources().getColor(R.color.shadow_color));

        titleTextSize = getResources().getDimensionPixelSize(R.dimen.dp20);
        subtitleTextSize = getResources().getDimensionPixelSize(R.dimen.dp14);

        bgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setStrokeWidth(1.f);
        valueTextPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.dp10);
        valueTextPaint.setTextSize(valueTextSize);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        // ringWidth serves as the arc stroke width and also sets how far in the center disc sits.
        ringWidth = getResources().getDimensionPixelSize(R.dimen.dp40);
        ringGap = getResources().getDimensionPixelSize(R.dimen.dp5);
        selectedExtra = getResources().getDimensionPixelSize(R.dimen.dp5);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));

        decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        decorPaint.setStyle(Paint.Style.FILL);
        decorPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp10));

        gap = getResources().getDimensionPixelSize(R.dimen.dp2);
        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerTextPaint.setStrokeWidth(1.f);
        centerTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp18));
        innerMargin = getResources().getDimensionPixelSize(R.dimen.dp15);
        ringMargin = innerMargin;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * Rotates the canvas by rotation and draws each unselected entry in list order, stopping where
     * the sweep has reached. Each sweep gives up half of the 2-degree gap, or nothing when there
     * is a single entry, so a value of 250 becomes 89 degrees.
     */
    private void drawArcs(Canvas canvas, int centerX, int centerY, float radius) {
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        float startAngle = 0;
        float total = 0;
        float gap = entries.size() == 1 ? 0 : 2f;
        float progressDegree = progress * 360;
        paths.clear();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry2 entry = entries.get(i);
            arcPaint.setColor(entry.fillColor);

            float sweepAngle = (entry.value / 1000f) * 360 - gap / 2f;
            total += sweepAngle;
            if (i != selectedIndex) {
                arcPaint.setStrokeWidth(ringWidth);
                shadowPaint.setStrokeWidth(ringWidth - 1);
            }

            // An arc that ends within progressDegree is drawn whole. The first one that crosses
            // the limit is trimmed to the part before it, and the loop stops. At progress 0.5 (180
            // degrees) with values 250 and 500, the first sweep of 89 fits. The second sweep of
            // 179 brings the total to 268, so dw = 179 − 88 = 91.
            if (total <= progressDegree) {
                if (i != selectedIndex) {
                    canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius),
                            startAngle * 360, sweepAngle, false, arcPaint);
                }
            } else {
                if (i != selectedIndex) {
                    float dw = sweepAngle - (total - progressDegree);
                    canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius),
                            startAngle * 360, dw, false, arcPaint);
                }
                break;
            }
            startAngle += entry.value / 1000f + gap / 2f;
        }
        canvas.restore();
    }

    /**
     * Repeats the walk in drawArcs so the selected slice gets the same start and the same progress
     * trimming, but draws only that slice. Its stroke grows by selectedExtra×clickProgress on each
     * side, and the arc extends gap×clickProgress degrees past each end to cover the gaps to its
     * neighbours. At clickProgress 1.1 with a gap of 2, it gains 2.2 degrees at each end.
     */
    private void drawSelectedArc(Canvas canvas, int centerX, int centerY, float radius) {
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        float startAngle = 0;
        float total = 0;
        float gap = entries.size() == 1 ? 0 : 2f;
        float progressDegree = progress * 360;
        paths.clear();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry2 entry = entries.get(i);
            arcPaint.setColor(entry.fillColor);

            float sweepAngle = (entry.value / 1000f) * 360 - gap / 2f;
            total += sweepAngle;
            if (i == selectedIndex) {
                arcPaint.setStrokeWidth(ringWidth + selectedExtra * 2 * clickProgress);
                shadowPaint.setStrokeWidth(ringWidth + selectedExtra * 2 * clickProgress - 1);
            }

            if (total <= progressDegree) {
                if (i == selectedIndex) {
                    canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius),
                            startAngle * 360 - gap * clickProgress, sweepAngle + gap * 2 * clickProgress,
                            false, arcPaint);
                }
            } else {
                if (i == selectedIndex) {
                    float dw = sweepAngle - (total - progressDegree);
                    canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius),
                            startAngle * 360 - gap * clickProgress, dw + gap * 2 * clickProgress,
                            false, arcPaint);
                }
                // If the sweep stops before reaching the selected slice, nothing is drawn for it.
                break;
            }
            startAngle += entry.value / 1000f + gap / 2f;
        }
        canvas.restore();
    }

    /**
     * Fills the disc inside the ring and outlines it with a thin stroke.
     *
     * @param canvas
     * @param centerX
     * @param centerY
     */
    private void drawBackgroundCircle(Canvas canvas, int centerX, int centerY) {
        // The style is set back to fill on each call because the previous call left it as stroke.
        centerFillPaint.setStyle(Paint.Style.FILL);
        // The ring's inner edge lies at min − ringMargin − ringWidth. The fill stops 2×ringGap
        // plus gap inside that edge, and the 1 px outline 2×ringGap inside it. With a half-side of
        // 200, margin 15, width 40, ringGap 5 and gap 2, the edge is at 145, the outline at 135
        // and the fill at 133.
        float radius = Math.min(centerX, centerY) - ringWidth - ringMargin - ringGap * 2f - gap;
        canvas.drawCircle(centerX, centerY, radius, centerFillPaint);
        centerFillPaint.setStyle(Paint.Style.STROKE);
        centerFillPaint.setStrokeWidth(1);
        radius = Math.min(centerX, centerY) - ringWidth - ringMargin - ringGap * 2f;
        canvas.drawCircle(centerX, centerY, radius, centerFillPaint);
    }

    /**
     * onDraw calls this in two passes: with drawSelected false it labels every slice but the
     * selected one at the base size, and with true it labels only the selected slice. Nothing is
     * drawn while drawValueText is off, as during a sweep.
     */
    private void drawValueTexts(Canvas canvas, float radius, float centerX, float centerY, boolean drawSelected) {
        if (!drawValueText) {
            return;
        }
        PointF outPoint = new PointF();
        PointF centerPoint = new PointF(centerX, centerY);
        float startAngle = rotation;
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry2 entry = entries.get(i);
            int value = entry.value;
            total += (float) value / 1000f;
            // The label angle is the middle of the slice, taken from cumulative shares plus
            // rotation. For values 250 then 500, the labels sit at 45 and 180 degrees. Gaps are
            // ignored, and outPoint gets the position at the ring's radius.
            float textDegree = (total - (float) value / 1000f / 2f) * 360;
            PointOffsetUtils.offsetPoint(centerPoint, radius, textDegree + startAngle, outPoint);
            String text = NumberUtils.getPercent(entry.getValue()) + "%";
            valueTextPaint.setColor(valueTextColor);
            if (!drawSelected) {
                if (selectedIndex == i) {
                    continue;
                }
                valueTextPaint.setTextSize(valueTextSize);
            } else {
                if (selectedIndex != i) {
                    continue;
                }
                // The label grows with the click animation, up to 1.55 times the base size at
                // clickProgress 1.1.
                valueTextPaint.setTextSize(valueTextSize + valueTextSize * clickProgress * 0.5f);
            }

            // small slices only get a label while selected
            if (!((float) value / 1000f < 0.05) || i == selectedIndex) {
                // The text is centered horizontally on the point, and outPoint.y is used as the
                // baseline.
                canvas.drawText(text, outPoint.x - valueTextPaint.measureText(text) / 2, outPoint.y, valueTextPaint);
            }
        }
    }

    /**
     * Stores the rotation in degrees. It turns the arcs through canvas.rotate and is added to the
     * label angles; no redraw is requested here.
     */
    public void setRatatingDegress(int rotation) {
        this.rotation = rotation;
    }
}

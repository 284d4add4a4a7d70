/*
 * Custom View that draws a horizontal progress bar: a reached segment, an optional percentage
 * label and an unreached segment. The constructor reads colors, sizes, text visibility, max and
 * progress from styled attributes, with dp and sp defaults, and then builds the three paints. Each
 * onDraw recomputes the segment rectangles and the label position from the current width, padding,
 * progress and max. It uses computeProgressLayout when the text is visible and computeBarLayout
 * otherwise. Setters store their value, update the matching paint where there is one, and
 * invalidate to redraw.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvelio.sport.common.R;

import java.util.Locale;

public class NumberProgressBar extends View {

    /**
     * Default sizes in pixels, computed in the constructor because dpToPx and spToPx need
     * resources.
     */
    private final float defaultReachedBarHeight;
    private final float defaultUnreachedBarHeight;
    private final float defaultTextSize;
    private final float defaultTextOffset;
    private final int defaultTextColor = Color.rgb(66, 145, 241);
    private final int defaultReachedColor = Color.rgb(66, 145, 241);
    private final int defaultUnreachedColor = Color.rgb(204, 204, 204);
    private Context context;
    //paint
    private Paint reachedPaint;
    private Paint unreachedPaint;
    private Paint textPaint;
    //draw
    /**
     * the progress text size
     */
    private float progressTextSize;
    /**
     * the progress text color
     */
    private int textColor;
    /**
     * the progress text format
     */
    private String text;
    /**
     * the progress text offset
     */
    private float textOffset;
    /**
     * the progress text width
     */
    private float textWidth;
    /**
     * the progress reached bar height
     */
    private float reachedBarHeight;
    /**
     * the progress reached bar color
     */
    private int reachedBarColor;
    /**
     * the progress unreached bar height
     */
    private float unreachedBarHeight;
    /**
     * the progress unreached bar color
     */
    private int unreachedBarColor;
    /**
     * Label baseline position, recomputed by computeProgressLayout on every draw.
     */
    private float textX;
    private float textY;

    /**
     * Reused by each layout pass rather than allocated in onDraw.
     */
    private RectF unreachedRect = new RectF(0, 0, 0, 0);
    private RectF reachedRect = new RectF(0, 0, 0, 0);
    /**
     * Set by the layout methods; a false value makes onDraw skip that segment.
     */
    private boolean drawUnreached = true;
    private boolean drawReached = true;
    //attributes
    /**
     * the max progress of the NumberProgressBar
     */
    private int max = 100;
    /**
     * the current progress of the NumberProgressBar
     */
    private int progress = 0;
    /**
     * the suffix of the number
     */
    private String suffix = "%";
    /**
     * the prefix
     */
    private String prefix = "";
    /**
     * the visibility of the text
     */
    private boolean textVisible = true;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.numberProgressBarStyle);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        defaultReachedBarHeight = dpToPx(5.0f);
        defaultUnreachedBarHeight = dpToPx(5.0f);
        defaultTextSize = spToPx(20);
        defaultTextOffset = dpToPx(10.0f);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0);
        reachedBarColor = attributes.getColor(R.styleable.NumberProgressBar_progress_reached_color, defaultReachedColor);
        unreachedBarColor = attributes.getColor(R.styleable.NumberProgressBar_progress_unreached_color, defaultUnreachedColor);
        textColor = attributes.getColor(R.styleable.NumberProgressBar_progress_text_color, defaultTextColor);
        progressTextSize = attributes.getDimension(R.styleable.NumberProgressBar_progress_text_size, defaultTextSize);
        reachedBarHeight = attributes.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, defaultReachedBarHeight);
        unreachedBarHeight = attributes.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, defaultUnreachedBarHeight);
        textOffset = attributes.getDimension(R.styleable.NumberProgressBar_progress_text_offset, defaultTextOffset);

        // Any nonzero value of the visibility attribute hides the label; the default 0 keeps it
        // shown.
        int textVisible = attributes.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0);
        if (textVisible != 0) {
            this.textVisible = false;
        }

        // Max is set first, so progress is checked against the max given in the layout.
        setMax(attributes.getInt(R.styleable.NumberProgressBar_max, 100));
        // setProgress ignores a value outside 0..max, which leaves progress at 0.
        setProgress(attributes.getInt(R.styleable.NumberProgressBar_progress, 0));

        attributes.recycle();
        // Paints are built after the attributes are read so they pick up the resolved colors and
        // text size.
        initPaints();
    }

    private void computeProgressLayout() {
        // Integer percentage, truncated: progress 37 of max 80 gives 3700 / 80 = 46, shown as
        // prefix + "46" + suffix, for example "46%".
        text = String.format(Locale.US, "%d", getProgress() * 100 / getMax());
        text = prefix + text + suffix;
        textWidth = textPaint.measureText(text);

        // At zero progress the reached segment is hidden and the label starts at the left padding.
        if (getProgress() == 0) {
            drawReached = false;
            textX = getPaddingLeft();
        } else {
            drawReached = true;

            reachedRect.left = getPaddingLeft();
            reachedRect.top = (getHeight() / 2.0f - reachedBarHeight / 2.0f);
            // The reached bar ends textOffset before the label: width 500, no padding, max 100,
            // progress 40 and offset 10 give a right edge of 190, so the label starts at 200.
            reachedRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() - textOffset + getPaddingLeft();
            reachedRect.bottom = (getHeight() / 2.0f + reachedBarHeight / 2.0f);
            textX = reachedRect.right + textOffset;
        }

        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline enough to center the glyphs vertically.
        textY = (int) ((getHeight() / 2.0f) - (textPaint.descent() + textPaint.ascent()) / 2.0f);
        // A label that would run past the right padding is pinned against it, and the reached bar
        // is shortened to keep the offset gap.
        if (textX + textWidth >= getWidth() - getPaddingRight()) {
            textX = getWidth() - getPaddingRight() - textWidth;
            reachedRect.right = textX - textOffset;
        }

        // The unreached bar starts one offset after the label; if no room is left before the right
        // padding, it is not drawn.
        float textEnd = textX + textWidth + textOffset;
        if (textEnd >= getWidth() - getPaddingRight()) {
            drawUnreached = false;
        } else {
            drawUnreached = true;
            unreachedRect.left = textEnd;
            unreachedRect.right = getWidth() - getPaddingRight();
            unreachedRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
            unreachedRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
        }
    }

    private void computeBarLayout() {
        // Without a label the two segments meet: the unreached bar starts where the reached bar
        // ends, and at zero progress the reached bar has zero width.
        drawReached = true;
        drawUnreached = true;
        reachedRect.left = getPaddingLeft();
        reachedRect.top = (getHeight() / 2.0f - reachedBarHeight / 2.0f);
        reachedRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        reachedRect.bottom = (getHeight() / 2.0f + reachedBarHeight / 2.0f);

        unreachedRect.left = reachedRect.right;
        unreachedRect.right = getWidth() - getPaddingRight();
        unreachedRect.top = getHeight() / 2.0f + -unreachedBarHeight / 2.0f;
        unreachedRect.bottom = getHeight() / 2.0f + unreachedBarHeight / 2.0f;
    }

    private void initPaints() {
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(reachedBarColor);

        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(unreachedBarColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(progressTextSize);
    }

    private int measureDimension(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Padding is added to the content minimum only in the non-EXACTLY cases.
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;

            // Under AT_MOST, the width takes the larger of minimum and available size, so the bar
            // fills its parent's width. The height takes the smaller, so it stays at its content
            // minimum unless space is short. UNSPECIFIED keeps minimum plus padding.
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }

        }

        return result;
    }

    /**
     * For custom attribute typed dimension we need convert it from dp to px.
     *
     * @param dp the size value of attribute
     * @return float
     */
    public float dpToPx(float dp) {
        // Adds half a pixel, as when rounding, but returns the unrounded float: density 2 and 5 dp
        // give 10.5.
        float px = getResources().getDisplayMetrics().density * dp;
        return px + 0.5f;
    }

    /**
     * For custom attribute typed dimension we need convert it from sp to px.
     *
     * @param sp the size value of attribute
     * @return float
     */
    public float spToPx(float sp) {
        // scaledDensity includes the user's font scale, so text sizes follow the system font
        // setting.
        return getResources().getDisplayMetrics().scaledDensity * sp;
    }

    public int getMax() {
        return max;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getProgress() {
        return progress;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public int getReachedBarColor() {
        return reachedBarColor;
    }

    public float getReachedBarHeight() {
        return reachedBarHeight;
    }

    public String getSuffix() {
        return suffix;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The tallest of the label size and the two bar heights, each truncated to int.
        return Math.max((int) progressTextSize, Math.max((int) reachedBarHeight,
                (int) unreachedBarHeight));
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // The minimum width is only as wide as the text size.
        return (int) progressTextSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getUnreachedBarColor() {
        return unreachedBarColor;
    }

    public float getUnreachedBarHeight() {
        return unreachedBarHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textVisible) {
            // Layout is recomputed on every draw, so size changes and setter updates need no
            // separate layout step.
            computeProgressLayout();
        } else {
            computeBarLayout();
        }

        if (drawReached) {
            // Bars are drawn first so the label is painted on top of them.
            canvas.drawRect(reachedRect, reachedPaint);
        }

        if (drawUnreached) {
            canvas.drawRect(unreachedRect, unreachedPaint);
        }

        if (textVisible) {
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);

        setMeasuredDimension(width, height);
    }

    /**
     * set the max progress
     *
     * @param max the maximum value
     */
    public void setMax(int max) {
        // Values of 0 or less are ignored, which keeps the divisions by max in the layout methods
        // nonzero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * set the prefix
     *
     * @param prefix the prefix
     */
    public void setPrefix(String prefix) {
        // A null prefix becomes an empty string. There is no invalidate here, so the change shows
        // at the next redraw.
        if (prefix == null) {
            this.prefix = "";
        } else {
            this.prefix = prefix;
        }
    }

    /**
     * set progress the current progress
     *
     * @param progress the current value
     */
    public void setProgress(int progress) {
        // Out-of-range values are ignored rather than clamped.
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * set the progress text color
     *
     * @param progressTextColor the text color
     */
    public void setProgressTextColor(int progressTextColor) {
        this.textColor = progressTextColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * set the progress text size
     *
     * @param progressTextSize the size in pixel
     */
    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
        textPaint.setTextSize(this.progressTextSize);
        invalidate();
    }

    /**
     * set whether it shows the progress text.
     *
     * @param progressTextVisibility
     */
    public void setProgressTextVisibility(ProgressTextVisibility progressTextVisibility) {
        // Invisible switches onDraw to computeBarLayout, which drops the label and the gap around
        // it.
        this.textVisible = progressTextVisibility == ProgressTextVisibility.Visible;
        invalidate();
    }

    /**
     * set the reached bar color
     *
     * @param progressReachedBarColor
     */
    public void setReachedBarColor(int progressReachedBarColor) {
        this.reachedBarColor = progressReachedBarColor;
        reachedPaint.setColor(reachedBarColor);
        invalidate();
    }

    /**
     * set the suffix
     *
     * @param suffix the suffix string
     */
    public void setSuffix(String suffix) {
        // Same null handling and deferred redraw as setPrefix.
        if (suffix == null) {
            this.suffix = "";
        } else {
            this.suffix = suffix;
        }
    }

    /**
     * set the unreached bar color
     *
     * @param progressUnreachedBarColor
     */
    public void setUnreachedBarColor(int progressUnreachedBarColor) {
        this.unreachedBarColor = progressUnreachedBarColor;
        unreachedPaint.setColor(unreachedBarColor);
        invalidate();
    }

    /**
     * Public form of the label visibility, mapped to the boolean by setProgressTextVisibility.
     */
    public enum ProgressTextVisibility {
        Visible, Invisible
    }

}

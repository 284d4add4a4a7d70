/*
 * Draws a five-bar signal meter in which each bar stands taller than the one to its left; the
 * leftmost level bars take the active color and the rest the inactive one, and setSign stores a
 * new level and schedules a redraw.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class GpsSignView extends View {
    private final int barCount = 5;
    private int level = 0;
    private Paint paint;
    private Path path = new Path();
    private int leftOffset = 0, rightOffset = 0, topOffset = 0, bottomOffset = 0;
    private int extraBottomOffset = 0;
    private int inactiveColor, activeColor;

    public GpsSignView(Context context) {
        super(context);
        initPaint();
    }

    public GpsSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GpsSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        inactiveColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_bg_system_gray);
        activeColor = getResources().getColor(R.color.green_sport);
        topOffset = 3;
        bottomOffset = 3;
        extraBottomOffset = getResources().getDimensionPixelSize(R.dimen.dp5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMeasuredHeight() == 0) return;
        float width = getMeasuredWidth() - leftOffset - rightOffset;
        float height = getMeasuredHeight() - topOffset - bottomOffset - extraBottomOffset;
        float unitHeight = height / barCount;
        // Each bar owns a fifth of the width and its stroke fills three fifths of that, which
        // leaves a gap between bars: at 50 px wide, strokes are 6 px and bar centers fall at 3,
        // 13, 23, 33 and 43.
        float unitWidth = width / barCount;
        // Level 0 gives -1, so no bar lights; level 3 lights bars 0 to 2, and any level of 5 or
        // more lights all five.
        int activeIndex = Math.min(barCount, level - 1);
        float strokeWidth = unitWidth * (barCount - 2) / barCount;
        paint.setStrokeWidth(strokeWidth);

        for (int i = 0; i < barCount; i++) {
            int x = (int) (leftOffset + i * unitWidth + (barCount - 2) * unitWidth / barCount / 2);
            // Bar i rises i + 1 unit heights; both ends are pulled in by about a stroke width so
            // the round caps, which reach half a stroke past each end, stay within the top and
            // bottom offsets.
            int y = (int) (topOffset + height - ((i + 1) * unitHeight)+strokeWidth-1);
            path.reset();
            path.moveTo(x, y);
            path.lineTo(x, getMeasuredHeight()-bottomOffset-strokeWidth);
            if (i <= activeIndex) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            canvas.drawPath(path, paint);
        }
    }


    public void setSign(int level) {
        this.level = level;
        postInvalidate();
    }
}

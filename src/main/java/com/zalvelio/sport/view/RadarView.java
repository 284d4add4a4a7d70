/*
 * Draws a radar chart scaled to the view. setItems copies the items and, when asked, runs an
 * animator that moves progress from 0 to 1 and redraws on each step. onDraw builds every shape
 * from angleOf and one shared radius. Each draw paints five polygon rings and the axes first. Only
 * when there are items does it add the filled shape scaled by progress, a dot at each corner and
 * each name beyond the end of its axis. With no items the grid still shows, with five axes.
 */
package com.zalvelio.sport.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: one axis for each item, five rings of the grid, the items' rates (0 to 100) joined
 * into a filled shape, a dot of the item's colour at each corner and the item's name at the end
 * of its axis. setItems with animate grows the shape from the centre.
 */
public class RadarView extends View {

    /**
     * Number of grid rings; with no items it is also the number of axes drawn.
     */
    private static final int RINGS = 5;

    /** One corner: rate 0 to 100, name, name colour, whether it is marked, dot colour. */
    public static class RadarItem2 {
        public final float rate;
        public final String name;
        public final int textColor;
        public final boolean highlight;
        public final int color;

        public RadarItem2(float rate, String name, int textColor, boolean highlight, int color) {
            this.rate = rate;
            this.name = name;
            this.textColor = textColor;
            this.highlight = highlight;
            this.color = color;
        }
    }

    /**
     * Owned copy of the list last handed to setItems; onDraw reads it each frame, one axis per
     * entry, and getItems returns this same list.
     */
    private final List<RadarItem2> items = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path reused for each ring and then for the data shape; it is reset before each one is
     * built.
     */
    private final Path path = new Path();
    /**
     * Optional colours for the axis lines, used in turn: with three colours and five axes, axis 3
     * takes colour 0. Null or empty leaves the grid colour on every axis.
     */
    private int[] axisColors;
    private float axisCircleRadius;
    /**
     * Scale from 0 to 1 applied to every corner's distance from the centre; it stays at 1 when
     * nothing is animating.
     */
    private float progress = 1f;
    /**
     * Kept so a later setItems can cancel a running grow animation before starting another.
     */
    private ValueAnimator animator;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sizes below are in dp, turned into pixels by the screen density.
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(0xFFBDBDBD);
        fillPaint.setColor(0x802196F3);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisCircleRadius = 3 * density;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        // The shape is drawn half see-through, so the grid shows under it.
        fillPaint.setAlpha(0x80);
        invalidate();
    }

    public void setAxisCircleLineWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setAxisCircleRadius(int radius) {
        axisCircleRadius = radius;
        invalidate();
    }

    public void setAxisColors(int[] axisColors) {
        this.axisColors = axisColors;
        invalidate();
    }

    public void setItems(List<RadarItem2> items, boolean animate) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Cancelled first so an older animator cannot keep writing progress while the new one
        // runs.
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(600);
            // Each frame of the 600 ms run stores the new progress and asks for a redraw, so the
            // shape grows out from the centre.
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            // Without animation the shape is drawn at full size at once, even if an earlier
            // animation was stopped part way.
            progress = 1f;
        }
        invalidate();
    }

    public void setRadarData(List<RadarItem2> items, boolean animate) {
        setItems(items, animate);
    }

    /** Empties the chart, leaving the grid. */
    public void resetRadar() {
        setItems(null, false);
    }

    public List<RadarItem2> getItems() {
        return items;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 240 dp unless the parent's spec demands otherwise; width follows the
        // parent's spec.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * Axis index 0 points straight up and the rest follow clockwise, because screen y grows
     * downward. With count 4, indexes 0 to 3 point up, right, down and left.
     */
    private float angleOf(int index, int count) {
        return (float) (-Math.PI / 2 + 2 * Math.PI * index / count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no items the grid is still drawn with five axes, so an empty chart keeps its shape.
        int count = items.isEmpty() ? RINGS : items.size();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two text heights are kept free around the grid so the names drawn past the axis ends
        // stay inside the view. A view too small for that draws nothing.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // Ring n is a polygon through the points at n fifths of the radius on each axis, so ring 5
        // joins the axis ends.
        for (int ring = 1; ring <= RINGS; ring++) {
            float r = radius * ring / RINGS;
            path.reset();
            for (int i = 0; i < count; i++) {
                float x = cx + (float) Math.cos(angleOf(i, count)) * r;
                float y = cy + (float) Math.sin(angleOf(i, count)) * r;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, gridPaint);
        }
        for (int i = 0; i < count; i++) {
            // The grid colour is saved before an axis colour is applied and restored after, so the
            // rings and the later axes keep the grid colour.
            int color = gridPaint.getColor();
            if (axisColors != null && axisColors.length > 0) {
                gridPaint.setColor(axisColors[i % axisColors.length]);
            }
            canvas.drawLine(cx, cy, cx + (float) Math.cos(angleOf(i, count)) * radius,
                    cy + (float) Math.sin(angleOf(i, count)) * radius, gridPaint);
            gridPaint.setColor(color);
        }
        if (items.isEmpty()) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            // Rate is clamped to 0..100 and scaled by progress. With radius 100 px, rate 50 and
            // progress 0.5, the corner sits 25 px from the centre; a rate of 140 counts as 100.
            float r = radius * Math.max(0f, Math.min(100f, items.get(i).rate)) / 100f * progress;
            float x = cx + (float) Math.cos(angleOf(i, count)) * r;
            float y = cy + (float) Math.sin(angleOf(i, count)) * r;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, fillPaint);
        for (int i = 0; i < count; i++) {
            RadarItem2 item = items.get(i);
            float r = radius * Math.max(0f, Math.min(100f, item.rate)) / 100f * progress;
            float cos = (float) Math.cos(angleOf(i, count));
            float sin = (float) Math.sin(angleOf(i, count));
            dotPaint.setColor(item.color);
            // Marked items get a dot one and a half times the normal radius, and their names are
            // drawn in fake bold.
            canvas.drawCircle(cx + cos * r, cy + sin * r, item.highlight ? axisCircleRadius * 1.5f : axisCircleRadius, dotPaint);
            textPaint.setColor(item.textColor);
            textPaint.setFakeBoldText(item.highlight);
            // The name sits one text height beyond the axis end, and adding a third of the text
            // size to the baseline roughly centres it on that point vertically. A null name draws
            // as empty text.
            canvas.drawText(item.name == null ? "" : item.name, cx + cos * (radius + textPaint.getTextSize()),
                    cy + sin * (radius + textPaint.getTextSize()) + textPaint.getTextSize() / 3, textPaint);
        }
    }
}

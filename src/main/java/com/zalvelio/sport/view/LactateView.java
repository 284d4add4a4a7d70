/*
 * Draws an arc sized from the view and marks two points on it, labelled LT1 and LT2, each with a
 * whole-number value taken from a list. onMeasure rebuilds the arc path from the measured size.
 * onDraw walks that path with PathMeasure to find the points at 30% and 70% of its length, then
 * draws a dot, a gray label and a bold value above each. setList supplies the values and posts a
 * redraw; nothing is drawn while the list is null or empty.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

public class LactateView extends View {
    private Paint linePaint, textPaint, pointPaint;// 画笔
    private int viewWidth;// view的宽
    private float offsetPx;// 偏移量

    /**
     * Bounds of the oval that the arc is cut from, recomputed in every onMeasure.
     */
    float arcLeft, arcTop, arcRight, arcBottom;// 弧边界
    float arcWidth, arcInset;

    private float arcPadding;// 内边距
    private float labelOffset;// 文字偏移量
    private float labelTextSize;// 文字大小
    private float[] pointPos = new float[2];// 切点的坐标
    private float[] pointTan = new float[2];// 切点的正切值
    private int radius;
    /**
     * Built from the still-zero arc fields, so the rectangle is empty until onMeasure fills in its
     * edges.
     */
    private RectF arcRect = new RectF(arcLeft, arcTop, arcRight, arcBottom);// 弧的边界
    private PathMeasure pathMeasure = new PathMeasure();
    /**
     * Starts empty, so onDraw draws nothing until setList provides data.
     */
    private List<Float> values = new ArrayList<>();

    private int systemGrayColor,textGrayColor,titleTextColor;
    private int viewHeight;
    private float valueTextSize;
    private float pointRadius;
    private Path arcPath;

    public LactateView(Context context) {
        this(context, null);
    }

    public LactateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LactateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Reads the values at indexes 0 and 1, so a non-empty list must hold at least two entries. The
     * point positions come from fractions of the path length, so the points move with the arc's
     * size and not with the values; the values only change the numbers printed.
     */
    private void drawCurve(Canvas canvas) {
        canvas.drawPath(arcPath,linePaint);
        pathMeasure.setPath(arcPath,false);
        // getPosTan writes the point into pointPos, which drawLabel then reads. The second call
        // overwrites it, so each label must be drawn before the next lookup.
        pathMeasure.getPosTan(pathMeasure.getLength() * 0.3F, pointPos, pointTan);
        drawLabel(canvas,values.get(0).intValue(),pointPos,"LT1",arcPath);
        pathMeasure.getPosTan(pathMeasure.getLength() * 0.7F, pointPos, pointTan);
        drawLabel(canvas,values.get(1).intValue(),pointPos,"LT2",arcPath);


    }

    /**
     * Stacks two texts centred horizontally on the point. The label sits labelOffset plus
     * pointRadius above the point's centre, and the value sits a further label font height higher.
     * textPaint is shared by both texts, so its size, colour and bold flag are set for each one,
     * and bold is reset at the end.
     */
    private void drawLabel(Canvas canvas, int value, float[] pos, String label, Path path) {
        textPaint.setColor(textGrayColor);
        textPaint.setTextSize(labelTextSize);
        canvas.drawCircle(pointPos[0], pointPos[1], pointRadius, pointPaint);
        canvas.drawText(label, pos[0] - textPaint.measureText(label) / 2f, pos[1] - labelOffset - pointRadius, textPaint);

        // Measured while textPaint still has the label size, so the value is raised by the label's
        // height and not by its own.
        float TextHeight = TypeFaceUtils.getFontHeight(textPaint);
        textPaint.setTextSize(valueTextSize);
        textPaint.setColor(titleTextColor);
        textPaint.setFakeBoldText(true);
        canvas.drawCircle(pointPos[0], pointPos[1], pointRadius, pointPaint);
        canvas.drawText("" + value, pos[0] - textPaint.measureText("" + value) / 2f, pos[1] - labelOffset - pointRadius-TextHeight, textPaint);
        textPaint.setFakeBoldText(false);
    }

    private void initViews() {
        systemGrayColor = ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_bg_system_gray);
        textGrayColor = ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_text_gray);
        titleTextColor =  ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_title_text_color);
        pointRadius = ResourceUtil.getDimens(getContext(),R.dimen.dp6);
        labelOffset =  ResourceUtil.getDimens(getContext(),R.dimen.dp5);
        labelTextSize = ResourceUtil.getDimens(getContext(),R.dimen.dp12);
        offsetPx = getResources().getDimensionPixelOffset(R.dimen.dp5);
        valueTextSize =  ResourceUtil.getDimens(getContext(),R.dimen.dp18);
        arcPadding =  ResourceUtil.getDimens(getContext(),R.dimen.dp20);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(ResourceUtil.getColorFromAttr(getContext(),R.attr.color_card_line));
        // The stroke width is in raw pixels, unlike the dp-based sizes set above.
        linePaint.setStrokeWidth(18);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ResourceUtil.getDimens(getContext(),R.dimen.dp24));

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.rusuan_point_solid));

        arcPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null || values.size() == 0) {
            return;
        }
        drawCurve(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        radius = Math.min(viewWidth, viewHeight) / 2;

        // Example with viewWidth 1000, viewHeight 600, arcPadding 60 and labelOffset 15: arcWidth
        // is 820 and arcInset is 180, so left = 90 - 820 - 60 = -790, right = 90 + 820 + 30 = 940,
        // top = 210 - 180 = 30 and bottom = 210 + 180 = 390. The oval's bottom centre, where the
        // arc starts, is then at x = 75.
        arcWidth = viewWidth - arcPadding * 3;
        arcInset = arcPadding * 3;
        arcLeft = (viewWidth - arcWidth) / 2 - arcWidth - arcPadding;
        arcTop = (viewHeight - arcInset) / 2 - arcInset;
        arcRight = (viewWidth - arcWidth)/2 + arcWidth + labelOffset*2;
        arcBottom = (viewHeight - arcInset)/2 + arcInset;

        arcRect.left = arcLeft;
        arcRect.right = arcRight;
        arcRect.top = arcTop;
        arcRect.bottom = arcBottom;
        // Reset so that repeated measures do not append another arc to the same path.
        arcPath.reset();
        // Starts at the bottom of the oval (90 degrees) and sweeps 85 degrees counterclockwise,
        // ending just below the rightmost point, so the curve rises from left to right.
        arcPath.addArc(arcRect,90,-85);
    }


    /**
     * Takes a colour resource id, not a colour value. It does not invalidate, so the new colour
     * shows on the next redraw.
     */
    public void setLineColor(int id) {
        if (linePaint != null) {
            linePaint.setColor(getResources().getColor(id));
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show on the next
     * redraw. postInvalidate allows this method to be called off the UI thread.
     */
    public void setList(List<Float> list) {
        this.values = list;
        postInvalidate();
    }
}

/*
 * Draws a filled circle of settable radius centered on the middle of the top edge, so only its
 * lower half shows inside the view. setObjectAnimatorRaduis stores a radius and requests a redraw,
 * and getCenterPoint and getRadius report the geometry. The radius starts at 0, so nothing shows
 * until it is set.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.zalvelio.sport.common.R;

/**
 * 在顶部居中绘制可变半径的圆
 */
public class WaveView extends View {
    private int[] centerCoords;
    private float radius;
    private Paint paint = new Paint();


    public WaveView(Context context) {
        super(context);
        initPaint();
    }

    public WaveView(Context context, AttributeSet set) {
        super(context, set);
        initPaint();
    }

    public WaveView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initPaint();
    }

    void initPaint(){
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(getResources().getColor(R.color.bg_white));
    }


    /**
     * Returns the same center onDraw uses, from the current measured width.
     */
    public Point getCenterPoint(){
        centerCoords = new int[]{getMeasuredWidth() / 2, 0};
        return new Point(centerCoords[0], centerCoords[1]);
    }

    public float getRadius(){
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getMeasuredWidth()/2,0,radius, paint);
    }

    public void setColor(int color){
        paint.setColor(color);
        postInvalidate();
    }

    /**
     * Matches an ObjectAnimator property "ObjectAnimatorRaduis" as spelled; postInvalidate may be
     * called from any thread.
     */
    public void setObjectAnimatorRaduis(float radius){
        this.radius = radius;
        postInvalidate();
    }
}

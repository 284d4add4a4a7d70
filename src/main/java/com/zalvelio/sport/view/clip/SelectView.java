/*
 * Dims everything outside a selection rectangle, outlines the rectangle and draws a round handle
 * at the middle of each edge. Pressing within reach of any handle starts a drag that moves the
 * whole rectangle without resizing it and keeps it inside the view. Lifting or cancelling ends the
 * drag. setSelectSize fixes the size and centers the rectangle on the display, and
 * getSelectViewRect hands its position to PicClipActivity for cropping.
 */
package com.zalvelio.sport.view.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SelectView extends View {

    private Paint borderPaint;
    private Paint handlePaint;
    private Paint maskPaint;
    private int selectWidth;
    /**
     * selectWidth starts at 0 and selectHeight at 480 until setSelectSize supplies a non-zero
     * height.
     */
    private int selectHeight = 480;
    private final int handleRadius = 20;
    private float lastTouchX;
    private float lastTouchY;

    private boolean dragging = false;
    private int selectTop = 0;
    private int selectLeft = 0;
    public SelectView(Context context) {
        super(context);
        this.initPaints();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    private void initPaints() {
        this.borderPaint = new Paint();
        this.handlePaint = new Paint();
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setColor(Color.argb(128, 0, 0, 0));
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        //画笔宽度为1个像素
        this.borderPaint.setStrokeWidth(1.0f);
        this.handlePaint.setAntiAlias(true);
        //操作柄的颜色
        this.handlePaint.setColor(Color.WHITE);
        this.handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //画笔宽度为1个像素
        this.handlePaint.setStrokeWidth(1.0f);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Hit area for the bottom handle: the full width of the rectangle and 2 * handleRadius on each
     * side of the bottom edge, so 80 px tall with radius 20. getTopRect mirrors it on the top
     * edge.
     */
    private RectF getBottomRect() {
        return new RectF((float) (this.selectLeft), this.selectTop + this.selectHeight - this.handleRadius * 2, this.selectLeft + this.selectWidth,this.selectTop + this.selectHeight - this.handleRadius * 2 + this.handleRadius * 4);
    }

    /**
     * Hit area for the left handle: x runs from 40 px left of the edge to 40 px right of it, and y
     * from 40 px above the side's midpoint to 80 px below it. getRightRect uses the same shape on
     * the right edge.
     */
    private RectF getLeftRect() {
        return new RectF((float) (this.selectLeft - this.handleRadius * 2), this.selectTop + this.selectHeight / 2.0F - this.handleRadius * 2f, this.selectLeft - this.handleRadius * 2 + this.handleRadius * 4,this.selectTop + this.selectHeight / 2.0F + this.handleRadius * 4);
    }

    private RectF getRightRect() {
        return new RectF(this.selectLeft + this.selectWidth - this.handleRadius * 2, this.selectTop + this.selectHeight / 2.0F - this.handleRadius * 2f, this.selectLeft + this.selectWidth - this.handleRadius * 2 + this.handleRadius * 4,this.selectTop + this.selectHeight / 2.0F + this.handleRadius * 4);
    }

    private RectF getTopRect() {
        return new RectF(selectLeft, selectTop - this.handleRadius * 2, selectLeft + selectWidth,selectTop - this.handleRadius * 2 + this.handleRadius * 4);
    }

    /**
     * A height of 0, as when the extra is missing, leaves both size and position unchanged.
     * Centering uses the display size, not the view size, shifted up and left by handleRadius. For
     * example, a 1080x1920 display with a 480x480 selection gives left 280 and top 700.
     */
    public void setSelectSize(int selectWidth, int selectHeight) {
        if (selectHeight != 0) {
            this.selectWidth = selectWidth;
            this.selectHeight = selectHeight;
            this.selectLeft = ((this.getResources().getDisplayMetrics().widthPixels - this.selectWidth) / 2)
                    - this.handleRadius;
            this.selectTop = ((this.getResources().getDisplayMetrics().heightPixels - this.selectHeight) / 2)
                    - this.handleRadius;
            this.postInvalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw so the mask sits above the background. The mask bands are top and
        // bottom at full width plus left and right strips at the rectangle's height, which leaves
        // the rectangle itself clear.
        super.draw(canvas);
        canvas.drawRect(0, 0, this.getWidth(),this.selectTop, maskPaint);
        canvas.drawRect(0, this.selectTop, this.selectLeft,this.selectTop + this.selectHeight, maskPaint);
        // The border is inset by half a pixel so that the 1 px stroke falls inside the rectangle.
        canvas.drawRect(new RectF(this.selectLeft + 0.5f, this.selectTop + 0.5f,this.selectLeft + this.selectWidth - 0.5f,this.selectTop + this.selectHeight - 0.5f), borderPaint);
        canvas.drawRect(0, this.selectTop + this.selectHeight, this.getWidth(),this.getHeight(), maskPaint);
        canvas.drawRect(this.selectLeft + this.selectWidth, this.selectTop,this.getWidth(),this.selectTop + this.selectHeight, maskPaint);
        canvas.drawCircle(this.selectLeft + this.selectWidth / 2.0F,(float) this.selectTop, handleRadius, handlePaint);
        canvas.drawCircle((float) (this.selectLeft),this.selectTop + this.selectHeight / 2.0F, handleRadius, handlePaint);
        canvas.drawCircle(this.selectLeft + this.selectWidth / 2.0F,this.selectTop + this.selectHeight, handleRadius, handlePaint);
        canvas.drawCircle(this.selectLeft + this.selectWidth,this.selectTop + this.selectHeight / 2.0F, handleRadius, handlePaint);
    }


    public Rect getSelectViewRect() {
        return new Rect(this.selectLeft, this.selectTop,this.selectLeft + this.selectWidth - 1,this.selectTop + this.selectHeight - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so later move and up events arrive here. A
                // press away from every handle goes to the default View handling.
                if (getBottomRect().contains(event.getX(), event.getY())
                 || getLeftRect().contains(event.getX(), event.getY())
                 || getRightRect().contains(event.getX(), event.getY())
                 || getTopRect().contains(event.getX(), event.getY())) {
                    this.lastTouchY = event.getY();
                    this.lastTouchX = event.getX();
                    this.dragging = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    float deltaY = event.getY() - lastTouchY;
                    // selectTop is an int, so the compound assignment truncates: 100 plus a 3.7 px
                    // move becomes 103. lastTouchY is still reset to the real position, so the
                    // lost fraction is not carried into the next move.
                    this.selectTop += deltaY;
                    if (this.selectTop < 0) {
                        this.selectTop = 0;
                    } else if (this.selectTop + this.selectHeight - 2.5F >= getHeight()) {
                        this.selectTop = getHeight() - this.selectHeight;
                    }
                    float deltaX = event.getX() - lastTouchX;
                    this.selectLeft += deltaX;
                    if (this.selectLeft < 0) {
                        this.selectLeft = 0;
                    } else if (this.selectLeft + this.selectWidth - 2.5F >= getWidth()) {
                        this.selectLeft = getWidth() - selectWidth;
                    }
                    lastTouchY = event.getY();
                    lastTouchX = event.getX();
                    postInvalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}

/*
 * Draws two concentric circles, each filled with a radial gradient from transparent at the center
 * to a half-transparent color at the rim, as an expanding ripple. onMeasure fixes the center at
 * the view's middle. setObjectAnimatorProgress, named to suit an ObjectAnimator property, takes a
 * progress from 0 to 1 and derives both radii, alphas and gradients. onDraw then paints the two
 * circles.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cyrorio.lib.base.utils.EZLog;

public class WaveAnimView extends View {

    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int outerRadius;
    private int innerRadius;
    private int centerX;
    private int centerY;
    private ObjectAnimator animator;
    private boolean attached = true;
    private boolean needsRedraw = false;

    public WaveAnimView(Context context) {
        super(context);
        initPaints(context, null);
    }

    public WaveAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public WaveAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        outerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDetachedFromWindow() {
        this.attached = false;
        // Listeners are removed before cancel so none of them is called back for the cancel.
        if(animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onMeasure has set a positive center.
        if (centerX > 0 && centerY > 0) {
            canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
            canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
        }
    }

    /**
     * 确定控件尺寸并计算中心点
     * 执行于onDraw之前
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            // min(centerX, centerY) later caps both radii, so the circles stay inside the shorter
            // side.
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
            EZLog.d("widthHalf :"+centerX+",heightHalf ： " + centerY);
        }
    }

    /**
     * 计算元素的半径
     * 和填充渐变
     */
    public void setObjectAnimatorProgress(float progress) {
        // The outer circle grows with progress and fades out. Example: a 200 by 300 view caps
        // radii at 100, so progress 0.3 gives radius 30 and alpha (1 - 0.3) * 255 = 178.
        int outerRadius = (int) (Math.min(centerX, centerY) * progress);
        // Shader and alpha are rebuilt only when the integer radius changes; progress 0 gives
        // radius 0, which leaves the previous circle in place.
        if (outerRadius > 0 && this.outerRadius != outerRadius) {
            this.outerRadius = outerRadius;
            //对笔设置颜色
            outerPaint.setAlpha((int) ((1.0 - progress) * 255.0));
            RadialGradient outerGradient = new RadialGradient(centerX, centerY, this.outerRadius, 0, Color.argb(128, 49, 215, 255), Shader.TileMode.CLAMP);
            outerPaint.setShader(outerGradient);
            needsRedraw = true;
        }

        // The inner circle runs half a cycle ahead: progress 0.2 gives innerProgress 0.7 and alpha
        // 255 * 0.3 = 76, while progress 0.7 gives 0.2 and alpha 255 * 0.8 = 204, so it restarts
        // small as the outer one reaches the rim.
        float innerProgress = progress > 0.5f ? (progress - 0.5f) : (progress + 0.5f);
        int innerRadius = (int) (Math.min(centerX, centerY) * innerProgress);
        if (innerRadius > 0 && this.innerRadius != innerRadius) {
            this.innerRadius = innerRadius;

            innerPaint.setAlpha((int) (255 * (progress <= 0.5f ? (0.5 - progress) : (1.5 - progress))));
            RadialGradient innerGradient = new RadialGradient(centerX, centerY, this.innerRadius, 0, Color.argb(128, 49, 215, 255), Shader.TileMode.CLAMP);
            innerPaint.setShader(innerGradient);
            needsRedraw = true;
        }
        // postInvalidate schedules the redraw and may be called from any thread.
        if (needsRedraw) postInvalidate();
    }
}

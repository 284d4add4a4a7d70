/*
 * Paints a single circle in the title color with an outer blur, which appears as a soft shadow
 * ring. initPaint configures the blurred paint and switches the view to a software layer; onDraw
 * then draws the circle sized from the measured width.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.DeviceUtils;

//绘制阴影背景
public class ShadowLayout extends View {
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int blurRadius;
    private int circleSize;

    public ShadowLayout(Context context) {
        super(context);
        initPaint();
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setAntiAlias(true);
        blurRadius = DeviceUtils.dip2px(getContext(), 2);
        shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
        circleSize = DeviceUtils.dip2px(getContext(), 69);
        int color = getResources().getColor(R.color.title_color);
        shadowPaint.setColor(color);

        // BlurMaskFilter is not applied under hardware acceleration, so this view renders in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both center coordinates use the width, so the circle expects a square view. The radius
        // is inset by blurRadius so the outer blur stays inside the bounds: a 138 px width gives
        // center 69 and radius 69 minus the blur.
        canvas.drawCircle(this.getMeasuredWidth()/2, this.getMeasuredWidth()/2,
                this.getMeasuredWidth()/2- blurRadius, shadowPaint);
    }
}

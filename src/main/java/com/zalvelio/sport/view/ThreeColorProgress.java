/*
 * Draws a horizontal bar split into coloured segments whose widths are fractions of the view
 * width, rounding only the outer ends, and places an indicator bitmap at the progress position.
 * Each segment is a Pair of colour int and width fraction, with three equal parts by default.
 * setProgress takes a percentage and redraws; setColors only swaps the list.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.Arrays;
import java.util.List;

public class ThreeColorProgress extends View {
    /**
     * first must be an Integer colour and second a Float fraction, since onDraw casts them; three
     * parts of 0.333 leave the last 0.1% of the width unpainted.
     */
    private List<Pair> segments;
    private float progress; // 百分比（0.0f - 1.0f）
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建Paint对象
    /**
     * In pixels, not dp.
     */
    private float cornerRadius = 10f; // 设置圆角半径

    private Bitmap indicatorBitmap; // 指示器的Bitmap对象

    public ThreeColorProgress(Context context) {
        super(context);
        segments = Arrays.asList(
                new Pair(Color.parseColor("#3399FF"), 0.333f),
                new Pair(Color.parseColor("#66FF66"), 0.333f),
                new Pair(Color.parseColor("#FF3333"), 0.333f));
        progress = 0.0f; // 初始进度为0

        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_rapid_test); // 加载指示器的Bitmap对象
    }

    public ThreeColorProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        segments = Arrays.asList(
                new Pair(Color.parseColor("#3399FF"), 0.333f),
                new Pair(Color.parseColor("#66FF66"), 0.333f),
                new Pair(Color.parseColor("#FF3333"), 0.333f));
        progress = 0.0f; // 初始进度为0

        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_rapid_test); // 加载指示器的Bitmap对象

    }


    public ThreeColorProgress(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        segments = Arrays.asList(
                new Pair(Color.parseColor("#3399FF"), 0.333f),
                new Pair(Color.parseColor("#66FF66"), 0.333f),
                new Pair(Color.parseColor("#FF3333"), 0.333f));
        progress = 0.0f; // 初始进度为0

        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_rapid_test); // 加载指示器的Bitmap对象

    }




    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas); // 调用父类视图的OnDraw方法

        int width = getWidth(); // 获取视图宽度
        // The bar runs from y 6 down to 12 pixels above the bottom.
        int height = getHeight()-12; // 获取视图高度

        float startX = 0; // 开始位置
        for (int i = 0; i < segments.size(); i++) {
            Pair segment = segments.get(i);
            int color = (int) segment.first;
            paint.setColor(color); // 设置每个颜色的Paint对象
            float endX = startX + ((float) segment.second * width); // 计算结束位置
            RectF rect = new RectF(startX, 6, endX, height); // 创建矩形对象
            // The first segment draws a round rect, then a plain rect over all but its left corner
            // radius, so only its left corners stay round; the last segment mirrors this on the
            // right. A one-segment list takes only the first branch and keeps square right
            // corners.
            if (i == 0) { // 如果是第一种颜色，则需要绘制左边的圆角
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                canvas.drawRect(startX + cornerRadius, 6, endX, height, paint);
            } else if (i == segments.size() - 1) { // 如果是最后一种颜色，则需要绘制右边的圆角
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                canvas.drawRect(startX, 6, endX - cornerRadius, height, paint);
            } else { // 中间颜色，只需要绘制矩形
                canvas.drawRect(rect, paint);
            }
            startX = endX; // 更新开始位置

        }

        // Example: width 400 at progress 0.5 gives 200 and the bitmap is centred there; at 0.05 or
        // below its left edge sits at x, and at 0.95 or above its right edge is pinned to the
        // view's right edge.
        float indicatorX = getWidth() * progress; // 计算指示器的X坐标

        paint.setColor(Color.LTGRAY); // 设置指示器颜色为浅灰色

        EZLog.d("onDraw- mProgress:" +  +progress );

        if (progress <= 0.05){
            // 靠近起点时保持原位置
        }else if (progress >= 0.95){
            indicatorX = getWidth() - indicatorBitmap.getWidth();
        }else{
            indicatorX -= indicatorBitmap.getWidth() / 2;

        }

        // No indicator is drawn at zero progress.
        if (progress > 0){
            // Centred on the full view height, not on the bar.
            float indicatorY = (getHeight() - indicatorBitmap.getHeight()) / 2f; // 计算指示器的Y坐标
            canvas.drawBitmap(indicatorBitmap, indicatorX, indicatorY, paint); // 绘制指示器Bitmap对象
        }

    }

    /**
     * Does not invalidate, so new segments appear on the next redraw, e.g. after setProgress.
     */
    public void setColors(List<Pair> segments) {
        this.segments = segments;
    }

    /**
     * Takes a percentage: 50 becomes 0.5. The value is not clamped.
     */
    public void setProgress(float progress) {
        this.progress = progress / 100; // 设置进度值
        invalidate(); // 重新绘制视图
    }

}

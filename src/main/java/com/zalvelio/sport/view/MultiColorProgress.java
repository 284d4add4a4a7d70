/*
 * Draws a horizontal bar split into coloured segments with rounded outer ends, plus an indicator
 * bitmap placed at the current progress. Each entry of colors pairs an int colour with a float
 * fraction of the view's width, and the segments are laid out left to right. setColors and
 * setProgress replace that state and call invalidate, so onDraw repaints with the new values.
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

public class MultiColorProgress extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius = 10;
    /**
     * Raw Pair: first must hold an Integer colour and second a Float width fraction, or the casts
     * in onDraw throw ClassCastException. The default is four segments of 0.25 each.
     */
    private List<Pair> colors;
    /**
     * A fraction of the width from 0 to 1, stored by setProgress from a value of 0 to 100.
     */
    private float progress;
    private Bitmap indicatorBitmap;

    public MultiColorProgress(Context context) {
        super(context);
        // 示例颜色列表：蓝、绿、橙、红
        colors = Arrays.asList(
                new Pair(Color.parseColor("#3399FF"), 0.25f),
                new Pair(Color.parseColor("#66FF66"), 0.25f),
                new Pair(Color.parseColor("#FFAA66"), 0.25f),
                new Pair(Color.parseColor("#FF3333"), 0.25f)
        );
        progress = 0;
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_rapid_test);

    }

    public MultiColorProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 示例颜色列表：蓝、绿、橙、红
        colors = Arrays.asList(
                new Pair(Color.parseColor("#3399FF"), 0.25f),
                new Pair(Color.parseColor("#66FF66"), 0.25f),
                new Pair(Color.parseColor("#FFAA66"), 0.25f),
                new Pair(Color.parseColor("#FF3333"), 0.25f)
        );
        progress = 0;
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_rapid_test);
    }

    public MultiColorProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 示例颜色列表：蓝、绿、橙、红
        colors = Arrays.asList(
                new Pair(Color.parseColor("#3399FF"), 0.25f),
                new Pair(Color.parseColor("#66FF66"), 0.25f),
                new Pair(Color.parseColor("#FFAA66"), 0.25f),
                new Pair(Color.parseColor("#FF3333"), 0.25f)
        );
        progress = 0;
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_rapid_test);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float left = 0;
        float top = 6;
        // The bar runs from 6 px below the top to 12 px above the bottom.
        float bottom = getHeight() - 12;
        int index = 0;

        for (Pair pair : colors) {
            float segmentWidth = getWidth() * (float)pair.second;
            paint.setColor((int)pair.first);
            float rLeft = left;
            float rRight = left + segmentWidth;
            float rTop = top;
            float rBottom = bottom;

            RectF rect = new RectF(rLeft, rTop, rRight, rBottom);

            // The first and last segments are drawn rounded, then a plain rect over their inner
            // side squares the corners that meet the neighbour. With width 400 and four 0.25
            // entries, the first rounds 0–100 and fills 10–100, and the last rounds 300–400 and
            // fills 300–390. With a single entry only this first branch runs.
            if (index == 0){
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                left += cornerRadius;
                canvas.drawRect(left, top, rRight, rBottom, paint);
            } else if (index == colors.size() - 1) {
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                rRight -= cornerRadius;
                canvas.drawRect(left, top, rRight, rBottom, paint);
            } else {
                canvas.drawRect(rect, paint);
            }

            index++;
            // The next segment starts where this one's plain rect ended; for the first segment
            // rRight is unchanged, so the second still starts at 100 in the example.
            left = rRight;
        }

        float thumbLeft = getWidth() * progress;

        paint.setColor(Color.LTGRAY);
        EZLog.d("onDraw- mProgress:" + progress);
        // Near the ends the indicator is clamped: at 5% or less its left edge sits on the progress
        // point, at 95% or more it is flush with the right edge, and otherwise it is centred on
        // the point. With width 400, a 40 px bitmap and progress 0.5, it starts at 200 - 20 = 180.
        if (progress <= 0.05) {
            // 最左边
        } else if (progress >= 0.95){
            // 最右边
            thumbLeft = getWidth() - indicatorBitmap.getWidth();
        } else {
            thumbLeft -= indicatorBitmap.getWidth()/2;
        }

        // At progress 0 no indicator is drawn; otherwise it is centred vertically in the full view
        // height, not in the bar band.
        if (progress > 0){
            float x = thumbLeft;
            float y = (this.getHeight() - indicatorBitmap.getHeight()) / 2f;
            canvas.drawBitmap(indicatorBitmap, x, y, this.paint);
        }

    }



    public void setColors(List<Pair> colors) {
        this.colors = colors;
        invalidate();
    }

    public void setProgress(float progress) {
        // Takes a percentage, so 50 becomes 0.5.
        this.progress = progress/100f;
        invalidate();
    }


}

/*
 * An image view that measures itself as a square and, when it has a drawable, paints that bitmap
 * as a circle filling the square. Without a drawable it falls back to normal image drawing.
 */
package com.zalvelio.sport.view.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class Circle extends AppCompatImageView {
    private Paint paint;
    private int radius;
    private float scale;

    public Circle(Context context) {
        super(context);
    }

    public Circle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Circle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation") @Override protected void onDraw(Canvas canvas) {
        paint = new Paint();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Assumes every non-null drawable is a BitmapDrawable; other drawable types fail this
            // cast.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            final Bitmap bmp = bd.getBitmap();
            if (bmp == null) {
                return;
            }
            Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // Maps the shorter bitmap side onto the diameter. Radius 50 with a 200x300 bitmap
            // gives 100/200 = 0.5, so the image becomes 100x150. The shader starts at the bitmap's
            // top-left, so the extra 50 px on the longer side are cut from its far end.
            scale = (radius * 2) / (float) Math.min(bmp.getHeight(), bmp.getWidth());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(radius, radius, radius, paint);
        } else {
            super.onDraw(canvas);
        }

    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller measured side: a 300x200 measure becomes 200x200 with radius 100,
        // which onDraw uses as both center and radius.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        radius = size / 2;
        setMeasuredDimension(size, size);
    }

}

package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The message icon of the home page: a red dot is drawn at its top right corner while there are
 * unread messages.
 */
public class UnReadImageView extends AppCompatImageView {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean unread;

    public UnReadImageView(Context context) {
        this(context, null);
    }

    public UnReadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setUnread(boolean unread) {
        if (this.unread != unread) {
            this.unread = unread;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unread) {
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            canvas.drawCircle(getWidth() - radius, radius, radius, dotPaint);
        }
    }
}

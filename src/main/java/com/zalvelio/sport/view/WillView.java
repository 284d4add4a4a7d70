/*
 * Draws a will-power change: an arrow bitmap whose left edge sits on the view's horizontal centre,
 * the new value in large text to its left, and the signed change in smaller white text above its
 * middle. setWill reads a protobuf WillPower, formats the values to one decimal place and builds
 * the change text. progressAnimator drives progress from −1 to 1 through
 * setObjectAnimatorProgress, and drawIcon scales the icon's top and right edges by it. Handler
 * message 0 starts that animation and message 1 resets progress to 1.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class WillView extends View {

	private Paint paint;

	// 运动意志 变化前的值
	private String beforeText = "";

	// 运动意志 变化后的值
	private String afterText = "";

	private float before;

	private float after;

	private String beforeColor = "";

	private String afterColor = "";

	// 运动意志变化
	private String changeText = "";

	// 文字大小
	private int smallTextSize;

	private int largeTextSize;

	// 文字距离左边图标的间距
	private int gap;

	// 文字的左坐标
	private int textX;

	// 中心点的x坐标
	private int centerX;

	// 中心点的y坐标
	private int centerY;

	// 图标的一半宽
	private int iconHalfWidth;

	// 图标的一半高
	private int iconHalfHeight;

	// 图标底边
	private int iconBottom;

	// 画布的宽
	private int measuredWidth;

	// 画布的高
	private int measuredHeight;

	// 图标
	private Bitmap bitmap;

	private Rect sourceRect;

	private Context context;

	private Handler handler;

	// 是否是降意志
	private boolean decreasing;

	// 意志进度
	private float progress = 1;
	
	// 倾斜的角度
	private float tiltAngle = 45;

	private RectF iconRect = new RectF();

	private ObjectAnimator progressAnimator;

	public WillView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = this.getMeasuredWidth();
		measuredHeight = this.getMeasuredHeight();
		// The centre is updated only when both measured sizes are non-zero; otherwise it keeps its
		// previous value, which starts at 0.
		if (measuredWidth != 0 && measuredHeight != 0) {
			centerX = measuredWidth / 2;
			centerY = measuredHeight / 2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制上箭头图标
		drawIcon(canvas);
		// 绘制左边文字
		iconBottom = (int) iconRect.bottom;
		textX = (int) (iconRect.left - gap - textPaint.measureText(beforeText) / 2);
		int textY = centerY;
		
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp46));
        // The right end of the new value sits 10 px left of the icon's left edge at centerX, with
        // its baseline 15 px below the centre.
        canvas.drawText(afterText, centerX-10 - textPaint.measureText(afterText), textY+15, textPaint);
		
		// 绘制右边文字
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp18));
		// The change text is centred on centerX + iconHalfWidth, the middle of the full-size icon,
		// with its baseline half a font height above centerY.
		canvas.drawText(changeText, centerX + iconHalfWidth - textPaint.measureText(changeText) / 2, centerY - (TypeFaceUtils.getFontHeight(textPaint)) / 2, textPaint);
	}

	private Paint textPaint;
    
	private void drawIcon(Canvas canvas) {
		// At progress 1 the icon spans centerX to centerX + 2·iconHalfWidth and ±iconHalfHeight
		// around centerY; at progress 0 it has no width and its top is at centerY.
		iconRect.left = centerX;
		iconRect.top = centerY - iconHalfHeight * progress;
		iconRect.right = centerX + iconHalfWidth * 2 * progress;
		iconRect.bottom = centerY + iconHalfHeight;
		canvas.drawBitmap(bitmap, sourceRect, iconRect, null);
	}

	private void init(Context context) {
		this.context = context;
		iconHalfWidth = context.getResources().getDimensionPixelSize(R.dimen.dp30);
		iconHalfHeight = this.context.getResources().getDimensionPixelSize(R.dimen.dp50);
		smallTextSize = getResources().getDimensionPixelSize(R.dimen.dp16);
		largeTextSize = getResources().getDimensionPixelSize(R.dimen.dp24);
		gap = getResources().getDimensionPixelSize(R.dimen.dp5);
		bitmap = ((BitmapDrawable) this.context.getResources().getDrawable(R.mipmap.ic_yili_up)).getBitmap();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setFakeBoldText(true);
		textPaint.setColor(this.context.getResources().getColor(R.color.white));
		// The whole bitmap is the source, so drawIcon scales all of it into iconRect.
		sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		this.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
		this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		// The name resolves to setObjectAnimatorProgress by reflection; the 300 ms delay and 800
		// ms accelerating run move progress from −1 to 1.
		progressAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", new float[] { -1, 1 });
		progressAnimator.setDuration(800);
		progressAnimator.setStartDelay(300);
		progressAnimator.setInterpolator(new AccelerateInterpolator());
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					 startAnimation();
					break;
				case 1:
					progress = 1f;
					invalidate();
					break;
				}
			}
		};
	}

	public void startAnimation() {
		// A running animation is left alone, so repeated calls do not restart it midway.
		if (progressAnimator != null && !progressAnimator.isRunning()) {
			progressAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	public void setObjectAnimatorProgress(float progress) {
		this.progress = progress;	
		postInvalidate();
	}

	public void setWill(Movement.WillPower willPower) {
		before = willPower.getBefore();
		after = willPower.getAfter();
		beforeText = NumberUtils.keepNumber(willPower.getBefore(), 1);
		afterText = NumberUtils.keepNumber(willPower.getAfter(), 1);
		this.decreasing = before > after;
		beforeColor = TextUtils.isEmpty(willPower.getColorBefore()) ? "#b8bdcc" : "#" + willPower.getColorBefore();
		afterColor = TextUtils.isEmpty(willPower.getColorAfter()) ? "#5c6273" : "#" + willPower.getColorAfter();
		// Each value is truncated to tenths before subtracting: after 4.12 and before 3.46 give 41
		// − 34 = 7, so the change text reads "+0.7".
		int del = Math.abs((int) (after * 10) - (int) (before * 10));
		int intPart = del / 10;
		int decimalPart = del % 10;
		// The sign is "+" when the values are equal, giving "+0.0".
		changeText = (after >= before ? "+" : "-") + intPart + "." + decimalPart;
		setObjectAnimatorProgress(1);
		postInvalidate();
	}

	public WillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WillView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

}

/*
 * Draws a horizontal pill-shaped bar centred vertically in the view. The bar has a full-width
 * background track, a fill from the left edge whose right end is a 0..1 fraction of the width, a
 * pace string inside the bar, and optionally a unit label above the end of the fill. onMeasure
 * fixes the bar's vertical band, setObjectAnimatorCurrProgress moves the fill's right edge, and
 * onDraw paints from these cached rects. updateProgress applies targetProgress (0-100) either at
 * once or through an ObjectAnimator that calls the setter by reflection.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class ProgressPaceView extends View {
	private boolean animated;
	/**
	 * Bar thickness in pixels, also used as the rounding diameter; replaced by a non-zero
	 * attribute value.
	 */
	private int barHeight = 20;
	private int unitTextSizeDefault = 14, textSizeDefault = 20;
	private float unitGapDefault = 10.0f;
	private float currentProgress;
	private int viewWidth;
	private Paint progressPaint, effectPaint, backgroundPaint, textPaint;
	private int progressPercent;// 0-100
	private Interpolator interpolator;
	private Handler handler;
	/**
	 * Target percentage, 0-100, applied by updateProgress as a 0..1 fraction.
	 */
	private int targetProgress = 0;
	private long duration = 1500;
	private ObjectAnimator animator;
	private Path guidePath = new Path();
	private String paceText = "";
	private String unitText;
	private int textOffset;
	private int paceTextColor;
	private int lowColor, highColor;
	private int fontHeight = 30;
	private RectF trackRect = new RectF();
	private RectF progressRect = new RectF();
	private boolean showUnit;

	public ProgressPaceView(Context context) {
		super(context);
		init(null);
	}

	public ProgressPaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ProgressPaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void cancelAnimator() {
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
			animator = null;
		}
	}

	private void init(AttributeSet attrs) {
		paceTextColor = Color.WHITE;
		interpolator = new AccelerateDecelerateInterpolator();
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(Color.GRAY);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(Color.BLUE);
		effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		effectPaint.setStyle(Paint.Style.STROKE);
		effectPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp1));
		effectPaint.setColor(Color.BLUE);
		unitText = getResources().getString(R.string.com_fast);
		unitGapDefault = getResources().getDimension(R.dimen.dp3);
		effectPaint.setPathEffect(new DashPathEffect(new float[] { 10, 5, 10, 5, 10, 5, 10 }, 5));
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressPaceView);
			// For every attribute here a value of 0 means unset and keeps the default.
			int bgColor = a.getColor(R.styleable.ProgressPaceView_line_bg_color, 0);
			if (bgColor != 0) {
				backgroundPaint.setColor(bgColor);
			}
			int effColor = a.getColor(R.styleable.ProgressPaceView_line_effect_color, 0);
			if (effColor != 0) {
				effectPaint.setColor(effColor);
			}
			int progressColor = a.getColor(R.styleable.ProgressPaceView_line_progress_color, 0);
			if (progressColor != 0) {
				// highColor also colors the unit label; it stays 0 (transparent) if this attribute
				// is absent.
				this.highColor = progressColor;
				progressPaint.setColor(progressColor);
			}

			int progressColorLow = a.getColor(R.styleable.ProgressPaceView_line_progress_color_low, 0);
			if (progressColorLow != 0) {
				this.lowColor = progressColorLow;
			}
			int barHeight = a.getDimensionPixelSize(R.styleable.ProgressPaceView_line_progress_height, 0);
			if (barHeight != 0) {
				this.barHeight = barHeight;
			}
			int effWidth = a.getDimensionPixelSize(R.styleable.ProgressPaceView_line_effect_width, 0);
			if (effWidth != 0) {
				effectPaint.setStrokeWidth(effWidth);
			}
			int textSize = a.getDimensionPixelSize(R.styleable.ProgressPaceView_line_text_size, 0);
			if (textSize != 0) {
				this.textSizeDefault = textSize;
			}
			int unitTextSize = a.getDimensionPixelSize(R.styleable.ProgressPaceView_line_unit_text_size, 0);
			if (unitTextSize != 0) {
				this.unitTextSizeDefault = unitTextSize;
			}
			int paceTextColor = a.getColor(R.styleable.ProgressPaceView_line_pace_text_color, 0);
			if (paceTextColor != 0) {
				this.paceTextColor = paceTextColor;
			}
			a.recycle();
		}
		textPaint.setTextSize(textSizeDefault);
		fontHeight = TypeFaceUtils.getFontHeight(textPaint);
		// The gap that centres one font height inside the bar: barHeight 40 and fontHeight 30 give
		// 5.
		textOffset = (barHeight - TypeFaceUtils.getFontHeight(textPaint)) / 2;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Maps the percentage to the centre of the fill's rounded head: width 300,
				// barHeight 20 and 50% give 280 * 0.5 + 10 = 150.
				float headX = (viewWidth - barHeight) * progressPercent / 100.0f + barHeight / 2.0f;
				guidePath.reset();
				guidePath.moveTo(headX, 0);
				guidePath.lineTo(headX, getMeasuredHeight());
				updateProgress();
			}
		};
	}

	private void updateProgress() {
		// Without animation the fill jumps straight to the target fraction.
		if (!animated) {
			this.setObjectAnimatorCurrProgress(targetProgress / 100.0f);
			return;
		}
		// cancelAnimator clears the field, so each animated update builds a new animator that
		// starts from 0 rather than from the current fill.
		cancelAnimator();
		if (animator == null) {
			// The property name resolves to setObjectAnimatorCurrProgress by reflection.
			animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorCurrProgress", 0, targetProgress / 100.0f);
			animator.setDuration(duration);
			animator.setInterpolator(interpolator);
		}
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelAnimator();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 背影和进度
		int radius = barHeight / 2;
		// The bottom edge of the bar; the text baselines are measured up from it.
		int mid_height = getMeasuredHeight() / 2 + barHeight / 2;
		canvas.drawRoundRect(trackRect, radius, radius, backgroundPaint);
		canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
		textPaint.setTextSize(textSizeDefault);
		textPaint.setColor(paceTextColor);
		// descent of the pace text size, also used to place the unit text
		float descent = textPaint.descent();
		// The baseline sits so that the descent ends textOffset above the bar bottom. x = radius
		// keeps the text clear of the rounded left end.
		canvas.drawText(paceText, radius, mid_height - textOffset - descent, textPaint);
		if (showUnit) {
			textPaint.setColor(highColor);
			textPaint.setTextSize(unitTextSizeDefault);
			float unitWidth = textPaint.measureText(unitText);
			// The label is right-aligned to the fill's end: right 200 and width 30 give 170, and a
			// short fill is clamped to radius. The baseline is raised by the gap plus one font
			// height, which puts the label above the bar.
			canvas.drawText(unitText, Math.max(radius, progressRect.right - unitWidth), mid_height - textOffset
					- unitGapDefault - descent - fontHeight, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewWidth = this.getMeasuredWidth();
		int radius = barHeight / 2;
		// Integer halving comes first: height 101 with barHeight 20 gives a band from 40 to 60.
		float mid_height_top = this.getMeasuredHeight() / 2 - radius;
		float mid_height_bottom = this.getMeasuredHeight() / 2 + radius;
		// Only the track's horizontal extent is set here. progressRect.left keeps its initial 0,
		// and its right edge comes from the progress setter.
		trackRect.left = 0;
		trackRect.right = this.viewWidth;
		trackRect.top = mid_height_top;
		trackRect.bottom = mid_height_bottom;
		progressRect.top = mid_height_top;
		progressRect.bottom = mid_height_bottom;
	}

	/**
	 * The fraction is scaled by the measured width: 0.5 at width 300 gives 150. Before measurement
	 * the width is 0, so the fill stays empty until the next call.
	 */
	public void setObjectAnimatorCurrProgress(float currProgress) {
		this.currentProgress = currProgress;
		this.progressRect.right = this.currentProgress * this.viewWidth;
		postInvalidate();
	}

	public interface OnDrawDoneListener {
	}

	public void setOnDrawDoneListener(OnDrawDoneListener listener) {
	}
}

/*
 * Draws a horizontal rounded progress bar with a track, a solid bar whose length follows a level
 * of up to 100, an optional striped "shadow" segment that reaches a second value, a left label and
 * a right-hand text. setLevelInfo stores the colour, label and level, and showProgress turns on
 * the shadow mode and then either animates progress or sets it straight to 1. The animator writes
 * progress, a fraction from 0 to 1, through setObjectAnimatorProgress, which posts a redraw, and
 * onDraw scales the bar and stripe lengths by it. onMeasure must run before drawing, because it
 * derives progressWidth, the pixel span the percentages map onto, from the measured size and the
 * reserved text widths.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

/**
 * 圆角矩形进度条
 */
public class CornerRectView extends View {
	private Context		context;

	private ObjectAnimator	animator;

	/**
	 * stripeGap plus strokeWidth is the stripe pitch, 16 px by default; shadow is the second value
	 * that onDraw compares with level.
	 */
	private float			stripeGap		= 10f, strokeWidth = 6f, shadow = 0;

	/**
	 * While true, drawBackground and drawBar scale their width by progress; showProgress clears
	 * it, and after that only the striped segment follows the animation.
	 */
	private boolean			animated		= true;

	/** 文字 */
	private String			label, rightText = "";

	/** 进度等级 */
	private int				level;

	/** 最小文字宽度及边距 */
	private float			minTextWidth;

	/** 右侧文字宽度 */
	private float			rightTextWidth;

	/** 进度条动画的初始X位置 */
	private float			startX;

	/** 背景色及进度条背景色 */
	private int				backgroundColor, barBgColor;

	/** 进度条颜色 */
	private int				progressColor;

	private int				viewWidth, viewHeight, centerX, centerY;

	/**
	 * Pixels that a value of 100 spans once the label area, the right text and one margin are
	 * reserved.
	 */
	private float			progressWidth;

	/** 进度条圆角 */
	private int				cornerRadius;

	/**
	 * Per-corner radii in top-left, top-right, bottom-right, bottom-left order; initView gives the
	 * stripe track square left corners and rounded right ones.
	 */
	float[]					cornerRadii;

	/** 文字-条间距 */
	private int				textMargin;

	private final int		defaultGap		= 5;

	/** 是否显示阴影进度 */
	private boolean			active			= false;

	/**
	 * Reused by onDraw for the stripe area; its right edge also positions the right-hand text.
	 */
	private RectF			barRect			= new RectF();

	private float			barLeft, barRight;

	private float			progress		= 0;

	private int				textSize;

	public CornerRectView(Context context) {
		super(context);
		initView(context);
	}

	public CornerRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CornerRectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/** 动画条画笔 */
	private Paint	fillPaint, labelPaint, rightTextPaint, trackPaint, strokePaint;

	/**
	 * 绘制背景
	 * 
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas) {
		// The page colour fills the canvas first and the track goes on top; before showProgress
		// the track grows with progress, so a 600 px view at progress 0.5 gets a 300 px track.
		canvas.drawColor(backgroundColor);
		fillPaint.setColor(barBgColor);
		RectF rectFText = animated ? new RectF(0, 0, viewWidth * progress, viewHeight) : new RectF(0, 0,
				viewWidth, viewHeight);
		canvas.drawRoundRect(rectFText, cornerRadius, cornerRadius, fillPaint);
	}

	/**
	 * 绘制条纹样式
	 * 
	 * @param canvas
	 * @param rectF
	 */
	private void drawStripes(Canvas canvas, RectF rectF) {
		Path path = new Path();
		// Stripes go into an offscreen layer, where SRC_ATOP keeps stroke pixels only where the
		// track was just drawn; this clips the stripes to rectF, and restoreToCount then
		// composites the layer.
		int layer = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
		path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
		canvas.drawPath(path, trackPaint);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		// One stripe per pitch across the full width, so 600 / (10 + 6) gives 37 stripes, which
		// the transfer mode trims to the rect.
		int h = (int) (viewWidth / (stripeGap + strokeWidth));
		path.reset();
		for (int i = 0; i < h; i++) {
			// Each stripe runs from startX + i·pitch on the top edge to pitch·(i + 6) on the
			// bottom edge, which makes it slant.
			path.moveTo(startX + i * (stripeGap + strokeWidth), 0);
			path.lineTo((stripeGap + strokeWidth) * (i + 6), viewHeight);
		}
		canvas.drawPath(path, strokePaint);
		strokePaint.setXfermode(null);
		canvas.restoreToCount(layer);
	}

	/**
	 * The right edge is the label area plus w percent of progressWidth, scaled by progress while
	 * animated; startX 30, minTextWidth 80, textMargin 28, progressWidth 382 and w 50 give 30 + 80
	 * + 28 + 191 = 329 px.
	 */
	private void drawBar(Canvas canvas, float w, int color) {
		RectF rectF = new RectF(0, 0, (startX + minTextWidth + textMargin + (float) (progressWidth * w / 100.0))
				* (animated ? progress : 1), viewHeight);
		fillPaint.setColor(color);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
	}

	private void initView(Context context) {
		this.context = context;
		textSize = getResources().getDimensionPixelSize(R.dimen.dp16);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(getResources().getColor(R.color.bg_white));
		barBgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.bar_bg_color);
		backgroundColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(textSize);
		labelPaint.setColor(getResources().getColor(R.color.white));
		rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rightTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp14));
		rightTextPaint.setColor(getResources().getColor(R.color.title_color));
		// Reserves the width of a "23:59" string at label size for the label; rightTextWidth
		// starts at the same width.
		minTextWidth = labelPaint.measureText("23:59");
		rightTextWidth = minTextWidth;

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setAntiAlias(true);
		trackPaint.setStrokeWidth(0.0f);
		trackPaint.setStyle(Paint.Style.FILL);
		trackPaint.setColor(Color.parseColor("#60D4D7e1"));

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.parseColor("#ff888888"));

		backgroundDrawable = new GradientDrawable();
		backgroundDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.dp24));
		setBackground(backgroundDrawable);

		startX = context.getResources().getDimensionPixelSize(R.dimen.dp15);
		textMargin = context.getResources().getDimensionPixelSize(R.dimen.dp14);
		cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dp50);
		cornerRadii = new float[] { 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0 };
		setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	public void startAnimation() {
		// The property name makes ObjectAnimator call setObjectAnimatorProgress by reflection, so
		// renaming that setter stops the animation; each call builds a new one-second animator
		// from 0 to 1.
		animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorProgress", 0.0f, 1.0f);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				showLabel = true;
				postInvalidate();
			}
		});
		animator.setDuration(1000);
		animator.start();
	}

	/**
	 * Clears the shadow mode so onDraw draws only the level bar, then plays the last animator
	 * backwards; it has no effect on progress if no animation was started.
	 */
	public void reverseAnimation() {
		shadow = 0;
		active = false;
		if (animator != null) {
			animator.reverse();
		}
	}

	public void showProgress(float shadow, String rightText, boolean animation) {
		// Adds 5, as setLevelInfo does to level, before onDraw compares the two.
		this.shadow = shadow + 5;
		this.rightText = rightText;
		active = true;
		if (animation) {
			startAnimation();
		} else {
			setObjectAnimatorProgress(1.0f);
		}
		// Cleared after the start, so from here on the solid bar and the track ignore progress.
		animated = false;
	}

	/** 进度条圆角背景 */
	private GradientDrawable	backgroundDrawable;

	/**
	 * 设置配置信息
	 * 
	 * @param color
	 * @param label
	 * @param level
	 */
	public void setLevelInfo(int color, String label, int level) {
		this.progressColor = color;
		this.label = label;
		// Caps the level at 95 and then adds 5, so 120 becomes 100 and 30 becomes 35; there is no
		// lower bound.
		this.level = level = Math.min(95, level) + 5;
		showLabel = true;
		setObjectAnimatorProgress(1.0f);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setObjectAnimatorProgress(progress);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the animator leaves reverseAnimation nothing to reverse.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	private boolean	showLabel;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBackground(canvas);
		if (active) {
			// When shadow is ahead of level, the stripes run from textMargin toward the shadow
			// position, grow with progress and are capped before the right text area, here 600 −
			// 80 − 28 = 492 px; the solid bar then covers their left part.
			if (shadow > level) {
				float barViewRight = startX + minTextWidth + textMargin + this.progressWidth * this.shadow * progress / 100f;
				barLeft = textMargin;
				barRight = Math.min(barViewRight, viewWidth - this.rightTextWidth - textMargin);
				barRect.left = barLeft;
				barRect.top = 0;
				barRect.right = barRight;
				barRect.bottom = viewHeight;

				drawStripes(canvas, barRect);
				drawBar(canvas, level, progressColor);
			} else if (shadow < level) {
				drawBar(canvas, level, progressColor);
				barRight = startX + minTextWidth + textMargin + (float) (this.progressWidth * this.level / 100.0);
				// This local startX hides the field, which is read as this.startX.
				float startX = this.startX + this.minTextWidth + textMargin / 2f
						+ this.progressWidth * shadow / 100f;
				// At progress 0 the left edge is barRight, and at 1 it reaches the shadow
				// position, so the stripes widen leftwards; the int casts drop fractions.
				int barViewLeft = (int) (barRight - (int) (this.barRight - (int) (startX)) * progress);
				barRect.left = Math.max(barViewLeft, this.startX + this.minTextWidth);
				barRect.top = 0;
				barRect.right = barRight;
				barRect.bottom = viewHeight;
				drawStripes(canvas, barRect);
			} else {
				// With equal values there are no stripes; barRect shrinks to zero width at the
				// shadow position so that the right text is placed after it.
				float barLeftRight = startX + minTextWidth + textMargin + this.progressWidth * this.shadow / 100f;
				barRight = barLeftRight;
				barLeft = barLeftRight;
				barRect.left = barLeft;
				barRect.top = 0;
				barRect.right = barRight;
				barRect.bottom = viewHeight;
				drawBar(canvas, level, progressColor);
			}

			// The right text appears only when progress is exactly 1, placed after barRect but no
			// further left than the label area plus one and a half margins.
			if (progress == 1 && !TextUtils.isEmpty(rightText)) {
				float rightTextLeft = Math.max(startX + minTextWidth + textMargin * 1.5f, barRect.right + textMargin / 3);
				canvas.drawText(rightText, rightTextLeft, viewHeight / 2 + TypeFaceUtils.getFontHeight(rightTextPaint)
						/ 3, rightTextPaint);
			}
		} else {
			drawBar(canvas, level, progressColor);
		}
		if (showLabel) {
			// label must be set before showLabel turns true, either through setLevelInfo or
			// through the end of startAnimation.
			canvas.drawText(label, startX, viewHeight / 2 + TypeFaceUtils.getFontHeight(labelPaint) / 3, labelPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		if (viewWidth != 0 && viewHeight != 0) {
			centerX = viewWidth / 2;
			centerY = viewHeight / 2;
			// With width 600, startX 30, minTextWidth 80, rightTextWidth 80 and textMargin 28,
			// this gives 382 px; a zero-sized measure keeps the previous value.
			progressWidth = viewWidth - startX - minTextWidth - rightTextWidth - textMargin;
		}
	}

	/**
	 * progressWidth picks up the new width only at the next onMeasure, and this call requests no
	 * layout; the same holds for setRightTextWidth.
	 */
	public void setMinTextWidth(float minTextWidth) {
		this.minTextWidth = minTextWidth;
	}

	public void setObjectAnimatorProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void setRightTextWidth(float rightTextWidth) {
		this.rightTextWidth = rightTextWidth;
	}

	/**
	 * Unlike showProgress, this stores the value as given, without the +5 offset and without a
	 * redraw.
	 */
	public void setShadow(float shadow) {
		this.shadow = shadow;
	}
}

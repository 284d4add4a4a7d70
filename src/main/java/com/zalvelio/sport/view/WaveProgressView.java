/*
 * Renders a water-fill gauge: a circle or square filled up to a level by two offset sine waves
 * that scroll sideways and swell. buildWaveShader draws both waves into a bitmap the size of the
 * view. onDraw only moves and stretches that bitmap through the shader matrix, using the shift,
 * amplitude, wave-length and water-level ratios. setProgress starts three ObjectAnimators that
 * drive those ratios through the setObjectAnimator setters; attaching restarts them and detaching
 * stops them.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class WaveProgressView extends View {

	public enum ShapeType {
		CIRCLE, SQUARE
	}

	public static final int DEFAULT_BACK_WAVE_COLOR = Color.parseColor("#28FFFFFF");
	public static final int DEFAULT_FRONT_WAVE_COLOR = Color.parseColor("#3CFFFFFF");
	public static final int DEFAULT_CIRCLE_BG_COLOR = Color.parseColor("#3CFFFFFF");
	public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.CIRCLE;

	private ShapeType shapeType;
	/**
	 * Horizontal scroll as a fraction of the width, 0 to 1 from the shift animator.
	 */
	private float waveShiftRatio;
	/**
	 * Fraction of the height filled; 0.5 leaves the wave at mid-height, as drawn in the bitmap.
	 */
	private float waterLevelRatio;
	/**
	 * Wave height as a fraction of view height; the bitmap is drawn at 0.05 and onDraw scales
	 * relative to that.
	 */
	private float amplitudeRatio;
	private float waveLengthRatio;
	private boolean showWave;

	private Matrix shaderMatrix;
	private BitmapShader waveShader;
	private int waveColor;
	private int frontWaveColor;
	private Paint wavePaint;
	private Paint borderPaint;
	private Paint circleBgPaint;
	private int circleBgColor;
	private double angularStep;
	private float waveWidth;
	private float waveAmplitude;
	private float waveCenterY;

	private ObjectAnimator waveShiftAnimator;
	private ObjectAnimator waterLevelAnimator;
	private ObjectAnimator amplitudeAnimator;
	/**
	 * Target level, kept so onAttachedToWindow can restart the fill.
	 */
	private float progress;

	public WaveProgressView(Context context) {
		super(context);
		this.showWave = true;
		this.amplitudeRatio = .05f;
		this.waveLengthRatio = 1f;
		this.waterLevelRatio = .5f;
		this.waveShiftRatio = 0;
		this.waveColor = DEFAULT_BACK_WAVE_COLOR;
		this.frontWaveColor = DEFAULT_FRONT_WAVE_COLOR;
		this.circleBgColor = DEFAULT_CIRCLE_BG_COLOR;
		this.shapeType = DEFAULT_SHAPE_TYPE;
		this.progress = 0;
		initPaints();
	}

	public WaveProgressView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.showWave = true;
		this.amplitudeRatio = .05f;
		this.waveLengthRatio = 1f;
		this.waterLevelRatio = .5f;
		this.waveShiftRatio = 0;
		this.waveColor = DEFAULT_BACK_WAVE_COLOR;
		this.frontWaveColor = DEFAULT_FRONT_WAVE_COLOR;
		this.circleBgColor = DEFAULT_CIRCLE_BG_COLOR;
		this.shapeType = DEFAULT_SHAPE_TYPE;
		this.progress = 0;
		initFromAttributes(attributeSet);
	}

	public WaveProgressView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		this.showWave = true;
		this.amplitudeRatio = .05f;
		this.waveLengthRatio = 1f;
		this.waterLevelRatio = .5f;
		this.waveShiftRatio = 0;
		this.waveColor = DEFAULT_BACK_WAVE_COLOR;
		this.frontWaveColor = DEFAULT_FRONT_WAVE_COLOR;
		this.circleBgColor = DEFAULT_CIRCLE_BG_COLOR;
		this.shapeType = DEFAULT_SHAPE_TYPE;
		this.progress = 0;
		initFromAttributes(attributeSet);
	}

	/**
	 * One full sine period spans the width, with amplitude 5% of the height around mid-height;
	 * each column is a vertical line from the curve to the bottom edge. Needs a non-zero size,
	 * since createBitmap rejects zero dimensions.
	 */
	private void buildWaveShader() {
		angularStep = 2 * Math.PI / getWidth();
		waveAmplitude = getHeight() * 0.05f;
		waveCenterY = getHeight() * 0.5f;
		waveWidth = getWidth();

		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint wavePaint = new Paint();
		wavePaint.setStrokeWidth(2);
		wavePaint.setAntiAlias(true);

		// Draw default waves into the bitmap
		int endX = getWidth() + 1;
		int endY = getHeight() + 1;

		// Holds the back wave's y for each column so the front wave can reuse it.
		float[] waveY = new float[endX];

		wavePaint.setColor(waveColor);
		for (int beginX = 0; beginX < endX; beginX++) {
			double wx = beginX * angularStep;
			float beginY = (float)(waveCenterY + waveAmplitude * Math.sin(wx));
			canvas.drawLine(beginX, beginY, beginX, endY, wavePaint);
			waveY[beginX] = beginY;
		}

		wavePaint.setColor(frontWaveColor);
		// The front wave reuses the back curve shifted by a quarter width, so it is a quarter
		// period out of phase. Example: width 400 gives shift 100, so column 0 takes the y of
		// column 100; the modulo by width + 1 wraps columns near the right edge.
		final int wave2Shift = (int)(waveWidth / 4);
		for (int beginX = 0; beginX < endX; beginX++) {
			canvas.drawLine(beginX, waveY[(beginX + wave2Shift) % endX], beginX, endY, wavePaint);
		}

		// Use the bitamp to create the shader
		this.waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		// REPEAT tiles the waves horizontally so the shift can scroll without end; CLAMP extends
		// the bottom row downward.
		this.wavePaint.setShader(waveShader);
	}

	private void initPaints() {
		shaderMatrix = new Matrix();
		wavePaint = new Paint();
		circleBgPaint = new Paint();
		wavePaint.setAntiAlias(true);
		circleBgPaint.setAntiAlias(true);
		circleBgPaint.setColor(circleBgColor);
	}

	private void initFromAttributes(AttributeSet attrs) {
		initPaints();
	}

	/**
	 * Stops all three animators, then resets the level to 0. end() on the level animator jumps to
	 * its target, so the reset must come after it.
	 */
	private void cancelAnimators() {
		if(waveShiftAnimator != null)
			waveShiftAnimator.cancel();

		if(amplitudeAnimator != null)
			amplitudeAnimator.end();

		if(waterLevelAnimator != null)
			waterLevelAnimator.end();

		setObjectAnimatorWaterLevelRatio(0);
	}

	public void setWaveColors(int waveColor, int frontWaveColor) {
		this.waveColor = waveColor;
		this.frontWaveColor = frontWaveColor;
		// Before the first size change there is no bitmap; onSizeChanged will build it with the
		// new colors.
		if (getWidth() > 0 && getHeight() > 0) {
			waveShader = null;
			buildWaveShader();
			invalidate();
		}
	}

	public float getAmplitudeRatio() {
		return amplitudeRatio;
	}

	public float getWaterLevelRatio() {
		return waterLevelRatio;
	}

	public float getWaveLengthRatio() {
		return waveLengthRatio;
	}

	public float getWaveShiftRatio() {
		return waveShiftRatio;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the fill from 0 to the stored progress each time the view is attached.
		setProgress(progress);
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelAnimators();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With waves off or no shader yet, nothing is drawn, not even the background circle.
		if(!showWave || waveShader == null) {
			wavePaint.setShader(null);
		} else {
			if(wavePaint.getShader() == null) {
				wavePaint.setShader(waveShader);
			}

			// Scales x by waveLengthRatio and y by amplitudeRatio over the 0.05 baked into the
			// bitmap, around the wave's center line.
			shaderMatrix.setScale(waveLengthRatio / 1f, amplitudeRatio / 0.05f, 0, waveCenterY);
			// Moves the wave sideways by the shift and vertically by the level. Example: height
			// 200 and level 0.8 give dy = -60, moving the center line from y 100 to 40, so the
			// bottom 80% is filled.
			shaderMatrix.postTranslate(waveShiftRatio * getWidth(), (0.5f - waterLevelRatio) * getHeight());
			waveShader.setLocalMatrix(shaderMatrix);

			// When borderPaint is null the border width is 0 and the fill uses the full size.
			float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
			switch (shapeType) {
				case CIRCLE:
					if(borderWidth > 0) {
						canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - borderWidth) / 2 - 1f, borderPaint);
					}
					// The radius is taken from the width alone.
					float radius = getWidth() / 2f - borderWidth;
					canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circleBgPaint);
					canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
					break;

				case SQUARE:
					if(borderWidth > 0) {
						canvas.drawRect(
								borderWidth / 2f,
								borderWidth / 2f,
								getWidth() - borderWidth / 2f - .5f,
								getHeight() - borderWidth / 2f - .5f,
								borderPaint); }
						canvas.drawRect(
								borderWidth,
								borderWidth,
								getWidth() - borderWidth,
								getHeight() - borderWidth,
								wavePaint);
					break;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bitmap is tied to the view size, so it is rebuilt on every size change to a non-zero size.
		if (w > 0 && h > 0) {
			buildWaveShader();
		}
	}

	public void setCircleBgColor(int circleBgColor) {
		this.circleBgColor = circleBgColor;
		if (circleBgPaint != null) {
			circleBgPaint.setColor(circleBgColor);
			postInvalidate();
		}

	}

	/**
	 * ObjectAnimator finds these setObjectAnimator setters by reflection from the property names
	 * used in setProgress, so renaming them stops the animation. An equal value skips the redraw.
	 */
	public void setObjectAnimatorAmplitudeRatio(float amplitudeRatio) {
		if (this.amplitudeRatio == amplitudeRatio)
			return;

		this.amplitudeRatio = amplitudeRatio;
		invalidate();
	}

	public void setObjectAnimatorWaterLevelRatio(float waterLevelRatio) {
		if (this.waterLevelRatio == waterLevelRatio)
			return;

		this.waterLevelRatio = waterLevelRatio;
		invalidate();
	}

	public void setObjectAnimatorWaveShiftRatio(float waveShiftRatio) {
		if (this.waveShiftRatio == waveShiftRatio)
			return;

		this.waveShiftRatio = waveShiftRatio;
		invalidate();
	}

	/**
	 * Each call restarts from an empty level: cancelAnimators drops the level to 0 before a new
	 * level animator rises to progress over 3 s. Values at or below 0.01 leave it empty with
	 * nothing animating.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
	    cancelAnimators();

		if(progress <= 0.01f) {
			return;
		}

		// The shift and amplitude animators are created once and reused; only the level animator
		// is rebuilt for each new target.
		if(waveShiftAnimator == null) {
			waveShiftAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorWaveShiftRatio", 0, 1);
			waveShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
			waveShiftAnimator.setRepeatMode(ValueAnimator.RESTART);
			waveShiftAnimator.setDuration(1000);
			waveShiftAnimator.setInterpolator(new LinearInterpolator());
		}

		waterLevelAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorWaterLevelRatio", 0, progress);
		waterLevelAnimator.setDuration(3000);
		waterLevelAnimator.setInterpolator(new DecelerateInterpolator());

		if(amplitudeAnimator == null) {
			// The amplitude swings from 0 to 0.05 and back, 5 s each way.
			amplitudeAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorAmplitudeRatio", 0, .05f);
			amplitudeAnimator.setRepeatCount(ValueAnimator.INFINITE);
			amplitudeAnimator.setRepeatMode(ValueAnimator.REVERSE);
			amplitudeAnimator.setDuration(5000);
			amplitudeAnimator.setInterpolator(new LinearInterpolator());
		}
		if(waveShiftAnimator != null)
			waveShiftAnimator.start();

		if(waterLevelAnimator != null)
			waterLevelAnimator.start();

		if(amplitudeAnimator != null)
			amplitudeAnimator.start();
	}

	public void setShapeType(ShapeType shapeType) {
		this.shapeType = shapeType;
		invalidate();
	}

	/**
	 * Takes effect on the next draw; no redraw is requested here.
	 */
	public void setShowWave(boolean showWave) {
		this.showWave = showWave;
	}

	public void setWaveLengthRatio(float waveLengthRatio) {
		this.waveLengthRatio = waveLengthRatio;
	}
}

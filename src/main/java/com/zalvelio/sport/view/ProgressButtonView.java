/*
 * Draws a pill-shaped button made of three layers: a rounded stroke track, a highlighted segment
 * along that track, and a filled rounded body inside it whose color follows the touch state.
 * Positions along the track are measured in 360ths of its perimeter. A main-thread handler turns
 * each requested position into progressPath and invalidates, and onDraw only paints the cached
 * paths. In ring mode a press drives a one-second ObjectAnimator through the reflective setter
 * setObjectAnimatorProgress; an early release plays a shorter back animation to zero, and a run
 * that completes while still pressed reports to the ProgressDoneListener. In line mode the handler
 * reposts itself to spin a 90-unit segment until it is stopped or reset.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.EZLog;

public class ProgressButtonView extends View {
	private final int typeRing = 0, typeLine = 1;
	private int normalColor = 0, pressedColor = 0;
	private int circleColor = 0;
	private int lineWidth = 10;
	private int inset = 6;
	/**
	 * Position along the track in 1/360 units of its length; resetProgress sets it to -1 so onDraw
	 * hides the progress.
	 */
	private int progressAngle = 0;
	private float buttonSize;
	/**
	 * Milliseconds between line-mode frames; with 5 units per frame a full lap takes 72 frames, so
	 * at least 720 ms.
	 */
	private int frameDelay = 10;
	private Paint trackPaint, progressPaint, buttonPaint;
	private Path trackPath, progressPath = new Path();
	private LinearGradient progressGradient;
	private Handler handler;
	private PathMeasure pathMeasure;
	private Path segmentPath = new Path();
	private ObjectAnimator progressAnimator, backAnimator;
	/**
	 * Length of the spinning line-mode segment: 90 of 360 units, a quarter of the track.
	 */
	private final int arcSweep = 90;
	private RectF rect = new RectF();
	private final int stateIdle = 0, stateActive = 1;
	/**
	 * Line is the default only without attributes; the XML attribute falls back to 0, which is
	 * ring.
	 */
	private int type = typeLine;
	private boolean pressed = false;

	// 构造
	public ProgressButtonView(Context context) {
		super(context);
		init(null);
	}

	public ProgressButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ProgressButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Animators and queued frames are dropped so nothing keeps updating a detached view.
		cancelAnimators();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paths and the gradient depend on the measured size, so nothing is drawn before
		// measurement.
		if (this.getMeasuredHeight() == 0 || this.getMeasuredWidth() == 0) {
			return;
		}
		ensurePathAndShader();
		// Ring mode hides the track too while the position is 0 or -1; line mode always shows the
		// track and hides the progress only at -1.
		if (type == typeRing) {
			if (progressAngle > 0) {
				drawTrack(canvas);
				drawProgress(canvas);
			}
		} else {
			drawTrack(canvas);
			if (progressAngle >= 0) {
				drawProgress(canvas);
			}
		}
		drawButton(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		EZLog.d("onTouchEvent ............" + event);
		// pressed is updated for both modes before dispatch, because drawButton and the ring-mode
		// setters read it.
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				break;
		}
		// Line mode leaves click handling to View; ring mode consumes every event so it still
		// receives the matching UP or CANCEL.
		if (type == typeLine) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startProgress();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				stopProgress();
				break;
		}
		return true;
	}

	private void buildTrackPath(Path p) {
		p.reset();
		// The corner is half the inner rect height, which makes the ends semicircles: height 100
		// and lineWidth 10 give a rect from 10 to 90, 80 tall, with corner 40.
		final int corner = (getMeasuredHeight() / 2) - lineWidth;
		RectF rect = new RectF(lineWidth, lineWidth, getMeasuredWidth() - lineWidth, getMeasuredHeight() - lineWidth);
		p.addRoundRect(rect, corner, corner, Path.Direction.CCW);
	}

	private void cancelAnimators() {
		if (progressAnimator != null) {
			// Listeners are removed before cancel so the cancel neither starts a back animation
			// nor notifies the listener.
			progressAnimator.removeAllListeners();
			progressAnimator.cancel();
			progressAnimator = null;
		}
		if (backAnimator != null) {
			backAnimator.removeAllListeners();
			backAnimator.cancel();
			backAnimator = null;
		}
		if (handler != null) {
			handler.removeMessages(0);
		}
	}

	private void drawButton(Canvas canvas) {
		// The body is inset by lineWidth (the track's centre line), plus lineWidth/2 (the inner
		// half of its stroke), plus inset. With lineWidth 10 and inset 4 the left edge is at 19,
		// just inside the stroke.
		final float corner = getMeasuredHeight() / 2.0f - lineWidth;
		buttonPaint.setColor(pressed ? pressedColor : normalColor);
		rect.left = lineWidth + lineWidth / 2.0f + inset;
		rect.top = lineWidth + lineWidth / 2.0f + inset;
		rect.right = getMeasuredWidth() - lineWidth / 2.0f - lineWidth - inset;
		rect.bottom = getMeasuredHeight() - lineWidth / 2.0f - lineWidth - inset;
		canvas.drawRoundRect(rect, corner, corner, buttonPaint);
	}

	private void drawProgress(Canvas canvas) {
		canvas.drawPath(progressPath, progressPaint);
	}

	private void drawTrack(Canvas canvas) {
		canvas.drawPath(trackPath, trackPaint);
	}

	private void init(AttributeSet attrs) {
		buttonSize = getResources().getDimensionPixelSize(R.dimen.dp50);
		inset = getResources().getDimensionPixelSize(R.dimen.dp2);
		normalColor = pressedColor = getContext().getResources().getColor(R.color.red_hr);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAlpha(255);
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setColor(Color.BLACK);
		trackPaint.setAlpha(20);
		trackPaint.setShader(null);
		buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		buttonPaint.setStrokeCap(Paint.Cap.ROUND);
		buttonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		buttonPaint.setStrokeWidth(1f);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressButtonView);
			normalColor = a.getColor(R.styleable.ProgressButtonView_pb_color, normalColor);
			// The pressed color equals the normal color unless a non-zero click color is given; 0
			// counts as unset.
			pressedColor = normalColor;
			int clickColor = a.getColor(R.styleable.ProgressButtonView_pb_click_color, 0);
			if (clickColor != 0) {
				pressedColor = clickColor;
			}
			circleColor = a.getColor(R.styleable.ProgressButtonView_pb_circle_color, 0);
			lineWidth = a.getDimensionPixelSize(R.styleable.ProgressButtonView_pb_line_width, 10);
			type = a.getInt(R.styleable.ProgressButtonView_pb_type, 0);
			a.recycle();
		}
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		buttonPaint.setColor(normalColor);
		trackPaint.setStrokeWidth(lineWidth);
		progressPaint.setStrokeWidth(lineWidth);
		progressPaint.setColor(circleColor);
		// deal frames
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
					return;
				}
				// A message can arrive before the global layout listener has built the track.
				if (null == trackPath) {
					ensurePathAndShader();
				}
				progressPath.reset();
				if (type == typeRing) {
					progressAngle = msg.arg1;
					if (progressAngle > 0) {
						// The ring grows backwards from 270. At 90 it covers 180 to 270. At 300
						// the first getSegment start of -30 is clamped to 0, giving 0 to 270, and
						// the second call adds 330 to 360, for 300 units in total.
						PathMeasure pm = new PathMeasure(trackPath, false);
						float segmentLen = pm.getLength() / 360.0f;
						segmentPath.reset();
						pm.getSegment((270 - progressAngle) * segmentLen, 270.0f * segmentLen, segmentPath, true);
						progressPath.addPath(segmentPath);
						if (270 - progressAngle < 0) {
							segmentPath.reset();
							pm.getSegment((360 - (progressAngle - 270)) * segmentLen, 360.0f * segmentLen, segmentPath, true);
							progressPath.addPath(segmentPath);
						}
					}
					postInvalidate();
				} else {
					// Wraps the spinning position back to the track start after a full lap.
					if (progressAngle >= 360)
						progressAngle = 0;
					if (null == pathMeasure)
						pathMeasure = new PathMeasure();
					pathMeasure.setPath(trackPath, false);
					final float length = pathMeasure.getLength() / 360.0f;
					// A segment that would run past the end is split in two: at 300 it is 300 to
					// 360 plus 0 to 30, which is still 90 units.
					if ((360.0f - progressAngle < arcSweep)) {
						segmentPath.reset();
						pathMeasure.getSegment(progressAngle * length, pathMeasure.getLength(), segmentPath, true);
						progressPath.addPath(segmentPath);
						segmentPath.reset();
						pathMeasure.getSegment(0.0f, (arcSweep - (360 - progressAngle)) * length, segmentPath, true);
						progressPath.addPath(segmentPath);
					} else {
						pathMeasure.getSegment(progressAngle * length, (progressAngle + arcSweep) * length, progressPath, true);
					}
					// Each frame schedules the next one, so the loop runs until removeMessages(0)
					// is called.
					progressAngle += 5;
					postInvalidate();
					sendEmptyMessageDelayed(0, frameDelay);
				}
			}
		};
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ensurePathAndShader();
				// The listener removes itself, so this build runs once after the first layout.
				ProgressButtonView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	private void ensurePathAndShader() {
		if (this.getMeasuredHeight() == 0 || this.getMeasuredWidth() == 0) {
			return;
		}
		// Both objects are built only while null, so a later size change keeps the first geometry.
		if (null == trackPath) {
			trackPath = new Path();
			buildTrackPath(trackPath);
		}
		if (progressGradient == null) {
			// A vertical gradient from transparent at the bottom to opaque at the top. Only the
			// line-mode paint uses it; ring mode keeps the solid circleColor.
			progressGradient = new LinearGradient(getMeasuredWidth() / 2, getMeasuredHeight(), getMeasuredWidth() / 2, 0,
					Color.argb(0, 0x83, 0xe4, 0xab), Color.argb(255, 0x83, 0xe4, 0xab), Shader.TileMode.MIRROR);
			if (type == typeLine) {
				progressPaint.setShader(progressGradient);
			}
		}
	}

	private void startBackAnimation() {
		// The forward animator is cancelled without its listeners so its cancel callback does not
		// re-enter this method.
		if (progressAnimator != null) {
			progressAnimator.removeAllListeners();
			progressAnimator.cancel();
		}
		// The property name resolves to setObjectAnimatorProgressBack and animates from the
		// current position down to 0.
		backAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgressBack", progressAngle, 0);
		// Duration is proportional to the distance back, in integer milliseconds: 180 gives 150 ms
		// and 360 gives 300 ms.
		backAnimator.setDuration(300 * progressAngle / 360);
		backAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Runs only when the back animation finishes by itself, because every cancel path
				// removes this listener first.
				if (progressDoneListener != null) {
					progressDoneListener.onBackAnimationDone();
				}
			}
		});
		backAnimator.start();
	}

	public void setObjectAnimatorProgress(int progress) {
		// In ring mode forward updates are ignored after release, and back updates are ignored
		// while pressed, so the two animators cannot overwrite each other.
		if (!pressed && type == typeRing)
			return;
		// Dropping queued messages discards any stale update and, in line mode, stops the
		// self-reposting loop so only one loop runs.
		handler.removeMessages(0);
		handler.obtainMessage(0, progress, progress).sendToTarget();
	}

	public void setObjectAnimatorProgressBack(int progress) {
		if (pressed && type == typeRing)
			return;
		handler.removeMessages(0);
		handler.obtainMessage(0, progress, progress).sendToTarget();
	}

	// ====================
	// Public interface
	// ====================
	public void setOnProgressDoneListener(ProgressDoneListener listener) {
		this.progressDoneListener = listener;
	}

	public void startProgress() {
		if (type == typeLine) {
			progressAngle = 0;
			setObjectAnimatorProgress(progressAngle);
			return;
		}
		// Order matters here. stopProgress cancels a running animator, whose cancel callback
		// starts a back animation; cancelBackAnimator then stops that back animation before the
		// new forward run begins.
		stopProgress();
		cancelBackAnimator();
		// Goes from 0 to 360 over 1000 ms, and each frame passes through
		// setObjectAnimatorProgress.
		progressAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorProgress", 0, 360);
		progressAnimator.setDuration(1000);
		progressAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				if (type == typeRing) {
					startBackAnimation();
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A cancel is also followed by an end callback, but pressed is already false after
				// UP, so only a full press reports done. setObjectAnimatorProgress(0) then clears
				// the ring.
				if (pressed) {
					if (progressDoneListener != null) {
						progressDoneListener.onProgressDone();
					}
					setObjectAnimatorProgress(0);
				}
			}
		});
		progressAnimator.start();
	}

	public void stopProgress() {
		if (type == typeLine) {
			// Stopping line mode freezes the segment where it is; resetProgress clears it.
			handler.removeMessages(0);
			return;
		}
		if (progressAnimator != null) {
			progressAnimator.cancel();
		}
	}

	private void cancelBackAnimator() {
		if (this.backAnimator != null) {
			backAnimator.removeAllListeners();
			backAnimator.cancel();
		}
	}

	public void resetProgress() {
		// 清理一下数据
		if (type == typeLine) {
			this.handler.removeMessages(0);
		}
		// -1 hides the progress in both modes, and in ring mode it hides the track as well.
		this.progressAngle = -1;
		this.progressPath.reset();
		postInvalidate();
	}

	public interface ProgressDoneListener {
		void onProgressDone();

		void onBackAnimationDone();
	}

	private ProgressDoneListener progressDoneListener;
}

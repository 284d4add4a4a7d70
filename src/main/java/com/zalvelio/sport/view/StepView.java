/*
 * Renders a three-part breakdown as one stroked path (a quarter arc rising on the left, a straight
 * middle bar and a quarter arc on the right) whose lengths follow the ratios given to setDatas,
 * then grows it along its length while the labels fade in. setDatas and onMeasure both go through
 * postLayout, which sends a delayed message to the handler. Once the view has a size, the handler
 * builds dataPath, totalLength, the percent strings and the label centres for each new data set,
 * sets ready and starts the animator. The animator drives setProgress, and onDraw draws nothing
 * until ready is true.
 */
package com.zalvelio.sport.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import java.util.List;

/**
 * Draws up to three proportional segments (left arc, middle line, right arc) with their labels and percentages.
 */
public class StepView extends View {

    private Paint progressPaint;
    private Paint textPaint;
    private float strokeWidth;
    private float textSize;
    private int width;
    private int height;
    private float gap;
    private float labelOffset;
    private float edgePadding;
    private float topMargin;
    private float bottomMargin;
    /**
     * Slot texts, ratios and colours keep their earlier values when setDatas gets fewer than three
     * entries.
     */
    private String node1 = "";
    private String node2 = "";
    private String node3 = "";
    private String percent1 = "0";
    private String percent2 = "0";
    private String percent3 = "0";
    /**
     * Fully transparent until setDatas supplies a colour; every colour string is parsed with
     * Color.parseColor while drawing, which throws on a malformed value.
     */
    private String color1 = "#00000000";
    private String color2 = "#00000000";
    private String color3 = "#00000000";
    private float ratio1;
    private float ratio2;
    private float ratio3;
    private Path progressPath;
    private Path dataPath = new Path();
    private float totalLength = 0;
    /**
     * Cleared by setDatas and set by the handler after the rebuild; onDraw skips all drawing while
     * it is false.
     */
    private boolean ready = false;
    private float centerX;
    private float baseY;
    private float label1X;
    private float label2X;
    private float label3X;
    /**
     * Animated fraction, 0 to 1, of totalLength to draw; it also sets the label alpha.
     */
    private float progress = 0;
    private ObjectAnimator animator;
    /**
     * hasData marks that setDatas ran, and computed marks that the handler got past the size check
     * at least once; onMeasure uses the pair to request the build again when data arrived before
     * the view had a size.
     */
    private boolean hasData = false;
    private boolean computed = false;
    private Handler handler;
    private float ratioSum;

    public StepView(Context context) {
        super(context);
        init(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void drawProgress(Canvas canvas) {
        float progressLen = progress * totalLength;

        progressPath.reset();
        PathMeasure pathMeasure = new PathMeasure(dataPath, false);
        float dis = 0;
        // Copies whole contours while the running length stays below the target, and only the
        // leading part of the contour where the target falls. Example: totalLength 300 at progress
        // 0.5 targets 150; a first contour of 100 is copied whole, 50 of a 120-long second one
        // follows, and dis reaches 220, so the loop stops.
        do {

            float des = dis + pathMeasure.getLength() < progressLen ? pathMeasure.getLength() : progressLen - dis;
            // startWithMoveTo true keeps each copied piece a separate contour instead of joining
            // it to the previous piece with a line.
            pathMeasure.getSegment(0, des, progressPath, true);
            dis += pathMeasure.getLength();
        } while (pathMeasure.nextContour() && dis < progressLen);

        // The gradient runs across the full width from the first colour to the third, so the bar
        // takes an interpolated colour, not color2.
        progressPaint.setShader(new LinearGradient(0, baseY, width, baseY, Color.parseColor(color1), Color.parseColor(color3), Shader.TileMode.CLAMP));
        canvas.drawPath(progressPath, progressPaint);
    }

    private void drawLabels(Canvas canvas) {
        // Rounding to two decimals before the test hides a side slot below 0.005, e.g. 0.004
        // becomes 0.00; the middle slot is always drawn.
        float p1 = NumberUtils.getFloat(String.format("%.2f", ratio1)) * 100;
        float p3 = NumberUtils.getFloat(String.format("%.2f", ratio3)) * 100;
        textPaint.setColor(getResources().getColor(R.color.title_color));
        // Labels fade in from alpha 0 to 255 as the path grows.
        textPaint.setAlpha((int) (255 * progress));
        if (p1 > 0) {
            // Names sit half a font height plus labelOffset above the baseline; percentages below
            // it also add half a stroke so they clear the bar.
            canvas.drawText(node1, label1X - textPaint.measureText(node1) / 2, baseY - labelOffset - TypeFaceUtils.getFontHeight(textPaint) / 2, textPaint);
        }
        canvas.drawText(node2, label2X - textPaint.measureText(node2) / 2, baseY - labelOffset - TypeFaceUtils.getFontHeight(textPaint) / 2, textPaint);
        if (p3 > 0) {
            canvas.drawText(node3, label3X - textPaint.measureText(node3) / 2, baseY - labelOffset - TypeFaceUtils.getFontHeight(textPaint) / 2, textPaint);
        }

        if (p1 > 0) {
            // Each percentage takes its own slot colour, while all names share the title colour.
            textPaint.setColor(Color.parseColor(color1));
            canvas.drawText(percent1, label1X - textPaint.measureText(percent1) / 2, baseY + labelOffset + TypeFaceUtils.getFontHeight(textPaint) + strokeWidth / 2, textPaint);
        }
        textPaint.setColor(Color.parseColor(color2));
        canvas.drawText(percent2, label2X - textPaint.measureText(percent2) / 2, baseY + labelOffset + TypeFaceUtils.getFontHeight(textPaint) + strokeWidth / 2, textPaint);
        if (p3 > 0) {
            textPaint.setColor(Color.parseColor(color3));
            canvas.drawText(percent3, label3X - textPaint.measureText(percent3) / 2, baseY + labelOffset + TypeFaceUtils.getFontHeight(textPaint) + strokeWidth / 2, textPaint);
        }

    }

    /**
     * Inserts a point before the last digit of a per-mille string: "334" gives "33.4%", "1000"
     * gives "100.0%", and a single digit such as "5" gets a leading zero to give "0.5%". Empty
     * input gives "0.0%".
     */
    private String formatPercent(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return "0.0%";
        }

        StringBuilder sb = new StringBuilder();
        String pre = ratio.substring(0, ratio.length() - 1);
        if (TextUtils.isEmpty(pre)) {
            sb.append("0");
        }

        sb.append(pre).append(".").append(ratio.substring(ratio.length() - 1)).append("%");

        return sb.toString();
    }

    private void init(Context context) {
        topMargin = 0;
        bottomMargin = 0;
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dp8);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.dp16);
        gap = context.getResources().getDimensionPixelSize(R.dimen.dp6);
        edgePadding = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        labelOffset = getResources().getDimensionPixelSize(R.dimen.dp10);

        progressPath = new Path();
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(textSize);
        textPaint.setAntiAlias(true);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // A Handler built without arguments uses the looper of the thread that constructs the
        // view, so the build below runs there after the postLayout delay.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Without a measured size nothing is built or animated; onMeasure posts again
                // while computed is still false.
                if (width == 0 || height == 0) {
                    return;
                }

                // Geometry is rebuilt only after setDatas clears ready; a message arriving with
                // ready already true only restarts the animation.
                if (!ready) {
                    computed = true;

                    // rebuild from scratch so repeated data updates do not stack paths
                    dataPath.reset();
                    totalLength = 0;

                    centerX = width / 2;
                    // With zero margins this is height/2 + strokeWidth/2, which puts the left
                    // arc's low end at height - strokeWidth/2 and the right arc's high end at
                    // strokeWidth/2, so the stroke just reaches the bottom and top edges.
                    baseY = 0 + topMargin + (height - topMargin - bottomMargin) / 2 + strokeWidth / 2;

                    // Width left for the segments after both edge paddings, both gaps and one
                    // stroke width per gap for the round caps.
                    float maxWidth = width - gap * 2 - edgePadding * 2 - strokeWidth * 2;

                    float p1p = ratio1 * 0.7f + 0.1f; //比例映射,[0.1f,0.8f]
                    // The rect is twice the mapped width wide, so the 90° sweep from its
                    // left-middle point ends at its top centre, (edgePadding + p1p * maxWidth,
                    // baseY); the arc rises from the lower left to the baseline.
                    RectF arc1 = new RectF(edgePadding, baseY, edgePadding + p1p * maxWidth * 2, 3 * (baseY - strokeWidth));
                    dataPath.addArc(arc1, 180, 90);

                    float p2p = ratio2 * 0.7f + 0.1f;
                    // Starting gap + strokeWidth past the arc's end leaves exactly gap between the
                    // two round caps, each reaching strokeWidth/2 past its endpoint.
                    float start2 = edgePadding + p1p * maxWidth + gap + strokeWidth;
                    float end2 = start2 + p2p * maxWidth;
                    dataPath.moveTo(start2, baseY);

                    dataPath.lineTo(end2, baseY);

                    float p3p = ratio3 * 0.7f + 0.1f;
                    RectF arc2 = new RectF(width - edgePadding - p3p * maxWidth * 2, -baseY + strokeWidth,
                            width - edgePadding, baseY);
                    // Sweeping -90° from the bottom centre runs counter-clockwise to the
                    // right-middle point, so this arc leaves the baseline and curves up to the
                    // right edge.
                    dataPath.addArc(arc2, 90, -90);

                    // Starting label centres: half a gap past the left arc's end, the bar's
                    // midpoint and half a gap past the bar's end; the checks below move them
                    // apart.
                    label1X = start2 - strokeWidth - gap / 2;
                    label2X = (start2 + end2) / 2;
                    label3X = end2 + gap / 2;

                    // getLength covers only the current contour, so every contour is summed for
                    // drawProgress to scale against.
                    PathMeasure pathMeasure = new PathMeasure(dataPath, false);
                    do {
                        totalLength += pathMeasure.getLength();
                    } while (pathMeasure.nextContour());

                    // Percentages are worked in per-mille integers so the three shown values add
                    // to exactly 100.0%: a shortfall is added to the third, and any excess comes
                    // off the third, then off the second once the third is zero. Example: 0.3337,
                    // 0.3337, 0.3326 truncate to 333, 333, 332 = 998, so the third becomes 334.
                    int rate1000_1 = (int) (ratio1 * 1000);
                    int rate1000_2 = (int) (ratio2 * 1000);
                    int rate1000_3 = (int) (ratio3 * 1000);
                    while (rate1000_1 + rate1000_2 + rate1000_3 < 1000) {
                        rate1000_3++;
                    }

                    while (rate1000_1 + rate1000_2 + rate1000_3 > 1000) {
                        if (rate1000_3 > 0) {
                            rate1000_3--;
                        } else {
                            rate1000_2--;
                        }
                    }

                    percent1 = formatPercent("" + rate1000_1);
                    percent2 = formatPercent("" + rate1000_2);
                    percent3 = formatPercent("" + rate1000_3);

                    // Name and percentage are both centred on the same x, so the wider of the two
                    // sets the half width.
                    float tHalfWidth1 = Math.max(textPaint.measureText(percent1) / 2, textPaint.measureText(node1) / 2);
                    float tHalfWidth2 = Math.max(textPaint.measureText(percent2) / 2, textPaint.measureText(node2) / 2);
                    float tHalfWidth3 = Math.max(textPaint.measureText(percent3) / 2, textPaint.measureText(node3) / 2);

                    int label = 0; //-1 首碰 1 尾碰 0 none

                    // Only one edge is handled; a left overflow is tested first and wins even if
                    // the right label also overflows.
                    if (label1X - tHalfWidth1 - edgePadding < 0) {
                        label = -1;
                    } else if (label3X + tHalfWidth3 + edgePadding > width) {
                        label = 1;
                    }

                    // Case 0 keeps the outer labels at least gap clear of the middle label; cases
                    // -1 and 1 pin the overflowing outer label gap from its edge and push the
                    // other two away from it in turn.
                    switch (label) {
                        case 0:
                            if (label1X + tHalfWidth1 + gap > label2X - tHalfWidth2) {
                                label1X = label2X - tHalfWidth2 - gap - tHalfWidth1;
                            }
                            if (label3X - tHalfWidth3 < label2X + tHalfWidth2 + gap) {
                                label3X = label2X + tHalfWidth2 + gap + tHalfWidth3;
                            }
                            break;
                        case -1:
                            label1X = gap + tHalfWidth1;

                            if (label2X - tHalfWidth2 - gap < label1X + tHalfWidth1) {
                                label2X = label1X + tHalfWidth1 + gap + tHalfWidth2;
                            }

                            if (label3X - tHalfWidth3 - gap < label2X + tHalfWidth2) {
                                label3X = label2X + tHalfWidth2 + gap + tHalfWidth3;
                            }
                            break;
                        case 1:

                            label3X = width - tHalfWidth3 - gap;

                            if (label2X + tHalfWidth2 + gap > label3X - tHalfWidth3) {
                                label2X = label3X - tHalfWidth3 - gap - tHalfWidth2;
                            }

                            if (label1X + tHalfWidth1 + gap > label2X - tHalfWidth2) {
                                label1X = label2X - tHalfWidth2 - gap - tHalfWidth1;
                            }
                            break;
                    }

                    ready = true;
                }

                // Runs for every message, so each postLayout replays the growth animation.
                startAnimation();
            }
        };
    }

    private void startAnimation() {
        // ObjectAnimator reaches setProgress through the "progress" name, so each frame sets the
        // field and invalidates.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, 1);
        animator.setStartDelay(200);
        animator.setDuration(1200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the exact end value so the last frame shows the full path and opaque
                // labels.
                progress = 1;
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * A pending message is dropped and a new one queued 300 ms out, so calls in quick succession
     * lead to one build and one animation.
     */
    public void postLayout(){
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setProgress(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ready) {
            drawProgress(canvas);
            drawLabels(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Handles data that arrived before a size existed, when the handler returned before
        // setting computed.
        if (hasData && !computed) {
            postLayout();
        }
    }

    /**
     * Only the first three entries are read; colours are the entry colour strings with '#'
     * prepended.
     */
    public void setDatas(List<Movement.MovementPie> list) {
        if (list.size() > 0) {
            node1 = list.get(0).getNode();
            ratio1 = list.get(0).getValue();
            color1 = "#" + list.get(0).getColor();
        }

        if (list.size() > 1) {
            node2 = list.get(1).getNode();
            ratio2 = list.get(1).getValue();
            color2 = "#" + list.get(1).getColor();
        }
        if (list.size() > 2) {
            node3 = list.get(2).getNode();
            // The third ratio is the remainder of the first two rather than the entry's own value,
            // so the three sum to 1.
            ratio3 = 1 - ratio1 - ratio2;
            color3 = "#" + list.get(2).getColor();
        }
        ratioSum = Math.max(ratio1, 0.05f) + Math.min(ratio2, 0.9f) + Math.max(ratio3, 0.05f);
        hasData = true;
        // Clearing ready makes the handler rebuild geometry and percentages for the new data.
        ready = false;
        postLayout();
    }

    public void setProgress(float p) {
        progress = p;
        invalidate();
    }
}

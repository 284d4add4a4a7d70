/*
 * Draws a plain string as left-aligned text that wraps at any character once the summed widths of
 * its characters exceed the space between the left and right paddings. It sizes its own height to
 * fit the wrapped lines. Attributes are read and the paint is built in the constructor. onMeasure
 * takes the width from the superclass, derives availableWidth and computes the height, and onDraw
 * repeats the same character-by-character break rule to paint each line. What is drawn is the
 * private text field, set from the XML attribute or setText(String), because onDraw never calls
 * the TextView drawing path.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

public class JustifyTextView extends AppCompatTextView {
    // 默认参数
    private String grayTextColor = "#737373";
    private String darkTextColor = "#333333";
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int maxLines = 1;

    // paint
    private Paint paint;
    /**
     * Replaced by the textSize attribute (50 px when absent) before initPaint reads it.
     */
    private int textSize = 40;
    private int textColor;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    // 正文text
    private String text = "";
    // X轴偏移
    private float offsetX = 0;
    // Y轴偏移
    private float offsetY = 0;
    // 额外间距
    private int extraPadding = 0;
    //文本行高
    private int fontHeight;
    //行间距
    private float lineSpace;
    /**
     * Cached together with fontHeight in initPaint, so the baseline arithmetic in drawJustified
     * reads fixed values instead of querying the paint each frame.
     */
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Width in pixels left for text after both horizontal paddings. It is set in onMeasure and
     * read by both the height pass and the draw pass, so it stays zero until the first measure.
     */
    private int availableWidth;

    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initPaint();
    }

    private String ellipsis = "...";
    /**
     * Breaks the text into lines greedily: each character's width is added to a running total, and
     * when the total passes availableWidth the buffered line is drawn and that character starts
     * the next line. Example with availableWidth 100 and every character 30 wide: three characters
     * fit (90), the fourth makes 120, so "abc" is drawn and the next line starts with a total of
     * 30.
     */
    private void drawJustified(Canvas canvas) {
        char[] text = this.text.toCharArray();
        float startX = paddingLeft + offsetX;
        // Places the first baseline so the glyph box sits centred in a fontHeight-tall slot below
        // paddingTop. With fontHeight 48, top -44 and bottom 12 (integer halves 24 and 28), the
        // baseline is paddingTop + 24 + 28 - 12 = paddingTop + 40.
        float startY = paddingTop+ fontHeight / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + offsetY ;
        float lineWidth = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length; i++) {
            float chWidth =  paint.measureText(text[i] +"");
            lineWidth += chWidth;
            if (lineWidth <= availableWidth) {// 绘制一行的文字
                sb.append(text[i]);
            } else {
                canvas.drawText(sb.toString(), startX, startY, paint);
                sb = new StringBuilder();
                sb.append(text[i]);
                // Each later line moves down by one line height plus the lineSpace gap, which
                // matches the spacing that getViewHeight reserves.
                startY += (lineSpace+fontHeight);
                lineWidth = chWidth;
            }
        }
        // Flushes the last partial line, which the loop itself never draws because it only draws
        // on overflow.
        if (sb.toString().length() > 0) {
            canvas.drawText(sb.toString(), startX, startY, paint);
        }
    }

    /**
     * Must run after readAttributes, because textSize and textColor come from the attributes and
     * the cached font metrics and height depend on the text size.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);

        fontMetrics = paint.getFontMetricsInt();
        fontHeight = TypeFaceUtils.getFontHeight(paint);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Styleable values come back in pixels. lineSpace falls back to the dp1 dimension and the
        // text colour falls back to the theme's gray text attribute.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.JustifyTextView);
        paddingLeft = attributeArray.getDimensionPixelSize(R.styleable.JustifyTextView_paddingLeft, 0);
        paddingRight = attributeArray.getDimensionPixelSize(R.styleable.JustifyTextView_paddingRight, 0);
        paddingTop = attributeArray.getDimensionPixelSize(R.styleable.JustifyTextView_paddingTop, 0);
        paddingBottom = attributeArray.getDimensionPixelSize(R.styleable.JustifyTextView_paddingBottom, 0);

        String _text = attributeArray.getString(R.styleable.JustifyTextView_text);
        if (_text != null) {
            text = _text;
        }

        textColor = attributeArray.getColor(R.styleable.JustifyTextView_textColor, ResourceUtil.getColorFromAttr(getContext(),R.attr.ezon_text_gray));
        textSize = attributeArray.getDimensionPixelSize(R.styleable.JustifyTextView_textSize, 50);
        lineSpace = attributeArray.getDimensionPixelSize(R.styleable.JustifyTextView_lineSpace,getResources().getDimensionPixelSize(R.dimen.dp1));

        attributeArray.recycle();
    }

    /**
     * Counts lines with the same break rule as drawJustified: each overflow adds one line, and a
     * non-empty remainder adds one more. It returns the line heights plus the gaps between lines
     * plus the vertical padding. If the break rule changes in only one of the two methods, the
     * measured height will disagree with what is drawn. Example: 3 lines, fontHeight 48, lineSpace
     * 3 and paddings of 10 and 10 give 144 + 6 + 20 = 170.
     */
    private float getViewHeight() {

        char[] text = this.text.toCharArray();
        float lineWidth = 0;
        StringBuilder sb = new StringBuilder();
        int startY = 0;
        if(text!=null) {
            for (int i = 0; i < text.length; i++) {
                float chWidth = paint.measureText(text[i] + "");
                lineWidth += chWidth;
                if (lineWidth <= availableWidth) {
                    sb.append(text[i]);
                } else {
                    startY++;
                    sb = new StringBuilder();
                    sb.append(text[i]);
                    lineWidth = chWidth;;
                }
            }
        }
        int lines = text != null ?startY:0;
        lines = text != null && sb.toString().length()!= 0?lines+1:lines;
        return fontHeight * lines + (lines-1)*lineSpace + paddingBottom+paddingTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawJustified(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass is kept only for its width; the height it measures is replaced
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        // Must be set before getViewHeight runs, because the line count depends on it.
        availableWidth = measuredWidth - paddingLeft - paddingRight;
        measuredHeight = (int) (getViewHeight());
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * A null argument becomes an empty string. Both calls below are needed, because new text can
     * change the line count, and so the height, as well as the pixels drawn.
     */
    public void setText(String text) {
        if(text == null){
            text = "";
        }
        this.text = text;
        invalidate();
        requestLayout();
    }
}

/*
 * A single-line text field that draws a clear icon at its right edge while it has focus and holds
 * text, and empties the field when the icon is tapped. The widget registers one internal
 * TextWatcher on the base class that forwards to a single user watcher. It then recomputes
 * showClear, which onDraw and onTouchEvent read. Focus changes and the first layout also refresh
 * showClear. Right padding is widened so text does not run under the icon.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.BitmapUtils;

public class ClearEditText extends AppCompatEditText {

    private Bitmap clearIcon;
    private int iconSize;
    private int iconPadding;
    private Paint paint;
    private RectF clearIconBounds = new RectF();
    private RectF clearTouchArea = new RectF();
    private boolean pressed = false;
    /**
     * Shared by onDraw and onTouchEvent; true only when the field has focus and its text is not
     * empty.
     */
    private boolean showClear = false;
    private int textLength = 0;

    /**
     * Only one outside watcher is kept; it is called from the internal watcher registered in
     * initView.
     */
    private TextWatcher userTextWatcher;

    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        iconPadding = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        clearIcon = BitmapUtils.loadBitmapRes(context, R.mipmap.icon_clear);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        setSingleLine();
        // Reserves the icon width plus padding on both sides of it, so typed text stops before the
        // icon.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + iconSize + iconPadding * 2, getPaddingBottom());
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearVisibility();
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateClearVisibility();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The base method is called directly because this class overrides addTextChangedListener
        // to store a watcher instead of registering it.
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (userTextWatcher != null) {
                    userTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (userTextWatcher != null) {
                    userTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userTextWatcher != null) {
                    userTextWatcher.afterTextChanged(s);
                }
                // Runs after the user watcher, so the icon reflects any edit that watcher made.
                updateClearVisibility();
            }
        });
    }

    private void updateClearVisibility() {
        boolean visible = hasFocus() && getText().length() > 0;
        if (visible) {
            textLength = getText().length();
        }
        showClear = visible;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Replaces any earlier watcher rather than adding a second one.
        userTextWatcher = watcher;
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        // Only the stored watcher is cleared here; any other watcher is passed to the base class.
        if (watcher != null && watcher == userTextWatcher) {
            userTextWatcher = null;
        } else {
            super.removeTextChangedListener(watcher);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showClear) {
            // getScrollX is added because a single-line field scrolls horizontally and the canvas
            // is drawn in scrolled coordinates. With a 300x100 view and both sizes at 30 px, x is
            // 240 and y is 35.
            int x = getScrollX() + getMeasuredWidth() - iconSize - iconPadding;
            int y = (getMeasuredHeight() - iconSize) / 2;
            clearIconBounds.set(x, y, x + iconSize, y + iconSize);
            // The touch area is larger than the icon: with the numbers above it spans x 180..300
            // and y -5..105.
            clearTouchArea.set(x - iconPadding - iconSize, y - 10 - iconSize, x + iconSize * 2, y + iconSize * 2 + 10);
            canvas.drawBitmap(clearIcon, null, clearIconBounds, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showClear && clearTouchArea != null) {
            // The event x is shifted by the scroll offset to match the scrolled coordinates used
            // for clearTouchArea.
            if (event.getAction() == MotionEvent.ACTION_DOWN && clearTouchArea.contains(event.getX() + getScrollX(), event.getY())) {
                pressed = true;
                return true;
            } else if (pressed) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (clearTouchArea.contains(event.getX() + getScrollX(), event.getY())) {
                        // Clears only if the finger is still inside the area when lifted.
                        setText("");
                        performClick();
                    }
                    pressed = false;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    pressed = false;
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearDrawable(int resid) {
        clearIcon = BitmapUtils.loadBitmapRes(getContext(), resid);
    }

}

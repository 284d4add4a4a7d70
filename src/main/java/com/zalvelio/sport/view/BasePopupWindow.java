package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow built in steps: set the context and the content layout, then apply() inflates it
 * and hands the content view to initViews; showAtAnchorView places it beside an anchor view.
 * Vertical gravity: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
 * horizontal gravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned.
 */
public abstract class BasePopupWindow<T extends BasePopupWindow<T>> {

    private Context context;
    private int layoutId;
    private View contentView;
    private boolean focusAndOutsideEnable = true;
    private int width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupWindow.OnDismissListener onDismissListener;
    private PopupWindow popupWindow;

    protected BasePopupWindow() {
    }

    protected abstract void initConfig();

    protected abstract void initViews(View contentView, T popupWindow);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public Context getContext() {
        return context;
    }

    public T setContentView(int layoutId) {
        this.layoutId = layoutId;
        contentView = null;
        return self();
    }

    public T setContentView(Context context, int layoutId) {
        setContext(context);
        return setContentView(layoutId);
    }

    /** Whether the popup takes focus and a touch outside it shuts it. */
    public T setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return self();
    }

    /** The popup's width in pixels, or MATCH_PARENT (-1) / WRAP_CONTENT (-2); wrap by default. */
    public T setWidth(int width) {
        this.width = width;
        return self();
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return self();
    }

    /** Makes the popup: inflates the content and lets initViews set it up. */
    public T apply() {
        if (contentView == null && layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        popupWindow = new PopupWindow(contentView, width,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutsideEnable);
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initConfig();
        initViews(contentView, self());
        return self();
    }

    public View getContentView() {
        return contentView;
    }

    public <V extends View> V findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] offset = anchorOffset(anchor.getWidth(), anchor.getHeight(),
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), vertGravity, horizGravity);
        popupWindow.showAsDropDown(anchor, offset[0] + x, offset[1] + y);
    }

    /** The offset from the anchor's bottom-left corner (where a drop-down opens) for the gravities. */
    static int[] anchorOffset(int anchorWidth, int anchorHeight, int width, int height, int vertGravity, int horizGravity) {
        int dx;
        switch (horizGravity) {
            case 1: dx = -width; break;
            case 2: dx = anchorWidth; break;
            case 3: dx = 0; break;
            case 4: dx = anchorWidth - width; break;
            default: dx = (anchorWidth - width) / 2; break;
        }
        int dy;
        switch (vertGravity) {
            case 1: dy = -anchorHeight - height; break;
            case 2: dy = 0; break;
            case 3: dy = -anchorHeight; break;
            case 4: dy = -height; break;
            default: dy = -(anchorHeight + height) / 2; break;
        }
        return new int[]{dx, dy};
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

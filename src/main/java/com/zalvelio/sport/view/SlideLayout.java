/*
 * Turns a frame into a swipeable row whose content child is moved left by translation to uncover
 * the menu child; the menu's width sets how far the content can go. Touches are intercepted once a
 * horizontal move passes the touch slop. The content then follows the finger and, on release,
 * settles open or shut. A static list of weak references tracks the open rows so closeAll can shut
 * them: open adds a row once and close removes it. setup must run after the children exist, or
 * touches are passed on unhandled.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list row whose content slides left to show the menu behind it on the right. setup names the
 * content and the menu children; a swipe left opens it (when slideable), a swipe right or close()
 * shuts it, and closeAll() shuts every open one.
 */
public class SlideLayout extends FrameLayout {

    /**
     * Weak references, so a row that has left the screen can still be collected while it is
     * listed; close drops cleared entries.
     */
    private static final List<WeakReference<SlideLayout>> OPEN = new ArrayList<>();

    private View content;
    private View menu;
    private boolean slideable = true;
    private boolean open;
    private float downX;
    /**
     * Content translation when the gesture began, so a drag on an open row continues from its open
     * position.
     */
    private float startTranslation;
    private boolean dragging;
    private final int touchSlop;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void closeAll() {
        // Iterates a copy because each close removes its own entry from OPEN.
        for (WeakReference<SlideLayout> reference : new ArrayList<>(OPEN)) {
            SlideLayout layout = reference.get();
            if (layout != null) {
                layout.close();
            }
        }
        OPEN.clear();
    }

    public void setup(int contentId, int menuId) {
        content = findViewById(contentId);
        menu = findViewById(menuId);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
        if (!slideable) {
            close();
        }
    }

    public boolean isOpen() {
        return open;
    }

    private float menuWidth() {
        return menu == null ? 0 : menu.getWidth();
    }

    public void open() {
        if (content == null) {
            return;
        }
        // Slides the content left by the menu's width; a menu not yet laid out has width 0, so
        // nothing moves.
        content.animate().translationX(-menuWidth()).setDuration(200).start();
        // A row is listed only on the change from shut to open, so repeated opens add no duplicate
        // entries.
        if (!open) {
            open = true;
            OPEN.add(new WeakReference<>(this));
        }
    }

    public void close() {
        if (content != null) {
            content.animate().translationX(0).setDuration(200).start();
        }
        open = false;
        // Walks backwards so that removals do not shift the entries still to be checked.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            if (OPEN.get(i).get() == this || OPEN.get(i).get() == null) {
                OPEN.remove(i);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slideable || content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well as in onTouchEvent because, once a move is intercepted,
                // the DOWN never reached onTouchEvent, and the drag must be measured from the
                // original touch.
                downX = event.getX();
                startTranslation = content.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Keeps parents such as a scrolling list from taking the gesture once this row
                    // is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable || content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = content.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + event.getX() - downX;
                // Clamped between -menuWidth and 0. With a 120 px menu, an open row (-120) dragged
                // 50 px right sits at -70; the content never moves right of its place.
                content.setTranslationX(Math.max(-menuWidth(), Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 120 px menu, a release at -61 px opens the row and one at -60 px shuts
                // it.
                dragging = false;
                // Past half of the menu it opens, else it shuts.
                if (-content.getTranslationX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * A popup window type that leaves its content-view setup to a caller-supplied listener: initViews
 * forwards the content view and the popup itself to the listener and does nothing when none is
 * set.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.view.View;

public class EasyPopup extends BasePopupWindow<EasyPopup>{

    private OnPopupViewListener listener;

    public EasyPopup() {
        super();
    }

    public EasyPopup(Context context) {
        setContext(context);
    }

    public static EasyPopup newInstance() {
        return new EasyPopup();
    }

    /** The name the popup's callers build it with. */
    public static EasyPopup create() {
        return newInstance();
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initViews(View contentView, EasyPopup popupWindow) {
        if (listener != null) {
            listener.onPopupView(contentView, popupWindow);
        }
    }

    /**
     * Returns this so it can be chained after create(); the listener must be set before initViews
     * runs to take part.
     */
    public EasyPopup setOnViewListener(OnPopupViewListener l) {
        this.listener = l;
        return this;
    }

    public interface OnPopupViewListener {
        void onPopupView(View contentView, EasyPopup popupWindow);
    }

}

package com.zalvelio.sport.view;

import android.content.Context;
import android.util.AttributeSet;

/** The stamina gauge of the live sport page; setFgArcColor colours its filled arc. */
public class SportVOEVerView extends VOEView {

    public SportVOEVerView(Context context) {
        this(context, null);
    }

    public SportVOEVerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFgArcColor(int color) {
        setFrontColor(color);
    }
}

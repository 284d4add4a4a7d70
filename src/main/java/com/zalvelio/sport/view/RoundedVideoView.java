/*
 * Clips a video view to corners rounded by 12 dp. The outline provider reads the view's current
 * width and height each time it is asked, so the rounding follows size changes. setClipToOutline
 * makes the drawing itself follow that outline.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.VideoView;

/** A VideoView clipped to rounded corners (12dp). */
public class RoundedVideoView extends VideoView {

    public RoundedVideoView(Context context) {
        this(context, null);
    }

    public RoundedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 12 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

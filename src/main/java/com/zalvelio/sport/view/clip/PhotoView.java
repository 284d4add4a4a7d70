package com.zalvelio.sport.view.clip;

import android.content.Context;
import android.util.AttributeSet;

import com.imagezoom.ImageViewTouch;

/**
 * The picture under the clip frame: it can be zoomed and moved; prepare() shows the picture fitted
 * to the view again, at scale 1.
 */
public class PhotoView extends ImageViewTouch {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare() {
        setDisplayType(DisplayType.FIT_TO_SCREEN);
    }
}

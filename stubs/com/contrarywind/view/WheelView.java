// Stand-in for the WheelView of Android-PickerView (com.contrarywind, not served by any registry): the one call the
// project makes, a fling that scrolls the wheel by a velocity, moves its offset and redraws.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    private float offset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scrolls by the distance a fling of this velocity (px/s) covers in a tenth of a second. */
    public void scrollBy(float velocityY) {
        offset += velocityY / 10f;
        invalidate();
    }
}

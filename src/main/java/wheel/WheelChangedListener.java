package wheel;

import com.zalvelio.sport.view.wheel.WheelView;

/** Hears each change of a wheel's current item with the old and the new index, besides the scrolls. */
public interface WheelChangedListener extends WheelChangeListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}

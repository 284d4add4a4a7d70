package wheel;

import com.zalvelio.sport.view.wheel.WheelView;

/**
 * Hears a wheel: onChanging while a scroll moves the current item, onChanged when the current item
 * has changed (a scroll ended on another item, or it was set); a scroll's start and end reach
 * onScrollingStarted/onScrollStarted/onChangeStarted and
 * onScrollingFinished/onScrollFinished/onChangeFinished. Callers override the ones they need.
 */
public interface WheelChangeListener {

    default void onChanging(WheelView wheel) {
    }

    default void onChanged(WheelView wheel) {
    }

    default void onScrollingStarted(WheelView wheel) {
    }

    default void onScrollingFinished(WheelView wheel) {
    }

    default void onScrollStarted(WheelView wheel) {
    }

    default void onScrollFinished(WheelView wheel) {
    }

    default void onChangeStarted(WheelView wheel) {
    }

    default void onChangeFinished(WheelView wheel) {
    }
}

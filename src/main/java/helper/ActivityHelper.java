package helper;

import callback.ActivityCallback;

/**
 * Holds the screen that made it, for work done on that screen's behalf.
 */
public class ActivityHelper {
    private final ActivityCallback callback;

    public ActivityHelper(ActivityCallback callback) {
        this.callback = callback;
    }
}

/*
 * Makes an activity's content draw behind a fully transparent status bar by changing the
 * activity's own window flags.
 */
package com.cyrorio.lib.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window settings of the screens.
 */
public final class ActivityWindowUtils {
    private ActivityWindowUtils() {
    }

    /** Lays the content out under a transparent status bar. */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system-bar drawing is turned on so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The existing UI flags are kept and the layout flags are added, so the content extends
        // under the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}

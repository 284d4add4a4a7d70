package com.cyrorio.lib.base.common;

import android.app.Activity;

import analytics.Analytics;

/**
 * One named page inside a screen (a chart tab) for page statistics: onPageStart reports the page
 * as shown, onPageEnd as left; an end without a start, or a second start, reports nothing.
 */
public class PageEventer {
    private final Activity activity;
    private final String pageName;
    private boolean started;

    public PageEventer(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    public void onPageStart() {
        if (!started) {
            started = true;
            Analytics.onPageStart(activity, pageName);
        }
    }

    public void onPageEnd() {
        if (started) {
            started = false;
            Analytics.onPageEnd(activity, pageName);
        }
    }
}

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
    private boolean begun;
    private boolean endedByTrack;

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

    /** Shows the page for the first time; from then on track follows the screen's pause and resume. */
    public void begin() {
        begun = true;
        onPageStart();
    }

    /**
     * Called on the screen's pause and resume: ends the page when it is shown and shows it again
     * when it was ended here, so time away is not counted; a page never begun stays untracked.
     */
    public void track() {
        if (started) {
            onPageEnd();
            endedByTrack = true;
        } else if (begun && endedByTrack) {
            endedByTrack = false;
            onPageStart();
        }
    }

    public void onPageEnd() {
        if (started) {
            started = false;
            Analytics.onPageEnd(activity, pageName);
        }
    }
}

/*
 * Turns each usage event the app reports into one debug log line. Every public method is a static
 * one-liner that builds an event name and hands it to the private event method. No state is held
 * between calls, so the methods may be called in any order, from any number of places.
 */
package analytics;

import android.app.Activity;

import com.cyrorio.lib.base.utils.EZLog;

/**
 * Stand-in for the usage-statistics service (not rebuilt): each event is only written to the log.
 */
public final class Analytics {
    /**
     * Private so that no instance is made; callers use the static methods only.
     */
    private Analytics() {
    }

    /**
     * The single sink for every event: the name is prefixed with "Analytics event " and written at
     * debug level through EZLog, and nothing else is kept, counted or sent.
     */
    private static void event(String name) {
        EZLog.d("Analytics event " + name);
    }

    /**
     * The page name follows the event name, so a start of page "home" logs "Analytics event
     * pageStart home"; a null page appears as "null".
     */
    public static void onPageStart(Activity activity, String page) { event("pageStart " + page); }
    public static void onPageEnd(Activity activity, String page) { event("pageEnd " + page); }
    /**
     * The auto flag is appended as auto=true or auto=false, so automatic and manual syncs give
     * different log lines.
     */
    public static void onSyncStarted(boolean auto) { event("syncStarted auto=" + auto); }
    public static void onSyncSucceeded(boolean auto) { event("syncSucceeded auto=" + auto); }
    /**
     * From here to the end, each method takes no arguments and logs exactly its own method name as
     * the event name.
     */
    public static void logShareClick() { event("logShareClick"); }
    public static void onActivitiesCardClick() { event("onActivitiesCardClick"); }
    public static void onActivityCardClose() { event("onActivityCardClose"); }
    public static void onAppRestart() { event("onAppRestart"); }
    public static void onBindClick() { event("onBindClick"); }
    public static void onDeviceBind() { event("onDeviceBind"); }
    public static void onExternalShareFail() { event("onExternalShareFail"); }
    public static void onExternalShareStart() { event("onExternalShareStart"); }
    public static void onExternalShareSuccess() { event("onExternalShareSuccess"); }
    public static void onFirstMedalTabScreenshot() { event("onFirstMedalTabScreenshot"); }
    public static void onSecondMedalTabScreenshot() { event("onSecondMedalTabScreenshot"); }
    public static void onThirdMedalTabScreenshot() { event("onThirdMedalTabScreenshot"); }
    public static void onInAppShareFail() { event("onInAppShareFail"); }
    public static void onInAppShareStart() { event("onInAppShareStart"); }
    public static void onInAppShareSuccess() { event("onInAppShareSuccess"); }
    public static void onMonthReportCardClick() { event("onMonthReportCardClick"); }
    public static void onRestoreCancel() { event("onRestoreCancel"); }
    public static void onRestoreContinue() { event("onRestoreContinue"); }
    public static void onRestoreDialogShow() { event("onRestoreDialogShow"); }
    public static void onRestoreExpired() { event("onRestoreExpired"); }
    public static void onScreenShot() { event("onScreenShot"); }
    /**
     * onScreenShot and onScreenshot log names that differ only in letter case, so a case-sensitive
     * log search for one does not find the other.
     */
    public static void onScreenshot() { event("onScreenshot"); }
    public static void onSendMatchCode() { event("onSendMatchCode"); }
    public static void onSportStart() { event("onSportStart"); }
    public static void reportGpsSportStart() { event("reportGpsSportStart"); }
    public static void reportGpsSportStop() { event("reportGpsSportStop"); }
    public static void reportRestoreFinish() { event("reportRestoreFinish"); }
    public static void reportRestoreResume() { event("reportRestoreResume"); }
    public static void reportScreenshot() { event("reportScreenshot"); }
    public static void reportSportStart() { event("reportSportStart"); }
    public static void reportSportStop() { event("reportSportStop"); }
    /**
     * Start and stop calls only write log lines and hold no tracking state, so a stop without a
     * start, or two starts in a row, changes nothing.
     */
    public static void startTracking() { event("startTracking"); }
    public static void startField03Tracking() { event("startField03Tracking"); }
    public static void stopField03Tracking() { event("stopField03Tracking"); }
    public static void stopTracking() { event("stopTracking"); }
    public static void track() { event("track"); }
    public static void trackClick() { event("trackClick"); }
    public static void trackDeviceClick() { event("trackDeviceClick"); }
    public static void trackHrTabLast() { event("trackHrTabLast"); }
    public static void trackHrTabNear() { event("trackHrTabNear"); }
    public static void trackHrTabThis() { event("trackHrTabThis"); }
    public static void trackMatchCodeStart() { event("trackMatchCodeStart"); }
    public static void trackMonthReportClick() { event("trackMonthReportClick"); }
    /**
     * The Ble and Phone variants of start, pause, resume and stop each log their own name, so the
     * two kinds stay apart in the log.
     */
    public static void trackPauseBle() { event("trackPauseBle"); }
    public static void trackPausePhone() { event("trackPausePhone"); }
    public static void trackRadar() { event("trackRadar"); }
    public static void trackReadTextTimeout() { event("trackReadTextTimeout"); }
    public static void trackResumeBle() { event("trackResumeBle"); }
    public static void trackResumePhone() { event("trackResumePhone"); }
    public static void trackRusuan() { event("trackRusuan"); }
    public static void trackScreenShot() { event("trackScreenShot"); }
    public static void trackScreenshot() { event("trackScreenshot"); }
    public static void trackScreenshotPage() { event("trackScreenshotPage"); }
    public static void trackSportEnd() { event("trackSportEnd"); }
    public static void trackStamina() { event("trackStamina"); }
    public static void trackStartBle() { event("trackStartBle"); }
    public static void trackStartPhone() { event("trackStartPhone"); }
    public static void trackStopBle() { event("trackStopBle"); }
    public static void trackStopPhone() { event("trackStopPhone"); }
    public static void trackToolsClick() { event("trackToolsClick"); }
    public static void trackTrainEffect() { event("trackTrainEffect"); }
    public static void trackVo2Max() { event("trackVo2Max"); }
}

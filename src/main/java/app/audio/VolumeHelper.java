/*
 * Raises or silences the alarm stream through the system AudioManager. Both methods show the
 * system volume UI and do nothing when the service lookup returns null.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量帮助类。
 *
 * @see AudioManager#STREAM_ALARM
 */
public class VolumeHelper {

    /**
     * 最大化音量（闹钟音量）。
     */
    public static void setMaxVolume(final Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // The target is whatever maximum the device reports for the alarm stream, so the same
            // call fits devices with different step counts.
            int max = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            am.setStreamVolume(AudioManager.STREAM_ALARM, max, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 静音（闹钟音量）。
     */
    public static void mute(final Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setStreamVolume(AudioManager.STREAM_ALARM, 0, AudioManager.FLAG_SHOW_UI);
        }
    }

}

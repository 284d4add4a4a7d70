/*
 * Plays three prompts through SportVoiceManager with PlaySoundService running and counts AUDIO_END
 * broadcasts. One broadcast is expected per prompt that plays to its end.
 */
package com.zalvelio.sport.manager.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import cn.zalvelio.www.ble.PlaySoundService;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.utils.BitmapCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The run's prompts (countdown, kilometre, pause) play their clips from the voice pack that the main screen copies into the cache. */
@RunWith(RobolectricTestRunner.class)
public class SportVoiceManagerTest {

    @Test
    public void countdownKilometreAndPausePromptsPlayTheirClips() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        // Copies the voice assets into the cache, where the prompts' clips are played from.
        BitmapCacheUtil.copyAssetsToCache("voice", app);
        // Every clip reports a 250 ms duration with no preparation delay, so each one ends well
        // within the one second of looper time that follows it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Creates PlaySoundService before any prompt is played.
        Robolectric.buildService(PlaySoundService.class).create();
        // A one-element array, so the anonymous receiver can increment the count.
        int[] played = new int[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                played[0]++;
            }
        }, new IntentFilter("AUDIO_END"), Context.RECEIVER_NOT_EXPORTED);

        SportVoiceManager voice = SportVoiceManager.getInstance();
        voice.release(); // a new run on this application: the player and the per-run state start afresh
        voice.reset();
        voice.setVoiceOpen(true);
        voice.setSpeakEnabled(true);
        // The countdown prompt, the first of the three clips.
        voice.playNumber(3);
        // Each prompt gets a second of looper time so that its clip finishes before the next one
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The kilometre prompt, the second clip.
        voice.announceDistance(1005f, 330f, 150);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pause prompt, the third clip.
        voice.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Three ends, one for each prompt. A prompt that played no clip, or played it twice,
        // changes the count.
        assertEquals(3, played[0]);
    }
}

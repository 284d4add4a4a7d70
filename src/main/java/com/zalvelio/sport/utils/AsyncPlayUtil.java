/*
 * Lazily created singleton that keeps a static context and uses it to start or stop
 * PlaySoundService and to send audio paths out as an AUDIO_ACTION broadcast. playSounds reduces a
 * list of sound files to one path before broadcasting. release stops the service and clears both
 * static fields, so the next getInstance builds a new instance with the context it is given.
 */
package com.zalvelio.sport.utils;

import android.content.Context;
import android.content.Intent;

import cn.zalvelio.www.ble.PlaySoundService;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.util.List;

public class AsyncPlayUtil {
    private static AsyncPlayUtil instance = null;
    private static Context context = null;

    private AsyncPlayUtil(Context context) {
        AsyncPlayUtil.context = context;
    }

    /**
     * Only the first caller's context is kept; later calls with a different context get the
     * existing instance back unchanged.
     */
    public static AsyncPlayUtil getInstance(Context context) {
        if (instance == null) {
            EZLog.d("PlaySoundService AsyncPlayUtil mInstance = NULL");
            instance = new AsyncPlayUtil(context);
        }
        return instance;
    }

    public void release() {
        stopService();
        EZLog.d("PlaySoundService stopService");
        if (null != instance) {
            instance = null;
        }
        if (null != context) {
            context = null;
        }
    }


    public void playSounds(List<String> voices) {
        try {
            for (int i = 0; i < voices.size(); i++) {
                EZLog.d("jmk mediaPlayAudio voices[" + i + "]:" + voices.get(i));
            }
            String path = "";
            // A single file is sent as is; any other count, zero included, is merged into
            // final.mp3 in the cache directory, and each merge overwrites that same file.
            if (voices.size() == 1) {
                path = voices.get(0);
            } else {
                path = LibApplication.getApplication().getCacheDir().getAbsolutePath() + File.separator + "final.mp3";
                VoicePromptBuilder.mergeMp3Files(voices, path);
            }
            Intent intent = new Intent("AUDIO_ACTION");
            intent.putExtra("AUDIO_PATH", path);
            context.sendBroadcast(intent);
            // The caller's list is emptied only after a successful broadcast, so it must be
            // mutable; if an exception is thrown it is only logged and the list keeps its entries.
            voices.clear();
        } catch (Exception e) {
            EZLog.d("jmk playSound e:" + e.toString());
            e.printStackTrace();
        }
    }


    public void startService() {
        Intent intent = new Intent(context, PlaySoundService.class);
        context.startService(intent);
        EZLog.d("PlaySoundService startService");
    }

    public void stopService() {
        Intent intent = new Intent(context, PlaySoundService.class);
        context.stopService(intent);
        EZLog.d("PlaySoundService stopService");
    }
}

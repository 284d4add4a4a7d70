/*
 * Runs an unbound Android service that plays audio files by path in response to "AUDIO_ACTION"
 * broadcasts, queuing them so they play one at a time. The receiver reads a path and a type. Type
 * 2 plays at once when idle, and otherwise enqueues the path and starts a worker thread that
 * drains the queue; type 1 always enqueues and drains. All playback goes through playAudio, which
 * reuses one MediaPlayer under playLock and sets the shared volatile playing flag; its completion
 * listener chains to the next queued path and broadcasts "AUDIO_END". The static path queue is
 * touched only through queueCommand, which serialises access on the class monitor.
 */
package com.zalvelio.sport.utils.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AsyncPlayer;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlaySoundService extends Service {
    /**
     * Static, so queued paths are shared by every instance of the service and outlive any one of
     * them; read and write it only through queueCommand.
     */
    private static LinkedList<String> pathQueue = new LinkedList();
    private AudioReceiver receiver;
    private MediaPlayer mediaPlayer;
    private AsyncPlayer asyncPlayer;
    private Lock playLock = new ReentrantLock();
    /**
     * Volatile because it is written on the main thread, in completion callbacks and in failure
     * paths, and is polled by the worker thread without holding playLock.
     */
    private volatile boolean playing = false;

    private class AudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("AUDIO_PATH");
            // A missing type yields -1, which matches neither branch, so the broadcast is ignored.
            int audioType = intent.getIntExtra("AUDIO_TYPE", -1);
            if (audioType == 2) {
                // A pause or resume prompt cuts off the current sound and drops everything still
                // queued, so it is heard right away rather than after older prompts.
                if (path.contains("运动暂停") || path.contains("运动继续")) {
                    // 暂停或继续语音清栈
                    if (asyncPlayer != null) {
                        asyncPlayer.stop();
                    }
                    if (mediaPlayer != null){
                        mediaPlayer.stop();
                        playing = false;
                    }
                    queueCommand(7, null);
                    // isNext is false, so when this prompt finishes nothing further is pulled from
                    // the queue.
                    playAudio(path, false);
                } else {
                    if (!playing) {
                        playAudio(path, false);
                    } else {
                        queueCommand(1, path);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Spins until the queue is empty, starting the next path whenever
                                // playback goes idle; several such threads can run at once, and
                                // playLock plus the playing check keep them from starting two
                                // sounds together.
                                while ((int) queueCommand(4, null) != 0) {
                                    if (!playing) {
                                        playNextQueued();
                                    }
                                }
                            }
                        }).start();
                    }
                }
            } else if (audioType == 1) {
                if (asyncPlayer != null) {
                    asyncPlayer.stop();
                }
                queueCommand(1, path);
                playQueued();
            }
        }
    }

    /**
     * Holds playLock for the whole setup, and the lock is reentrant, so playNextQueued can call
     * this while already holding it. On any setup error playing is reset to false, which lets
     * callers move on to the next path.
     */
    private void playAudio(String path, boolean isNext) {
        playLock.lock();
        try {
            EZLog.d("dev PlaySoundService mediaPlayAudio 准备播放:" + path);
            long st = System.currentTimeMillis();
            playing = true;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listener is set after start(); when isNext is true it pulls the next queued
            // path, and it always sends the end broadcast.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    EZLog.d("dev PlaySoundService mediaPlayAudio end path:" + path + ",耗时：" + (System.currentTimeMillis() - st));
                    playing = false;
                    try {
                        mediaPlayer.stop();
                    } catch (Exception ex) {
                        EZLog.d("dev PlaySoundService e1:" + ex.toString());

                        ex.printStackTrace();
                    }
                    if (isNext) {
                        EZLog.d("dev PlaySoundService 开始循环播报");
                        playNextQueued();
                    }
                    sendAudioEndBroadcast();
                }
            });
        } catch (Exception ex) {
            playing = false;
            EZLog.d("dev PlaySoundService e2:" + ex.toString() + ",path:" + path);
            ex.printStackTrace();
        } finally {
            playLock.unlock();
        }
    }

    /**
     * Drains until one path starts. Example: with queue [a, b], if a fails to prepare, playing
     * stays false and b is polled; once b starts, the loop breaks and b's completion handler
     * continues with whatever remains.
     */
    private void playQueued() {
        while (true) {
            String path = (String) queueCommand(3, null);
            if (path == null) {
                break;
            }
            playAudio(path, true);
            if (playing) {
                break;
            }
        }
    }

    /**
     * The playing check runs under the lock, so the worker thread and a completion callback racing
     * here start at most one path; an empty or null poll result plays nothing.
     */
    private void playNextQueued() {
        playLock.lock();
        try {
            if (playing) {
                return;
            }
            String path = (String) queueCommand(3, null);
            if (!TextUtils.isEmpty(path)) {
                playAudio(path, true);
            }
        } finally {
            playLock.unlock();
        }
    }

    private void sendAudioEndBroadcast() {
        Intent audioEndIntent = new Intent("AUDIO_END");
        sendBroadcast(audioEndIntent);
    }

    /**
     * Synchronized access to the path queue.
     * 1 add, 2 clear, 3 poll, 4 size, 5 peek, 6 remove head, 7 remove all.
     */
    public static synchronized Object queueCommand(int command, String path) {
        switch (command) {
            case 1:
                EZLog.d("dev PlaySoundService add path:" + path);
                pathQueue.addLast(path);
                break;
            case 2:
                pathQueue.clear();
                break;
            case 3:
                return pathQueue.poll();
            case 4:
                return pathQueue.size();
            case 5:
                return pathQueue.peek();
            case 6:
                return pathQueue.remove();
            case 7:
                // Returns a Boolean rather than a path and leaves the list empty.
                return pathQueue.removeAll(pathQueue);
            default:
                break;
        }
        return null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Guards against registering the receiver twice for the same instance.
        if (receiver==null){

            receiver = new AudioReceiver();
            IntentFilter filter = new IntentFilter("AUDIO_ACTION");

            // The export-flag overload exists from API 33, and ContextCompat does the same below
            // it; NOT_EXPORTED keeps other apps from delivering AUDIO_ACTION.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

            }else {
                ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

            }
            EZLog.d("PlaySoundService onCreate registerReceiver");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver!=null){
            unregisterReceiver(receiver);
        }
        // Releases the player so its native resources are freed; clearing the field means a later
        // playAudio would build a fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        EZLog.d("dev PlaySoundService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }
}

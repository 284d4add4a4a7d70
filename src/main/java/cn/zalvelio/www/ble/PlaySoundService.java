/*
 * Plays audio cues sent as in-app AUDIO_ACTION broadcasts for as long as the service runs. The
 * receiver registered in onCreate hands each AUDIO_PATH to AudioPlayerManager, and onDestroy
 * unregisters it and stops and clears playback. A sport pause or resume cue first stops the local
 * players and empties the static pendingPaths queue. queueCommand is a static entry point to that
 * queue, guarded by the class lock.
 */
package cn.zalvelio.www.ble;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AsyncPlayer;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.zalvelio.www.ble.util.AudioPlayerManager;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlaySoundService extends Service {
    private AsyncPlayer asyncPlayer;
    private MediaPlayer mediaPlayer;
    private AudioReceiver audioReceiver;
    /**
     * Static, so the queue outlives a single service instance within the process; all access goes
     * through queueCommand, which holds the class lock.
     */
    private static LinkedList<String> pendingPaths = new LinkedList<>();
    private Lock playerLock = new ReentrantLock();
    private boolean isPlaying = false;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        EZLog.d("PlaySoundService AsyncPlayAudio onCreate");
        // 创建 AudioReceiver 对象，用于接收传入的 Intent
        if (audioReceiver == null) {
            audioReceiver = new AudioReceiver();
            // 创建一个 IntentFilter 对象，用于过滤 Intent
            IntentFilter reReceiverFilter = new IntentFilter("AUDIO_ACTION");
            // Both branches register the receiver as not exported, so broadcasts from other apps
            // are not delivered; ContextCompat supplies that flag before API 33.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                registerReceiver(audioReceiver, reReceiverFilter, Context.RECEIVER_NOT_EXPORTED);
            }else {
                ContextCompat.registerReceiver(this, audioReceiver, reReceiverFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            EZLog.d("PlaySoundService onCreate registerReceiver");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册 audioReceiver
        if (audioReceiver != null) {
            unregisterReceiver(audioReceiver);
        }
        // 停止音频播放
        AudioPlayerManager.Companion.getInstance().stopAndClear();
        EZLog.d("PlaySoundService AsyncPlayAudio onDestroy");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * 接收音频播放广播
     */
    private class AudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String audioPath = intent.getStringExtra("AUDIO_PATH");
            int audioType = intent.getIntExtra("AUDIO_TYPE", -1);
            // 如果音频为播放 继续 / 暂停是，需要清空集合
            if (audioPath.contains("运动暂停") || audioPath.contains("运动继续")) {
                if (asyncPlayer != null) asyncPlayer.stop();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    isPlaying = false;
                }
                queueCommand(7, null);
            }
            // 音频播放
            playAudio(audioPath, false);
        }
    }

    // 传入音频路径进行播放
    private void playAudio(String path, boolean isLoop) {
        try {
            EZLog.d("lyq PlaySoundService mediaPlayAudio 准备播放:" + path);
            AudioPlayerManager.Companion.getInstance().play(path);
        } catch (Exception e) {
            isPlaying = false;
            EZLog.d("lyq PlaySoundService e2:"+e.toString()+",path:"+path);
            e.printStackTrace();
        }
    }

    /**
     * Commands: 1 appends args, and 2 and 7 empty the queue (7 returns a Boolean telling whether
     * anything was removed). 3 and 5 return the head, or null when the queue is empty; 4 returns
     * the size; 6 removes the head and throws NoSuchElementException when empty. Any other code
     * returns null.
     */
    public static synchronized Object queueCommand(int command, String args) {
        switch (command) {
            case 1:// 存入
                EZLog.d("lyq PlaySoundService add path:"+args);
                pendingPaths.addLast(args);
                return null;
            case 2:// 清空所有命令
                pendingPaths.clear();
                return null;
            case 3:// 取出队首的命令
                return pendingPaths.poll();
            case 4:// 获取集合中的命令数量
                return pendingPaths.size();
            case 5:
                return pendingPaths.peek();
            case 6:
                return pendingPaths.remove();
            case 7:
                return pendingPaths.removeAll(pendingPaths);
            default:
                return null;
        }
    }
}

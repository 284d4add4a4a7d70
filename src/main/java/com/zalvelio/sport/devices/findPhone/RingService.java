/*
 * Rings and vibrates the phone for a find-phone request until it is told to stop. onCreate
 * prepares the player from a bundled asset, starts a repeating vibration and registers a receiver
 * for the stop action; each onStartCommand then plays the sound at maximum media volume. A
 * completion listener replays the clip while the count is below 20, so from a count of 0 the clip
 * plays 1 + 20 = 21 times. After that, or when the stop broadcast arrives, stopRing releases the
 * player and stops the service, and onDestroy also stops the find-phone service.
 */
package com.zalvelio.sport.devices.findPhone;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cyrorio.lib.base.utils.EZLog;

public class RingService extends Service {
	private MediaPlayer mediaPlayer;
	/**
	 * Replays done so far in the current ring; reset by each start command and by stopRing.
	 */
	private int count = 0;
	private Vibrator vibrator;//声明一个振动器对象
	private BroadcastReceiver stopReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.zalvelio.sportwatch.ble.ACTION_FIND_PHONE_STOP".equals(intent.getAction())){
				EZLog.d("查找手机 RingService 收到停止声音广播");
				stopRing();
			}
		}
		
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		initPlayer();
		startVibrate();
		registerStopReceiver();
	}

	private void initPlayer() {
		EZLog.d("lyq RingService For FindPhoneService to play");
        mediaPlayer = new MediaPlayer();
        try {
            // An asset descriptor points into the APK, so its offset and length select the clip;
            // the descriptor may be closed once setDataSource has returned.
            AssetFileDescriptor fileDescriptor = getAssets().openFd("findphone_has_sound.mp3");
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			fileDescriptor.close();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				   
				@Override
				public void onCompletion(MediaPlayer mp) {
					if(count < 20){
						EZLog.d("查找手机 RingService startRing");
						startPlaying();
						count ++;
					} else {
						stopRing();
					}
				}
			});
	        mediaPlayer.prepare();
		} catch (Exception e) {
			// If loading fails the error is only logged and the player stays unprepared.
			EZLog.d("查找手机 RingService play e:"+e.toString());
			e.printStackTrace();
		}
	}

	private void setMaxVolume() {
        EZLog.d("查找手机 RingService maxAudio");
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Holds the stream's maximum volume, which is then applied with flags 0, so no volume UI
        // is shown.
        int currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
	}
	
	private void startPlaying() {
		// The volume change and the start run on a new thread each time, and any exception there
		// is caught and only printed.
		new Thread(){
			@Override
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			public void run() {
				try {
					setMaxVolume();
					mediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	private void stopRing() {
		EZLog.d("查找手机 RingService stopRing");
		// Resetting count here lets a later start ring through the full number of replays again.
		count = 0;
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		stopSelf();
	}

	private void startVibrate(){
		//获取系统震动服务
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		// The pattern waits 100 ms, vibrates 400, pauses 100 and vibrates 400; repeat index 2
		// loops from the third entry, so the last pause and buzz repeat until cancel is called.
		vibrator.vibrate(new long[]{100,400,100,400}, 2);
	}
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start resets the replay count, so a new request rings the full sequence.
		count = 0;
		EZLog.d("查找手机 RingService onStartCommand startRing");
		startPlaying();
        return super.onStartCommand(intent, flags, startId);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The vibrator was set in onCreate, so it can be cancelled here.
		vibrator.cancel();
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
		unregisterReceiver(stopReceiver);
		// Stopping the find-phone service here ends both services together.
		Intent it = new Intent(this, FindPhoneService.class);
		EZLog.d("查找手机 RingService-onDestroy 停止FindPhoneService");
		stopService(it);
	}

	public void registerStopReceiver(){
		IntentFilter inFilter = new IntentFilter("com.zalvelio.sportwatch.ble.ACTION_FIND_PHONE_STOP");
		// From Android 13 a receiver can be registered with an explicit export flag; exported lets
		// the stop action arrive from outside the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(stopReceiver, inFilter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(stopReceiver, inFilter);
		}
	}
}

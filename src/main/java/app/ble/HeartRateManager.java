/*
 * Singleton that tells registered listeners whether the connected BLE device supports heart rate
 * and forwards heart rate readings to them. Every listener call runs on the main thread through
 * one Handler: message 0 delivers a reading, 1 checks support and 2 asks BleManagerProxy to sync
 * its connection state. startSync and syncConnectState cancel any pending 1 and 2 messages before
 * scheduling, so only the latest request stays queued. Connect events from the proxy also trigger
 * a support check.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartRateManager implements BleManagerProxy.ConnectListener {

	private static HeartRateManager instance;
	private List<HeartRateListener> listeners = Collections.synchronizedList(new ArrayList<HeartRateListener>());

	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 0:
				notifyHeartRate(msg.arg1);
				break;

			case 1:
				checkHeartRateSupport();
				break;
			
			case 2:
				EZLog.d("lyq HrManager syncConnectState");
				BleManagerProxy.getInstance().syncConnectState();
				break;
			}
		}
	};

	private void notifyUnsupported() {
		for (int i=0; i<listeners.size(); i++){
			listeners.get(i).onUnsupported();
		}
	}

	private void notifySupported() {
		for (int i=0; i<listeners.size(); i++){
			listeners.get(i).onSupported();
		}
	}

	private void notifyHeartRate(int heartRate){
		for (int i=0; i<listeners.size(); i++){
			listeners.get(i).onHeartRate(heartRate);
		}
	}

	private HeartRateManager(){
		BleManagerProxy.getInstance().addConnectListener(this);
	}

	private void checkHeartRateSupport() {
		BLEDeviceScanResult device = BleManagerProxy.getInstance().getConnectedDevice();
		if (BleManagerProxy.getInstance().isConnected()
				&& device != null && device.isSupportHeartRata()){
			notifySupported();
		}else {
			notifyUnsupported();
		}
	}

	private void cancelPendingMessages(){
		handler.removeMessages(2);
		handler.removeMessages(1);
	}

	public static HeartRateManager getInstance(){
		if (instance == null){
			synchronized (HeartRateManager.class){
				if (instance == null){
					instance = new HeartRateManager();
				}
			}
		}
		return instance;
	}

	public void addListener(HeartRateListener listener){
		if (!listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	protected void postHeartRate(int heartRate){
		// Can be called off the main thread; the reading travels as arg1 and reaches listeners on
		// the main looper.
		handler.obtainMessage(0, heartRate, heartRate).sendToTarget();
	}

	public void release(){
		BleManagerProxy.getInstance().removeConnectListener(this);
		// Clearing the singleton makes the next getInstance build a fresh manager that registers
		// again and starts with an empty listener list.
		instance = null;
	}

	public void removeListener(HeartRateListener listener){
		if (listeners.contains(listener)){
			listeners.remove(listener);
		}
	}

	/**
	 * 启动心率同步
	 */
	public void startSync(){
		cancelPendingMessages();
		if (BleManagerProxy.getInstance().isConnected()){
			// When connected, the state sync runs after 4000 ms; otherwise a quiet search starts
			// and the support check runs after the same delay.
			handler.sendEmptyMessageDelayed(2, 4000);
		}else{
			BleManagerProxy.getInstance().startBackgroundSearchQuietly();
			handler.sendEmptyMessageDelayed(1, 4000);
		}
	}

	public void syncConnectState() {
		cancelPendingMessages();
		if (BleManagerProxy.getInstance().isConnected()){
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onConnect(int code, BLEDeviceScanResult device) {
		handler.sendEmptyMessage(1);
	}

	public interface HeartRateListener{
		public void onUnsupported();

		public void onSupported();

		void onHeartRate(int heartRate);
	}
}

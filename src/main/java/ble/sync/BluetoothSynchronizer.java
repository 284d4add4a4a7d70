/*
 * Runs at most one Bluetooth device data sync at a time through a lazily created singleton. A
 * caller first configures the device and force flag and then calls addCallback, which either joins
 * a sync that is already running or sets the syncing flag and submits this object to TaskExecutor.
 * run picks a syncer class from the device's type, runs it on the executor thread, and then clears
 * the syncer and the flag. Progress and failure notices reach the registered callbacks on the main
 * thread, and a connection failure from BLEManager finishes the current task and ends the sync.
 */
package ble.sync;

import android.os.Handler;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEConnectListener;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.zalvelio.sportwatch.ble.callback.StatusCallback;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import executor.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import app.sync.AbsBleSyncer;
import app.sync.BaseBleSyncer;
import app.sync.DaFitSyncer;
import app.sync.DeviceDataSyncer;
import app.sync.Fit829DataSync;
import app.sync.RopeSyncer;
import app.sync.ScaleSyncer;
import app.sync.SyncTask;
import app.sync.VpoFitSyner;

import app.util2.Logger;

public final class BluetoothSynchronizer implements Runnable {

    /**
     * Copy-on-write, so the main-thread delivery loops and additions from other threads can
     * overlap without concurrent modification errors.
     */
    private List<StatusCallback> callbacks = new CopyOnWriteArrayList<StatusCallback>();
    private DeviceEntity device;
    private boolean forceSync;
    // 是否正在同步
    private boolean syncing = false;
    private Object syncStateLock = new Object();
    private static BluetoothSynchronizer instance;
    private static Object instanceLock = new Object();
    /**
     * Set by initSyncer on the executor thread and read by the connect listener and addCallback,
     * which copy it to a local before checking it.
     */
    private SyncTask syncer;
    private Handler mainHandler;
    // 任务标记
    private WeakReference<Future<?>> syncTask;

    private BluetoothSynchronizer() {
        mainHandler = new Handler(LibApplication.getApplication().getMainLooper());
        BLEManager.getInstance().addConnectListener(connectListener);
    }

    private BLEConnectListener connectListener = new BLEConnectListener() {
        @Override
        public void onConnect(int state, BLEDeviceScanResult entity) {
            // -1 表示连接失败
            if (state == -1) {
                EZLog.dFile( "isSyncing :" + isSyncing() + ",syncer :" + syncer);
                EZLog.d("OnDeviceConnectListener DEVICE_CONNECT_FAIL tmk " + "isSyncing :" + isSyncing());
                if(syncer == null){
                    EZLog.d("OnDeviceConnectListener DEVICE_CONNECT_FAIL tmk " + "_syncer == null **");
                }
                // Copied to a local so that onSyncDone on the executor thread cannot null the
                // field between the check and the call; the task is told to finish only while a
                // sync is marked running.
                SyncTask currentSyncer = syncer;
                if(isSyncing() && currentSyncer != null){
                    currentSyncer.finishTask();
                }
                // Clearing the flag lets a later addCallback start a new sync instead of joining
                // this failed one.
                endSync();
            }
        }
    };

    public static synchronized BluetoothSynchronizer getInstance() {
        if (null == instance) {
            synchronized (instanceLock) {
                if (null == instance) {
                    instance = new BluetoothSynchronizer();
                }
            }
        }

        return instance;
    }

    /**
     * With no configured device, syncer is left as it is. A device that passes the config check
     * uses DeviceDataSyncer; otherwise the first matching model check picks the class, and
     * BaseBleSyncer.createSyncer handles the rest.
     */
    private void initSyncer() {
        if (device == null)
            return;

        EZLog.d("initSyner deviceEntity : " + device);

        AbsBleSyncer tmpSyn = null;
        if(WatchModelUtils.isConfigRecognized(device.getType())) {
            //新协议设备
            EZLog.d("** tmk NewDeviceProtocol deviceEntity.getType: " + device.getType());
            tmpSyn = new DeviceDataSyncer(this, device);
        }else {
            if(WatchModelUtils.isStatusCode100(device.getType_id())) {
                tmpSyn = new ScaleSyncer(this, device);
            } else if (WatchModelUtils.isHt819Family(device.getType())) {
                tmpSyn = new Fit829DataSync(this, device);
            } else if (WatchModelUtils.isEz918Model(device.getType())) {
                tmpSyn = new DaFitSyncer(this, device);
            }else if(WatchModelUtils.isT8Model(device.getType())){
                tmpSyn = new VpoFitSyner(this,device);
            } else if (WatchModelUtils.is712Model(device.getType())){
                tmpSyn = new RopeSyncer(this,device);
            }else {
                tmpSyn = BaseBleSyncer.createSyncer(this, device);
            }
        }

        syncer = tmpSyn;

        EZLog.d("initSyner  _syncer : " + syncer);
    }

    /**
     * Reached at the end of every run that returns normally, whether or not a syncer was made, so
     * the flag does not stay set after the task.
     */
    private void onSyncDone() {
        Logger.logInfo("syncDone .....");
        syncer = null;
        endSync();
    }

    private synchronized void endSync() {
        synchronized (syncStateLock) {
            Logger.logInfo("syncEnd......");
            Logger.logInfo("tmk 同步 结束同步 isSyncing设成false");
            syncing = false;
        }
    }

    /**
     * Progress state 1 is posted after the flag is set. Because non-zero states are delivered over
     * the live list, a callback added right after this call is reached if it is added before the
     * posted runnable runs.
     */
    private synchronized void startSync() {
        synchronized (syncStateLock) {
            Logger.logInfo("syncStart......");
            Logger.logInfo("tmk 同步 开始同步 isSyncing设成true");
            syncing = true;
        }
        // 1 表示开始同步
        notifySyncProgress(1, 0, "start");
    }

    /**
     * Every registered callback is told on the main thread, and then all of them are removed,
     * including any added after the post.
     */
    public void notifySyncFail(int errorCode, String errorInfo) {
        mainHandler.post(new Runnable() {
            public void run() {
                for (StatusCallback callback : callbacks) {
                    callback.onError(errorCode, errorInfo);
                }
                EZLog.d("Syncer callbackSyncFail");
                if (null != callbacks) {
                    callbacks.clear();
                }
            }
        });
    }

    /**
     * Runs on the main thread. On state 0 only the callbacks present when the notice was posted
     * are told and then removed; the loop walks a snapshot, so removal does not disturb it.
     */
    public void notifySyncProgress(int state, int progress, String msg) {
        // Non-zero states walk the live list, so callbacks added before the runnable runs also
        // receive them.
        final List<StatusCallback> targets = state == 0 ? new ArrayList<StatusCallback>(callbacks) : callbacks;
        mainHandler.post(new Runnable() {
            public void run() {
                for (StatusCallback callback : targets) {
                    callback.onComplete(state, progress, msg);
                }
                EZLog.d("Syncer callbackSyncProgress state :" + state + ",intProgress :" + progress);
                // 0 表示同步完成
                if (state == 0 && null != callbacks) {
                    EZLog.d("Syncer callbackSyncProgress OnSyncProgressListener.SYNC_STATE_DONE");
                    callbacks.removeAll(targets);
                }
            }
        });
    }

    /**
     * While a sync is running, a new callback is added once and at once given the current syncer's
     * state and step on the caller's thread, and no second sync starts. Otherwise the flag is set
     * before the task is submitted, so a call that comes before run begins joins this sync.
     */
    public synchronized void addCallback(StatusCallback callback) {
        if (isSyncing()) {
            if(syncer != null){
                EZLog.d("BluetoohSynchronizer","tmk 同步 _syncer != null isSyncing = true return **");
            }else{
                EZLog.d("BluetoohSynchronizer","tmk 同步 _syncer == null isSyncing = true return **");
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
                //防止当前回调已完成，回调添加晚了收不到回调
                SyncTask currentSyncer = syncer;
                if (currentSyncer != null) {
                    callback.onComplete(currentSyncer.getState(), currentSyncer.getStep(), null);
                }
            }

            return;
        }

        startSync();
        callbacks.add(callback);
        // Submits this object so that run executes on an executor thread; the returned future is
        // kept only through a weak reference.
        syncTask = new WeakReference<>(TaskExecutor.getInstance().submit(this));
    }

    /**
     * 当前同步的状态
     */
    public boolean isSyncing() {
        return syncing;
    }

    /**
     * 配置同步器
     * @param isForceSync 是否强制同步
     */
    public BluetoothSynchronizer configure(DeviceEntity deviceEntity , boolean isForceSync){
        // Must come before addCallback starts a sync, because run reads device and forceSync when
        // it begins; the values stay in place for later syncs until they are changed.
        this.device = deviceEntity;
        this.forceSync = isForceSync;
        return this;
    }

    @Override
    public void run() {
        initSyncer();
        // A null syncer, which happens when no device is set, goes straight to onSyncDone.
        if (null != syncer) {
            syncer.setDone(forceSync);
            Logger.logInnerInfo("tmk 同步 BluetoothSynchronizer run() _syncer.doSync() 同步中 start **");
            syncer.runTask();
            Logger.logInnerInfo("tmk 同步 BluetoothSynchronizer run() _syncer.doSync() 同步中 end **");
        }
        onSyncDone();
    }
}

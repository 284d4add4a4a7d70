/*
 * Turns blood-pressure measurement packets from the watch into BpData callbacks on the stored
 * BloodPressureCallbackListener. onRawReceived saves the listener and passes the bytes to
 * onRawNotify only while AppContext reports a connection; otherwise it stops local progress and
 * clears the detecting flag. onRawNotify parses with parseProgress, then either forwards
 * device-reported progress directly or calls startProgress, which runs ProgressTicker on a
 * single-thread executor while no pressures have arrived. The scheduler field is shared by
 * startProgress, ProgressTicker and stopScheduler, and AppSettings' detecting flag follows the
 * measurement state.
 */
package app.device;

import com.veepoo.protocol.model.enums.EBPDetectStatus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ble.callback.BloodPressureCallbackListener;
import app.base.WatchCommandHandler;
import app.context.AppContext;
import app.settings.AppSettings;
import listener.ResponseListener;
import app.util.ByteUtils;
import device.data.BpData;

/**
 * 单次血压检测指令处理器。
 *
 * 检测过程是手表主动持续上报进度，这里负责把进度值变成页面刷新回调。
 */
public class BpDetectHandler extends WatchCommandHandler {
    /**
     * Assigned on each onRawReceived; onRawNotify and startProgress use it without a null check,
     * so onRawNotify must not run before onRawReceived has set it.
     */
    BloodPressureCallbackListener bpDetectCallback;
    /**
     * Executor currently driving ProgressTicker; startProgress replaces it with a new one after
     * shutting the old one down.
     */
    ScheduledExecutorService scheduler;

    /**
     * 当设备本身没有持续回报进度时，APP 侧自己补一个本地进度推进任务。
     */
    private void startProgress(BpData mBpData) {
        // Shutting the previous executor first means each packet that lands here restarts local
        // progress from zero instead of stacking tickers, since a new ProgressTicker starts at
        // progress 0.
        stopScheduler();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        int highPressure = mBpData.getHighPressure();
        int lowPressure = mBpData.getLowPressure();
        if (highPressure == 0 && lowPressure == 0) {// 还没有测量结果时，本地定时推进进度
            ProgressTicker progressTicker = new ProgressTicker(mBpData, bpDetectCallback);
            // The first tick runs immediately, then one every 1100 ms; at +2 per tick progress
            // reaches 100 on the 50th tick, about 54 seconds later.
            scheduler.scheduleAtFixedRate(progressTicker, 0, 1100, TimeUnit.MILLISECONDS);
            AppSettings.getInstance(context).setDetecting(true);
        } else {
            // Non-zero pressures mean a result is in, so progress is forced to 100 and reported
            // once, and the executor just created is shut down without running anything.
            AppSettings.getInstance(context).setDetecting(false);
            mBpData.setProgress(100);
            bpDetectCallback.onBloodPressure(mBpData);
            stopScheduler();
        }
    }

    class ProgressTicker implements Runnable {
        private BpData info;
        private BloodPressureCallbackListener listener;
        private int progress;

        public ProgressTicker(BpData mBpData, BloodPressureCallbackListener bpListener) {
            info = mBpData;
            listener = bpListener;
        }

        @Override
        public void run() {
            // The same BpData instance is mutated and passed on every tick, so the listener
            // receives one shared object whose progress goes 2, 4, ... 100.
            progress += 2;
            info.setProgress(progress);
            listener.onBloodPressure(info);
            if (progress >= 100 && scheduler != null) {
                AppSettings.getInstance(context).setDetecting(false);
                stopScheduler();
            }
        }
    }
    /*
     [1] 高压  [2] 低压  [3] 进度（％）  [4] 状态码（0x01/0x02/0x04/0x05 视为设备占用）
     [5] 是否由设备自行上报进度（仅长度大于 6 的包）
     */
    private BpData parseProgress(byte[] data) {
        BpData info = new BpData();
        int length = data.length;
        // Anything shorter than 6 bytes returns a BpData with only default fields, which keeps the
        // reads up to index 4 in range.
        if (length < 6) {
            return info;
        }
        int[] tValue = ByteUtils.toIntArray(data);
        int sbpHP = tValue[1];
        int dbpLP = tValue[2];
        int progress = tValue[3];
        int rspCode = tValue[4];
        // Index 5 is read only when the packet is longer than 6 bytes; at exactly 6 bytes flagE is
        // left untouched.
        if(length>6){
            boolean deviceProgress = tValue[5]==1;
            if(deviceProgress){
                info.setFlagE(true);
            }else{
                info.setFlagE(false);
            }
        }
        info.setHighPressure(sbpHP);
        info.setLowPressure(dbpLP);
        info.setProgress(progress);

        // Response codes not listed, such as 0x00 or 0x03, fall to STATE_BP_NORMAL.
        switch (rspCode) {
            case 0x01:
            case 0x02:
            case 0x04:
            case 0x05:
                info.setStatus(EBPDetectStatus.STATE_BP_BUSY);
                break;
            default:
                info.setStatus(EBPDetectStatus.STATE_BP_NORMAL);
                break;
        }
        return info;
    }

    private void stopScheduler() {
        // The guard makes repeated calls harmless; shutdown cancels future periodic runs of the
        // ticker, while a tick already running finishes.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        this.bpDetectCallback = (BloodPressureCallbackListener) listener;
        final boolean is = AppContext.getInstance(context).isConnected();
        if (is) {
            onRawNotify(data);
        } else {
            stopScheduler();
            AppSettings.getInstance(context).setDetecting(false);
        }
    }

    @Override
    public void onRawNotify(byte[] data) {
        BpData bpData = parseProgress(data);
        int length = data.length;
        // Device-driven progress: the packet is forwarded as-is and the detecting flag follows it,
        // for example progress 40 sets it true and 100 sets it false.
        if(length>6&&data[5]==1){

            bpDetectCallback.onBloodPressure(bpData);
            if (bpData.getProgress() >= 100) {
                AppSettings.getInstance(context).setDetecting(false);
            }else{
                AppSettings.getInstance(context).setDetecting(true);
            }
        }else{
            // Packets of 6 bytes or fewer, and longer ones whose byte 5 is not 1, go through local
            // progress handling.
            startProgress(bpData);
        }

        // Runs after either branch, so a busy status clears the detecting flag even if
        // startProgress just set it true; it does not stop the scheduler.
        EBPDetectStatus pressureStatus = bpData.getStatus();
        if(pressureStatus==EBPDetectStatus.STATE_BP_BUSY){
            AppSettings.getInstance(context).setDetecting(false);
        }
    }
}

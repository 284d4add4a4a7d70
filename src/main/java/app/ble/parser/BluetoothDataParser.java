/*
 * Serializes BLE requests on one background handler thread, so only one request is in flight at a
 * time. writeToWatch posts a request into a queue that is shared statically. Each time a message
 * ends with MSG_FAIL, MSG_ADD or MSG_SUCCESS, the next request is dequeued and its body is sent
 * through the DataWriter. Incoming bytes pass through resolveReadData, which re-arms write, retry
 * or read timeouts. Timeouts resend data until maxRetry is reached and then fail the request. The
 * ParserHost callbacks post success, failure or child data back onto the same handler.
 */
package app.ble.parser;

import app.scale.protocol.ScaleHistoryRequest;
import app.util2.DebugFlags;
import app.util2.Logger;
import app.util2.ByteUtils;
import app.notify.PrefixHandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zalvelio.sportwatch.ble.entity.RangeValues;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetDeviceTimeAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SetCommonTimeAction;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.SettingsValueAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watch.command.SyncTimeCommand;

public class BluetoothDataParser implements ParserHost {
    private final int MSG_FAIL = -1;
    private final int MSG_ADD = 0;
    private final int MSG_SUCCESS = 2;
    private final int MSG_NEXT = 3;
    private final int MSG_WRITE_TIMEOUT = 4;
    private final int MSG_RETRY = 5;
    private final int MSG_SEND = 6;
    private final int MSG_READ_TIMEOUT = 7;

    /**
     * Static, so every parser instance shares this queue; items are added only by MSG_ADD on the
     * handler thread.
     */
    private static List<PendingWrite> pendingQueue = Collections.synchronizedList(new ArrayList());
    /**
     * Built in onLooperPrepared, so it stays null until the thread's looper exists; until then
     * writeToWatch returns false.
     */
    private Handler controlHandler;
    private HandlerThread handlerThread;
    private PendingWrite pendingWrite;
    private PendingWrite currentWrite;
    /**
     * Set when a request is dequeued and cleared only by the success or fail handlers; while true,
     * no further request is started.
     */
    private boolean isWriting = false;
    private int writeTimeoutMs = 3000;
    private int maxRetry = 3;
    /**
     * Read when MSG_SEND is handled, not when the send was posted: 1 selects writePrimary, 2
     * writeSecondary, anything else writeRaw.
     */
    private int writeType = 0;
    private final String errorPrefix = "CQEBLEINFOERROR";
    /**
     * 特定数据处理器
     */
    private Map<String, PrefixHandler> prefixHandlers = new HashMap<>();
    private Map<byte[], PrefixHandler> bytePrefixHandlers = new HashMap<>();
    private DataWriter dataWriter;

    private boolean isSpecialAction(BleAction msg) {
        return msg instanceof ScaleHistoryRequest;
    }

    public BluetoothDataParser() {
        handlerThread = new HandlerThread("BluetoothDataParser_ControlHandler") {
            @Override
            protected void onLooperPrepared() {
                initControlHandler(getLooper());
            }
        };
        handlerThread.start();
    }

    private void scheduleRetry() {
        cancelTimeouts();
        controlHandler.sendEmptyMessageDelayed(MSG_RETRY, writeTimeoutMs);
    }

    private void scheduleWriteTimeout() {
        cancelTimeouts();
        controlHandler.sendEmptyMessageDelayed(MSG_WRITE_TIMEOUT, writeTimeoutMs);
    }

    private void scheduleReadTimeout() {
        // Uses 2000 ms in normal builds; only when DebugFlags is on does it use the configured
        // write timeout.
        long delay = DebugFlags.enabled ? writeTimeoutMs : 2000;
        controlHandler.sendEmptyMessageDelayed(MSG_READ_TIMEOUT, delay);
    }

    private void retryChildData(byte[] childData) {
        if (!isConnected()) {
            onWriteFail();
            return;
        }
        if (childData != null && currentWrite != null) {
            try {
                // After maxRetry child sends the request fails; the MSG_RETRY handler increments
                // retryCount after each call.
                if (currentWrite.retryCount >= maxRetry) {
                    onWriteFail();
                    return;
                }
                Logger.logInnerInfo("childDataRetry :" + currentWrite.retryCount);
                sendBytes(childData);
                scheduleRetry();
            } catch (Exception e) {
                e.printStackTrace();
                controlHandler.removeMessages(MSG_FAIL);
                controlHandler.sendEmptyMessage(MSG_FAIL);
            }
        } else {
            controlHandler.removeMessages(MSG_FAIL);
            controlHandler.sendEmptyMessage(MSG_FAIL);
        }
    }

    /**
     * Posting the bytes keeps every DataWriter call on the handler thread, even when sendBytes
     * runs on the caller's thread.
     */
    private void sendBytes(byte[] data) {
        if (data == null) return;
        Logger.logInnerInfo("realWriteToWatch data.len :" + data.length);
        controlHandler.obtainMessage(MSG_SEND, data).sendToTarget();
    }

    private void cancelReadTimeout() {
        controlHandler.removeMessages(MSG_READ_TIMEOUT);
    }

    private void dispatchWrite(byte[] data, int type) {
        if (type == 1) {
            dataWriter.writePrimary(data);
        } else if (type == 2) {
            dataWriter.writeSecondary(data);
        } else {
            dataWriter.writeRaw(data);
        }
    }

    /**
     * Runs on every MSG_WRITE_TIMEOUT, including the first one posted when a request is dequeued;
     * that is how the body is sent initially. With maxRetry 3, sendCount values 0, 1 and 2 each
     * send the body, and the fourth timeout fails the request.
     */
    private void retryWrite() {
        if (!isConnected()) {
            onWriteFail();
            return;
        }
        if (currentWrite.sendCount >= maxRetry) {
            onWriteFail();
            return;
        }
        Logger.logInnerInfo("writeMsgImpl retry :" + currentWrite.sendCount);
        // readyWrite runs before onBodyData so the action can prepare before its bytes are built.
        // Resetting state to 0 marks body mode, so invalid replies later re-arm the write timeout
        // rather than the child retry.
        currentWrite.action.readyWrite();
        try {
            byte[] data = currentWrite.action.onBodyData();
            currentWrite.state = 0;
            sendBytes(data);
            scheduleWriteTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            onWriteFail();
        }
    }

    /**
     * Runs only on the handler thread through MSG_FAIL, or directly from cancelAll. The action is
     * told it failed before currentWrite is cleared, so late replies find no current request.
     */
    private void onWriteFailImpl() {
        isWriting = false;
        Logger.logInnerInfo("BluetoothDataParser callbackWriteFailImpl isWritingMsg = false");
        cancelReadTimeout();
        cancelTimeouts();
        if (currentWrite != null) {
            currentWrite.action.callbackActionResultFail();
            currentWrite = null;
        }
    }

    private void onWriteSuccessImpl() {
        isWriting = false;
        Logger.logInnerInfo("BluetoothDataParser callbackWriteSuccessImpl isWritingMsg = false");
        cancelReadTimeout();
        cancelTimeouts();
        currentWrite = null;
    }

    private void cancelTimeouts() {
        if (controlHandler != null) {
            controlHandler.removeMessages(MSG_WRITE_TIMEOUT);
            controlHandler.removeMessages(MSG_RETRY);
        }
    }

    /**
     * Takes the head of the queue only when no write is active. The removal and executedAction
     * happen before the first send is triggered by an immediate MSG_WRITE_TIMEOUT.
     */
    private synchronized void checkAndWriteNext() {
        Logger.logInnerInfo("BluetoothDataParser checkAndWriteMsgIfCanWrite isWorking() :" + isWorking());
        if (isWorking()) return;
        if (pendingQueue.size() > 0) {
            currentWrite = null;
            isWriting = true;
            Logger.logInnerInfo("BluetoothDataParser checkAndWriteMsgIfCanWrite isWritingMsg = true");
            currentWrite = pendingQueue.get(0);
            BleAction action = currentWrite.action;
            // The three time actions get their refresh method called at dequeue, just before
            // sending. That way whatever they refresh is not left over from the time spent waiting
            // in the queue.
            if (action instanceof SetCommonTimeAction) {
                writeType = 0;
                ((SetCommonTimeAction) action).refreshTime();
            } else if (action instanceof SetDeviceTimeAction) {
                writeType = 0;
                ((SetDeviceTimeAction) action).refreshTime();
            } else if (action instanceof SyncTimeCommand) {
                writeType = 0;
                ((SyncTimeCommand) action).refreshTimestamp();
            } else if (action instanceof SettingsValueAction) {
                writeType = 1;
            } else {
                writeType = 0;
            }
            pendingQueue.remove(0);
            currentWrite.sendCount = 0;
            currentWrite.action.executedAction();
            Logger.logInnerInfo("BluetoothDataParser checkAndWriteMsgIfCanWrite mCurrentWritingMsg.action.executedAction()");
            cancelTimeouts();
            controlHandler.sendEmptyMessage(MSG_WRITE_TIMEOUT);
        }
    }

    private void initControlHandler(Looper looper) {
        controlHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FAIL:
                        onWriteFailImpl();
                        break;
                    case MSG_ADD:
                        PendingWrite writeMsg = (PendingWrite) msg.obj;
                        pendingQueue.add(writeMsg);
                        break;
                    case MSG_SUCCESS:
                        BluetoothDataParser.this.onWriteSuccessImpl();
                        break;
                    case MSG_NEXT:
                        checkAndWriteNext();
                        return;
                    case MSG_WRITE_TIMEOUT:
                        retryWrite();
                        // Incremented after retryWrite has already compared it with maxRetry, so
                        // the count seen by the next timeout includes this send.
                        currentWrite.sendCount++;
                        return;
                    case MSG_READ_TIMEOUT:
                        if (currentWrite != null) {
                            Logger.logInnerError("mCurrentWritingMsg.callbackToSecondTimeout" + currentWrite.action.action());
                            currentWrite.action.callbackToSecondTimeout();
                        }
                        return;
                    case MSG_RETRY:
                        if (currentWrite != null) {
                            retryChildData(currentWrite.data);
                            // Incremented after retryChildData checked it, mirroring how sendCount
                            // is counted for body resends.
                            currentWrite.retryCount++;
                        }
                        return;
                    case MSG_SEND:
                        dispatchWrite((byte[]) msg.obj, BluetoothDataParser.this.writeType);
                        return;
                    default:
                        return;
                }
                this.removeMessages(MSG_NEXT);
                this.sendEmptyMessage(MSG_NEXT);
            }
        };
    }

    /**
     * 是否属于单独处理的错误信息
     */
    private boolean isErrorInfo(byte[] data) {
        // resolveReadData pads its input to at least 20 bytes, so this 15-byte copy cannot run
        // past the end. The hex prefix of those bytes is compared with errorPrefix, and a match is
        // dropped.
        byte[] head = new byte[15];
        System.arraycopy(data, 0, head, 0, 15);
        String prefix = ByteUtils.bytesToHexPrefix(head, 15);
        if (errorPrefix.equals(prefix)) {
            Logger.logInnerInfo("intercept error info");
            return true;
        }
        return false;
    }

    private boolean handlePrefixResult(byte[] result) {
        // The bytes become a String in the platform default charset. The first tag in HashMap
        // iteration order that matches wins, so overlapping tags have no fixed priority. The
        // handler may return child packets, and each non-null one is sent to the device.
        String data = new String(result);
        for (String startTag : prefixHandlers.keySet()) {
            if (data.startsWith(startTag)) {
                byte[][] childData = prefixHandlers.get(startTag).handle(result);
                if (childData != null && childData.length > 0) {
                    for (int i = 0; i < childData.length; i++) {
                        byte[] subData = childData[i];
                        if (subData != null)
                            sendBytes(subData);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private boolean isSubAction() {
        return currentWrite != null && currentWrite.action instanceof BaseAction;
    }

    public boolean isWorking() {
        return isWriting;
    }

    public void resolveReadData(byte[] data) {
        if (data == null || data.length == 0) return;

        // A 3-byte packet becomes a 20-byte array with 17 trailing zeros. The prefix checks and
        // validation see this padded copy, while special actions receive the original bytes.
        byte[] normalData = new byte[Math.max(20, data.length)];
        System.arraycopy(data, 0, normalData, 0, data.length);
        if (isErrorInfo(normalData)) {
            return;
        }
        //特定指令 出现的数据
        if (handlePrefixResult(normalData)) return;

        //其他类型数据
        if (currentWrite == null || currentWrite.action == null) {
            return;
        }
        //对于这个类型 单独处理
        if (isSpecialAction(currentWrite.action)) {
            currentWrite.action.addResultData(data);
            return;
        }
        try {
            if (currentWrite == null) {
                Logger.logInnerInfo("mCurrentWritingMsg == null ");
                onWriteFail();
                return;
            }
            // An invalid reply does not fail the request. It only restarts the timer that matches
            // the current mode: child retry when state is 1, body resend otherwise.
            if (!currentWrite.action.isValidResultCode(normalData)) {
                Logger.logInnerInfo("mCurrentWritingMsg action isInValidResultCode ");
                cancelTimeouts();
                if (currentWrite.state == 1) {
                    scheduleRetry();
                } else {
                    scheduleWriteTimeout();
                }
                return;
            }
            cancelTimeouts();
            boolean isMultileResult = currentWrite.action.isMultileResult();
            Logger.logInnerInfo("BluetoothDataParser resolveReadData isMultileResult :" + isMultileResult);
            // Multi-result BaseAction requests keep the write or retry timer running after each
            // packet. Other requests switch to a read timeout that restarts with every valid
            // packet. A single-result BaseAction gets neither, since cancelTimeouts already ran.
            if (isMultileResult) {
                if (isSubAction()) {
                    if (currentWrite.state == 1) {
                        scheduleRetry();
                    } else {
                        scheduleWriteTimeout();
                    }
                } else {
                    cancelReadTimeout();
                    scheduleReadTimeout();
                }
            } else {
                if (!isSubAction()) {
                    //不是多数据 重新设置超时
                    cancelReadTimeout();
                    scheduleReadTimeout();
                }
            }
            currentWrite.action.addResultData(normalData);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInnerError("resolveReadData exception :" + e.getLocalizedMessage());
        }
    }

    /**
     * Feeds data straight to the single pendingWrite action on the caller's thread, outside the
     * queue, with no timeouts or retries.
     */
    public void resolvePendingData(byte[] data) {
        if (data == null || data.length == 0) return;
        if (pendingWrite == null) return;
        byte[] normalData = new byte[Math.max(20, data.length)];
        System.arraycopy(data, 0, normalData, 0, data.length);
        pendingWrite.action.executedAction();
        pendingWrite.action.onBodyData();
        pendingWrite.action.addResultData(normalData);
    }

    /**
     * 设置写数据参数
     */
    public void setWriteConfig(RangeValues range) {
        if (range == null) return;
        // Clamps the timeout to [500, 30000] ms (90 in debug) and retries to [1, 5]. For example,
        // a range of (100, 9) gives 500 ms and 5 retries, and (40000, 0) gives 30000 ms and 1
        // retry.
        int minWT = DebugFlags.enabled ? 90 : 500;
        this.writeTimeoutMs = Math.min(Math.max(range.getFirst(), minWT), 30000);
        Logger.logInfo("BluetoothDataParser write_time_out:" + this.writeTimeoutMs);
        this.maxRetry = Math.min(Math.max(range.getSecond(), 1), 5);
    }

    public void setDataWriter(DataWriter writer) {
        this.dataWriter = writer;
    }

    /**
     * <p>添加到消息队列中</p>
     */
    public <T> boolean writeToWatch(BleAction<T> request) {
        Logger.logInfo("BluetoothDataParser writeToWatch mControlHandler != null :" + (controlHandler != null));
        if (controlHandler == null || request == null) {
            return false;
        }
        PendingWrite writeMsg = new PendingWrite();
        writeMsg.action = request;
        // The host is set before queuing so the action can call back onWriteSuccess, onWriteFail
        // or onDataReceived once it runs.
        request.setBluetoothDataParser(this);
        controlHandler.obtainMessage(MSG_ADD, writeMsg).sendToTarget();
        Logger.logInnerInfo("BluetoothDataParser writeToWatch sendToTarget");
        return true;
    }

    @Override
    public boolean isConnected() {
        // Throws if no DataWriter has been set, so setDataWriter must be called before any request
        // runs.
        return dataWriter.canWrite();
    }

    @Override
    public void onWriteFail() {
        // Removing first leaves at most one pending MSG_FAIL, so repeated failures run the fail
        // handler once per queue turn.
        controlHandler.removeMessages(MSG_FAIL);
        controlHandler.sendEmptyMessage(MSG_FAIL);
    }

    @Override
    public void onWriteSuccess() {
        controlHandler.removeMessages(MSG_SUCCESS);
        controlHandler.sendEmptyMessage(MSG_SUCCESS);
    }

    @Override
    public void onDataReceived(byte[] data, boolean isOK) {
        if (currentWrite == null) {
            controlHandler.removeMessages(MSG_FAIL);
            controlHandler.sendEmptyMessage(MSG_FAIL);
        } else {
            // Switches the request to child-data mode and sends the data at once. When isOK is
            // true, retryCount continues from max(sendCount, retryCount); for example, with
            // sendCount 1 and maxRetry 3 only two child sends remain. When isOK is false it
            // restarts at 0.
            currentWrite.state = 1;
            currentWrite.data = data;
            currentWrite.retryCount = isOK ? Math.max(currentWrite.sendCount, currentWrite.retryCount) : 0;
            cancelTimeouts();
            controlHandler.sendEmptyMessage(MSG_RETRY);
        }
    }

    private class PendingWrite {
        BleAction action;
        int sendCount;
        int retryCount;
        /**
         * -1 before the first send, 0 after the body is sent, and 1 once onDataReceived supplied
         * child data.
         */
        int state = -1;
        byte[] data;
    }

    public <T> boolean setPendingWrite(BleAction<T> request) {
        if (controlHandler != null && request != null) {
            PendingWrite writeMsg = new PendingWrite();
            writeMsg.action = request;
            // Replaces any earlier pending request; only one is held at a time.
            pendingWrite = writeMsg;
            return true;
        }
        return false;
    }

    public void registerPrefixHandler(String tag, PrefixHandler handler) {
        prefixHandlers.put(tag, handler);
    }

    /**
     * Fails the active request first, then every queued one in queue order, so each action
     * receives callbackActionResultFail exactly once before the queue is emptied.
     */
    public void cancelAll() {
        onWriteFailImpl();
        for (int i = 0; i < pendingQueue.size(); i++) {
            pendingQueue.get(i).action.callbackActionResultFail();
        }
        pendingQueue.clear();
    }

    public void release() {
        cancelAll();
        if (controlHandler != null) {
            controlHandler.removeMessages(MSG_FAIL);
            controlHandler.removeMessages(MSG_ADD);
            controlHandler.removeMessages(MSG_NEXT);
            controlHandler.removeMessages(MSG_SUCCESS);
            controlHandler.removeMessages(MSG_WRITE_TIMEOUT);
            controlHandler.removeMessages(MSG_RETRY);
        }
        // quit ends the looper, so later posts to controlHandler are not delivered.
        if (handlerThread != null) handlerThread.quit();
    }
}

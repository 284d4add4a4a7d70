/*
 * Sends a list of alarms to the watch one command at a time over BLE, blocking the running thread
 * after each send until that command's callback reports back. run builds one command per alarm and
 * registers a callback that records failure and wakes the waiting thread through the shared lock
 * and replied flag. It then waits before sending the next alarm. The first failure stops the loop,
 * and the outcome goes to the optional callback.
 */
package agps.sync;

import cn.zalvelio.www.ble.BLEManager;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;

import java.util.List;

import app.ble.parser.BleAction;
import watch.command.AccessCommand;

/**
 * 闹钟统一同步到手表。
 */
public class AlarmSender implements Runnable {
    private List<AlarmEntity> alarms;
    private final Object lock = new Object();
    private ValueCallback2<Boolean> callback;
    private boolean failed = false;
    private boolean succeeded = false;
    /**
     * Set by the BLE callback and cleared by the waiter, so a reply that arrives before wait()
     * starts is not lost.
     */
    private boolean replied = false;

    public AlarmSender(List<AlarmEntity> alarms, ValueCallback2<Boolean> callback) {
        this.alarms = alarms;
        this.callback = callback;
    }

    private void waitForCallback() {
        try {
            synchronized (this.lock) {
                while (!this.replied) {
                    this.lock.wait();
                }
                this.replied = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            failed = true;
            succeeded = false;
        }
    }

    private void notifyCallback() {
        synchronized (this.lock) {
            this.replied = true;
            this.lock.notify();
        }
    }

    @Override
    public void run() {
        this.succeeded = true;
        for (int i = 0; i < alarms.size(); i++) {
            // The position is passed 1-based along with the total, e.g. three alarms send (1,3),
            // (2,3), (3,3).
            BleAction bleAction = AccessCommand.createFull(
                    alarms.get(i).isEnable(),
                    alarms.get(i).getTime(),
                    alarms.get(i).getRemindType(),
                    alarms.get(i).getRepeatType(),
                    i + 1, alarms.size()
            );
            bleAction.setOnBleRequestCallback(new ValueCallback2<Boolean>() {
                @Override
                public void onResult(int code, Boolean aBoolean) {
                    if (0 != code) {
                        failed = true;
                        succeeded = false;
                    }
                    notifyCallback();
                }
            });
            BLEManager.getInstance().sendAsyncCommand(bleAction);
            waitForCallback();
            if (failed) {
                break;
            }
        }
        if (null != this.callback) {
            this.callback.onResult(this.succeeded ? 0 : -1, this.succeeded);
        }
    }
}

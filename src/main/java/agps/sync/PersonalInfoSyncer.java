/*
 * Sends the user's profile to the watch as five commands in order: height, weight, sex, step size
 * with a distance unit, then age. The calling thread blocks after each command until its reply
 * arrives. run() walks step from 0 to 4. Each reply callback either wakes the worker or, on a
 * non-zero code, posts (code, false) to the main thread and sets done. After step 4 the default
 * case sets failed, which here marks the end of the sequence and posts (0, true). The wait uses a
 * lock and a signalled flag, so a reply that arrives before the wait is not lost.
 */
package agps.sync;

import android.os.Handler;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import app.file.WatchCommands;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

public class PersonalInfoSyncer implements Runnable {


    /**
     * The profile values are copied from the entity in the constructor; userInfo is kept only for
     * the unit choice in step 3.
     */
    private final int height;
    private boolean failed = false;
    private boolean done = false;
    private int step = 0;

    /**
     * Bound to the main looper, so every result reaches the callback on the main thread.
     */
    private Handler handler = new Handler(LibApplication.getApplication().getApplicationContext().getMainLooper());
    private final Object lock = new Object();
    private boolean signalled = false;
    private ValueCallback2<Boolean> callback;
    private final boolean male;
    private final int weight;
    private final int stepSize;
    private final int age;
    private UserInfoEntity userInfo;

    public PersonalInfoSyncer(UserInfoEntity entity, ValueCallback2<Boolean> callback) {
        userInfo = entity;
        this.callback = callback;
        this.height = entity.getHeight();
        this.male = entity.is_male();
        this.weight = entity.getWeight();
        this.stepSize = entity.getStep_size();
        this.age = entity.getAge();
    }

    /**
     * Called when a reply code is not 0. It sets done and wakes the worker, so the loop exits
     * after this step without sending later commands.
     */
    private void finishSuccess() {
        this.done = true;
        notifyWaiter();
    }

    /**
     * The callback receives the watch's non-zero code with false on the main thread. No success
     * report follows, because the loop ends before it reaches the default case.
     */
    private void finishFailure(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(code, false);
                }
            }
        });
        finishSuccess();
    }

    private void awaitSignal() {
        try {
            synchronized (lock) {
                while (!signalled) {
                    lock.wait();
                }
                // Reset so the next step waits for its own reply, not an earlier wake-up.
                signalled = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void notifyWaiter() {
        synchronized (lock) {
            signalled = true;
            lock.notify();
        }
    }


    @Override
    public void run() {
        while (!done) {
            switch (step) {
                case 0:
                    WatchCommands.sendUserHeight(height, new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            if (code == 0) {
                                notifyWaiter();
                            } else {
                                finishFailure(code);
                            }
                        }
                    });
                    break;
                case 1:
                    // Weight is divided by 1000 with integer division before sending, e.g. 72500
                    // becomes 72.
                    WatchCommands.sendUserWeight(weight / 1000, new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            if (code == 0) {
                                notifyWaiter();
                            } else {
                                finishFailure(code);
                            }
                        }
                    });
                    break;
                case 2:
                    WatchCommands.sendUserSex(male, new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            if (code == 0) {
                                notifyWaiter();
                            } else {
                                finishFailure(code);
                            }
                        }
                    });
                    break;
                case 3:
                    BLEDeviceScanResult ble = BLEManager.getInstance().getConnectedDeviceResult();
                    String unit = "";
                    // The unit stays empty unless the model is in group D or the D-or-E group and
                    // userInfo is set; in that case isMetric picks the string.
                    if (WatchModelUtils.isGroupDDevice(ble) || WatchModelUtils.isGroupDOrEDevice(ble)) {
                        if (userInfo != null) {
                            unit = userInfo.isMetric() ? "MI" : "KM";
                        }
                    }

                    WatchCommands.sendUserPermission(stepSize, unit, new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            if (code == 0) {
                                notifyWaiter();
                            } else {
                                finishFailure(code);
                            }
                        }
                    });
                    break;
                case 4:
                    WatchCommands.sendUserAge(age, new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            if (code == 0) {
                                notifyWaiter();
                            } else {
                                finishFailure(code);
                            }
                        }
                    });
                    break;
                default:
                    // Reached as step 5, once all five replies succeeded; failed here only marks
                    // the end of the sequence.
                    this.failed = true;
                    break;
            }
            // After each send the worker waits for that reply's wake-up before moving to the next
            // step.
            if (!failed) {
                awaitSignal();
                step ++;
            } else {
                EZLog.d("jdoe 同步个人信息 success --");
                done = true;
                // This path always reports (0, true) on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(0, true);
                        }
                    }
                });
            }
        }

    }
}

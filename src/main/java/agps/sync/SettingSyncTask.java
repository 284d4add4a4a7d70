/*
 * Pushes a list of settings to the connected watch in order, wrapping each supported setting in a
 * retrying command and reporting progress and the final result to a listener on the main thread.
 * run reads the connected device once, asks createTask for a RetryLoop per setting and executes
 * it. It stops at the first task whose isFinished() is true after execute, clearing success.
 * createTask picks the watch command from the setting's type value and, for some types, the device
 * model; unmatched settings yield null and are skipped. Listener calls from run go through
 * mainHandler, while pause and release call the listener directly.
 */
package agps.sync;

import android.os.Handler;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

import app.util2.RetryLoop;
import app.transfer.TransferListener;
import app.file.WatchCommands;

/**
 * 运动设置同步到手表。
 */
public class SettingSyncTask extends BaseSyncRunnable {

    /**
     * Starts true and only turns false when a task fails in run; read through isSuccess.
     */
    private boolean success = true;
    private List<SettingEntity> settings = new ArrayList<>();
    private TransferListener listener;
    private int maxRetries = 0;
    /**
     * Bound to the main looper so every listener call posted from run lands on the main thread in
     * posting order: onStart, then progress, then onResult.
     */
    private Handler mainHandler = new Handler(LibApplication.getApplication().getApplicationContext().getMainLooper());

    /**
     * Returns null when the type value matches no branch or the device condition fails, e.g. type
     * 17 on a device WatchModelUtils reports as SDK-supported. Branches are tested in order, so
     * types 17, 18 and 25 only apply to other devices and type 32 only to 937A watches. Each
     * RetryLoop gets maxRetries and this task, and each attempt ends by calling onAttemptDone with
     * whether the watch returned code 0.
     */
    private RetryLoop createTask(BLEDeviceScanResult bleDeviceScanResult, SettingEntity settingEntity) {
        RetryLoop task = null;
        if (settingEntity.getTypeValue() == 19) {
            task = new RetryLoop(maxRetries, this) {
                // Private helper so the lambda below can report through this anonymous subclass's
                // onAttemptDone.
                private void onResult(int code, Boolean result) {
                    this.onAttemptDone(0 == code);
                }

                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置心率控制...........");
                    HrWarningSetEntity hrWarningSetEntity = new HrWarningSetEntity();
                    hrWarningSetEntity.setOpen(settingEntity.isOpen());
                    // A disabled bound is replaced by a fixed value, 254 for the upper limit and 1
                    // for the lower, while the matching switch below stays off.
                    hrWarningSetEntity.setHighHeartRate(
                            settingEntity.isFirstBool() ? settingEntity.getFirstValue() : 254
                    );
                    hrWarningSetEntity.setLowHeartRate(
                            settingEntity.isSecondBool() ? settingEntity.getSecondValue() : 1
                    );
                    hrWarningSetEntity.setHrUpSwitch(settingEntity.isFirstBool());
                    hrWarningSetEntity.setHrDownSwitch(settingEntity.isSecondBool());
                    WatchCommands.sendHeartRateWarning(hrWarningSetEntity, (code, result) -> {
                        onResult(code, result);
                    });
                }
            };
        } else if (settingEntity.getTypeValue() == 3) {
            // The alarm list is built once, outside doWork, so every call of doWork sends the same
            // single alarm with remind type 1 and the setting's text as its time.
            List<AlarmEntity> alarms = new ArrayList<>();
            AlarmEntity alarmEntity = new AlarmEntity();
            alarmEntity.setEnable(settingEntity.isOpen());
            alarmEntity.setTime(settingEntity.getTextValue());
            alarmEntity.setRemindType(1);
            alarms.add(alarmEntity);
            task = new RetryLoop(maxRetries, this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置闹钟...........");
                    WatchCommands.sendAlarmClocks(alarms, new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            onAttemptDone(0 == code);
                        }
                    });
                }
            };
        } else if (settingEntity.getTypeValue() == 18 && !WatchModelUtils.isSupportedSdkDevice(bleDeviceScanResult)) {
            task = new RetryLoop(maxRetries, this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置丢失提醒...........");
                    WatchCommands.sendLostRemind(settingEntity.isOpen(), new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            onAttemptDone(0 == code);
                        }
                    });
                }
            };
        } else if (settingEntity.getTypeValue() == 17 && !WatchModelUtils.isSupportedSdkDevice(bleDeviceScanResult)) {
            task = new RetryLoop(maxRetries, this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置整点报时...........");
                    WatchCommands.sendAccSwitch(settingEntity.isOpen(), new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            onAttemptDone(0 == code);
                        }
                    });
                }
            };
        } else if (settingEntity.getTypeValue() == 20) {
            task = new RetryLoop(maxRetries, this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置心率监测...........");
                    // Heart-rate monitoring uses a different command per device family:
                    // SDK-supported devices also get the first value, others only the on/off
                    // switch.
                    if (WatchModelUtils.isSupportedSdkDevice(bleDeviceScanResult)) {
                        WatchCommands.sendHrMonitor(
                                settingEntity.isOpen(),
                                settingEntity.getFirstValue(),
                                new ValueCallback2<Boolean>() {
                                    @Override
                                    public void onResult(int code, Boolean aBoolean) {
                                        onAttemptDone(0 == code);
                                    }
                                }
                        );
                    } else {
                        WatchCommands.sendHeartRateAutoSwitch(
                                settingEntity.isOpen(),
                                new ValueCallback2<Boolean>() {
                                    @Override
                                    public void onResult(int code, Boolean aBoolean) {
                                        onAttemptDone(0 == code);
                                    }
                                }
                        );
                    }
                }
            };
        } else if (settingEntity.getTypeValue() == 16) {
            task = new RetryLoop(maxRetries, this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置时间...........");
                    WatchCommands.sendTimeFormat(
                            settingEntity.isOpen(),
                            new ValueCallback2<Boolean>() {
                                @Override
                                public void onResult(int code, Boolean aBoolean) {
                                    onAttemptDone(0 == code);
                                }
                            }
                    );
                }
            };
        } else if (settingEntity.getTypeValue() == 25 && !WatchModelUtils.isSupportedSdkDevice(bleDeviceScanResult)) {
            task = new RetryLoop(maxRetries, this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置自动签到...........");
                    // The first value is divided by 1000, e.g. 1500 becomes 1.5f, before being
                    // sent as the distance.
                    float distanceKm = settingEntity.getFirstValue() / 1000.0f;
                    WatchCommands.sendSt1KmPaceDistance(
                            settingEntity.isOpen(),
                            distanceKm,
                            new ValueCallback2<Boolean>() {

                                @Override
                                public void onResult(int code, Boolean aBoolean) {
                                    onAttemptDone(0 == code);
                                }
                            }
                    );
                }
            };
        } else if (settingEntity.getTypeValue() == 32 && WatchModelUtils.isWatchDevice937A(bleDeviceScanResult)) {
            task = new RetryLoop(maxRetries, this) {
                @Override
                protected void doWork() {
                    EZLog.dFile("Syner 设置经期提醒...........");
                    WatchCommands.sendMensesReminder(settingEntity.getTextValue(), settingEntity.getTextSecValue(), settingEntity.isOpen(), new ValueCallback2<Boolean>() {
                        @Override
                        public void onResult(int code, Boolean aBoolean) {
                            onAttemptDone(0 == code);
                        }
                    });
                }
            };
        }
        return task;
    }

    /**
     * Copies the given list into its own list, and clamps a negative retry count to 0.
     */
    public SettingSyncTask(List<SettingEntity> data, int maxRetries, TransferListener listener) {
        this.settings.addAll(data);
        this.maxRetries = Math.max(maxRetries, 0);
        this.listener = listener;
    }

    /**
     * Maps the loop index to a percentage as index times 25, capped at 100: index 0 gives 0, 2
     * gives 50, and 5 would give 125 and is reported as 100.
     */
    private void reportProgress(float progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onProgress(progress * 100 / 4 > 100 ? 100 : (int) (progress * 100 / 4));
                }
            }
        });
    }

    /**
     * Reports the code 102 synchronously on the caller's thread, unlike the posted calls in run.
     */
    @Override
    public void pause() {
        if (null != listener) {
            listener.onProgress(102);
        }
    }

    /**
     * Reports the code 101 directly to the listener, also without the main handler.
     */
    @Override
    public void release() {
        if (null != listener) {
            listener.onProgress(101);
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public void run() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onStart();
                }
            }
        });

        // Read once so every setting is matched against the same device result.
        BLEDeviceScanResult bleDeviceScanResult = BLEManager.getInstance().getConnectedDeviceResult();

        for (int i = 0; i < settings.size(); i++) {
            RetryLoop task = createTask(bleDeviceScanResult, settings.get(i));
            // Settings without a task are skipped and send no progress update.
            if (null != task) {
                task.execute();
                // A true isFinished() after execute is treated as failure: success is cleared and
                // the remaining settings are not sent. Otherwise the index of this setting, not
                // the count of sent ones, is reported as progress.
                if (task.isFinished()) {
                    success = false;
                    break;
                } else {
                    reportProgress(i);
                }
            }
        }

        // Posted after all earlier posts, so the listener sees the result after onStart and every
        // progress update.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onResult(success);
                }
            }
        });

    }
}

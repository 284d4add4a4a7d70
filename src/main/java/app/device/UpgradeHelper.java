/*
 * Works out which device address a firmware upgrade should target and reports it through
 * UpgradeCallback.onTargetFound. The constructor takes the mode flag and address from
 * ReminderSetting, and startVerify picks one of two paths. Outside upgrade mode the target is the
 * address with its last hex pair incremented; the watch is asked to upgrade, and 6 s after state 0
 * a scan reports the result whose address equals the target. In upgrade mode the original address
 * is the target, reported 3 s after the disconnect listener fires.
 */
package app.device;

import android.content.Context;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.Timer;
import java.util.TimerTask;

import app.base.DeviceManager;
import app.entity.ReminderSetting;
import app.ble.listener.DeviceStateListener;
import app.ble.search.SearchCallback;
import app.upgrade.UpgradeCallback;
import app.util.Logger;

/**
 * 固件升级辅助类。
 *
 * 负责在「普通模式」和「升级模式」之间切换、搜索目标设备，并把最终的目标 MAC
 * 回传给上层页面。
 */
public class UpgradeHelper {
    private String upgradeMac;
    private String originalMac;
    private Context context;
    private String targetMac;
	private UpgradeCallback callback;
	private boolean upgradeMode;
    /**
     * Delays in milliseconds: shortDelay follows the disconnect, and longDelay follows the upgrade
     * state before scanning.
     */
    int shortDelay=3000;
    int longDelay=6000;
    public UpgradeHelper(Context context, ReminderSetting setting, UpgradeCallback upgradeWatchCallback) {
        this.context = context;
        // The enabled flag selects the upgrade-mode path, and the label is used as the starting
        // address.
        this.upgradeMode = setting.isEnabled();
        this.originalMac = setting.getLabel();
		this.callback = upgradeWatchCallback;
    }

    /**
     * 正常模式升级：通知手表后，状态为 0 时延时扫描升级设备。
     */
	private void upgradeFromNormal() {
        Logger.d("设备是由正常模式升级");

        DeviceManager.getInstance(context).upgradeFirmware(new DeviceStateListener() {
            @Override
            public void onStateChanged(int typeWhat) {
                switch (typeWhat) {
                    // Only state 0 starts the delayed scan; other states are ignored.
                    case 0:
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The timer cancels itself inside its single task so its thread
                                // does not linger.
                                timer.cancel();
                                scanForTarget();
                            }
                        }, longDelay);

                        break;
                }
            }
        });
    }

    /**
     * 升级模式升级：断开手表后延时把目标设备回传给上层。
     */
    private void upgradeFromUpgradeMode() {
        Logger.d("设备是由升级模式升级");
        DeviceManager.getInstance(context).disconnectWatch(new DeviceStateListener() {
            @Override
            public void onStateChanged(int typeWhat) {
                // Any state reported by the disconnect listener schedules the report, and each
                // callback creates its own timer.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Logger.d("找到要升级的目标设备");
                        callback.onTargetFound(targetMac);
                    }
                }, shortDelay);
            }
        });

    }

    private void scanForTarget() {
        DeviceManager.getInstance(context).searchDevices(new SearchCallback() {

			@Override
            public void onSearchStart() {
			}

			@Override
            public void onDeviceFound(SearchResult searchResult) {
                // The match is a case-sensitive string comparison, and buildUpgradeMac upper-cases
                // the target, so only a scan address with identical case and format matches.
                if (searchResult.getAddress().equals(targetMac)) {
                    Logger.d("找到要升级的目标设备");
                    DeviceManager.getInstance(context).close();
                    callback.onTargetFound(targetMac);
                }
            }

			@Override
            public void onSearchStop() {
			}

			@Override
            public void onSearchCanceled() {
			}
		});
    }

    private String incrementMacSuffix(String lastTwo) {
        try {

            // Parses the pair as hex and adds one: "0A" becomes 11, then "b", then "0b"; "FF"
            // becomes 256, "100", then "00", so it wraps. Non-hex input throws, the exception is
            // swallowed and the input comes back unchanged.
            int ll = Integer.valueOf(lastTwo, 16);
            ll++;
            lastTwo = Integer.toHexString(ll);
            if (ll <= 0x0f) {
                lastTwo = "0" + lastTwo;
            }
            if (lastTwo.length() > 2) {
                lastTwo = lastTwo.substring(1, 3);
            }
        } catch (Exception e) {
        }
        return lastTwo;
    }

    private String buildUpgradeMac(String mac) {
        String upMac = "";
        // Null or empty input gives an empty string; a one-character address is returned unchanged
        // and not upper-cased.
        if (mac == null || mac.isEmpty()) {
            return upMac;
        } else {
            upMac = mac;
            int ll = mac.length();
            if (ll >= 2) {
                String lastTwo = mac.substring(ll - 2, ll);
                String firstTwo = mac.substring(0, ll - 2);
                String ll2 = incrementMacSuffix(lastTwo);

                upMac = firstTwo + ll2;
                // Upper-casing covers the lowercase output of Integer.toHexString, for example a
                // suffix "0F" becomes "10" and "0A" becomes "0B".
                upMac = upMac.toUpperCase();
                Logger.d(mac + "-->" + upMac);
            }
        }

        return upMac;
    }

    public void startVerify() {
        Logger.d("校验文件");
        // The constructor must already have supplied the mode, address and callback that each path
        // uses.
        if (!upgradeMode) {
            upgradeMac = buildUpgradeMac(originalMac);
        	targetMac = upgradeMac;
            upgradeFromNormal();
        } else {
            targetMac = originalMac;
            upgradeFromUpgradeMode();
        }
    }
}

/*
 * Encodes women's health settings into a 20-byte command and interprets the watch's reply status.
 * buildWomenCommand writes a status code and then, depending on the status, a date, the cycle
 * interval and length, and a baby birthday and sex. It throws on a missing or invalid date.
 * Replies are parsed into WomenData and sent to a ContactItemCallbackListener that onRawReceived
 * stores first.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ESex;
import com.veepoo.protocol.model.enums.EWomenOprateStatus;
import com.veepoo.protocol.model.enums.EWomenStatus;

import app.ble.callback.ContactItemCallbackListener;
import app.base.WatchCommandHandler;
import app.entity.WomenSetting;
import app.util.ByteUtils;
import app.util.WatchDateUtils;
import device.data.TimeData;
import device.data.WomenData;
import app.ble.BleCallback;
import listener.ResponseListener;

public class WomenCommand extends WatchCommandHandler {
    ContactItemCallbackListener listener;

    /**
     * MENES maps to 1, PREREADY to 2, PREING to 3 and MAMAMI to 4; any other status, NONE
     * included, maps to 0.
     */
    private byte getStatusCode(EWomenStatus status) {
        byte b = 0;
        switch (status) {
            case MENES:
                b = 1;
                break;
            case PREREADY:
                b = 2;
                break;
            case PREING:
                b = 3;
                break;
            case MAMAMI:
                b = 4;
        }

        return b;
    }

    private byte[] buildWomenCommand(WomenSetting setting) {
        byte[] womenCmd = new byte[20];
        // Byte 0 is a fixed command byte, and byte 1 is the status code; the later bytes are
        // filled according to the status.
        womenCmd[0] = -123;
        int intervalDay = setting.getMenesInterval();
        int lastDay = setting.getMenseLength();
        TimeData menesDayData = setting.getMenseLastDay();
        TimeData pregnantDayData = setting.getConfinementDay();
        TimeData babyBirthData = setting.getBabyBirthday();
        EWomenStatus womenStatus = setting.getWomenStatus();
        ESex babySex = setting.getBabySex();
        byte statusCode = this.getStatusCode(womenStatus);
        womenCmd[1] = statusCode;
        if (womenStatus == EWomenStatus.NONE) {
            // NONE sends only the command byte and a zero status, and no dates are needed.
            return womenCmd;
        } else {
            TimeData timeData = menesDayData;
            if (womenStatus == EWomenStatus.PREING) {
                // PREING uses the confinement day, and every other status uses the last menses
                // day.
                timeData = pregnantDayData;
            }

            if (timeData == null) {
                // A missing required date stops the build with NullPointerException, so no command
                // is written.
                throw new NullPointerException("日期设置为空");
            } else {
                byte[] womenDays = this.buildDateBytes(timeData);
                womenCmd[2] = womenDays[0];
                womenCmd[3] = womenDays[1];
                womenCmd[4] = womenDays[2];
                womenCmd[5] = womenDays[3];
                if (womenStatus == EWomenStatus.PREING) {
                    // PREING ends after the date in bytes 2 to 5, leaving the interval and length
                    // bytes zero.
                    return womenCmd;
                } else {
                    womenCmd[6] = ByteUtils.shortToByte((short)intervalDay);
                    womenCmd[7] = ByteUtils.shortToByte((short)lastDay);
                    // The earlier returns remove NONE and PREING, so every status except MENES
                    // reaching this point, PREREADY included, also requires a baby birthday.
                    if (womenStatus != EWomenStatus.MENES && womenStatus != EWomenStatus.PREING) {
                        if (babyBirthData == null) {
                            throw new NullPointerException("baby日期设置为空");
                        } else {
                            byte[] babyDays = this.buildDateBytes(babyBirthData);
                            womenCmd[8] = babyDays[0];
                            womenCmd[9] = babyDays[1];
                            womenCmd[10] = babyDays[2];
                            womenCmd[11] = babyDays[3];
                            byte sexCode = this.getSexCode(babySex);
                            // Byte 12 is MAN = 1, WOMEN = 2, and any other value is 0.
                            womenCmd[12] = sexCode;
                            return womenCmd;
                        }
                    } else {
                        return womenCmd;
                    }
                }
            }
        }
    }

    private WomenData parseWomenResponse(byte[] rawData) {
        WomenData womenData = new WomenData(EWomenOprateStatus.UNKONW);
        // Replies shorter than 19 bytes throw IllegalArgumentException instead of returning
        // UNKONW.
        if (rawData.length < 19) {
            throw new IllegalArgumentException("返回的女性数据有误，不足20个字节 ");
        } else {
            EWomenOprateStatus operateStatus = this.getOperateStatus(rawData[1], rawData[2]);
            womenData.setOperateStatus(operateStatus);
            return womenData;
        }
    }

    private byte getSexCode(ESex babySex) {
        byte sex = 0;
        switch (babySex) {
            case MAN:
                sex = 1;
                break;
            case WOMEN:
                sex = 2;
        }

        return sex;
    }

    /**
     * b must be 0 (fail) or 1 (success), and c must be 0 to 5; c = 5 marks a read and 0 to 4 mark
     * a setting. For example, b=1 with c=5 gives READ_SUCCESS, and b=0 with c=2 gives
     * SETTING_FAIL.
     */
    private EWomenOprateStatus getOperateStatus(byte b, byte c) {
        if (b != 0 && b != 1) {
            return EWomenOprateStatus.UNKONW;
        } else if (this.isUnknownCode(c)) {
            return EWomenOprateStatus.UNKONW;
        } else if (b == 1) {
            return c == 5 ? EWomenOprateStatus.READ_SUCCESS : EWomenOprateStatus.SETTING_SUCCESS;
        } else {
            return c == 5 ? EWomenOprateStatus.READ_FAIL : EWomenOprateStatus.SETTING_FAIL;
        }
    }

    private byte[] buildDateBytes(TimeData timeData) {
        // An invalid date throws IllegalArgumentException before any bytes are built.
        boolean vaildTime = WatchDateUtils.isValidDate(timeData);
        if (!vaildTime) {
            throw new IllegalArgumentException("日期不合法！");
        } else {
            byte[] menesBytes = new byte[4];
            int year = timeData.getYear();
            int month = timeData.getMonth();
            int day = timeData.getDay();
            // year is sent as two bytes, high byte first
            String yearHex = "0" + Integer.toHexString(year);
            // The leading 0 pads a three-digit hex year to four digits; for example, 2024 is 7e8,
            // which becomes 07e8 and splits into 07 and e8. The split therefore relies on the year
            // having a three-digit hex form, that is, 256 to 4095.
            String yearHigh = yearHex.substring(0, 2);
            String yearLow = yearHex.substring(2, 4);
            menesBytes[0] = ByteUtils.hexToBytes(yearHigh)[0];
            menesBytes[1] = ByteUtils.hexToBytes(yearLow)[0];
            menesBytes[2] = ByteUtils.shortToByte((short)month);
            menesBytes[3] = ByteUtils.shortToByte((short)day);
            return menesBytes;
        }
    }

    /**
     * Codes 0 to 5 are known, and every other value is unknown.
     */
    private boolean isUnknownCode(byte c) {
        boolean unknown;
        if (c == 0) {
            unknown = false;
        } else if (c == 1) {
            unknown = false;
        } else if (c == 3) {
            unknown = false;
        } else if (c == 2) {
            unknown = false;
        } else if (c == 4) {
            unknown = false;
        } else {
            unknown = c != 5;
        }

        return unknown;
    }

    @Override
    public void onFemaleSet(BluetoothClient mClient, String mac, BleCallback womenCallback, WomenSetting setting) {
        super.onFemaleSet(mClient, mac, womenCallback, setting);
        // If the setting is incomplete or invalid, building throws here and writeAction is never
        // reached.
        byte[] womenCmd = buildWomenCommand(setting);
        super.writeAction(womenCmd, mClient, mac, womenCallback);
    }

    @Override
    public void onRawReceived(byte[] rawData, ResponseListener listener) {
        super.onRawReceived(rawData, listener);
        this.listener = (ContactItemCallbackListener)listener;
        // A short reply throws here, before the listener is called.
        WomenData womenData = this.parseWomenResponse(rawData);
        this.listener.onContactItem(womenData);
    }
}

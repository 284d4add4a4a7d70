/*
 * Handles the long-seat reminder. It builds a 7-byte setting command from LongSeatSetting and
 * parses the watch's reply into LongSeatData. The reply gives an operation status plus the start
 * and end times and a threshold, and onRawReceived passes the result to a SleepCallbackListener.
 */
package app.device;

import androidx.annotation.Nullable;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ELongSeatStatus;

import app.ble.callback.SleepCallbackListener;
import app.base.WatchCommandHandler;
import app.entity.LongSeatSetting;
import app.util.ByteUtils;
import device.data.LongSeatData;
import app.ble.BleCallback;
import listener.ResponseListener;

public class LongSeatCommand extends WatchCommandHandler {
    SleepCallbackListener listener;

    @Nullable
    private LongSeatData parseSeatStatus(byte[] rawData) {
        LongSeatData longSeatData = new LongSeatData();
        // Replies shorter than eight bytes give only UNKONW, with no times filled.
        if (rawData.length < 8) {
            longSeatData.setStatus(ELongSeatStatus.UNKONW);
            return longSeatData;
        } else {
            byte reqB;
            // longer packets carry the open flag in byte 7 and the request type in byte 8
            if (rawData.length < 9) {
                // An exactly eight-byte reply has no open flag, so the open field is left unset.
                reqB = rawData[7];
            } else {
                reqB = rawData[8];
                boolean open = rawData[7] == 1;
                longSeatData.setOpen(open);
            }

            byte flag = rawData[1];
            // A value of 16 in byte 1 or byte 3 marks the feature as unsupported, and this is
            // checked before the request type or flag are validated.
            if (flag != 16 && rawData[3] != 16) {
                // The request type must be 0, 1 or 2 and the flag must be 0 or 1; any other
                // combination gives UNKONW.
                if ((reqB != 1 && reqB != 0 && reqB != 2) || flag != 1 && flag != 0) {
                    longSeatData.setStatus(ELongSeatStatus.UNKONW);
                    return longSeatData;
                } else {
                    // Request type 1 means open, 0 means close and 2 means read, and flag 1 means
                    // success; for example, reqB=2 with flag=0 gives READ_FAIL.
                    ELongSeatStatus status = reqB == 1 ? (flag == 1 ? ELongSeatStatus.OPEN_SUCCESS : ELongSeatStatus.OPEN_FAIL) : (reqB == 0 ? (flag == 1 ? ELongSeatStatus.CLOSE_SUCCESS : ELongSeatStatus.CLOSE_FAIL) : (reqB == 2 ? (flag == 1 ? ELongSeatStatus.READ_SUCCESS : ELongSeatStatus.READ_FAIL) : ELongSeatStatus.UNKONW));
                    longSeatData.setStatus(status);
                    // Bytes 2 to 6 hold, in order, the start hour, start minute, end hour, end
                    // minute and threshold.
                    int[] decV = ByteUtils.toIntArray(rawData);
                    longSeatData.setStartHour(decV[2]);
                    longSeatData.setStartMinute(decV[3]);
                    longSeatData.setEndHour(decV[4]);
                    longSeatData.setEndMinute(decV[5]);
                    longSeatData.setThreshold(decV[6]);
                    return longSeatData;
                }
            } else {
                longSeatData.setStatus(ELongSeatStatus.UNSUPPORT);
                return longSeatData;
            }
        }
    }

    /**
     * Layout: byte 0 is a fixed command byte, then the start hour, start minute, end hour, end
     * minute, threshold, and 1 or 0 for enabled.
     */
    public byte[] buildSeatCommand(LongSeatSetting setting) {
        byte[] seatCmd = new byte[7];
        seatCmd[0] = -31;
        int startHour = setting.getStartHour();
        int startMin = setting.getStartMinute();
        int endHour = setting.getEndHour();
        int endMin = setting.getEndMinute();
        int thre = setting.getThreshold();
        int enable = setting.isOpen() ? 1 : 0;
        seatCmd[1] = ByteUtils.intToBytes(startHour)[3];
        seatCmd[2] = ByteUtils.intToBytes(startMin)[3];
        seatCmd[3] = ByteUtils.intToBytes(endHour)[3];
        seatCmd[4] = ByteUtils.intToBytes(endMin)[3];
        seatCmd[5] = ByteUtils.intToBytes(thre)[3];
        seatCmd[6] = ByteUtils.intToBytes(enable)[3];
        return seatCmd;
    }

    @Override
    public void onLongSeatSet(BluetoothClient mClient, String mac, BleCallback callback, LongSeatSetting setting) {
        super.onLongSeatSet(mClient, mac, callback, setting);
        // Runs the base hook first, then writes the built command.
        byte[] seatCmd = this.buildSeatCommand(setting);
        super.writeAction(seatCmd, mClient, mac, callback);
    }

    @Override
    public void onRawReceived(byte[] rawData, ResponseListener listener) {
        this.listener = (SleepCallbackListener)listener;
        LongSeatData seatData = this.parseSeatStatus(rawData);
        this.listener.setSleepData(seatData);
    }
}

/*
 * Builds 20-byte countdown packets for the watch and decodes countdown replies into CountDownData.
 * onCountDownSetting encodes CountDownParams with the set type and writes the packet.
 * onRawReceived stores the listener, parses the reply and passes the result through the listener's
 * onMusic method. The read, set and close types all go into byte 1 of an outgoing packet, and only
 * the set type carries parameters.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ECountDownStatus;

import app.base.WatchCommandHandler;
import app.ble.callback.MusicCallbackListener;
import app.entity.CountDownParams;
import app.util.ByteUtils;
import device.data.CountDownData;
import app.ble.BleCallback;
import listener.ResponseListener;

public class CountDownCommand extends WatchCommandHandler {

    /**
     * These values fill byte 1 of an outgoing packet. buildCountDownPacket adds parameters only
     * when the type is neither typeRead nor typeClose.
     */
    byte typeRead = (byte) 2;
    byte typeSet = (byte) 1;
    byte typeClose = (byte) 0;
    MusicCallbackListener callback;

    public CountDownData parseCountDown(byte[] value) {
        CountDownData sdBean = new CountDownData();
        ECountDownStatus status;

        // A reply under 20 bytes returns an empty bean, with operateSuccess and status left at
        // their defaults.
        if (value.length < 20) {
            return sdBean;
        }

        byte state = value[1];
        byte successFlag = value[2];

        // A zero success flag marks failure and stops parsing, so status, id and times stay unset.
        if (successFlag == (byte) 0x00) {
            sdBean.setOperateSuccess(false);
            return sdBean;
        } else {
            sdBean.setOperateSuccess(true);
        }

        // Any unknown state code falls back to COUNT_READ, the same as 0x02.
        if (state == (byte) 0x01) {
            status = ECountDownStatus.COUNT_SETTING;
        } else if (state == (byte) 0x02) {
            status = ECountDownStatus.COUNT_READ;
        } else if (state == (byte) 0x03) {
            status = ECountDownStatus.COUNT_ING;
        } else if (state == (byte) 0x04) {
            status = ECountDownStatus.COUNT_END;
        } else {
            status = ECountDownStatus.COUNT_READ;
        }

        sdBean.setStatus(status);
        int[] datas = ByteUtils.toIntArray(value);
        sdBean.setCountDownId(datas[3]);
        String[] strs = ByteUtils.toHexStrings(value);
        // Joining strs[6], strs[5], strs[4] and parsing base 16 makes byte 6 the highest, so each
        // 3-byte time is little-endian on the wire. For example, bytes 4..6 of 10 0E 00 read as
        // 0x000E10 = 3600 seconds.
        String strsecond1 = strs[6] + strs[5] + strs[4];
        String strsecond2 = strs[10] + strs[9] + strs[8];
        int second1 = Integer.valueOf(strsecond1, 16);
        int second2 = Integer.valueOf(strsecond2, 16);
        sdBean.setCountDownSecondWatch(second1);
        sdBean.setCountDownSecondApp(second2);
        // Byte 7 counts as open for any nonzero value, while byte 11 is true only when it equals
        // 1.
        boolean open = (value[7] != (byte) 0);
        sdBean.setOpenWatchUi(open);
        boolean setWatch = (value[11] == (byte) 1);
        sdBean.setCountDownByWatch(setWatch);
        return sdBean;
    }

    /**
     * Bytes not written stay zero. A read or close packet therefore carries only the command byte
     * and the type, and so does a set request whose params are null.
     */
    private byte[] buildCountDownPacket(CountDownParams param, byte type) {
        byte[] data = new byte[20];
        byte order = (byte) 0xB2;
        data[0] = order;
        data[1] = type;

        if (type != typeRead && type != typeClose) {

            if (param == null) {
                return data;
            }

            // Only the low byte of the id is kept, so an id above 255 wraps.
            data[2] = ByteUtils.lowByte((short) param.getId());
            int second = param.getSecond();
            // Indices 3, 2 and 1 of the intToBytes result go to packet bytes 3, 4 and 5, the
            // reverse of their array order, and index 0 is dropped.
            byte[] backSecond = ByteUtils.intToBytes(second);
            data[3] = backSecond[3];
            data[4] = backSecond[2];
            data[5] = backSecond[1];

            // In watch mode byte 6 is 0x01 or 0x00, following isEnable. Outside watch mode it is
            // 0x02 and isEnable is ignored.
            if (param.isWatchMode()) {
                if (param.isEnable()) {
                    data[6] = (byte) 0x01;
                } else {
                    data[6] = (byte) 0x00;
                }
            } else {
                data[6] = (byte) 0x02;
            }
        }

        return data;
    }

    @Override
    public void onCountDownSetting(final BluetoothClient bluetoothClient, final String password, final BleCallback listener, CountDownParams setting) {
        super.onCountDownSetting(bluetoothClient, password, listener, setting);
        byte[] data = buildCountDownPacket(setting, typeSet);
        super.writeAction(data, bluetoothClient, password, listener);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        // The cast throws ClassCastException for any other listener type.
        this.callback = (MusicCallbackListener) listener;
        CountDownData sdBean = parseCountDown(data);

        callback.onMusic(sdBean);
    }
}

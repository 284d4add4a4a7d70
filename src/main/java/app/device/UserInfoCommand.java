/*
 * Encodes personal data into a 20-byte packet, writes it to the watch, and reports the reply's
 * byte 1 to an ErrorCallbackListener as an EOprateStauts. onRawReceived stores the listener before
 * calling onRawNotify, which reads it.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EOprateStauts;
import com.veepoo.protocol.model.enums.ESex;

import app.base.WatchCommandHandler;
import app.ble.callback.ErrorCallbackListener;
import app.util.ByteUtils;
import device.data.PersonInfoData;
import app.ble.BleCallback;
import listener.ResponseListener;

public class UserInfoCommand extends WatchCommandHandler {

    ErrorCallbackListener callback;

    private byte toSexByte(ESex sex) {
        // Any sex other than MAN and WOMEN keeps the default 1, the same value as MAN.
        byte value = 1;

        switch (sex) {
            case MAN:
                value = (byte) 0x01;
                break;
            case WOMEN:
                value = (byte) 0x00;
                break;
        }

        return value;
    }

    private byte[] buildUserPacket(PersonInfoData info) {
        // Height, weight and age each keep only index 3 of intToBytes, one byte apiece. Bytes 9 to
        // 19 stay zero.
        byte[] backheight = ByteUtils.intToBytes(info.getHeight());
        byte[] backtweight = ByteUtils.intToBytes(info.getWeight());
        byte[] backage = ByteUtils.intToBytes(info.getAge());
        byte[] data = new byte[20];

        data[0] = (byte) 0xA3;
        data[1] = backheight[3];
        data[2] = backtweight[3];
        data[3] = backage[3];
        data[4] = toSexByte(info.getSex());
        // Step and sleep targets are 16-bit and written high byte first. For example, a step aim
        // of 8000 = 0x1F40 writes 1F and then 40.
        data[5] = ByteUtils.highByte((short) info.getStepAim());
        data[6] = ByteUtils.lowByte((short) info.getStepAim());
        short sleepAim = (short) info.getSleepAim();
        data[7] = ByteUtils.highByte(sleepAim);
        data[8] = ByteUtils.lowByte(sleepAim);

        return data;
    }

    @Override
    public void onPersonalInfoSync(final BluetoothClient bluetoothClient, final String mac, final BleCallback listener, PersonInfoData data) {
        super.onPersonalInfoSync(bluetoothClient, mac, listener, data);
        byte[] dataBytes = buildUserPacket(data);
        super.writeAction(dataBytes, bluetoothClient, mac, listener);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        // The cast throws ClassCastException for any other listener type.
        this.callback = (ErrorCallbackListener) listener;
        onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);

        // A reply under two bytes reports UNKNOW instead of reading byte 1.
        if (data.length < 2) {
            callback.onOperateStatus(EOprateStauts.UNKNOW);
            return;
        }

        byte ORDER = data[1];
        EOprateStauts state;

        // 1 is success, 0 is failure and anything else is UNKNOW. Every path calls the listener
        // exactly once.
        if (ORDER == 0x01) {
            state = EOprateStauts.OPRATE_SUCCESS;
            callback.onOperateStatus(state);
        } else if (ORDER == 0x00) {
            state = EOprateStauts.OPRATE_FAIL;
            callback.onOperateStatus(state);
        } else {
            state = EOprateStauts.UNKNOW;
            callback.onOperateStatus(state);
        }
    }
}

/*
 * Writes a fixed open or close wear-check packet chosen by the setting, and decodes replies into a
 * CheckWearData for a DeviceInfoCallbackListener. onRawReceived casts the listener locally and
 * keeps no state between calls.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ECheckWear;

import app.base.WatchCommandHandler;
import app.ble.callback.DeviceInfoCallbackListener;
import app.entity.CheckWearSetting;
import device.data.CheckWearData;
import app.ble.BleUuids;
import listener.ResponseListener;
import app.ble.BleCallback;

public class WearCheckCommand extends WatchCommandHandler {

    @Override
    public void onCheckWearSetting(final BluetoothClient bluetoothClient, final String password, final BleCallback listener, CheckWearSetting setting) {
        // The packet is picked before the base hook runs, and the write follows the hook.
        byte[] data = setting.isOpen() ? BleUuids.CHECK_WEAR_OPEN : BleUuids.CHECK_WEAR_CLOSE;

        super.onCheckWearSetting(bluetoothClient, password, listener, setting);
        super.writeAction(data, bluetoothClient, password, listener);
    }

    private ECheckWear parseWear(byte[] value) {

        // Anything under 20 bytes is UNKONW, even though only bytes 1 to 3 are read.
        if (value.length < 20) {
            return ECheckWear.UNKONW;
        }

        byte successFlag = value[1];
        byte operation = value[2];
        byte temp3 = value[3];
        ECheckWear state;

        // Operation 1 is open, 0 is close, and any other value is treated as a read. Within each,
        // flag 1 is success and any other flag is failure. For example, {x, 0x01, 0x05} gives
        // READ_SUCCESS.
        if (operation == (byte) 0x01) {

            if (successFlag == (byte) 0x01) {
                state = ECheckWear.OPEN_SUCCESS;
            } else {
                state = ECheckWear.OPEN_FAIL;
            }
        } else if (operation == (byte) 0x00) {

            if (successFlag == (byte) 0x01) {
                state = ECheckWear.CLOSE_SUCCESS;
            } else {
                state = ECheckWear.CLOSE_FAIL;
            }
        } else {

            if (successFlag == (byte) 0x01) {
                state = ECheckWear.READ_SUCCESS;
            } else {
                state = ECheckWear.READ_FAIL;
            }
        }

        return state;
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        // Only the base onRawNotify runs here. The parsed state goes straight to the listener as a
        // CheckWearData.
        super.onRawNotify(data);

        DeviceInfoCallbackListener dlistener = (DeviceInfoCallbackListener) listener;
        CheckWearData sdBean = new CheckWearData();
        ECheckWear state = parseWear(data);
        sdBean.setCheckWearState(state);
        dlistener.onDeviceInfo(sdBean);
    }
}

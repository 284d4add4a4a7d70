package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EFindDeviceStatus;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.callback.HeartRateSettingCallbackListener;
import device.data.FindDeviceData;
import listener.ResponseListener;

/**
 * Anti-loss (find watch by phone): writes the switch and reports the watch's answer.
 */
public class FindWatchCommand extends WatchCommandHandler {

    private HeartRateSettingCallbackListener callback;

    /** Packet: 0xB0, then 1 to turn anti-loss on or 0 to turn it off. */
    @Override
    public void onAntiLossSet(BluetoothClient client, String mac, BleCallback cb, boolean flag) {
        super.onAntiLossSet(client, mac, cb, flag);
        super.writeAction(new byte[]{(byte) 0xB0, (byte) (flag ? 1 : 0)}, client, mac, cb);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        callback = (HeartRateSettingCallbackListener) listener;
        onRawNotify(data);
    }

    /** Byte 1 is the switch the watch now has: 1 on, anything else off. */
    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);
        FindDeviceData findDeviceData = new FindDeviceData();
        findDeviceData.setStatus(data.length > 1 && data[1] == 1 ? EFindDeviceStatus.OPEN_SUCCESS : EFindDeviceStatus.CLOSE_SUCCESS);
        callback.onHeartRateSetting(findDeviceData);
    }
}

package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.BloodOxygenCallbackListener;
import device.data.AllSetData;
import listener.ResponseListener;

/**
 * The watch's answer to a timed-setting change: byte 2 the operation, bytes 3-6 the start and end
 * hour and minute, byte 7 1 when the setting is on. The setting's type and result have no codes
 * here, so they stay unset.
 */
public class AllSettingCommand extends WatchCommandHandler {

    private BloodOxygenCallbackListener callback;

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        callback = (BloodOxygenCallbackListener) listener;
        onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);
        if (data.length < 8) {
            return;
        }
        callback.onBloodOxygen(new AllSetData(null, data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF,
                data[6] & 0xFF, data[2] & 0xFF, null, data[7] == 1 ? 1 : 0));
    }
}

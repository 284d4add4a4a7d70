/*
 * Turns a watch packet into BreathData and passes it to a ContactCallbackListener, skipping the
 * call when the listener is null.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.ContactCallbackListener;
import app.util.ByteUtils;
import device.data.BreathData;
import listener.ResponseListener;

public class VitalsPacketHandler extends WatchCommandHandler {

    ContactCallbackListener callback;


    /**
     * Bytes 1 to 4 are read unsigned as function state, device state, progress and value. Packets
     * under five bytes leave these unset.
     */
    private BreathData parseVitals(byte[] packet) {
        BreathData breathData = new BreathData();
        if (packet.length >= 5) {
            int[] header = ByteUtils.toUnsignedInts(packet);
            breathData.setFunctionState(header[1]);
            breathData.setDeviceState(header[2]);
            breathData.setProgressValue(header[3]);
            breathData.setValue(header[4]);
        }
        return breathData;
    }

    @Override
    public void onRawReceived(byte[] packet, ResponseListener callback) {
        this.callback = (ContactCallbackListener) callback;
        BreathData breathData = parseVitals(packet);
        if (this.callback != null) {
            this.callback.onContact(breathData);
        }
    }


}

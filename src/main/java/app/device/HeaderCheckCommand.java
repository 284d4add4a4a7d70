/*
 * Reads a support flag and an open flag from a response packet into BpFunctionData and passes it
 * to a BodyTemperatureCallbackListener. The flags are filled only when the packet has at least 20
 * bytes and bytes 2 to 5 match the four header fields; otherwise the default BpFunctionData is
 * sent as it is.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.BodyTemperatureCallbackListener;
import device.data.BpFunctionData;
import listener.ResponseListener;

public class HeaderCheckCommand extends WatchCommandHandler {
    BodyTemperatureCallbackListener listener;
    byte headerA = 85;
    byte headerB = 1;
    byte headerC = 115;
    byte headerD = 64;

    private boolean isHeaderValid(byte[] rawData) {
        return rawData[2] == this.headerA && rawData[3] == this.headerB && rawData[4] == this.headerC && rawData[5] == this.headerD;
    }

    private BpFunctionData parseFlags(byte[] value) {
        BpFunctionData bpFunctionData = new BpFunctionData();
        if (value != null && value.length >= 20) {
            if (this.isHeaderValid(value)) {
                byte flag1 = value[6];
                // Byte 6 value 0 means unsupported and closed, 1 means supported and open, and any
                // other value means supported but closed; for example, 2 gives support=true and
                // open=false.
                boolean support = flag1 != 0;
                boolean open = support && flag1 == 1;
                bpFunctionData.setSupport(support);
                bpFunctionData.setOpen(open);
            }

            return bpFunctionData;
        } else {
            return bpFunctionData;
        }
    }

    @Override
    public void onRawReceived(byte[] rawData, ResponseListener listener) {
        super.onRawReceived(rawData, listener);
        this.listener = (BodyTemperatureCallbackListener)listener;
        BpFunctionData data = this.parseFlags(rawData);
        // If a null listener is passed, this call throws NullPointerException.
        this.listener.onBodyTemperature(data);
    }
}

/*
 * Sends a single on/off flag in the generic settings message and reports whether the device
 * replied with success. Both the outgoing flag and the parsed reply are printed to standard
 * output.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class HighlandAction extends BaseAction<Boolean> {

    /**
     * With no private constructor declared, new HighlandAction() also compiles, and it leaves open
     * at false.
     */
    public static HighlandAction create(boolean isOpen) {
        HighlandAction action = new HighlandAction();
        action.open = isOpen;
        return action;
    }

    private boolean open;
    private DeviceCommon.CommonBoolPull reply;

    @Override
    protected Boolean getResult() {
        if (reply != null && reply.getIsSuc()) {
            return true;
        }
        return false;
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        reply = DeviceCommon.CommonBoolPull.parseFrom(result);
        // This prints whether or not the reply's success flag is set, because the flag is only
        // checked in getResult.
        System.out.println("dev-- updateCell highland success:"+reply);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        System.out.println("dev-- updateCell highland push open:"+open);
        // Only open is set, and every numeric and text field stays unset.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 120;
    }
}

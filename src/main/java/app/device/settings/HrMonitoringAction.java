/*
 * Sends a heart-rate monitoring switch with its interval in a dedicated message and reports the
 * device's acknowledgement as a boolean. create only stores open and intervalTime, and
 * onProtoBufMsgData encodes them each time it is called. getResult gives true only after
 * onParserResultData has stored a reply whose success flag is set.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class HrMonitoringAction extends BaseAction<Boolean> {

    private int intervalTime;
    private boolean open;
    /**
     * Null until the first reply parses.
     */
    private DeviceCommon.CommonBoolPull reply;

    private HrMonitoringAction() {}

    public static HrMonitoringAction create(boolean open,int intervalTime) {
        HrMonitoringAction action = new HrMonitoringAction();
        action.open = open;
        action.intervalTime = intervalTime;
        return action;
    }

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
    }

    @Override
    public byte[] onProtoBufMsgData() {

        return Settings.HrMonitoringPush.newBuilder()
                .setIntervalTime(intervalTime)
                .setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // HrMonitoringValueAction also sends under this identifier, with the number in firstValue
        // of the generic settings message.
        return 71;
    }
}

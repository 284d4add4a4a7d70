/*
 * Sends an on/off flag and one integer in the generic settings message and reports whether the
 * device replied with success. create stores the pair, and onProtoBufMsgData rebuilds the message
 * from it on each call. getResult reads the reply that onParserResultData keeps.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class HrMonitoringValueAction extends BaseAction<Boolean> {

    private HrMonitoringValueAction() {}

    public static HrMonitoringValueAction create(boolean open,int value) {
        HrMonitoringValueAction action = new HrMonitoringValueAction();
        action.open = open;
        action.value = value;
        return action;
    }

    private int value;
    private boolean open;
    /**
     * Null until a reply parses, which getResult treats as failure.
     */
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
    }

    @Override
    public byte[] onProtoBufMsgData() {

        // The payload layout matches HrChartValueAction and ValueOpenAction, and only the type
        // identifier differs.
        return DeviceCommon.CommonSettingsPush.newBuilder().setFirstValue(value).setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // HrMonitoringAction shares this identifier.
        return 71;
    }
}

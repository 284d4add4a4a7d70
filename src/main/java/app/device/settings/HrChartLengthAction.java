/*
 * Sends a heart-rate chart length setting, made of an on/off flag and a time length, and reports
 * whether the device replied with success. create stores both values, and onProtoBufMsgData
 * encodes them in a dedicated message on each call. getResult reads the reply kept by
 * onParserResultData.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class HrChartLengthAction extends BaseAction<Boolean> {

    private HrChartLengthAction() {}

    public static HrChartLengthAction create(boolean isOpen, int timeLength) {
        HrChartLengthAction action = new HrChartLengthAction();
        action.open = isOpen;
        action.timeLength = timeLength;
        return action;
    }

    private boolean open;
    private int timeLength;
    /**
     * Null until a reply parses, which getResult counts as failure.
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

        return Settings.HrChartLengthPush.newBuilder().setTimeLength(timeLength) .setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // HrChartValueAction uses this same identifier but sends the number as firstValue of the
        // generic settings message.
        return 78;
    }
}

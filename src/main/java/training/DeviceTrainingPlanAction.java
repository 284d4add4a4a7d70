/*
 * Sends a prebuilt DeviceTrainingPlanPush under message type 0x50 and turns the device's
 * CommonBoolPull reply into a Boolean. The result is true only when a reply was parsed and its
 * isSuc is set.
 */
package training;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 设备端训练计划: the plan and its missions, sent as given.
 */
public class DeviceTrainingPlanAction extends BaseAction<Boolean> {

    private DeviceCommon.CommonBoolPull pullResult;
    private DeviceTrainingPlan.DeviceTrainingPlanPush push;

    private DeviceTrainingPlanAction() {}

    public static DeviceTrainingPlanAction create(DeviceTrainingPlan.DeviceTrainingPlanPush push) {
        DeviceTrainingPlanAction action = new DeviceTrainingPlanAction();
        action.push = push;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x50;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The push is serialized when the body is requested, so create must receive a non-null
        // push; nothing in it is changed or checked.
        return push.toByteArray();
    }
}

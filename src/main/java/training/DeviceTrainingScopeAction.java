/*
 * Sends a prebuilt DeviceTrainingScopePush under message type 0x51. The reply is parsed as a
 * CommonBoolPull, and getResult reports true only when that reply exists and its isSuc is set.
 */
package training;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 设备端训练范围: the step, pace, heart-rate, time, distance and marathon ranges, sent as given.
 */
public class DeviceTrainingScopeAction extends BaseAction<Boolean> {

    private DeviceCommon.CommonBoolPull pullResult;
    private DeviceTrainingPlan.DeviceTrainingScopePush push;

    private DeviceTrainingScopeAction() {}

    public static DeviceTrainingScopeAction create(DeviceTrainingPlan.DeviceTrainingScopePush push) {
        DeviceTrainingScopeAction action = new DeviceTrainingScopeAction();
        action.push = push;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Before onParserResultData runs, pullResult is null and the result is false rather than
        // null.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x51;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Serializes the caller's push unchanged; a null push from create would fail here.
        return push.toByteArray();
    }
}

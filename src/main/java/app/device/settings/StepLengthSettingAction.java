/*
 * Sends four step-length figures taken from a sport settings entity and reports whether the device
 * acknowledged them. create copies the values out of the entity at once, so later changes to the
 * entity do not reach the message. onProtoBufMsgData encodes the copies, and getResult reads the
 * reply that onParserResultData stores.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class  StepLengthSettingAction extends BaseAction<Boolean> {

    private int stepLen,stepLenLow,stepLenMid,stepLenHigh;
    private DeviceCommon.CommonBoolPull reply;

    private StepLengthSettingAction() {}

    /**
     * A null entity throws NullPointerException at the first getter.
     */
    public static StepLengthSettingAction create(NewSportSettingEntity entity) {
        StepLengthSettingAction action = new StepLengthSettingAction();
        action.stepLen = entity.getStepLen();
        action.stepLenLow = entity.getStepLenLow();
        action.stepLenMid = entity.getStepLenMid();
        action.stepLenHigh = entity.getStepLenHigh();
        return action;
    }

    @Override
    protected Boolean getResult() {
        if (reply != null && reply.getIsSuc()){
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
       // The order is fixed: stepLen goes to firstValue, low to secondValue, mid to thirdValue and
       // high to fourValue. Swapping any two setters changes what the device receives.
       return  DeviceCommon.CommonSettingsPush.newBuilder()
                .setFirstValue(stepLen)
                .setSecondValue(stepLenLow)
                .setThirdValue(stepLenMid)
                .setFourValue(stepLenHigh)
                .build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 70;
    }
}

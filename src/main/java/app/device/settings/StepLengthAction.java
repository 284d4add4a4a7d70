/*
 * Sends four step lengths to the device and reports whether they were accepted: a general one plus
 * low, mid and high ones. create reads them from a NewSportSettingEntity, onProtoBufMsgData packs
 * them into a SportSettingPush under type 0x46, and the CommonBoolPull reply decides getResult.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 步长设置
 */
public class StepLengthAction extends BaseAction<Boolean> {

    private int stepLen;
    private int stepLenLow;
    private int stepLenMid;
    private int stepLenHigh;

    private DeviceCommon.CommonBoolPull pullResult;

    private StepLengthAction() {}

    public static StepLengthAction create(NewSportSettingEntity sportSetting) {
        StepLengthAction action = new StepLengthAction();
        // The values are read once here, so edits to the entity after create are not sent; a null
        // entity throws.
        action.stepLen = sportSetting.getStepLen();
        action.stepLenLow = sportSetting.getStepLenLow();
        action.stepLenMid = sportSetting.getStepLenMid();
        action.stepLenHigh = sportSetting.getStepLenHigh();
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False before a reply has been parsed, otherwise the reply's isSuc flag.
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x46;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.SportSettingPush push = Settings.SportSettingPush.newBuilder()
                .setStepLen(stepLen)
                .setStepLenLow(stepLenLow)
                .setStepLenMid(stepLenMid)
                .setStepLenHigh(stepLenHigh)
                .build();
        return push.toByteArray();
    }
}

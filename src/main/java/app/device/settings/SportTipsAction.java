/*
 * Forwards a prebuilt SportTipsSettingPush, which carries the training-plan tip mode, to the
 * device under type 0x54 and reports whether it was accepted. create only keeps the message;
 * onParserResultData stores the CommonBoolPull reply, and getResult reads its isSuc flag.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 设备端训练计划提示模式
 */
public class SportTipsAction extends BaseAction<Boolean> {

    private DeviceCommon.CommonBoolPull pullResult;
    private DeviceTrainingPlan.SportTipsSettingPush sportTipsSetting;

    private SportTipsAction() {}

    public static SportTipsAction create(DeviceTrainingPlan.SportTipsSettingPush sportTipsSetting) {
        SportTipsAction action = new SportTipsAction();
        action.sportTipsSetting = sportTipsSetting;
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
        return 0x54;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Encodes the caller's message unchanged, so a null message given to create throws here.
        return sportTipsSetting.toByteArray();
    }
}

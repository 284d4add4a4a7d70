/*
 * Sends the night screen-rotation setting to the device and reports whether it was accepted; the
 * setting is an on/off flag with a start time and an end time. create keeps the three values,
 * onProtoBufMsgData packs them into a NightRotateLightScreenPush under type 0x24, and getResult
 * reads the parsed CommonBoolPull.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 夜间转屏
 */
public class NightRotateAction extends BaseAction<Boolean> {

    private String startTime;
    private String endTime;
    private boolean enable;

    private DeviceCommon.CommonBoolPull pullResult;

    private NightRotateAction() {}

    public static NightRotateAction create(String startTime, String endTime, boolean enable) {
        NightRotateAction action = new NightRotateAction();
        action.startTime = startTime;
        action.endTime = endTime;
        action.enable = enable;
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
        return 0x24;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The times are sent as the strings given to create, and their format isn't checked here;
        // protobuf string setters reject null, so both strings must be set.
        Settings.NightRotateLightScreenPush push = Settings.NightRotateLightScreenPush.newBuilder()
                .setEnable(enable)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .build();
        return push.toByteArray();
    }
}

/*
 * Takes the same inputs and uses the same type 5 and GPSTimeDetailPull reply as
 * GpsTimeDetailAction, but the request is the generic CommonSettingsPush. index becomes
 * firstValue, length secondValue, the info's time firstText and its time zone thirdValue. create
 * stores the inputs, onProtoBufMsgData builds and serializes the message, and getResult returns
 * the last reply decoded by onParserResultData.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeDetailPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS
 */
public class GpsTimeSettingsDetailAction extends BaseAction<GPSTimeDetailPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 5;

    private GPSTimeDetailPull result;

    private GpsTimeSettingsDetailAction() {
    }

    public static GpsTimeSettingsDetailAction create(GPSTimeInfo info, int index, int length) {
        GpsTimeSettingsDetailAction action = new GpsTimeSettingsDetailAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected GPSTimeDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // A null info passed to create is only detected here, as a NullPointerException while the
        // message is built.
        CommonSettingsPush t = CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(length)
                .setFirstText(info.getTime())
                .setThirdValue(info.getTimeZone())
                .build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 5;
    }
}

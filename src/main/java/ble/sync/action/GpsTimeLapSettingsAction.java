/*
 * Carries the same index, length, time and time zone as GpsTimeLapListAction and applies the same
 * type filter. It packs them into the generic CommonSettingsPush instead of GPSTimeLapListPush,
 * but the reply is still decoded as GPSTimeLapListPull. create stores the inputs,
 * onProtoBufMsgData serializes them, and getResult returns whatever onParserResultData last
 * decoded.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeLapListPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS
 */
public class GpsTimeLapSettingsAction extends BaseAction<GPSTimeLapListPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 180;
    private int type = 6;

    private GPSTimeLapListPull result;

    private GpsTimeLapSettingsAction() {
    }

    public static GpsTimeLapSettingsAction create(GPSTimeInfo info, int index, int length, int type) {
        GpsTimeLapSettingsAction action = new GpsTimeLapSettingsAction();
        action.info = info;
        action.index = index;
        action.length = length;
        // 仅接受 6、48、65，其余按 6 处理
        if (type == 6 || type == 48 || type == 65) {
            action.type = type;
        } else {
            action.type = 6;
        }
        return action;
    }

    @Override
    protected GPSTimeLapListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeLapListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // index goes to firstValue, length to secondValue, the info's time to firstText and its
        // time zone to thirdValue; swapping any setter here changes which slot each value travels
        // in.
        CommonSettingsPush t = CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(length)
                .setFirstText(info.getTime())
                .setThirdValue(info.getTimeZone())
                .build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return type;
    }
}

/*
 * Requests GPS lap list data. create stores a GPSTimeInfo, index, length and a message type
 * filtered to one of three values. onProtoBufMsgData packs index, length, time and time zone into
 * a GPSTimeLapListPush, and onProtoBufMsgType returns the filtered type. Incoming bytes are
 * decoded as GPSTimeLapListPull into result, which getResult returns and which stays null until a
 * parse succeeds.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeLapListPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeLapListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS
 */
public class GpsTimeLapListAction extends BaseAction<GPSTimeLapListPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 180;
    private int type = 6;

    private GPSTimeLapListPull result;

    private GpsTimeLapListAction() {
    }

    public static GpsTimeLapListAction create(GPSTimeInfo info, int index, int length, int type) {
        GpsTimeLapListAction action = new GpsTimeLapListAction();
        action.info = info;
        action.index = index;
        action.length = length;
        // 仅接受 6、48、65，其余按 6 处理
        if (type == 6 || type == 48 || type == 65) {
            action.type = type;
        } else {
            // For example, create(info, 0, 180, 7) ends up here, so the action goes out as type 6
            // and the caller is not told that 7 was replaced.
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
        //P1 index P2 length p3 时间戳 P4 时区
        GPSTimeLapListPush t = GPSTimeLapListPush.newBuilder().setIndex(index).setLength(length)
                .setTime(info.getTime())
                .setTimeZone(info.getTimeZone())
                .build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return type;
    }
}

/*
 * Sends the same GPSTimeLapListPush as GpsTimeLapListAction, carrying index, length, time and time
 * zone, with the same three-value type filter, but decodes the reply as GPSTimeDetailShortPull.
 * create stores the inputs and filters the type, onProtoBufMsgData builds the request, and
 * onProtoBufMsgType returns the kept type. getResult returns the last decoded reply, or null
 * before any parse succeeds.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeDetailShortPull;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeLapListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPSTimelap短包
 */
public class GpsTimeDetailShortPageAction extends BaseAction<GPSTimeDetailShortPull> {

    private int index;
    private GPSTimeInfo info;
    private int length = 180;
    private int type = 6;

    private GPSTimeDetailShortPull result;

    private GpsTimeDetailShortPageAction() {
    }

    public static GpsTimeDetailShortPageAction create(GPSTimeInfo info, int index, int length, int type) {
        GpsTimeDetailShortPageAction action = new GpsTimeDetailShortPageAction();
        action.info = info;
        action.index = index;
        action.length = length;
        // 仅接受 6、48、65，其余按 6 处理
        if (type == 6 || type == 48 || type == 65) {
            action.type = type;
        } else {
            // For example, a type of 5 passed to create is replaced by 6 here, so the request goes
            // out as type 6 and no error is raised.
            action.type = 6;
        }
        return action;
    }

    @Override
    protected GPSTimeDetailShortPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = GPSTimeDetailShortPull.parseFrom(data);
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

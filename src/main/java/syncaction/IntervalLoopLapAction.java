/*
 * Requests a page of interval laps for one GPS movement. create stores the movement info and the
 * page window. onProtoBufMsgData packs index, length, and the info's time and time zone into a
 * GPSTimeLapListPush under message type 10. onParserResultData parses the reply into an
 * IntervalLoopLapListPull, which getResult hands back.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeLapListPush;
import com.zalvelio.protocbuf.entity.GpsTime.IntervalLoopLapListPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * GPS简报-间隔信息: the interval laps of one movement, length laps from index.
 */
public class IntervalLoopLapAction extends BaseAction<IntervalLoopLapListPull> {

    private int index;
    private GPSTimeInfo info;
    private int length;

    /**
     * Stays null until onParserResultData has parsed a reply, so getResult returns null before
     * then.
     */
    private IntervalLoopLapListPull result;

    private IntervalLoopLapAction() {
    }

    /**
     * info must be non-null; only its time and timeZone are sent.
     */
    public static IntervalLoopLapAction create(GPSTimeInfo info, int index, int length) {
        IntervalLoopLapAction action = new IntervalLoopLapAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected IntervalLoopLapListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        // A malformed reply throws InvalidProtocolBufferException out of here and leaves result as
        // it was.
        result = IntervalLoopLapListPull.parseFrom(data);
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
        return 10;
    }
}

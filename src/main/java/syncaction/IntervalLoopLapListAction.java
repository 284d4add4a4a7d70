/*
 * Builds the same interval-lap page request as IntervalLoopLapAction, under the same message type
 * 10, but packs it into a generic CommonSettingsPush. The receiver therefore reads positional
 * fields rather than named ones, and the reply is still parsed as an IntervalLoopLapListPull.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.GpsTime.GPSTimeInfo;
import com.zalvelio.protocbuf.entity.GpsTime.IntervalLoopLapListPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * Settings-style twin of IntervalLoopLapAction for the special devices: same type and reply,
 * the request in a CommonSettingsPush.
 */
public class IntervalLoopLapListAction extends BaseAction<IntervalLoopLapListPull> {

    private int index;
    private GPSTimeInfo info;
    private int length;

    /**
     * Null until a reply is parsed; getResult returns whatever was parsed last.
     */
    private IntervalLoopLapListPull result;

    private IntervalLoopLapListAction() {
    }

    /**
     * Only stores the arguments. info is first read when the body is built, so a null info fails
     * then rather than here.
     */
    public static IntervalLoopLapListAction create(GPSTimeInfo info, int index, int length) {
        IntervalLoopLapListAction action = new IntervalLoopLapListAction();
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
        // A reply that does not parse throws, and the previous result stays in place.
        result = IntervalLoopLapListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Same field mapping as the other settings pushes: time in firstText, timeZone in
        // thirdValue.
        CommonSettingsPush t = CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(length)
                .setFirstText(info.getTime())
                .setThirdValue(info.getTimeZone())
                .build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 10;
    }
}

/*
 * Requests one blood-oxygen day's detail under message type 141, built like
 * StepDayDetailBasicAction's request. Index, length and the day's StepDayInfo go out in a
 * StepDayDetailPush, and the reply is parsed into a StepDayDetailPull for getResult.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPush;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 血氧详情: the detail of the blood-oxygen day list (StepDayListTwoAction, type 140).
 */
public class StepDayDetailFirstAction extends BaseAction<StepDayDetailPull> {

    private int index;
    private StepDayInfo info;
    private int length;

    private StepDayDetailPull result;

    private StepDayDetailFirstAction() {
    }

    /**
     * Stores the arguments without checking them. length is sent as given, and a null info fails
     * only when onProtoBufMsgData builds the push.
     */
    public static StepDayDetailFirstAction create(StepDayInfo info, int index, int length) {
        StepDayDetailFirstAction action = new StepDayDetailFirstAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected StepDayDetailPull getResult() {
        // Returns null when no reply has been parsed yet.
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = StepDayDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        StepDayDetailPush t = StepDayDetailPush.newBuilder().setIndex(index).setLength(length).setInfo(info).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 141;
    }
}

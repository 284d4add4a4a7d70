/*
 * Requests one day's detail under message type 119. The StepDayInfo, index and length are packed
 * into a StepDayDetailPush, and the reply is parsed into a StepDayDetailPull that getResult
 * returns.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPush;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 睡眠详情: the detail of the sleep day list (type 118), index and length as the list reply gave them.
 */
public class StepDayDetailBasicAction extends BaseAction<StepDayDetailPull> {

    private int index;
    private StepDayInfo info;
    private int length;

    /**
     * Null until onParserResultData succeeds; a reply that fails to parse throws and leaves it
     * unchanged.
     */
    private StepDayDetailPull result;

    private StepDayDetailBasicAction() {
    }

    public static StepDayDetailBasicAction create(StepDayInfo info, int index, int length) {
        StepDayDetailBasicAction action = new StepDayDetailBasicAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected StepDayDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = StepDayDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The StepDayInfo is embedded whole as a sub-message beside index and length, and the
        // protobuf builder rejects a null info at this point.
        StepDayDetailPush t = StepDayDetailPush.newBuilder().setIndex(index).setLength(length).setInfo(info).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 119;
    }
}

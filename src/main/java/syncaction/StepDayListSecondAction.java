/*
 * Requests a page of the skin-temperature day list. create fixes the window, onProtoBufMsgData
 * sends index and length as a StepDayListPush under message type 146, and onParserResultData turns
 * the reply into the StepDayListPull that getResult returns.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 皮温列表: the skin-temperature days, length entries from index; their detail is type 147 (StepDayDetailLoggingAction).
 */
public class StepDayListSecondAction extends BaseAction<StepDayListPull> {

    private int index;
    private int length;

    /**
     * Null until a reply has been parsed.
     */
    private StepDayListPull result;

    private StepDayListSecondAction() {
    }

    public static StepDayListSecondAction create(int index, int length) {
        StepDayListSecondAction action = new StepDayListSecondAction();
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected StepDayListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = StepDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Only the two window fields are set, so paging is driven entirely by the caller's index
        // and length.
        StepDayListPush t = StepDayListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 146;
    }
}

/*
 * Requests a page of the blood-oxygen day list, built the same way as StepDayListSecondAction but
 * under message type 140. Index and length go out in a StepDayListPush, and a StepDayListPull
 * comes back through getResult.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 血氧列表: the blood-oxygen days, length entries from index; StepDayDetailFirstAction reads each day.
 */
public class StepDayListTwoAction extends BaseAction<StepDayListPull> {

    private int index;
    private int length;

    private StepDayListPull result;

    private StepDayListTwoAction() {
    }

    /**
     * Neither value is checked, so a zero or negative length reaches the device as given.
     */
    public static StepDayListTwoAction create(int index, int length) {
        StepDayListTwoAction action = new StepDayListTwoAction();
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
        // Parse failures throw InvalidProtocolBufferException and leave result null or at the
        // previous reply.
        result = StepDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        StepDayListPush t = StepDayListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 140;
    }
}

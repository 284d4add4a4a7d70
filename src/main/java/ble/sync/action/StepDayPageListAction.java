/*
 * Requests step day list data. create stores index and length, onProtoBufMsgData puts them in a
 * StepDayListPush, and onProtoBufMsgType tags it 2. onParserResultData decodes the reply into a
 * StepDayListPull, kept in result for getResult. result is null until a parse succeeds, and a
 * failed parse leaves the earlier value in place.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayListPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayListPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 步数
 *
 */
public class StepDayPageListAction extends BaseAction<StepDayListPull> {

    private int index;
    private int length;

    private StepDayListPull result;

    private StepDayPageListAction() {
    }

    public static StepDayPageListAction create(int index, int length) {
        StepDayPageListAction action = new StepDayPageListAction();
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
        // Both numbers go out unchecked, exactly as given to create.
        StepDayListPush t = StepDayListPush.newBuilder().setIndex(index).setLength(length).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // StepDayListLatestCommonAction also uses type 2, but sends the same two numbers in a
        // CommonSettingsPush.
        return 2;
    }

}

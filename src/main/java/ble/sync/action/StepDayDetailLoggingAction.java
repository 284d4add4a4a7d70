/*
 * Builds the same StepDayDetailPush as StepDayDetailAction from a StepDayInfo, index and length.
 * It sends the message under type 147 and logs it before serializing. Replies are decoded as
 * StepDayDetailPull and kept in result, which getResult returns; result stays null until
 * onParserResultData succeeds.
 */
package ble.sync.action;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPush;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;
import app.util2.Logger;

public class StepDayDetailLoggingAction extends BaseAction<StepDayDetailPull> {
    private int index;
    private StepDayInfo info;
    private int length = 180;

    private StepDayDetailPull result;

    private StepDayDetailLoggingAction() {
    }

    public static StepDayDetailLoggingAction create(StepDayInfo info, int index, int length) {
        StepDayDetailLoggingAction action = new StepDayDetailLoggingAction();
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
        StepDayDetailPush t = StepDayDetailPush.newBuilder().setIndex(index).setLength(length).setInfo(info).build();
        // The concatenation calls the message's toString, which renders the protobuf in text
        // format, so the whole embedded info appears in the info log on every call.
        Logger.logInfo("dev NewGetSleepHealthDetailAction StepDayDetailPush:" + t);
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 147;
    }
}

/*
 * create stores a StepDayInfo, index, length and a message type. onProtoBufMsgData sends index,
 * length and the whole info in a StepDayDetailPush, and onProtoBufMsgType returns the stored type.
 * The reply is decoded as StepDayDetailPull, the same pull type the fixed-type step detail actions
 * use.
 */
package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPull;
import com.zalvelio.protocbuf.entity.StepDay.StepDayDetailPush;
import com.zalvelio.protocbuf.entity.StepDay.StepDayInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

//根据type同步步数详情
public class StepDayDetailShortAction extends BaseAction<StepDayDetailPull> {

    private int index;
    private StepDayInfo info;
    private int length = 180;
    private int type;

    private StepDayDetailPull result;

    private StepDayDetailShortAction() {
    }

    public static StepDayDetailShortAction create(StepDayInfo info, int index, int length, int type) {
        StepDayDetailShortAction action = new StepDayDetailShortAction();
        action.info = info;
        action.index = index;
        action.length = length;
        // The type is taken as given with no filter. create(info, 0, 180, 144) therefore sends
        // what StepDayDetailAction sends, and create(info, 0, 180, 3) what StepDayDetailSyncAction
        // sends.
        action.type = type;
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
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return  type;
    }


}

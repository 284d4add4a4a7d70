package syncaction;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.HrDay.HRDayDetailPull;
import com.zalvelio.protocbuf.entity.HrDay.HRDayDetailPush;
import com.zalvelio.protocbuf.entity.HrDay.HRDayInfo;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 心率详情: one day's heart rates from index, length entries (0 asks for the compressed day).
 */
public class HrDayDetailAction extends BaseAction<HRDayDetailPull> {

    private int index;
    private HRDayInfo info;
    private int length;

    private HRDayDetailPull result;

    private HrDayDetailAction() {
    }

    public static HrDayDetailAction create(HRDayInfo info, int index, int length) {
        HrDayDetailAction action = new HrDayDetailAction();
        action.info = info;
        action.index = index;
        action.length = length;
        return action;
    }

    @Override
    protected HRDayDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = HRDayDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        HRDayDetailPush t = HRDayDetailPush.newBuilder().setIndex(index).setLength(length).setInfo(info).build();
        return t.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // The day list is type 8; its detail follows it, as step 2/3 and GPS 4/5 do.
        return 9;
    }
}

/*
 * Requests a page of file summaries from the watch. create stores the start index and the count.
 * onProtoBufMsgData packs them into a CommonSettingsPush under message type 111, and
 * onParserResultData parses the reply into a CommonDataFileSummaryPull, whose list getResult hands
 * back.
 */
package commondata;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.CommonDataTrans.CommonDataFileSummary;
import com.zalvelio.protocbuf.entity.CommonDataTrans.CommonDataFileSummaryPull;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

import java.util.List;

/**
 * 通用数据文件摘要: count file summaries (name, size, CRC) from index, sent as firstValue and
 * secondValue like the other settings-style list requests.
 */
public class FileSummaryAction extends BaseAction<List<CommonDataFileSummary>> {

    private int index;
    private int count;
    private CommonDataFileSummaryPull result;

    private FileSummaryAction() {
    }

    public static FileSummaryAction create(int index, int count) {
        FileSummaryAction action = new FileSummaryAction();
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected List<CommonDataFileSummary> getResult() {
        // Stays null until a reply has been parsed, which keeps "no reply yet" apart from an empty
        // summary list.
        return result == null ? null : result.getListList();
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = CommonDataFileSummaryPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // index goes in firstValue and count in secondValue; create(0, 10), for example, sends
        // firstValue 0 and secondValue 10.
        return CommonSettingsPush.newBuilder().setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 111;
    }
}

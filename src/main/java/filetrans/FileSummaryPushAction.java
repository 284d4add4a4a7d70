package filetrans;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.FileTrans.FileTransmissionSummaryPull;
import com.zalvelio.protocbuf.entity.FileTrans.FileTransmissionSummaryPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 文件传输摘要: announces a file to send (name, version, size, package size); the watch answers
 * whether it wants the full file or only the packages marked in partIndexs.
 */
public class FileSummaryPushAction extends BaseAction<FileTransmissionSummaryPull> {

    private FileTransmissionSummaryPush push;
    private FileTransmissionSummaryPull result;

    private FileSummaryPushAction() {
    }

    public static FileSummaryPushAction create(FileTransmissionSummaryPush push) {
        FileSummaryPushAction action = new FileSummaryPushAction();
        action.push = push;
        return action;
    }

    @Override
    protected FileTransmissionSummaryPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = FileTransmissionSummaryPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 100;
    }
}

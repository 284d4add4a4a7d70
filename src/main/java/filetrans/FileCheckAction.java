package filetrans;

import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonSettingsPush;
import com.zalvelio.protocbuf.entity.FileTrans.FileTransmissionCheckPull;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 文件传输检查: after the packages went out, asks whether the file arrived whole; the watch
 * answers isSuc, or the packages still missing in partIndexs.
 */
public class FileCheckAction extends BaseAction<FileTransmissionCheckPull> {

    private FileTransmissionCheckPull result;

    private FileCheckAction() {
    }

    public static FileCheckAction create() {
        return new FileCheckAction();
    }

    @Override
    protected FileTransmissionCheckPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = FileTransmissionCheckPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return CommonSettingsPush.getDefaultInstance().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 101;
    }
}

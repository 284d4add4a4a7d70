/*
 * Sends one package of a file transfer as message type 102, a FileTransmissionDataPush carrying
 * the package number and its bytes, and parses the watch's CommonBoolPull reply. Only create()
 * sets the data and package number.
 */
package filetrans;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.FileTrans.FileTransmissionDataPush;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

/**
 * 文件数据包: one numbered package of the file being sent; the watch acknowledges it.
 */
public class FileChunkAction extends BaseAction<Boolean> {

    private byte[] data;
    private int packageIndex;
    private CommonBoolPull result;

    private FileChunkAction() {
    }

    public static FileChunkAction create(byte[] data, int packageIndex) {
        FileChunkAction action = new FileChunkAction();
        action.data = data;
        action.packageIndex = packageIndex;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // A missing reply counts as false, the same as a reply with isSuc false, so a lost
        // acknowledgement reads as a failed package.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws InvalidProtocolBufferException {
        result = CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // ByteString.copyFrom copies the array, so later changes to data do not alter the message
        // once it is built.
        return FileTransmissionDataPush.newBuilder().setPackageIndex(packageIndex).setData(ByteString.copyFrom(data)).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 102;
    }
}

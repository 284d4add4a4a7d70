/*
 * Asks the device for its watch-face list with an empty request and returns the parsed reply
 * itself rather than a success flag.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.WatchFaceOuterClass;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

public class WatchFaceListAction extends BaseAction<WatchFaceOuterClass.DeviceWatchFacesPull> {

    /**
     * With no private constructor declared, new WatchFaceListAction() behaves the same as create.
     */
    public static WatchFaceListAction create() {
        WatchFaceListAction action = new WatchFaceListAction();
        return action;
    }

    private WatchFaceOuterClass.DeviceWatchFacesPull reply;

    @Override
    protected WatchFaceOuterClass.DeviceWatchFacesPull getResult() {

        // Stays null until onParserResultData has parsed a reply, so callers must handle null.
        return reply;
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        reply = WatchFaceOuterClass.DeviceWatchFacesPull.parseFrom(result);
    }

    @Override
    public byte[] onProtoBufMsgData() {

        // No fields are set, so the request serialises to an empty byte array.
        return WatchFaceOuterClass.DeviceWatchFacesPush.newBuilder().build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 121;
    }
}

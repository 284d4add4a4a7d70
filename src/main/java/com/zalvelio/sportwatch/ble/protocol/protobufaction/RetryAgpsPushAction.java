/*
 * Sends one chunk of an AGPS file to the device as a SetAGPSPush under message type 0x14 and keeps
 * the SetAGPSPull reply. create captures the chunk position and its bytes, the whole file's CRC,
 * and the cache and update settings. onProtoBufMsgData packs them into the push.
 * onParserResultData stores the parsed reply for getResult, which is null before any reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.Agps;
import com.google.protobuf.ByteString;

import app.util2.Logger;

public class RetryAgpsPushAction extends BaseAction<Agps.SetAGPSPull> {

    private RetryAgpsPushAction() {}

    private int index;
    private int length;
    private int agpsUpdateTime;
    /**
     * The array is held by reference until the message is built, so changes the caller makes to it
     * before then reach the sent chunk.
     */
    private byte[] buffer;
    private int cacheDay;
    private int fullFileCrc;
    private Agps.AGPSLocationInfo locationInfo;
    private Agps.AgpsFileType fileType;
    private Agps.SetAGPSPull result;

    public static RetryAgpsPushAction create(int index, int length, int agpsUpdateTime, byte[] buffer, int cacheDay, int fullFileCrc, Agps.AGPSLocationInfo locationInfo, Agps.AgpsFileType fileType) {
        RetryAgpsPushAction action = new RetryAgpsPushAction();
        action.index = index;
        action.length = length;
        action.agpsUpdateTime = agpsUpdateTime;
        action.buffer = buffer;
        action.cacheDay = cacheDay;
        action.fullFileCrc = fullFileCrc;
        action.locationInfo = locationInfo;
        action.fileType = fileType;
        return action;
    }

    @Override
    protected Agps.SetAGPSPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] pbByte) throws InvalidProtocolBufferException {
        result = Agps.SetAGPSPull.parseFrom(pbByte);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Agps.SetAGPSPush.Builder builder = Agps.SetAGPSPush.newBuilder()
                .setIndex(index)
                .setLength(length)
                .setCacheDay(cacheDay)
                .setFullFileCrc(fullFileCrc)
                .setAgpsUpdateTime(agpsUpdateTime)
                .setBuffer(ByteString.copyFrom(buffer));
        // Generated protobuf setters reject null, so the optional location and file type are set
        // only when they are given.
        if (locationInfo != null) {
            builder.setLocationInfo(locationInfo);
        }
        if (fileType != null) {
            builder.setFileType(fileType);
        }
        Logger.logInnerInfo("NewRetryAGPSPushAction:onProtoBufMsgData: " + builder.build().toString());
        // A second build is made here; the one above serves only the log line.
        return  builder.build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x14;
    }
}

/*
 * Builds the sleep monitor request from the values given to create, sends it, and parses the
 * device's reply as a SedentaryReminderPull. getResult reports that reply's success flag, and
 * stays false until onParserResultData has stored a reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.Settings;

/**
 * Sends the sleep monitor switch and its time window, in a SedentaryReminderPush, as type 0x7a.
 */
public class SleepMonitorAction extends BaseAction<Boolean> {
    private boolean enable;
    /**
     * Both times go to the push as given, with no format check; a null start or end time makes the
     * protobuf setter throw when the message is built.
     */
    private String startTime;
    private String endTime;
    private Settings.SedentaryReminderPull result;

    private SleepMonitorAction() {}

    public static SleepMonitorAction create(boolean enable, String startTime, String endTime) {
        SleepMonitorAction action = new SleepMonitorAction();
        action.enable = enable;
        action.startTime = startTime;
        action.endTime = endTime;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] pbByte) throws InvalidProtocolBufferException {
        // parseFrom throws before the assignment, so a reply that fails to parse leaves any
        // earlier result in place.
        result = Settings.SedentaryReminderPull.parseFrom(pbByte);
        System.out.println("dev-- updateCell sleep result:" + result);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.SedentaryReminderPush.Builder builder = Settings.SedentaryReminderPush.newBuilder()
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setEnable(enable);
        System.out.println("dev-- updateCell sleep push startTime:"+ startTime+",endTime:"+endTime+",isOpen:"+ enable);
        return builder.build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x7a;
    }
}

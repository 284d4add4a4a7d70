/*
 * Sends a list of sport-mode integers as the buffer values of a Settings.SetSportModePush under
 * message type 123. It resolves to the success flag of the SetSportModePull reply.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import com.zalvelio.protocbuf.entity.Settings;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

public class SetSportModeListAction extends BaseAction<Boolean> {

    private Settings.SetSportModePull result;
    private List<Integer> sportModes = new ArrayList<>();

    private SetSportModeListAction() {
    }

    public static SetSportModeListAction create(List<Integer> sportModes) {
        SetSportModeListAction action = new SetSportModeListAction();
        // The caller's list is copied into the action's own list, so later changes to it are not
        // sent. A null list makes addAll throw NullPointerException.
        action.sportModes.addAll(sportModes);
        return action;
    }

    @Override
    protected Boolean getResult() {
        // The returned Boolean is never null, so a refused list is delivered as code 0 with the
        // value false.
        return result != null && result.getSuccess();
    }

    @Override
    public void onParserResultData(byte[] resultData) throws InvalidProtocolBufferException {
        result = Settings.SetSportModePull.parseFrom(resultData);
        System.out.println("lyq sport NewSportModeListAction ----Success:" + result.getSuccess());
    }

    @Override
    public int onProtoBufMsgType() {
        return 123;
    }
    
    @Override
    public byte[] onProtoBufMsgData() {
        return Settings.SetSportModePush.newBuilder()
                .addAllBufferValue(sportModes).build().toByteArray();
    }

}

package app.device;

import com.veepoo.protocol.model.enums.ECheckWear;

import app.base.WatchCommandHandler;
import app.ble.callback.SportItemCallbackListener;
import device.data.SportModelState;
import listener.ResponseListener;

/**
 * The watch's answer to opening or closing sport mode: byte 1 is 1 on success, byte 2 the
 * operation (1 open, 0 close, other a read), byte 3 the sport state now running.
 */
public class SportModelCommand extends WatchCommandHandler {

    private SportItemCallbackListener callback;

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        callback = (SportItemCallbackListener) listener;
        onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);
        SportModelState state = new SportModelState();
        if (data.length < 4) {
            state.setOperateStatus(ECheckWear.UNKONW);
        } else {
            boolean success = data[1] == 1;
            if (data[2] == 1) {
                state.setOperateStatus(success ? ECheckWear.OPEN_SUCCESS : ECheckWear.OPEN_FAIL);
            } else if (data[2] == 0) {
                state.setOperateStatus(success ? ECheckWear.CLOSE_SUCCESS : ECheckWear.CLOSE_FAIL);
            } else {
                state.setOperateStatus(success ? ECheckWear.READ_SUCCESS : ECheckWear.READ_FAIL);
            }
            state.setSportState(data[3] & 0xFF);
        }
        callback.onSportItem(state);
    }
}

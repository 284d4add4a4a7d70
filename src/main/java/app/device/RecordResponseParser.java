/*
 * Turns each 20-byte response frame into one drink record and watches the header bytes for the end
 * of the session. onRawReceived stores the listener and forwards to onRawNotify. onRawNotify
 * parses with parseRecord, reports records that carry a start time, and then checks the end
 * conditions.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.SessionCallbackListener;
import listener.ResponseListener;
import app.util.ByteUtils;
import app.util.WatchDateUtils;
import device.data.DrinkData;
import device.data.TimeData;

/**
 * Parses drink records from the watch's response frames and passes
 * each record with valid times to
 * {@link SessionCallbackListener#onDrink(int, DrinkData)};
 * calls {@link SessionCallbackListener#onSessionEnd()} on the last frame.
 */
public class RecordResponseParser extends WatchCommandHandler {
    SessionCallbackListener recordListener;

    private DrinkData parseRecord(byte[] data) {
        DrinkData drinkData = new DrinkData();
        TimeData startTime = new TimeData();
        TimeData wakeupTime = new TimeData();
        int[] bytes = ByteUtils.toIntArray(data);
        // Frames carry no year, so both times take the current year.
        startTime.setYear(TimeData.currentYear());
        startTime.setMonth(bytes[4]);
        startTime.setDay(bytes[5]);
        startTime.setHour(bytes[6]);
        startTime.setMinute(bytes[7]);

        wakeupTime.setYear(TimeData.currentYear());
        wakeupTime.setMonth(bytes[10]);
        wakeupTime.setDay(bytes[11]);
        wakeupTime.setHour(bytes[12]);
        wakeupTime.setMinute(bytes[13]);

        // If the start or wake-up time is invalid, the record is returned with no times, level or
        // allergy set, and onRawNotify then skips it.
        if (!WatchDateUtils.isValidTime(startTime.formatDateHourMinute())) {
            return drinkData;
        }
        if (!WatchDateUtils.isValidTime(wakeupTime.formatDateHourMinute())) {
            return drinkData;
        }

        boolean drinkAllergy = bytes[15] != 0;
        drinkData.setDrinkStartTime(startTime);
        drinkData.setDrinkWakeupTime(wakeupTime);
        drinkData.setDrinkLevel(bytes[14]);
        drinkData.setDrinkAllergy(drinkAllergy);
        return drinkData;
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        this.recordListener = (SessionCallbackListener) listener;
        this.onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);
        // Short frames neither report a record nor end the session.
        if (data.length < 20)
            return;
        byte data1 = data[1];//当前包序号
        byte data2 = data[2];//总长度 所有包总和
        byte data3 = data[3];//当前包数据长度

        DrinkData drinkData = this.parseRecord(data);
        if (drinkData.getDrinkStartTime() != null)
            recordListener.onDrink(data1, drinkData);

        // The session ends when bytes 2 and 3 are both -1 (0xFF) or both 0, or when byte 1 is 0.
        // This check follows onDrink, so the final frame's record is still delivered.
        if ((data2 == data3 && data3 == -1) || (data2 == data3 && data3 == 0) || (data1 == 0)) {
            recordListener.onSessionEnd();
        }
    }
}

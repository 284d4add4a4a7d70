package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.TemperatureCallbackListener;
import app.entity.AlarmSetting;
import device.data.AlarmData;
import listener.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's fixed alarms (the list before multi-alarm watches): from byte 2, three bytes an
 * alarm, hour, minute and 1 for on, until the packet ends or an hour over 23 (an empty slot).
 */
public class AlarmCommand extends WatchCommandHandler {

    private TemperatureCallbackListener callback;

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        callback = (TemperatureCallbackListener) listener;
        onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] data) {
        super.onRawNotify(data);
        List<AlarmSetting> alarms = new ArrayList<>();
        for (int i = 2; i + 2 < data.length; i += 3) {
            int hour = data[i] & 0xFF;
            if (hour > 23) {
                break;
            }
            alarms.add(new AlarmSetting(hour, data[i + 1] & 0xFF, data[i + 2] == 1));
        }
        AlarmData alarmData = new AlarmData();
        alarmData.setSettingList(alarms);
        callback.onTemperature(alarmData);
    }
}

package watchstandin;

import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.UUID;

import cn.zalvelio.www.ble.util.BleUuidUtils;
import cn.zalvelio.www.ble.util.BytePacker;
import cn.zalvelio.www.ble.util.ScaleCommands;

/**
 * The body-fat scale, part of the watch's stand-in, played when its name starts with EBFS: it offers
 * the scale's history, state and name services, answers the state read with a state that wants the
 * clock set, answers a set-time ("+time=...") with "+ok", and a weighing (a step "watch:weigh=KG",
 * with "/OHMS" for another resistance) is sent as the scale sends it: a record on the set-time
 * characteristic (serial, time, weight in 0.1 kg, resistance), printed.
 */
public class Scale {
    private static final int RESISTANCE = 500;

    private WatchStandIn device;
    private int serial;

    public void answerOn(WatchStandIn device) {
        this.device = device;
        device.services.add(WatchStandIn.service(BleUuidUtils.SCALE_HISTORY_SERVICE, BleUuidUtils.SINGLE_HISTORY_CHARACTERISTIC,
                BleUuidUtils.ALL_HISTORY_CHARACTERISTIC, BleUuidUtils.SET_TIME_CHARACTERISTIC));
        BluetoothGattService state = WatchStandIn.service(BleUuidUtils.SCALE_STATE_SERVICE, BleUuidUtils.READ_STATE_CHARACTERISTIC,
                BleUuidUtils.WRITE_STATE_CHARACTERISTIC);
        state.getCharacteristic(UUID.fromString(BleUuidUtils.READ_STATE_CHARACTERISTIC)).setValue(new byte[]{1, 0});
        device.services.add(state);
        device.services.add(WatchStandIn.service(BleUuidUtils.SCALE_NAME_SERVICE, BleUuidUtils.WRITE_NAME_CHARACTERISTIC));
        device.writes.put(UUID.fromString(BleUuidUtils.SET_TIME_CHARACTERISTIC), this::onCommand);
        device.actions.put("weigh", this::weigh);
    }

    private void onCommand(byte[] command) {
        String text = new String(command, StandardCharsets.US_ASCII);
        System.out.println("watch: the scale takes " + text);
        if (text.startsWith("+time=")) {
            device.notify(BleUuidUtils.SET_TIME_CHARACTERISTIC, "+ok".getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** Someone steps on the scale: KG, or KG/OHMS. */
    private void weigh(String value) {
        String[] parts = value.split("/");
        int weight = Math.round(Float.parseFloat(parts[0]) * 10);
        int resistance = parts.length > 1 ? Integer.parseInt(parts[1]) : RESISTANCE;
        Calendar now = Calendar.getInstance();
        byte[] record = new byte[ScaleCommands.RECORD_SIZE];
        BytePacker.putShort(record, (short) ++serial, 0);
        record[2] = (byte) (now.get(Calendar.YEAR) - 2000);
        record[3] = (byte) (now.get(Calendar.MONTH) + 1);
        record[4] = (byte) now.get(Calendar.DAY_OF_MONTH);
        record[5] = (byte) now.get(Calendar.HOUR_OF_DAY);
        record[6] = (byte) now.get(Calendar.MINUTE);
        record[7] = (byte) now.get(Calendar.SECOND);
        BytePacker.putShort(record, (short) weight, 8);
        BytePacker.putShort(record, (short) resistance, 10);
        System.out.println("watch: the scale weighs " + weight / 10f + " kg, " + resistance + " ohms (record " + serial + ")");
        device.notify(BleUuidUtils.SET_TIME_CHARACTERISTIC, record);
    }
}

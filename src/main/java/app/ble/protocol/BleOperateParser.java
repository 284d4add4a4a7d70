package app.ble.protocol;

import java.util.Map;
import java.util.UUID;

import app.ble.BleUuids;

/**
 * Names a watch packet by its first byte (BleUuids.ACTIONS): the operate that DeviceManager and
 * HandlerFactory route a notification by, and the action name written packets are logged under.
 */
public final class BleOperateParser {

    private BleOperateParser() {
    }

    /** The operate of a packet notified on the command characteristic; "" for any other packet. */
    public static String parseOperate(UUID characteristic, byte[] data) {
        if (!BleUuids.CHARACTERISTIC_UUID.equals(characteristic)) {
            return "";
        }
        return getActionName(BleUuids.ACTIONS, data);
    }

    public static String getActionName(Map<Byte, String> actions, byte[] payload) {
        if (payload == null || payload.length == 0) {
            return "";
        }
        String name = actions.get(payload[0]);
        return name == null ? "" : name;
    }

    /** Operates answered by a HandlerFactory handler; the others DeviceManager routes itself. */
    public static boolean isRegisteredOperate(String operate) {
        return BleUuids.ACTIONS.containsValue(operate) && !operate.equals("origal_df_oprate")
                && !operate.equals("sport_model_origin_oprate") && !operate.equals("read_battery_sleep")
                && !operate.equals("multi_alarm_oprate");
    }
}

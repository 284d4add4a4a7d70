/*
 * Holds the constants for talking to the watch over one GATT characteristic. The static block
 * fills ACTIONS once, when the class loads. BleOperateParser then looks up a packet's first byte
 * in ACTIONS to get the operate name used for routing. The fixed byte arrays are ready-made
 * request packets whose first byte is one of those keys.
 */
package app.ble;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The watch's command channel: the service and characteristic every command is written to and
 * notified on, the fixed request packets, and the operate name of each packet's first byte.
 */
public final class BleUuids {

    /**
     * Both UUIDs follow the Bluetooth base UUID layout and differ only in their short part;
     * commands are written to this one characteristic and notified back on it.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000a801-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000a802-0000-1000-8000-00805f9b34fb");

    /** First byte of a packet, both ways, to the operate name HandlerFactory and DeviceManager route by. */
    public static final Map<Byte, String> ACTIONS = new LinkedHashMap<>();

    static {
        // Keys are signed bytes, so 0xA1 is stored as -95; a lookup must box the packet's first
        // byte as a Byte, as getActionName does, and not use an int, which would never match.
        ACTIONS.put((byte) 0xA1, "pwd_comfirm_oprate");
        ACTIONS.put((byte) 0xA2, "pwd_modify_oprate");
        ACTIONS.put((byte) 0xA3, "person_info_oprate");
        ACTIONS.put((byte) 0xA4, "read_current_sport_oprate");
        ACTIONS.put((byte) 0xA5, "read_current_sport_sportmodel_oprate");
        ACTIONS.put((byte) 0xA6, "read_battery_oprate");
        ACTIONS.put((byte) 0xA7, "device_function");
        ACTIONS.put((byte) 0xA8, "custom_setting_oprate");
        ACTIONS.put((byte) 0xA9, "take_photo_oprate");
        ACTIONS.put((byte) 0xAA, "night_turn_opeate");
        ACTIONS.put((byte) 0xAC, "heart_waring_oprate");
        ACTIONS.put((byte) 0xAD, "device_msg_oprate");
        ACTIONS.put((byte) 0xAE, "change_watch_language_oprate");
        ACTIONS.put((byte) 0xAF, "check_wear_oprate");
        ACTIONS.put((byte) 0x91, "bp_model_setting_oprate");
        ACTIONS.put((byte) 0xB0, "find_watch_by_phon_oprate");
        ACTIONS.put((byte) 0xB2, "count_down_oprate");
        ACTIONS.put((byte) 0xB4, "screen_ligth_time_oprate");
        ACTIONS.put((byte) 0xB9, "multi_alarm_oprate");
        ACTIONS.put((byte) 0xD1, "origal_df_oprate");
        ACTIONS.put((byte) 0xD4, "sport_model_origin_oprate");
        ACTIONS.put((byte) 0xE0, "read_battery_sleep");
    }

    /**
     * Each packet's first byte is an ACTIONS key, so its reply routes to that operate; for example
     * CAMERA_MODE_ENTER starts with 0xA9, take_photo_oprate, and differs from CAMERA_MODE_EXIT
     * only in its last byte, 1 against 0.
     */
    public static final byte[] CAMERA_MODE_ENTER = {(byte) 0xA9, 0x00, 0x01};
    public static final byte[] CAMERA_MODE_EXIT = {(byte) 0xA9, 0x00, 0x00};
    public static final byte[] CHECK_WEAR_OPEN = {(byte) 0xAF, 0x01, 0x01};
    public static final byte[] CHECK_WEAR_CLOSE = {(byte) 0xAF, 0x01, 0x00};
    public static final byte[] CUSTOM_SETTING_READ = {(byte) 0xA8, 0x02};
    public static final byte[] MEASURE_COMMAND = {(byte) 0xA4};
    public static final byte[] SCALE_COMMAND = {(byte) 0xA5};
    /**
     * Both start with 0xA6 (read_battery_oprate) and differ only in the second byte, 1 for read
     * and 0 for stop.
     */
    public static final byte[] READ_STATUS_COMMAND = {(byte) 0xA6, 0x01};
    public static final byte[] STOP_STATUS_COMMAND = {(byte) 0xA6, 0x00};
    public static final byte[] STATUS_QUERY_COMMAND = {(byte) 0xAE, 0x02};
    public static final byte[] SETTING_QUERY_COMMAND = {(byte) 0xAE, 0x03};
    public static final byte[] socialStatusRequest = {(byte) 0xAD, 0x02};

    private BleUuids() {
    }
}

package cn.zalvelio.www.ble.util;

/**
 * The GATT services and characteristics the connectors look for, by UUID string. The standard
 * Bluetooth SIG ones (heart rate, battery, device information, location and navigation, cycling
 * speed and cadence) keep their assigned numbers; the watch's and the scale's own ones use the
 * 16-bit vendor range on the SIG base UUID.
 */
public class BleUuidUtils {

    /** Result keys of the version callbacks: OTA for the firmware version, DFU for the DFU answer. */
    public static final String OTA_KEY = "OTA";
    public static final String DFU_KEY = "DFU";

    public static final String HEART_RATE_SERVICE = uuid16(0x180D);
    public static final String HEART_RATE_CHARACTERISTIC = uuid16(0x2A37);
    public static final String BATTERY_SERVICE = uuid16(0x180F);
    public static final String BATTERY_CHARACTERISTIC = uuid16(0x2A19);
    /** Device information: the firmware revision is the OTA version, the software revision the UI version. */
    public static final String OTA_SERVICE = uuid16(0x180A);
    public static final String OTA_VERSION_CHARACTERISTIC = uuid16(0x2A26);
    public static final String OTA_UI_CHARACTERISTIC = uuid16(0x2A28);
    public static final String LOC_AND_NAV_SERVICE = uuid16(0x1819);
    public static final String LOC_AND_NAV_CHARACTERISTIC = uuid16(0x2A67);
    public static final String SPEED_CADENCE_SERVICE = uuid16(0x1816);
    public static final String SPEED_CADENCE_CHARACTERISTIC = uuid16(0x2A5B);

    /** The watch's sport service: sport control, notification, message attributes, DFU and MTU. */
    public static final String SPORT_SERVICE = uuid16(0xFE00);
    public static final String SPORT_CHARACTERISTIC = uuid16(0xFE01);
    public static final String NOTIFY_CHARACTERISTIC = uuid16(0xFE02);
    public static final String MSG_ATTR_CHARACTERISTIC = uuid16(0xFE03);
    public static final String E2_DFU_CHARACTERISTIC = uuid16(0xFE04);
    public static final String MTU_SIZE_CHARACTERISTIC = uuid16(0xFE05);

    /**
     * The data channel, in the primary or the secondary service; multi-channel watches add a wide
     * (ffb6) and a narrow (ffb3) channel, which BleConnector finds by those prefixes.
     */
    public static final String PRIMARY_SERVICE = uuid16(0xFFB0);
    public static final String PRIMARY_CHARACTERISTIC = uuid16(0xFFB1);
    public static final String SECONDARY_SERVICE = uuid16(0xFFC0);
    public static final String SECONDARY_CHARACTERISTIC = uuid16(0xFFC1);
    public static final String WIDE_CHANNEL_CHARACTERISTIC = uuid16(0xFFB6);
    public static final String NARROW_CHANNEL_CHARACTERISTIC = uuid16(0xFFB3);

    /** The scale's history, state and name services. */
    public static final String SCALE_HISTORY_SERVICE = uuid16(0xFD00);
    public static final String SINGLE_HISTORY_CHARACTERISTIC = uuid16(0xFD01);
    public static final String ALL_HISTORY_CHARACTERISTIC = uuid16(0xFD02);
    public static final String SET_TIME_CHARACTERISTIC = uuid16(0xFD03);
    public static final String SCALE_STATE_SERVICE = uuid16(0xFD10);
    public static final String READ_STATE_CHARACTERISTIC = uuid16(0xFD11);
    public static final String WRITE_STATE_CHARACTERISTIC = uuid16(0xFD12);
    public static final String SCALE_NAME_SERVICE = uuid16(0xFD20);
    public static final String WRITE_NAME_CHARACTERISTIC = uuid16(0xFD21);

    private static String uuid16(int value) {
        return String.format("0000%04x-0000-1000-8000-00805f9b34fb", value);
    }

    private static boolean is(String expected, String uuid) {
        return expected.equalsIgnoreCase(uuid);
    }

    public static boolean isHeartRateService(String uuid) { return is(HEART_RATE_SERVICE, uuid); }
    public static boolean isHeartRateCharacteristic(String uuid) { return is(HEART_RATE_CHARACTERISTIC, uuid); }
    public static boolean isBatteryService(String uuid) { return is(BATTERY_SERVICE, uuid); }
    public static boolean isBatteryCharacteristic(String uuid) { return is(BATTERY_CHARACTERISTIC, uuid); }
    public static boolean isOtaService(String uuid) { return is(OTA_SERVICE, uuid); }
    public static boolean isOtaVersionCharacteristic(String uuid) { return is(OTA_VERSION_CHARACTERISTIC, uuid); }
    public static boolean isOtaUiCharacteristic(String uuid) { return is(OTA_UI_CHARACTERISTIC, uuid); }
    public static boolean isLocAndNavService(String uuid) { return is(LOC_AND_NAV_SERVICE, uuid); }
    public static boolean isLocAndNavCharacteristic(String uuid) { return is(LOC_AND_NAV_CHARACTERISTIC, uuid); }
    public static boolean isSpeedCadenceService(String uuid) { return is(SPEED_CADENCE_SERVICE, uuid); }
    public static boolean isSpeedCadenceCharacteristic(String uuid) { return is(SPEED_CADENCE_CHARACTERISTIC, uuid); }
    public static boolean isSportService(String uuid) { return is(SPORT_SERVICE, uuid); }
    public static boolean isSportCharacteristic(String uuid) { return is(SPORT_CHARACTERISTIC, uuid); }
    public static boolean isNotifyCharacteristic(String uuid) { return is(NOTIFY_CHARACTERISTIC, uuid); }
    public static boolean isMsgAttrCharacteristic(String uuid) { return is(MSG_ATTR_CHARACTERISTIC, uuid); }
    public static boolean isE2DfuCharacteristic(String uuid) { return is(E2_DFU_CHARACTERISTIC, uuid); }
    public static boolean isMtuSizeCharacteristic(String uuid) { return is(MTU_SIZE_CHARACTERISTIC, uuid); }
    public static boolean isPrimaryServiceUuid(String uuid) { return is(PRIMARY_SERVICE, uuid); }
    public static boolean isPrimaryCharUuid(String uuid) { return is(PRIMARY_CHARACTERISTIC, uuid); }
    public static boolean isSecondaryServiceUuid(String uuid) { return is(SECONDARY_SERVICE, uuid); }
    public static boolean isSecondaryCharUuid(String uuid) { return is(SECONDARY_CHARACTERISTIC, uuid); }
    public static boolean isWideChannelUuid(String uuid) { return is(WIDE_CHANNEL_CHARACTERISTIC, uuid); }
    public static boolean isNarrowChannelUuid(String uuid) { return is(NARROW_CHANNEL_CHARACTERISTIC, uuid); }
    public static boolean isScaleHistoryService(String uuid) { return is(SCALE_HISTORY_SERVICE, uuid); }
    public static boolean isSingleHistoryCharacteristic(String uuid) { return is(SINGLE_HISTORY_CHARACTERISTIC, uuid); }
    public static boolean isAllHistoryCharacteristic(String uuid) { return is(ALL_HISTORY_CHARACTERISTIC, uuid); }
    public static boolean isSetTimeCharacteristic(String uuid) { return is(SET_TIME_CHARACTERISTIC, uuid); }
    public static boolean isScaleStateService(String uuid) { return is(SCALE_STATE_SERVICE, uuid); }
    public static boolean isReadStateCharacteristic(String uuid) { return is(READ_STATE_CHARACTERISTIC, uuid); }
    public static boolean isWriteStateCharacteristic(String uuid) { return is(WRITE_STATE_CHARACTERISTIC, uuid); }
    public static boolean isScaleNameService(String uuid) { return is(SCALE_NAME_SERVICE, uuid); }
    public static boolean isWriteNameCharacteristic(String uuid) { return is(WRITE_NAME_CHARACTERISTIC, uuid); }
}

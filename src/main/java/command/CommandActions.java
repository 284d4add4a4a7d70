package command;

/**
 * Broadcast actions and keys shared by the BLE service, the request service and the screens.
 * Where a sender and its receiver name one action differently, both names hold the same value.
 */
public final class CommandActions {

    /** A request for RequestService; BLEService relays it with all of its extras. */
    public static final String ACTION_REQUEST_SERVICE = "RequestConstant.ACTION_REQUEST_SERVICE";
    public static final String ACTION = ACTION_REQUEST_SERVICE;

    /** RequestService's answer to a request, read back by BleManagerProxy. */
    public static final String ACTION_REQUEST_RESULT = "RequestConstant.ACTION_REQUEST_RESULT";
    public static final String REQUEST_RESULT_ACTION = ACTION_REQUEST_RESULT;

    /** Text and value changes for BLEService's ongoing notification. */
    public static final String ACTION_NOTIFICATION_INFO = "RequestConstant.ACTION_NOTIFICATION_INFO";
    public static final String NOTIFICATION_ACTION = ACTION_NOTIFICATION_INFO;

    /** Location and third-party notice data for BleState. */
    public static final String ACTION_LOCATION = "RequestConstant.ACTION_LOCATION";
    public static final String THIRD_PARTY_ACTION = ACTION_LOCATION;

    /** The watch asks to find the phone; BLEService starts the service registered under this key. */
    public static final String ACTION_FIND_PHONE = "RequestConstant.ACTION_FIND_PHONE";
    public static final String FIND_PHONE_ACTION = ACTION_FIND_PHONE;
    public static final String KEY_FIND_PHONE_SERVICE = ACTION_FIND_PHONE;
    public static final String KEY_FIND_PHONE = "KEY_FIND_PHONE";

    /** The watch's camera key: a command broadcast that takes a picture. */
    public static final String ACTION_TAKE_PHOTO = "RequestConstant.ACTION_TAKE_PHOTO";
    public static final String ACTION_COMMAND = ACTION_TAKE_PHOTO;

    public static final String ACTION_WATCH_TYPE = "RequestConstant.ACTION_WATCH_TYPE";
    public static final String STATE_CHANGE_ACTION = "RequestConstant.ACTION_STATE_CHANGE";

    private CommandActions() {
    }
}

package store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrorio.lib.base.app.LibApplication;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;

import java.util.Arrays;

import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;

/**
 * The signed-in user's cached login state, kept in shared preferences so that the app's other
 * processes (sport, step, BLE service) read the same values: the access token and auth code, the
 * user info, the server's device type list and the bound device list. Values are read once and
 * kept; refresh (or a change seen while registered) makes the next read go back to the stored
 * value.
 * <p>
 * The device type list names the device types the server knows, by type id; the type and name
 * questions (isSupportedName, isRegisteredType and the config checks) ask whether a type is in it
 * (isConfigRecognized leaves the wristband SDKs' models out).
 */
public class LocalStore {
    private static final String PREFS = "local_store";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CODE = "code";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_DEVICE_TYPES = "device_types";
    private static final String KEY_DEVICES = "devices";

    private static final LocalStore instance = new LocalStore();

    private SharedPreferences prefs;
    private User.GetUserInfoResponse userInfo;
    private Device.GetDeviceTypeListResponse deviceTypeList;
    private Device.GetDeviceListResponse deviceList;
    private boolean userInfoLoaded;
    private boolean deviceTypesLoaded;
    private boolean devicesLoaded;
    private int registrations;

    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener = (sp, key) -> refresh();

    public static LocalStore getInstance() {
        return instance;
    }

    private synchronized SharedPreferences prefs() {
        // Asking again lets the platform reload the file when another process has written it.
        prefs = LibApplication.getApplication().getSharedPreferences(PREFS,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return prefs;
    }

    /** Reads the stored state at once, for a process that has just started. */
    public void init() {
        getUserInfo();
        getDeviceTypeList();
        getDeviceList();
    }

    public void start() {
        register();
    }

    public void stop() {
        unregister();
    }

    /** While registered, a change written by this process drops the kept values. */
    public synchronized void register() {
        if (registrations++ == 0) {
            prefs().registerOnSharedPreferenceChangeListener(changeListener);
        }
    }

    public synchronized void unregister() {
        if (registrations > 0 && --registrations == 0) {
            prefs().unregisterOnSharedPreferenceChangeListener(changeListener);
        }
    }

    public synchronized void refresh() {
        userInfoLoaded = false;
        deviceTypesLoaded = false;
        devicesLoaded = false;
    }

    /** Writes what is pending to disk before the process goes. */
    public void flush() {
        prefs().edit().commit();
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public boolean saveToken(String token) {
        return saveString(KEY_TOKEN, token);
    }

    public String getCode() {
        return prefs().getString(KEY_CODE, "");
    }

    public boolean saveCode(String code) {
        return saveString(KEY_CODE, code);
    }

    private boolean saveString(String key, String value) {
        String old = prefs().getString(key, "");
        String now = value == null ? "" : value;
        if (old.equals(now)) {
            return false;
        }
        prefs().edit().putString(key, now).apply();
        return true;
    }

    public synchronized User.GetUserInfoResponse getUserInfo() {
        if (!userInfoLoaded) {
            byte[] data = readBytes(KEY_USER_INFO);
            userInfo = null;
            try {
                userInfo = data == null ? null : User.GetUserInfoResponse.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            userInfoLoaded = true;
        }
        return userInfo;
    }

    public User.GetUserInfoResponse getUserInfoResponse() {
        return getUserInfo();
    }

    /** Stores the user info (null clears it); true when it differs from what was stored. */
    public synchronized boolean saveUserInfo(User.GetUserInfoResponse response) {
        boolean changed = saveMessage(KEY_USER_INFO, response);
        userInfo = response;
        userInfoLoaded = true;
        return changed;
    }

    public void loadUserCache() {
        synchronized (this) {
            userInfoLoaded = false;
        }
        getUserInfo();
    }

    /** The user id as text, "" when no user is signed in. */
    public String getUserId() {
        User.GetUserInfoResponse info = getUserInfo();
        return info == null || info.getId() == 0 ? "" : String.valueOf(info.getId());
    }

    public String getUserNo() {
        return getUserId();
    }

    /** Sport parameters are stored per user. */
    public String getSportParamsKey() {
        return getUserId();
    }

    public synchronized Device.GetDeviceTypeListResponse getDeviceTypeList() {
        if (!deviceTypesLoaded) {
            byte[] data = readBytes(KEY_DEVICE_TYPES);
            deviceTypeList = null;
            try {
                deviceTypeList = data == null ? null : Device.GetDeviceTypeListResponse.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            deviceTypesLoaded = true;
        }
        return deviceTypeList;
    }

    public synchronized boolean saveDeviceTypeList(Device.GetDeviceTypeListResponse response) {
        boolean changed = saveMessage(KEY_DEVICE_TYPES, response);
        deviceTypeList = response;
        deviceTypesLoaded = true;
        return changed;
    }

    public void loadDeviceTypeList() {
        synchronized (this) {
            deviceTypesLoaded = false;
        }
        getDeviceTypeList();
    }

    public synchronized Device.GetDeviceListResponse getDeviceList() {
        if (!devicesLoaded) {
            byte[] data = readBytes(KEY_DEVICES);
            deviceList = null;
            try {
                deviceList = data == null ? null : Device.GetDeviceListResponse.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            devicesLoaded = true;
        }
        return deviceList;
    }

    /** Stores the server's device list (null clears it); true when it differs from what was stored. */
    public synchronized boolean saveDeviceList(Device.GetDeviceListResponse response) {
        boolean changed = saveMessage(KEY_DEVICES, response);
        deviceList = response;
        devicesLoaded = true;
        return changed;
    }

    /** A device bound on this phone joins the stored list until the server's list replaces it. */
    public synchronized void addDevice(DeviceEntity entity) {
        Device.GetDeviceListResponse current = getDeviceList();
        Device.GetDeviceListResponse.Builder builder = current == null
                ? Device.GetDeviceListResponse.newBuilder() : current.toBuilder();
        builder.addList(Device.DeviceInfo.newBuilder()
                .setId(entity.getDeviceId())
                .setTypeId(entity.getType_id())
                .setUuid(entity.getUuid() == null ? "" : entity.getUuid())
                .setName(entity.getName() == null ? "" : entity.getName()));
        saveDeviceList(builder.build());
    }

    /** The entry of the device type list with this type id, or null. */
    public Device.DeviceInfo getDeviceInfo(long typeId) {
        Device.GetDeviceTypeListResponse types = getDeviceTypeList();
        if (types != null) {
            for (Device.DeviceInfo info : types.getListList()) {
                if (info.getTypeId() == typeId) {
                    return info;
                }
            }
        }
        return null;
    }

    public String getDeviceTypeName(long typeId) {
        Device.DeviceInfo info = getDeviceInfo(typeId);
        return info == null ? "" : info.getName();
    }

    /** The type id of a type name (any case), 0 when the list does not hold it. */
    public int getDeviceTypeId(String typeName) {
        Device.DeviceInfo info = findType(typeName);
        return info == null ? 0 : (int) info.getTypeId();
    }

    private Device.DeviceInfo findType(String typeName) {
        Device.GetDeviceTypeListResponse types = getDeviceTypeList();
        if (types == null || TextUtils.isEmpty(typeName)) {
            return null;
        }
        for (Device.DeviceInfo info : types.getListList()) {
            if (typeName.equalsIgnoreCase(info.getName())) {
                return info;
            }
        }
        return null;
    }

    public boolean isSupportedName(String name) {
        return findType(name) != null;
    }

    public boolean isRegisteredType(String deviceType) {
        return isSupportedName(deviceType);
    }

    /** The type's name as the server lists it, or the type itself when it is not listed. */
    public String lookupDeviceConfig(String deviceType) {
        Device.DeviceInfo info = findType(deviceType);
        return info == null ? deviceType : info.getName();
    }

    public boolean verifyCode(String deviceType) {
        return isRegisteredType(deviceType);
    }

    public boolean isModelInConfig(String deviceType) {
        return isRegisteredType(deviceType);
    }

    public boolean isSupportedByConfig(String deviceType) {
        return isRegisteredType(deviceType);
    }

    public boolean isEnabledInConfig(String deviceType) {
        return isRegisteredType(deviceType);
    }

    /**
     * A listed type that speaks the watch protocol: none of the wristband SDKs' models
     * (WatchModelUtils.isExtendedModel), which BluetoothSynchronizer gives their own syncers and
     * DeviceSetAdapter sets apart from the recognized ones.
     */
    public boolean isConfigRecognized(String deviceType) {
        return isRegisteredType(deviceType) && !WatchModelUtils.isExtendedModel(deviceType);
    }

    public boolean isFlaggedType(String deviceType) {
        return isRegisteredType(deviceType);
    }

    public boolean isAcceptedBySdk(String deviceType) {
        return isRegisteredType(deviceType);
    }

    private byte[] readBytes(String key) {
        String text = prefs().getString(key, null);
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    private boolean saveMessage(String key, MessageLite message) {
        byte[] old = readBytes(key);
        byte[] now = message == null ? null : message.toByteArray();
        if (Arrays.equals(old, now)) {
            return false;
        }
        SharedPreferences.Editor editor = prefs().edit();
        if (now == null) {
            editor.remove(key);
        } else {
            editor.putString(key, Base64.encodeToString(now, Base64.NO_WRAP));
        }
        editor.apply();
        return true;
    }
}

/*
 * Caches the signed-in user's profile, token, code and device list around LocalStore, and keeps
 * the server in step with devices added locally. Profile, token and code reads and writes go
 * through LocalStore, while the device list lives in deviceCache, which is refilled from
 * BLEEventBus or rebuilt from the server's device list. A device refresh runs as a chain: device
 * types are fetched, unbound devices from the database are bound one at a time, and then the
 * server list replaces the cache. A main-looper Handler message then notifies device listeners.
 * Loading flags stop duplicate user-info and device loads, and a single pending ResultCallback
 * receives the outcome of the next device-list or failed device-type request.
 */
package cn.zalvelio.www.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.Analytics;
import store.BLEEventBus;
import store.DeviceListListener;
import store.LocalStore;

/**
 * 用户信息缓存管理
 */
public class UserCacheManager {
    /**
     * Created eagerly when the class loads, so the application object and its main looper must
     * already exist at that point.
     */
    public static UserCacheManager instance = new UserCacheManager();

    /**
     * Returns the shared instance, creating it under the class lock only if the field is null.
     */
    public static UserCacheManager getInstance() {
        if (instance == null) {
            synchronized (UserCacheManager.class) {
                if (instance == null) {
                    instance = new UserCacheManager();
                }
            }
        }

        return instance;
    }

    public String getToken() {
        return LocalStore.getInstance().getToken();
    }

    public void saveToken(String token) {
        // LocalStore.saveToken returns whether the stored token changed; that result is only
        // logged here.
        EZLog.d("UserCacheManager saveToken  hasChanged :" + LocalStore.getInstance().saveToken(token));
    }

    public String getUserId() {
        return LocalStore.getInstance().getUserId();
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public interface InitCallback {
        void onReadyInit();
        void onInitDone();
        void onInit(boolean success);
    }

    public User.GetUserInfoResponse getUserInfo()
    {
        return LocalStore.getInstance().getUserInfo();
    }

    public String getNickName() {
        // Returns an empty string, not null, when no profile is cached.
        return getUserInfo() != null ? getUserInfo().getNickName() : "";
    }
    public boolean isLoginInfoMissing() {
        // The device-type list doubles as the marker for login data: null means the types were
        // never loaded or clearUserCache wiped them.
        return LocalStore.getInstance().getDeviceTypeList() == null;
    }
    /**
     * Fetches the profile when the code is empty or no profile is cached: onReadyInit fires before
     * the request, then onInitDone and onInit(code == 0) after it. When both are present, only
     * onInit(true) is called, at once and with no request.
     */
    public void initUser(InitCallback callback) {
        if (TextUtils.isEmpty(getInstance().getCode()) || getInstance().getUserInfo() == null) {
            if (callback != null) {
                callback.onReadyInit();
            }

            // requestUserInfo stores a successful profile before this callback runs, so
            // getUserInfo already returns it inside onInit.
            getInstance().requestUserInfo(new ResponseCallback<User.GetUserInfoResponse>() {
                @Override
                public void onResult(int code, String msg, User.GetUserInfoResponse response) {
                    if (callback != null) {
                        callback.onInitDone();
                    }
                    if (callback != null) {
                        callback.onInit(code == 0);
                    }
                }
            });
        }
        else {
            if (callback != null) {
                callback.onInit(true);
            }
        }
    }
    public boolean verifyCode(String newCode) {
        return LocalStore.getInstance().verifyCode(newCode);
    }

    public interface UserInfoListener {
        void onUserInfo(User.GetUserInfoResponse userInfo);
    }

    public interface UserInfoErrorListener {
        void onUserInfoError();
    }

    public interface DeviceListCallback {
        void onDeviceList(List<DeviceEntity> deviceEntityList);
    }

    public boolean hasBindingAccount() {
        return hasBindingAccount(getUserInfo());
    }

    /**
     * True when the mobile number or any of the five platform ids is non-empty, and false for a
     * null profile; for example, a profile with only a QQ id set counts as bound.
     */
    public boolean hasBindingAccount(User.GetUserInfoResponse userInfo) {
        if (userInfo == null) {
            return false;
        }

        String mobile = userInfo.getMobile().getMobile();
        String wechat = userInfo.getPlatforms().getWechatId();
        String weibo = userInfo.getPlatforms().getWeiboId();
        String qq = userInfo.getPlatforms().getQqId();
        String facebook = userInfo.getPlatforms().getFacebookId();
        String gmail = userInfo.getPlatforms().getGmailId();
        boolean binding = !TextUtils.isEmpty(mobile)
                || !TextUtils.isEmpty(wechat)
                || !TextUtils.isEmpty(weibo)
                || !TextUtils.isEmpty(qq)
                || !TextUtils.isEmpty(facebook)
                || !TextUtils.isEmpty(gmail);
        return binding;
    }

    /**
     * Same check as hasBindingAccount, but for the mobile number alone.
     */
    public boolean hasMobile() {
        User.GetUserInfoResponse userInfo = getUserInfo();
        if(userInfo==null){
            return false;
        }
        String mobile = userInfo.getMobile().getMobile();

        return !TextUtils.isEmpty(mobile);
    }

    public boolean hasUserInfo() {
        return getUserInfo() != null;
    }

    /**
     * Evaluated once when the class loads, so the application object must already exist before
     * anything touches UserCacheManager.
     */
    private static final String regetDeviceAction = LibApplication.getApplication().getPackageName()+".ACTION_REGET_DEVICE";
    /**
     * Bound to the main looper in the constructor; every MSG_* message, and user-info deliveries
     * from other threads, run on it.
     */
    private Handler handler;

    /**
     * Any broadcast carrying regetDeviceAction restarts the bind chain, so pending database
     * devices are uploaded and the server list is fetched again.
     */
    private BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadNeedBindDevices();
        }
    };
    
    /**
     * Skips the call while a device load is flagged; otherwise it reloads LocalStore's user cache
     * and refills deviceCache. The flag is cleared by loadDeviceCache, or by the user-info fetch
     * it starts when no user id is known.
     */
    public void refreshDeviceList() {
        if (deviceLoading) {
            return;
        }

        beginDeviceLoad();
        // loadDeviceCache reads the user id from LocalStore right after this call.
        LocalStore.getInstance().loadUserCache();
        loadDeviceCache();
    }

    public void prepareLoginState() {
        // Loads the stored type list only when none is in memory.
        if (isLoginInfoMissing()) {
            LocalStore.getInstance().loadDeviceTypeList();
        }
    }

    /**
     * Adds a locally seen device unless deviceCache already holds one with the same type id and
     * uuid. A new entry gets device id 0, last sync "0" and the type name as its name. It is saved
     * to BLEEventBus and LocalStore, listeners are told through the handler, and the bind chain
     * starts.
     */
    public void addDevice(String typeName, String uuid, String ver) {
        EZLog.d("lyq deviceSettings  addDevice ver:" + ver);
        // The id comes from LocalStore's type list, so types need to be loaded before devices are
        // added.
        int typeId = getInstance().getDeviceTypeId(typeName);
        boolean have = false;
        for (int i = 0; i < deviceCache.size(); i++) {
            DeviceEntity deviceEntity = deviceCache.get(i);
            // Matches by type id and uuid, whereas findDevice matches by type name and uuid.
            if (deviceEntity.getType_id() == typeId && deviceEntity.getUuid().equals(uuid)) {
                have = true;
                break;
            }
        }

        if (!have) {
            DeviceEntity deviceEntity = new DeviceEntity();
            deviceEntity.setDeviceId(0L);
            deviceEntity.setType(typeName);
            deviceEntity.setType_id(typeId);
            deviceEntity.setVer(ver);
            deviceEntity.setUuid(uuid);
            deviceEntity.setName(typeName);
            deviceEntity.setLast_sync_time("0");
            deviceEntity.setUserId(getUserId());
            deviceCache.add(deviceEntity);
            EZLog.d("lyq deviceInfoCacheList.add 2 deviceEntity:"+deviceEntity);
            BLEEventBus.getInstance().saveDevices(LibApplication.getApplication(), getUserId(), deviceCache);
            LocalStore.getInstance().addDevice(deviceEntity);
            handler.sendEmptyMessage(MSG_DEVICE_CHANGED);

            // If a chain is already running, this only refreshes that chain's pending entries
            // instead of starting another.
            loadNeedBindDevices(null);
        }
    }

    public void dispatchDeviceList(DeviceListListener listener) {
        // Hands over the live synchronized list itself, not a copy.
        listener.onDevices(deviceCache);
    }

    /**
     * Handler message codes, each handled on the main looper.
     */
    private final int MSG_DEVICE_CHANGED = 0;
    private final int MSG_USER_INFO_CHANGED = 1;

    /**
     * True between registerDeviceReceiver and unregisterDeviceReceiver, so each side does its work
     * once per pairing.
     */
    private boolean registered = false;
    /**
     * Set by refreshDeviceList and cleared by loadDeviceCache or by the fetchUserInfo callback.
     */
    private boolean deviceLoading;
    /**
     * Written on the main looper from deviceCache's emptiness and by setDeviceBound; volatile so
     * readers on other threads see the latest value.
     */
    private volatile boolean deviceBound;
    private boolean userInfoLoading;
    /**
     * Synchronized wrapper: each single call is atomic, but loops over it are not.
     */
    private List<DeviceEntity> deviceCache = Collections.synchronizedList(new ArrayList<>());
    /**
     * Devices still to bind; while a chain runs, the first entry is the one whose bind request is
     * in flight.
     */
    private List<DeviceEntity> needBindDevices = new ArrayList<>();
    /**
     * True from the moment loadNeedBindDevices starts a chain until bindNeedBindDevices finds the
     * queue empty.
     */
    private boolean bindChainRunning;
    /**
     * Callbacks from loadNeedBindDevices calls made while a chain was running; they receive the
     * list once that chain's final request answers.
     */
    private List<DeviceListCallback> queuedBindListeners = new ArrayList<>();
    /**
     * Called once and then cleared by finishPendingResult, after a device-list answer or a failed
     * type-list request.
     */
    private ResultCallback pendingResultCallback;
    /**
     * Created lazily on the first add and null until then, which is why callbackDeviceListChanged
     * checks for null.
     */
    private List<DeviceListListener> deviceListListeners;

    public void registerDeviceReceiver() {
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter(regetDeviceAction);
            // From API 33 on, receivers registered at runtime must state whether they are
            // exported; this one registers as exported, while older versions use the two-argument
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                LibApplication.getApplication().registerReceiver(deviceReceiver, filter,
                        Context.RECEIVER_EXPORTED);
            } else {
                LibApplication.getApplication().registerReceiver(deviceReceiver, filter);
            }
            // LocalStore registration is paired with the receiver and undone in
            // unregisterDeviceReceiver.
            LocalStore.getInstance().register();
        }
    }

    public void refreshLocalStore() {
        LocalStore.getInstance().refresh();
    }

    public void unregisterDeviceReceiver() {
        if (registered) {
            registered = false;
            LibApplication.getApplication().unregisterReceiver(deviceReceiver);
            LocalStore.getInstance().unregister();
        }
    }

    /**
     * Adds the listener once and immediately hands it the current deviceCache on the calling
     * thread. With refresh true it stops there; with false it also starts a user-info fetch, which
     * on success refreshes device types and runs the bind chain.
     */
    public void addDeviceListListener(boolean refresh, DeviceListListener listener) {
        if (listener == null) {
            return;
        }

        if (deviceListListeners == null) {
            deviceListListeners = Collections.synchronizedList(new ArrayList<>());
        }

        if (!deviceListListeners.contains(listener)) {
            deviceListListeners.add(listener);
        }
        EZLog.d("lyq- deviceSettings addOnDeviceListListener onDevices");
        listener.onDevices(deviceCache);

        if (refresh) {
            return;
        }

        // fetchUserInfo ignores the call while another user-info request is loading.
        fetchUserInfo();
    }

    public void removeDeviceListListener(DeviceListListener listener) {
        if (listener == null) {
            return;
        }

        if (deviceListListeners == null) {
            return;
        }

        deviceListListeners.remove(listener);
    }

    private List<UserInfoListener> userInfoListeners = Collections.synchronizedList(new ArrayList<>());

    /**
     * Registers the listener without duplicates and, if a profile is cached, delivers it at once:
     * directly on the main thread, otherwise posted to the handler. A server refresh follows
     * unless refresh is true and a profile was cached; for example, refresh true with nothing
     * cached still refreshes.
     */
    public void addUserInfoListener(boolean refresh, UserInfoListener listener) {
        if (!userInfoListeners.contains(listener)) {
            userInfoListeners.add(listener);
        }

        User.GetUserInfoResponse userInfo = LocalStore.getInstance().getUserInfo();
        if (listener != null && userInfo != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onUserInfo(userInfo);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUserInfo(userInfo);
                    }
                });
            }
        }

        if (refresh && userInfo != null) {
            return;
        }

        // Reports only failures, to the error listeners; a success reaches userInfoListeners
        // through saveUserInfo's handler message when the profile changed.
        refreshUserInfo();
    }

    public void removeUserInfoListener(UserInfoListener listener) {
        userInfoListeners.remove(listener);
    }

    private List<UserInfoErrorListener> userInfoErrorListeners = Collections.synchronizedList(new ArrayList<>());

    public void addUserInfoErrorListener(UserInfoErrorListener listener) {
        if (!userInfoErrorListeners.contains(listener)) {
            userInfoErrorListeners.add(listener);
        }
    }

    public void removeUserInfoErrorListener(UserInfoErrorListener listener) {
        userInfoErrorListeners.remove(listener);
    }

    public void clearUserInfoListeners() {
        userInfoListeners.clear();
    }

    /**
     * Logs the user out locally by emptying the device cache, code, token, profile, device list,
     * type list, the user's saved connect device and the movement sync flag. It then stores the
     * empty device list in BLEEventBus and notifies device listeners.
     */
    public void clearUserCache() {
        deviceCache.clear();
        // Captured before the clearing steps, so the user-keyed calls below use the same id
        // whatever getUserId returns afterwards.
        String userId = getUserId();
        EZLog.d("TokenCoder- clearUserCache saveCode null");
        saveCode("");
        EZLog.d("TokenCoder-clearUserCache saveToken null");
        saveToken("");
        saveUserInfo(null);

        LocalStore.getInstance().saveDeviceList(null);
        LocalStore.getInstance().saveDeviceTypeList(null);
        SPUtils.saveChangeConnectDevice(userId, "");
        MovementSyncManager.getInstance().setNeedsSync(false);
        // deviceCache is already empty at this point, so an empty list is saved for that user.
        BLEEventBus.getInstance().saveDevices(LibApplication.getApplication(), userId, deviceCache);
        EZLog.d("lyq logout UserCacheManager clearUserCache after tokenEmpty:" + TextUtils.isEmpty(UserCacheManager.getInstance().getToken()) + ",code:" + UserCacheManager.getInstance().getCode() + ",userId:" + UserCacheManager.getInstance().getUserId());
        handler.sendEmptyMessage(MSG_DEVICE_CHANGED);
    }

    /**
     * Returns the first cached device with this uuid and type name, or null.
     */
    public DeviceEntity findDevice(String uuid, String typeName) {
        for (int i = 0; i < deviceCache.size(); i++) {
            DeviceEntity deviceEntity = deviceCache.get(i);

            if (deviceEntity.getUuid().equals(uuid) && deviceEntity.getType().equals(typeName)) {
                return deviceEntity;
            }
        }

        return null;
    }

    /** The server's entry for this bound device (its id in the device list), or null. */
    public Device.DeviceInfo findDeviceInfoByDeviceId(long deviceId) {
        // Searches the last server list that LocalStore saved, not deviceCache, and returns null
        // when none is saved.
        Device.GetDeviceListResponse devices = LocalStore.getInstance().getDeviceList();
        if (devices != null) {
            for (Device.DeviceInfo info : devices.getListList()) {
                if (info.getId() == deviceId) return info;
            }
        }
        return null;
    }

    /** Indicator cards show while a device is bound. */
    public boolean isShowIndicator() {
        return deviceBound;
    }

    /** Set from each device list change, and at once by an unbind before the list reloads. */
    public void setDeviceBound(boolean bound) {
        deviceBound = bound;
    }

    /** The settings and scale pages ask by the bound device's id: its entry among the user's devices. */
    public Device.DeviceInfo getDeviceInfo(long deviceId) {
        return findDeviceInfoByDeviceId(deviceId);
    }

    public String getDeviceTypeName(long typeId) {
        return LocalStore.getInstance().getDeviceTypeName(typeId);
    }

    public int getDeviceTypeId(String typeName) {
        return LocalStore.getInstance().getDeviceTypeId(typeName);
    }

    /**
     * Fetches the server's device list. On success it records whether any entry has type id 81,
     * saves the response in LocalStore, and rebuilds deviceCache when the response changed or any
     * type id is unknown locally. It then posts MSG_DEVICE_CHANGED after 100 ms, and the listener
     * and pending result run on every outcome.
     */
    private void requestDeviceList(DeviceListCallback listener) {
        EZLog.d("performRequestDeviceList deviceListGet .............");
        EzonApi.getDeviceList(LibApplication.getApplication(), new ResponseCallback<Device.GetDeviceListResponse>() {
            @Override
            public void onResult(int code, String msg, Device.GetDeviceListResponse response) {
                EZLog.d("lyq deviceSettings deviceInfoCacheList getDeviceListLiveData 从服务端获取设备列表(包含设置项) 后续逻辑会替换缓存设备 status :" + code + ",msg :" + msg + ",getDeviceListResponse :" + response);
                boolean haveTypeNull = false;
                if (code == 0) {
                    List<Device.DeviceInfo> deviceInfoList = response.getListList();
                    if (deviceInfoList != null) {
                        boolean bindR7 = false;
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            Device.DeviceInfo deviceInfo = deviceInfoList.get(i);
                            // Every entry is checked, so type 81 entries after an unknown type are
                            // seen too.
                            if (deviceInfo.getTypeId()==81) {
                                bindR7 = true;
                            }
                            if (TextUtils.isEmpty(LocalStore.getInstance().getDeviceTypeName(deviceInfo.getTypeId()))) {
                                haveTypeNull = true;
                            }
                        }
                        // Recorded even when the list is unchanged, so the flag always follows the
                        // latest successful response.
                        SPUtils.saveBindR7Device(bindR7);
                    } else {
                        SPUtils.saveBindR7Device(false);
                    }
                    boolean hasChanged = LocalStore.getInstance().saveDeviceList(response);
                    EZLog.d("lyq deviceSettings hasChanged:" + hasChanged +",haveTypeNull:"+haveTypeNull);
                    // An unknown type forces a rebuild even when the list is unchanged; for
                    // example, three entries with one unknown type leave two devices in the cache.
                    if (hasChanged || haveTypeNull) {
                        for (int i = 0; i < deviceCache.size(); i++) {
                            EZLog.d("lyq deviceSettings deviceInfoCacheList ver:" + deviceCache.get(i).getVer() + " id:" + deviceCache.get(i).getId());
                        }
                        deviceCache.clear();
                        List<DeviceEntity> newDeviceList = new ArrayList<>();
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            Device.DeviceInfo deviceInfo = deviceInfoList.get(i);
                            DeviceEntity deviceEntity = new DeviceEntity();
                            deviceEntity.setDeviceId(deviceInfo.getId());
                            String typeName = LocalStore.getInstance().getDeviceTypeName(deviceInfo.getTypeId());
                            deviceEntity.setType(typeName);
                            deviceEntity.setVer(deviceInfo.getOtaVer());
                            deviceEntity.setType_id((int) deviceInfo.getTypeId());
                            deviceEntity.setUuid(deviceInfo.getUuid());
                            deviceEntity.setName(deviceInfo.getName());
                            // The timestamp is stored as its decimal string, in the same form as
                            // the "0" given to new local devices.
                            deviceEntity.setLast_sync_time(deviceInfo.getLastSyncTimestamp() + "");
                            deviceEntity.setUserId(getUserId());
                            // Entries whose type id has no local name are left out of the cache.
                            if (!TextUtils.isEmpty(typeName)) {
                                newDeviceList.add(deviceEntity);
                            }
                        }
                        deviceCache.addAll(newDeviceList);
                        EZLog.d("lyq deviceInfoCacheList.addAll 3 newDeviceList:"+newDeviceList);
                        BLEEventBus.getInstance().setDevices(getUserId(), newDeviceList);
                        BLEEventBus.getInstance().saveDevices(LibApplication.getApplication(), getUserId(), newDeviceList);
                    }
                    EZLog.d("UserCacheManager deviceListGet MSG_CALLBACK_DEVICE_CHANGED ....");
                    // Posted 100 ms later rather than at once; the handler then recomputes
                    // deviceBound from the cache before notifying listeners.
                    handler.sendEmptyMessageDelayed(MSG_DEVICE_CHANGED, 100);
                }

                if (listener != null) {
                    // Receives deviceCache itself whether or not the request succeeded; after a
                    // failure it holds the previous contents.
                    listener.onDeviceList(deviceCache);
                }
                // A successful answer reports true even when the list was unchanged.
                finishPendingResult(code == 0);
            }
        });
    }

    /**
     * Loads stored types if needed; if there are still none, it fetches them from the server,
     * which leads on to the bind chain, otherwise it starts the bind chain at once.
     */
    private void syncOnStart() {
        prepareLoginState();
        if (isLoginInfoMissing()) {
            fetchDeviceTypes();
        } else {
            reloadNeedBindDevices();
        }
    }

    /**
     * Runs only one user-info fetch at a time. When the answer arrives, both loading flags are
     * cleared, and on success refreshUser(false) fetches device types, which runs the bind chain
     * and then the device-list request.
     */
    private void fetchUserInfo() {
        if (userInfoLoading) {
            return;
        }

        beginUserInfoLoad();
        requestUserInfo(new ResponseCallback<User.GetUserInfoResponse>() {
            @Override
            public void onResult(int code, String msg, User.GetUserInfoResponse response) {
                // Also clears the device flag, because loadDeviceCache leaves it set when it hands
                // over to this fetch for lack of a user id.
                endDeviceLoad();
                endUserInfoLoad();
                if (code == 0) {
                    refreshUser(false);
                }
            }
        });
    }

    private void fetchDeviceTypes() {
        requestDeviceTypes(null);
    }

    /**
     * With no user id yet, it starts a user-info fetch and leaves deviceLoading for that fetch's
     * callback to clear; if a fetch is already loading, the flag is cleared here at once.
     */
    private void loadDeviceCache() {
        if (TextUtils.isEmpty(LocalStore.getInstance().getUserId())) {
            if (userInfoLoading) {
                endDeviceLoad();
            }
            fetchUserInfo();
            return;
        }
        // Replaces the whole cache with BLEEventBus's current list.
        deviceCache.clear();
        List<DeviceEntity> deviceEntityList = BLEEventBus.getInstance().getDevices();
        deviceCache.addAll(deviceEntityList);
        EZLog.d("lyq deviceInfoCacheList.addAll 1 deviceEntityList:"+deviceEntityList.toString());
        endDeviceLoad();
    }

    private void beginDeviceLoad() {
        deviceLoading = true;
    }

    private void beginUserInfoLoad() {
        userInfoLoading = true;
    }

    private void endDeviceLoad() {
        deviceLoading = false;
    }

    /**
     * Runs on the handler's looper, and each listener receives the live deviceCache.
     */
    private void callbackDeviceListChanged() {
        EZLog.d("UserCacheManager  MSG_CALLBACK_DEVICE_CHANGED  callbackDeviceListChanged");
        if (deviceListListeners == null) {
            return;
        }
        for (int i = 0; i < deviceListListeners.size(); i++) {
            EZLog.d("lyq- deviceSettings callbackDeviceListChanged onDevices");
            deviceListListeners.get(i).onDevices(deviceCache);
        }
    }

    private void endUserInfoLoad() {
        userInfoLoading = false;
    }

    /**
     * Clears the callback after calling it, so one registration gets exactly one result.
     */
    private void finishPendingResult(boolean success) {
        if (pendingResultCallback != null) {
            pendingResultCallback.onResult(success);
        }
        pendingResultCallback = null;
    }

    /**
     * Each listener receives LocalStore's profile as it is at delivery time.
     */
    private void callbackUserInfoChanged() {
        for (int i = 0; i < userInfoListeners.size(); i++) {
            userInfoListeners.get(i).onUserInfo(
                    LocalStore.getInstance().getUserInfo());
        }
    }

    private void callbackUserInfoFailed() {
        for (int i = 0; i < userInfoErrorListeners.size(); i++) {
            userInfoErrorListeners.get(i).onUserInfoError();
        }
    }
    
    // Binds the pending devices one after another, then fetches the device list from the server.
    private void bindNeedBindDevices(DeviceListCallback listener) {
        // Each bind answer, success or failure, removes the device and moves on, and only
        // successes are counted by Analytics. For example, with queue [A, B]: bind A, remove A,
        // bind B, remove B, then request the list.
        if (needBindDevices.size() > 0) {
            DeviceEntity deviceEntity = needBindDevices.get(0);
            EZLog.d("lyq deviceSettings UserCacheManager ... getDeviceListLiveData 检查需要上传的设备  deviceBind  :" + deviceEntity);
            EzonApi.bindDevice(LibApplication.getApplication(), deviceEntity.getUuid(), deviceEntity.getType_id(), new ResponseCallback<Device.DeviceBindResponse>() {
                @Override
                public void onResult(int code, String msg, Device.DeviceBindResponse response) {
                    if (code == 0) {
                        Analytics.onDeviceBind();
                    }
                    // Removes by object; if loadNeedBindDevices replaced the queue meanwhile, it
                    // kept this same entry first, so the removal still finds it.
                    needBindDevices.remove(deviceEntity);
                    bindNeedBindDevices(listener);
                }
            });
        } else {
            // Cleared before the list request, so any later loadNeedBindDevices call starts a
            // fresh chain.
            bindChainRunning = false;
            if (queuedBindListeners.isEmpty()) {
                requestDeviceList(listener);
            } else {
                // The queue is copied and cleared first, so callbacks queued after this point wait
                // for the next chain. The chain's own listener goes first, then the queued ones in
                // arrival order, and all receive the same list.
                List<DeviceListCallback> callbacks = new ArrayList<>(queuedBindListeners);
                queuedBindListeners.clear();
                if (listener != null) {
                    callbacks.add(0, listener);
                }
                requestDeviceList(new DeviceListCallback() {
                    @Override
                    public void onDeviceList(List<DeviceEntity> deviceEntityList) {
                        for (DeviceListCallback callback : callbacks) {
                            callback.onDeviceList(deviceEntityList);
                        }
                    }
                });
            }
        }
    }

    public void reloadNeedBindDevices() {
        loadNeedBindDevices(null);
    }
    
    /**
     * Replaces the pending list with the current user's unbound devices from the database, then
     * starts the bind chain; while a chain is running, its remaining entries are replaced instead.
     * That chain always ends with a server device-list request.
     */
    public void loadNeedBindDevices(DeviceListCallback listener) {
        EZLog.d("UserCacheManager ... 检查需要上传的设备");
        // Keeps the in-flight device first and swaps the rest for the database's current list
        // minus that device, so it is not bound twice; the listener waits for the running chain's
        // list request.
        if (bindChainRunning) {
            DeviceEntity inFlight = needBindDevices.get(0);
            needBindDevices.clear();
            needBindDevices.add(inFlight);
            for (DeviceEntity device : DBDaoFactory.getDeviceEntityDao().queryDeviceList(getUserId())) {
                if (!(device.getType_id() == inFlight.getType_id() && device.getUuid().equals(inFlight.getUuid()))) {
                    needBindDevices.add(device);
                }
            }
            if (listener != null) {
                queuedBindListeners.add(listener);
            }
            return;
        }
        bindChainRunning = true;
        needBindDevices.clear();
        // Entries come from the DAO for the current user id; an empty result goes straight on to
        // the device-list request.
        needBindDevices.addAll(DBDaoFactory.getDeviceEntityDao().queryDeviceList(getUserId()));
        EZLog.d("UserCacheManager ... 检查需要上传的设备  needBindDeviceList  :" + needBindDevices);
        bindNeedBindDevices(listener);
    }

    public void requestDeviceTypes(ResponseCallback<Device.GetDeviceTypeListResponse> responseCallback) {
        requestDeviceTypesThen(responseCallback, null);
    }

    /**
     * On success, saves the type list and runs the bind chain with the listener; on failure, the
     * pending result gets false and the listener is not called. responseCallback receives the raw
     * answer afterwards in both cases.
     */
    public void requestDeviceTypesThen(ResponseCallback<Device.GetDeviceTypeListResponse> responseCallback, DeviceListCallback listener) {
        EzonApi.getDeviceTypeList(LibApplication.getApplication(), new ResponseCallback<Device.GetDeviceTypeListResponse>() {
            @Override
            public void onResult(int code, String msg, Device.GetDeviceTypeListResponse response) {
                if (code == 0) {
                    LocalStore.getInstance().saveDeviceTypeList(response);
                    EZLog.d("requestDeviceTypeList success go to requestDeviceTypeList");
                    // The types are saved first, so the device-list request after binding resolves
                    // type names from the new list.
                    loadNeedBindDevices(listener);
                }
                else {
                    finishPendingResult(false);
                }
                if (responseCallback != null) {
                    responseCallback.onResult(code, msg, response);
                }
            }
        });
    }

    /**
     * Replaces any earlier callback that has not been answered; that earlier one is then never
     * called.
     */
    public void setPendingResultCallback(ResultCallback callback) {
        this.pendingResultCallback = callback;
    }

    public void saveCode(String newCode) {
        boolean hasChanged = LocalStore.getInstance().saveCode(newCode);
        EZLog.d("UserCacheManager saveCode  code:" + newCode + ", hasChanged :" + hasChanged);
    }

    public String getCode() {
        return LocalStore.getInstance().getCode();
    }




    /**
     * True runs syncOnStart, which uses stored types when present; false always fetches types from
     * the server. Both reach the bind chain once types are available.
     */
    public void refreshUser(boolean forceCompleteSync) {
        if (forceCompleteSync) {
            syncOnStart();
            return;
        }

        fetchDeviceTypes();
    }

    /**
     * Unlike fetchUserInfo, this neither clears deviceLoading nor refreshes devices, and its
     * failures go to the error listeners.
     */
    public void refreshUserInfo() {
        if (userInfoLoading) {
            return;
        }

        beginUserInfoLoad();
        requestUserInfo(new ResponseCallback<User.GetUserInfoResponse>() {
            @Override
            public void onResult(int code, String msg, User.GetUserInfoResponse response) {
                if (code != 0) {
                    callbackUserInfoFailed();
                }
                endUserInfoLoad();
            }
        });
    }

    /**
     * Saves a successful response before forwarding it, so responseCallback already sees the
     * cached profile.
     */
    public void requestUserInfo(ResponseCallback<User.GetUserInfoResponse> responseCallback) {
        EzonApi.getUserInfo(LibApplication.getApplication(), new ResponseCallback<User.GetUserInfoResponse>() {
            @Override
            public void onResult(int code, String msg, User.GetUserInfoResponse response) {
                if (code == 0) {
                    saveUserInfo(response);
                }
                if (responseCallback != null) {
                    responseCallback.onResult(code, msg, response);
                }
            }
        });
    }

    /**
     * Listeners are told only when LocalStore reports that the stored profile changed, and the
     * message runs them on the main looper.
     */
    public void saveUserInfo(User.GetUserInfoResponse getUserInfoResponse) {
        boolean hasChanged = LocalStore.getInstance().saveUserInfo(getUserInfoResponse);
        if (hasChanged) {
            handler.sendEmptyMessage(MSG_USER_INFO_CHANGED);
        }
    }

    /**
     * Private; the handler takes the application's main looper, so the application must exist
     * before the class is first used.
     */
    private UserCacheManager() {
        handler = new Handler(LibApplication.getApplication().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DEVICE_CHANGED:
                        // Recomputed from cache emptiness on each device-change message,
                        // overwriting any value set through setDeviceBound.
                        deviceBound = !deviceCache.isEmpty();
                        callbackDeviceListChanged();
                        break;
                    case MSG_USER_INFO_CHANGED:
                        callbackUserInfoChanged();
                        break;
                }
            }
        };
    }
}

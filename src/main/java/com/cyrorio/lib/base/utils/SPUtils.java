/*
 * Keeps the app's small persistent settings and one-time flags in a single Tray AppPreferences
 * store, held in a static field that is created when the class is first loaded. Most public
 * methods are thin named getters and setters: each builds a key, sometimes by adding a
 * caller-supplied id to a fixed prefix, and passes it to one of the typed readSP overloads or to
 * saveSP. saveSP picks the matching put by the value's runtime type. Every reader supplies a
 * default, so a key that was never written returns that default instead of failing. A few methods
 * call the store directly, or open their own AppPreferences on the application context.
 */
package com.cyrorio.lib.base.utils;

import android.text.format.DateFormat;

import com.cyrorio.lib.base.app.LibApplication;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.provider.ContentProviderStorage;

/**
 * sp工具类
 */

public class SPUtils {

    /**
     * hasShowE2Tips reads this key with a default of false, and setShownE2Tips only ever writes
     * true. Once set, the flag stays set unless removeKey is called with this key.
     */
    public static final String KEY_E2_TIPS_TIPS = "E2Tips";
    private static final String SP_CACHE = "ezonRunningCache";
    private static final String SP_SPORT_CACHE = "ezonRunningSportCache";

    /**
     * Read by getMachineCode with an empty-string default, so an empty result cannot be told apart
     * from a code that was never stored.
     */
    public static final String KEY_MACHINE_CODE = "machineCode";
    public static final String KEY_MAINACTIVITY_HAND_SHOWN = "mainactivityHandShown";
    public static final String KEY_SPORTBASE_SHOWN = "sportBaseActivityShown";
    public static final String KEY_LANDSCAPEHR_SHOWN = "lanscapeHrShown";
    public static final String KEY_HAVE_SHOW_E7HR = "haveShownE7Hr";
    public static final String KEY_PERMISSION_DIALOG_SHOW = "KEY_PERMISSION_DIALOG_SHOW";
    public static final String KEY_EXCEPTION_DIALOG_SHOW = "KEY_EXCEPTION_DIALOG_SHOW";
    public static final String KEY_PERMISSION_HOME_FRAGMENT_SHOW = "KEY_PERMISSION_HOME_FRAGMENT_SHOW";
    public static final String KEY_PERMISSION_Main_ACTIVITY_SHOW = "KEY_PERMISSION_Main_ACTIVITY_SHOW";
    public static final String KEY_PERMISSION_LOGIN_ACTIVITY_SHOW = "KEY_PERMISSION_LOGIN_ACTIVITY_SHOW";

    public static final String KEY_XIE_YI = "KEY_XIE_YI";
    public static final String KEY_NEED_CLICK = "needClick";
    public static final String KEY_NEED_LOGIN = "needLogin";

    public static final String KEY_USER_CENTER_TIPS = "userCenterTips";
    public static final String KEY_BLUETOOTH_CONNECT_TIPS = "bluetoothConnectTips";
    public static final String KEY_MIUI_GOD_MODE_TIPS = "miuiGodModeTips";
    public static final String KEY_IGNORING_BATTERY_OPT = "IgnoringBatteryOptimizations";

    public static final String KEY_LAST_ACCOUNT = "account";
    public static final String KEY_LAST_ACCOUNT_EMAIL = "accountEmail";
    public static final String KEY_LAST_DEVICE = "lastDevice";

    /**
     * Both speech switches default to false when unset, so speech stays off until a setter stores
     * true.
     */
    public static final String KEY_OPEN_SPEEK = "openSpeek";
    public static final String KEY_OPEN_SPEEK_TRAINING = "openSpeekTraining";

    public static final String KEY_SPEAK_TRANING_MODE_DISTANCE = "SPEAK_TRANING_MODE_DISTANCE";
    public static final String KEY_SPEAK_TRANING_MODE_LSD = "SPEAK_TRANING_MODE_LSD";
    public static final String KEY_SPEAK_TRANING_MODE_PACE_HIGH = "SPEAK_TRANING_MODE_PACE_HIGH";
    public static final String KEY_SPEAK_TRANING_MODE_PACE_LOW = "SPEAK_TRANING_MODE_PACE_LOW";
    public static final String KEY_SPEAK_TRANING_MODE_HR_HIGH = "SPEAK_TRANING_MODE_HR_HIGH";
    public static final String KEY_SPEAK_TRANING_MODE_HR_LOW = "SPEAK_TRANING_MODE_HR_LOW";
    public static final String KEY_SPEAK_TRANING_MODE_STEP = "SPEAK_TRANING_MODE_STEP";

    /**
     * The three broadcast switches read false when unset. The HR bounds and counts below read 0
     * when unset, so callers see 0 both for "never configured" and for an explicit 0.
     */
    public static final String KEY_OPEN_HR_BROADCAST = "openHrBroadcast";
    public static final String KEY_OPEN_DURATION_BROADCAST = "openDurationBroadcast";
    public static final String KEY_OPEN_NUMBER_BROADCAST = "openNumberBroadcast";
    public static final String KEY_OPEN_HR_MIN = "openHrMin";
    public static final String KEY_OPEN_HR_MAX = "openHrMax";
    public static final String KEY_OPEN_DURATION_COUNT = "openDurationCount";
    public static final String KEY_OPEN_NUMBER_COUNT = "openNumberCount";

    /**
     * 登录前所有运动的提示标志
     */
    public static final String KEY_FIRST_IN_APP_WITHOUT_LOGIN = "firstInAppWithoutLogin";
    /**
     * This flag has the opposite default from its neighbours: isFirstInSportResult returns true
     * until setNotFirstInSportResult stores false.
     */
    public static final String KEY_FIRST_IN_SPORT_RESULT = "firstInSportResult";

    public static final String KEY_SECRET_WARNING = "keySecretWarning";
    public static final String KEY_SPEAK_TRANING_MODE_MARATHON_NAME = "SPEAK_TRANING_MODE_MARATHON_NAME";
    public static final String KEY_SPEAK_TRANING_MODE_MARATHON_FILEPATH = "SPEAK_TRANING_MODE_MARATHON_FILEPATH";
    public static final String KEY_ROPE_CURRENT_MODE = "KEY_ROPE_CURRENT_MODE";
    public static final String KEY_ROPE_TRANING_MODE_COUNT_DOWN_TIME = "KEY_ROPE_TRANING_MODE_COUNT_DOWN_TIME";
    public static final String KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM = "KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM";
    public static final String KEY_VOICE_INDEX = "KEY_VOICE_INDEX";
    public static final String KEY_DB = "KEY_DB";

    /**
     * Private key names for step bookkeeping. sportKey holds the start step, and the other three
     * are always written together by saveStepInfo and read back together by readStepInfo.
     */
    private static final String sportKey = "sportKey";
    private static final String stepKey = "stepKey";
    private static final String historyKey = "historyKey";
    private static final String lastSaveTimeKey = "lastSaveTimeKey";

    /**
     * The shared store behind most reads and writes. The type parameter shown in readStartStep
     * indicates that it persists through a content-provider storage.
     */
    private static AppPreferences sp;

    static {
        // This runs on first use of the class, so LibApplication.getApplication() must already
        // return the application by then, or the store is built without a context.
        sp = new AppPreferences(LibApplication.getApplication());
    }

    public static void setMachineCode(String machineCode) {
        saveSP(KEY_MACHINE_CODE, machineCode);
    }

    /**
     * The caller's key is appended to a fixed prefix, e.g. key "42" gives "PhoneMenses_42". A null
     * key becomes the text "PhoneMenses_null" through string concatenation.
     */
    public static void savePhoneMenses(String key, String jsonString) {
        saveSP("PhoneMenses_" + key, jsonString);
    }

    public static void clearPhoneMenses(String key) {
        // Removes the entry entirely, so the next getPhoneMenses call for the same key falls back
        // to its built-in JSON default.
        removeKey("PhoneMenses_" + key);
    }

    public static void saveLastPhoneMensesPushInfo(String key, String info) {
        saveSP("PhoneMensesPush_" + key, info);
    }

    public static String getLastPhoneMensesPushInfo(String key) {
        return readSP("PhoneMensesPush_" + key, "");
    }

    public static String getMachineCode() {
        return readSP(KEY_MACHINE_CODE, "");
    }

    public static String getPhoneMenses(String key) {
        // When nothing is stored, the default is a JSON object with fixed starting values, such as
        // 5 menstrual days, an interval of 25, a reminder of 3 and a reminder time of "0830".
        // Callers must therefore parse a result even when nothing was saved.
        return readSP("PhoneMenses_" + key, "{\"menstrual_days\":5,\"menstrual_interval\":25,\"menstrual_time\":\"\",\"menstrual_remind\": 3,\"menstrual_remind_time\":\"0830\",\"menstrual_remind_info\":\"您的行经期即将开始\"}");
    }

    public static String getChangeDevice(String key) {
        return readSP("userId_change_" + key, "");
    }

    public static void saveChangeConnectDevice(String key, String deviceUuid) {
        saveSP("userId_change_" + key, deviceUuid);
    }

    /**
     * -1 is the unset marker. Any value stored by saveRunnerKit, including 0, is returned as is.
     */
    public static int getRunnerKit() {
        return readSP("IsRunnerKit", -1);
    }

    public static void saveRunnerKit(int isOpen) {
        sp.put("IsRunnerKit", isOpen);
    }

    public static void setLanguage(String data) {
        saveSP("SYSTEM_LANGUAGE", data);
    }

    public static String getLanguage() {
        return readSP("SYSTEM_LANGUAGE", "");
    }

    public static boolean haveAllSportLoginTips() {
        return readSP(KEY_FIRST_IN_APP_WITHOUT_LOGIN, false);
    }

    /**
     * Each key gets its own "needLogin_" entry, e.g. key "abc" is stored as "needLogin_abc".
     * needToLogin reads the same composed key and defaults to false.
     */
    public static void setNeedToLogin(boolean need, String key) {
        saveSP("needLogin_" + key, need);
    }

    public static boolean getDB() {
        return readSP(KEY_DB, false);
    }

    public static void setDB(boolean isDB) {
        saveSP(KEY_DB, isDB);
    }


    public static boolean needToLogin(String key) {
        return readSP("needLogin_" + key, false);
    }

    public static void saveMetricStatus(String deviceName, boolean metric) {
        saveSP("Metric_deviceName_" + deviceName, metric);
    }

    public static boolean getMetricStatus(String deviceName) {
        return readSP("Metric_deviceName_" + deviceName, false);
    }

    public static void setAllSportLoginTips(boolean login) {
        saveSP(KEY_FIRST_IN_APP_WITHOUT_LOGIN, login);
    }

    /**
     * Writes false rather than removing the key, because isFirstInSportResult would return its
     * default of true for a missing key.
     */
    public static void setNotFirstInSportResult() {
        saveSP(KEY_FIRST_IN_SPORT_RESULT, false);
    }

    public static boolean isFirstInSportResult() {
        return readSP(KEY_FIRST_IN_SPORT_RESULT, true);
    }

    public static boolean hasPrivacyStatementShown() {
        return readSP(KEY_SECRET_WARNING, false);
    }

    public static void setPrivacyStatementShown() {
        saveSP(KEY_SECRET_WARNING, true);
    }

    public static boolean hasShowE2Tips() {
        return readSP(KEY_E2_TIPS_TIPS, false);
    }

    public static void setShownE2Tips() {
        saveSP(KEY_E2_TIPS_TIPS, true);
    }

    public static void saveStartStep(int step) {
        saveSP(sportKey, step);
    }

    public static int readStartStep() {
        // Opens a separate AppPreferences on the application context instead of using the static
        // field. It reads the value that saveStartStep wrote under sportKey, defaulting to 0.
        AbstractTrayPreference<ContentProviderStorage> sp = new AppPreferences(LibApplication.getApplication());
        return sp.getInt(sportKey, 0);
    }

    /**
     * The date string is part of the key, so each day gets a separate entry, e.g.
     * "TodayWatchStep_" plus the date. None of these entries are removed here.
     */
    public static void saveTodayWatchStep(String date, int todayWatchStep) {
        saveSP("TodayWatchStep_" + date, todayWatchStep);
    }

    public static int getTodayWatchStep(String date) {
        return readSP("TodayWatchStep_" + date, 0);
    }

    /**
     * The three values go under three separate keys and must be read back through readStepInfo,
     * which returns them in this same order.
     */
    public static void saveStepInfo(int step, int history, long lastSaveTime) {
        saveSP(stepKey, step);
        saveSP(historyKey, history);
        saveSP(lastSaveTimeKey, lastSaveTime);
    }

    public static long[] readStepInfo() {
        // Like readStartStep, this method reads through its own AppPreferences instance on the
        // application context.
        AbstractTrayPreference<ContentProviderStorage> sp = new AppPreferences(LibApplication.getApplication());
        int currentStep = sp.getInt(stepKey, 0);
        int history = sp.getInt(historyKey, 0);
        long lastSaveTime = sp.getLong(lastSaveTimeKey, 0);
        // The two ints are widened to long, so the layout is index 0 = step, 1 = history, 2 = last
        // save time. For example, saveStepInfo(1200, 300, t) reads back as {1200, 300, t}, and all
        // three are 0 if nothing was saved.
        return new long[]{currentStep, history, lastSaveTime};
    }

    public static void saveSportStatus(boolean isSport) {
        sp.put("isSport", isSport);
    }

    public static boolean isSportStatus() {
        return sp.getBoolean("isSport", false);
    }

    public static void saveNapSwitch(boolean open) {
        sp.put("isNapOpen", open);
    }

    public static boolean isNapSwitch() {
        return sp.getBoolean("isNapOpen", false);
    }

    public static void save24TimeFormat(boolean is24Hour) {
        sp.put("is24Time", is24Hour);
    }

    public static boolean is24TimeFormat() {
        // When the user has never saved a choice, the device's own 12/24-hour setting is returned.
        // Once saved, the stored value wins even if the system setting later changes.
        return sp.getBoolean("is24Time", DateFormat.is24HourFormat(LibApplication.getApplication()));
    }

    public static void saveHrTimeInterval(int interval) {
        sp.put("hrTimeInterval", interval);
    }

    public static int getHrTimeInterval() {
        // 10 is returned until saveHrTimeInterval has stored a value.
        return readSP("hrTimeInterval", 10);
    }

    public static void saveIsSportPage(boolean isSportPage) {
        sp.put("isSportPage", isSportPage);
    }

    public static boolean getIsSportPage() {
        return readSP("isSportPage", false);
    }

    public static void saveRecoveryTime(int recoveryTime) {
        sp.put("recoveryTime", recoveryTime);
    }

    public static void saveRecoveryPercent(int percent) {
        sp.put("recoveryPercent", percent);
    }

    public static void saveRecoveryVisitTime(long visitTime) {
        sp.put("recoveryVisitTime", visitTime);
    }

    public static int getRecoveryTime() {
        return readSP("recoveryTime", 0);
    }

    public static int getRecoveryPercent() {
        // The percent defaults to 100, while the recovery time and visit time default to 0.
        return readSP("recoveryPercent", 100);
    }

    public static long getRecoveryVisitTime() {
        // The 0L literal makes Java pick the long overload of readSP. A plain 0 would resolve to
        // the int overload instead.
        return readSP("recoveryVisitTime", 0L);
    }

    public static void setPermissionDialogShow() {
        saveSP(KEY_PERMISSION_DIALOG_SHOW, true);
    }

    public static boolean hasPermissionDialogShow() {
        return readSP(KEY_PERMISSION_DIALOG_SHOW, false);
    }


    public static void setPermissionHomeFragmentShow() {
        saveSP(KEY_PERMISSION_HOME_FRAGMENT_SHOW, true);
    }

    public static boolean hasPermissionHomeFragmentShow() {
        return readSP(KEY_PERMISSION_HOME_FRAGMENT_SHOW, false);
    }

    /**
     * The parameter is a boxed Boolean, so passing null matches none of saveSP's instanceof checks
     * and nothing is written. The previous value then stays in place.
     */
    public static void setPermissionMainActivityShow(Boolean isShow) {
        saveSP(KEY_PERMISSION_Main_ACTIVITY_SHOW, isShow);
    }

    public static boolean hasPermissionMainActivityShow() {
        return readSP(KEY_PERMISSION_Main_ACTIVITY_SHOW, false);
    }

    public static void setPermissionLoginActivityShow() {
        saveSP(KEY_PERMISSION_LOGIN_ACTIVITY_SHOW, true);
    }

    public static boolean hasPermissionLoginActivityShow() {
        return readSP(KEY_PERMISSION_LOGIN_ACTIVITY_SHOW, false);
    }

    public static void setExceptionDialogShow() {
        saveSP(KEY_EXCEPTION_DIALOG_SHOW, true);
    }

    public static boolean hasExceptionDialogShow() {
        return readSP(KEY_EXCEPTION_DIALOG_SHOW, false);
    }

    public static void setLikeDialogShow() {
        saveSP("hasLikeDialogShow", true);
    }

    public static boolean hasLikeDialogShow() {
        return readSP("hasLikeDialogShow", false);
    }

    public static boolean hasSelectXieyi() {
        return readSP(KEY_XIE_YI, false);
    }

    public static void setSelectXieyi(boolean isSelect) {
        saveSP(KEY_XIE_YI, isSelect);
    }

    public static void setNeedTipsClick(boolean needClick) {
        saveSP(KEY_NEED_CLICK, needClick);
    }

    public static boolean needTipsClick() {
        // Defaults to true, so a tips click is expected until setNeedTipsClick(false) is stored.
        return readSP(KEY_NEED_CLICK, true);
    }

    public static void setHasShownMainActivityHand() {
        saveSP(KEY_MAINACTIVITY_HAND_SHOWN, true);
    }

    public static boolean isShownMainActivityHand() {
        return readSP(KEY_MAINACTIVITY_HAND_SHOWN, false);
    }

    public static void setSportBaseActivityShown() {
        saveSP(KEY_SPORTBASE_SHOWN, true);
    }

    public static boolean isShownSportBaseActivity() {
        return readSP(KEY_SPORTBASE_SHOWN, false);
    }

    public static void setLandcapeHrShown() {
        saveSP(KEY_LANDSCAPEHR_SHOWN, true);
    }

    public static boolean isLandcapeHrShown() {
        return readSP(KEY_LANDSCAPEHR_SHOWN, false);
    }

    public static void haveShownE7Hr() {
        saveSP(KEY_HAVE_SHOW_E7HR, true);
    }

    public static boolean needShownE7Hr() {
        // Inverts the stored flag: this returns true until haveShownE7Hr has written true.
        return !readSP(KEY_HAVE_SHOW_E7HR, false);
    }


    public static void setUserCenterTips(boolean show) {
        saveSP(KEY_USER_CENTER_TIPS, show);
    }

    public static boolean haveUserCenterTips() {
        return readSP(KEY_USER_CENTER_TIPS, false);
    }

    public static void setBluetoothConnectTips() {
        saveSP(KEY_BLUETOOTH_CONNECT_TIPS, true);
    }

    public static boolean hasBluetoothConnectTips() {
        return readSP(KEY_BLUETOOTH_CONNECT_TIPS, false);
    }

    public static void setOpenSpeek(boolean open) {
        // Logs the requested value before storing it. The log line is the only difference from the
        // other setters.
        EZLog.d("jdoe setOpenSpeek:" + open);
        saveSP(KEY_OPEN_SPEEK, open);
    }

    public static boolean openSpeek() {
        return readSP(KEY_OPEN_SPEEK, false);
    }

    public static void setOpenSpeekTraining(boolean open) {
        saveSP(KEY_OPEN_SPEEK_TRAINING, open);
    }

    public static boolean openSpeekTraining() {
        return readSP(KEY_OPEN_SPEEK_TRAINING, false);
    }

    public static void saveSportType(int sportType) {
        saveSP("SPORT_TYPE", sportType);
    }

    /**
     * The caller chooses the fallback, so two callers may see different results while "SPORT_TYPE"
     * is still unset.
     */
    public static int getSportType(int defaultType) {
        return readSP("SPORT_TYPE", defaultType);
    }

    public static void setHrBroadcast(boolean open) {
        saveSP(KEY_OPEN_HR_BROADCAST, open);
    }

    public static boolean openHrBroadcast() {
        return readSP(KEY_OPEN_HR_BROADCAST, false);
    }

    public static void setDurationBroadcast(boolean open) {
        saveSP(KEY_OPEN_DURATION_BROADCAST, open);
    }

    public static boolean openDurationBroadcast() {
        return readSP(KEY_OPEN_DURATION_BROADCAST, false);
    }

    public static void setNumberBroadcast(boolean open) {
        saveSP(KEY_OPEN_NUMBER_BROADCAST, open);
    }

    public static boolean openNumberBroadcast() {
        return readSP(KEY_OPEN_NUMBER_BROADCAST, false);
    }

    public static void setHrMin(int min) {
        saveSP(KEY_OPEN_HR_MIN, min);
    }

    public static int openHrMin() {
        return readSP(KEY_OPEN_HR_MIN, 0);
    }

    public static void setHrMax(int max) {
        saveSP(KEY_OPEN_HR_MAX, max);
    }

    public static int openHrMax() {
        return readSP(KEY_OPEN_HR_MAX, 0);
    }

    public static void setDurationCount(int count) {
        saveSP(KEY_OPEN_DURATION_COUNT, count);
    }

    public static int openDurationCount() {
        return readSP(KEY_OPEN_DURATION_COUNT, 0);
    }

    public static void setNumberCount(int count) {
        saveSP(KEY_OPEN_NUMBER_COUNT, count);
    }

    public static int openNumberCount() {
        return readSP(KEY_OPEN_NUMBER_COUNT, 0);
    }

    public static void saveHideCard(String hideCardType) {
        saveSP("hideCard", hideCardType);
    }

    public static String readHideCard() {
        return readSP("hideCard", "");
    }

    /**
     * Normal and cached devices use different prefixes, e.g. key "7" maps to "userId_7" and
     * "cache_userId_7". Saving one therefore never overwrites the other.
     */
    public static void saveLastConnectDevice(String key, String value) {
        saveSP("userId_" + key, value);
    }

    public static void saveLastConnectCachedDevice(String key, String value) {
        saveSP("cache_userId_" + key, value);
    }


    public static String getLastConnectDevice(String ADdress) {
        return readSP("userId_" + ADdress, "");
    }

    public static String getLastConnectCachedDevice(String ADdress) {
        return readSP("cache_userId_" + ADdress, "");
    }

    /**
     * The arguments are crossed relative to the key: sportId forms the key and type is the stored
     * value. For example, saveLastDeviceType("R7", "5") stores "R7" under "lastDevice_5".
     */
    public static void saveLastDeviceType(String type, String sportId) {
        saveSP("lastDevice_" + sportId, type);
    }


    public static String getLastDeviceType(String sportId) {
        return readSP("lastDevice_" + sportId, "");
    }

    /**
     * The caller's key is used as is, without a prefix, so it shares the key space with every
     * other entry in this store.
     */
    public static String getOtaVer(String startKey) {
        return readSP(startKey, "");
    }

    public static void setOtaVer(String startKey, String value) {
        saveSP(startKey, value);
    }

    public static boolean getBindR7Device() {
        return readSP("is_bind_r7", false);
    }

    /**
     * Takes a boxed Boolean. As with the other Boolean setters, null fails every saveSP branch and
     * leaves the stored value unchanged.
     */
    public static void saveBindR7Device(Boolean state) {
        saveSP("is_bind_r7", state);
    }

    /**
     * 是否同步全部运动数据
     */
    public static boolean isSyncAllDeviceData() {
        // Reads the shared store directly, which is equivalent to readSP with a boolean default.
        return sp.getBoolean("SyncAllDeviceData", false);
    }

    /**
     * 设置是否同步全部运动数据
     */
    public static void saveSyncAllDeviceData(boolean isOpen) {
        sp.put("SyncAllDeviceData", isOpen);
    }

    /**
     * This int overload builds its own AppPreferences for each call, while the String, boolean and
     * long overloads below use the static store. The overload is chosen by the static type of the
     * default argument.
     */
    public static int readSP(String key, int def) {
        AbstractTrayPreference<ContentProviderStorage> sp = new AppPreferences(LibApplication.getApplication());
        return sp.getInt(key, def);
    }

    public static String readSP(String key, String def) {
        return sp.getString(key, def);
    }

    public static boolean readSP(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static long readSP(String key, long def) {
        return sp.getLong(key, def);
    }

    /**
     * Dispatches on the value's runtime type after autoboxing: 5 lands in the Integer branch and
     * 5L in the Long branch. Values of any other type, such as a Float, Double or a null, match no
     * branch, so nothing is written and no error is raised.
     */
    public static <T> void saveSP(String key, T value) {
        if (value instanceof String) {
            sp.put(key, (String) value);
        } else if (value instanceof Boolean) {
            sp.put(key, (Boolean) value);
        } else if (value instanceof Long) {
            sp.put(key, (Long) value);
        } else if (value instanceof Integer) {
            sp.put(key, (Integer) value);
        }
    }

    /**
     * After removal, every typed reader returns its caller-supplied default for this key.
     */
    public static void removeKey(String key) {
        sp.remove(key);
    }
}

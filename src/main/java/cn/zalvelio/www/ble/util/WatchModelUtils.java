/*
 * Decides, from a device's advertised Bluetooth name or its stored type string, whether the app
 * accepts the device, which model family it belongs to, and which firmware, AGPS and capability
 * paths apply to it. Every member is static, and the only state is the fixed knownDeviceTypes
 * list. Many answers are forwarded to the LocalStore singleton's config, and several answers
 * change with LibApplication.isDebug(). At scan time a name goes through isSupportedDevice and
 * isSupportedNameAndAddress: a few literal names are accepted at once, and any other name is
 * normalized, suffixed with the colon-free MAC when hasSuffixedName asks for it, cut at its first
 * underscore, and then checked against the list or the config. The remaining predicates build
 * model families out of single-type checks, and the version helpers parse a comma-separated
 * firmware version string.
 */
package cn.zalvelio.www.ble.util;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import store.LocalStore;

/**
 * Every member is static, so callers use the class without creating an instance. Type comparisons
 * ignore case, except where startsWith or a regex is used; those two are case-sensitive.
 */
public class WatchModelUtils {

    /**
     * Model prefixes that isSupportedNameAndAddress accepts in debug builds, in place of the
     * LocalStore name check. The static block fills the list once, at class load, with 40 entries,
     * and nothing in this class changes it afterwards. Lookups go through containsKnownType and
     * ignore case, so the order of entries does not matter.
     */
    private static List<String> knownDeviceTypes = new ArrayList<>();

    static {
        // An entry must equal, ignoring case, the text that isSupportedNameAndAddress leaves
        // before the first underscore, or the fixed heart-rate value it substitutes, because that
        // is all containsKnownType ever sees.
        knownDeviceTypes.add("E2");
        knownDeviceTypes.add("958");
        knownDeviceTypes.add("935");
        knownDeviceTypes.add("935BT");
        knownDeviceTypes.add("935C");
        knownDeviceTypes.add("M3");
        knownDeviceTypes.add("R1");
        knownDeviceTypes.add("R1ART");
        knownDeviceTypes.add("839");
        knownDeviceTypes.add("H839");
        knownDeviceTypes.add("840");
        knownDeviceTypes.add("L840");
        knownDeviceTypes.add("953");
        knownDeviceTypes.add("R7");
        knownDeviceTypes.add("R7LB");
        knownDeviceTypes.add("RC500");
        knownDeviceTypes.add("959");
        knownDeviceTypes.add("930");
        knownDeviceTypes.add("920");
        knownDeviceTypes.add("R3");
        knownDeviceTypes.add("938");
        knownDeviceTypes.add("R6");
        knownDeviceTypes.add("R6LB");
        knownDeviceTypes.add("R6ART");
        knownDeviceTypes.add("R6WHC");
        knownDeviceTypes.add("R6WF");
        knownDeviceTypes.add("929B");
        knownDeviceTypes.add("929C");
        knownDeviceTypes.add("931");
        knownDeviceTypes.add("968H");
        knownDeviceTypes.add("838");
        knownDeviceTypes.add("R6FZU");
        knownDeviceTypes.add("R6JBD");
        knownDeviceTypes.add("EZON_HR");
        knownDeviceTypes.add("HR_ARMBAND");
        knownDeviceTypes.add("C022 Pro");
        knownDeviceTypes.add("C028");
        knownDeviceTypes.add("C029");
        knownDeviceTypes.add("H-Band");
        knownDeviceTypes.add("AI-Loop");
    }

    /**
     * Forwards to the LocalStore singleton's config, and isAcceptedByConfigX is an alias for it.
     */
    public static boolean isModelInConfig(String deviceType) {
        return LocalStore.getInstance().isModelInConfig(deviceType);
    }

    /**
     * Accepts a scanned device by its raw advertised name, and a null device or an empty name
     * gives false. Unlike isSupportedNameAndAddress, this path neither normalizes the name nor
     * cuts it at an underscore. The whole string, MAC suffix included, goes to
     * LocalStore.isSupportedName once every underscore has been removed.
     */
    public static boolean isSupportedBluetoothName(BluetoothDevice bluetoothDevice) {
        if (null == bluetoothDevice) {
            return false;
        }

        String deviceName = bluetoothDevice.getName();
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }
        //部分设备名称后面拼接mac地址
        if (hasSuffixedName(deviceName)) {
            // The address is read only for suffixed names, and its colons are dropped. For
            // example, "C009 Pro" with address 11:22:33:44:55:66 becomes "C009 Pro_112233445566".
            deviceName = deviceName + "_" + bluetoothDevice.getAddress().replace(":", "");
        }
        // Removes every underscore, including the one just added, so the example above reaches the
        // checks as "C009 Pro112233445566". A two-word name written with an underscore therefore
        // also matches the run-together literal below.
        deviceName = deviceName.replace("_", "");
        // The last literal is compared with the untouched getName() value, because the underscore
        // removal above would otherwise stop it from ever matching.
        return LocalStore.getInstance().isSupportedName(deviceName) || "EZON SPORT".equalsIgnoreCase(deviceName) || "EZONSPORT".equalsIgnoreCase(deviceName) || "BDE_WEIXIN_TTM".equalsIgnoreCase(bluetoothDevice.getName());
    }

    /**
     * True only for a non-empty name that starts with "EBFS". The prefix test is case-sensitive,
     * unlike isEbfsModel, which needs the whole type to equal that string ignoring case.
     */
    public static boolean isEbfsBluetoothDevice(BluetoothDevice bluetoothDevice) {
        if (null == bluetoothDevice) {
            return false;
        }
        String deviceName = bluetoothDevice.getName();
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }
        return deviceName.startsWith("EBFS");
    }

    /**
     * Passes the raw name and the colon-free address to isSupportedNameAndAddress. The address is
     * read on every call, so the device must report one.
     */
    public static boolean isSupportedDevice(BluetoothDevice bluetoothDevice) {
        if (null == bluetoothDevice) {
            return false;
        }
        return isSupportedNameAndAddress(bluetoothDevice.getName(), bluetoothDevice.getAddress().replace(":", ""));
    }

    /**
     * Decides support from a name plus a MAC string that the caller has already stripped of
     * colons, as isSupportedDevice does. Empty names, and the exact names "957_" and "957B_",
     * return false. Five literal names return true before any normalization. Every other name must
     * end up containing an underscore, otherwise the result is false.
     */
    public static boolean isSupportedNameAndAddress(String deviceName, String macS) {
        if (!TextUtils.isEmpty(deviceName) && !deviceName.equalsIgnoreCase("957_") && !deviceName.equalsIgnoreCase("957B_")) {
            // These five names pass without any config or list lookup. So "Heart Rate Sensor" and
            // "C009 Pro" never reach the MAC suffix step below, even though hasSuffixedName lists
            // them.
            if ("BDE_WEIXIN_TTM".equalsIgnoreCase(deviceName) || "EZON SPORT".equalsIgnoreCase(deviceName) || "EZONSPORT".equalsIgnoreCase(deviceName) || "Heart Rate Sensor".equalsIgnoreCase(deviceName) || "C009 Pro".equalsIgnoreCase(deviceName)) {
                return true;
            }
        } else {
            return false;
        }

        // Normalizing first matters for the checks below. "hr_armband" becomes "HR_ARMBAND", so
        // the case-sensitive startsWithHrArmband can match it. "HT819-x" becomes "HT819", which
        // hasSuffixedName recognizes.
        deviceName = normalizeModelName(deviceName);
        if (WatchModelUtils.hasSuffixedName(deviceName)) {//有些命名方式的，在设备名称后面拼接下设备mac地址
            deviceName = deviceName + "_" + macS;
        }
        // A name that still has no underscore at this point, such as a bare "935", is rejected.
        // Only names of the form prefix_rest are ever looked up.
        if (!TextUtils.isEmpty(deviceName) && deviceName.contains("_")) {
            int index = 0;
            // The three heart-rate prefixes collapse to one fixed type, so no strap's MAC reaches
            // the lookup. For example, "C022 Pro" with MAC "112233445566" becomes "C022
            // Pro_112233445566", which startsWithC022Pro accepts, and the name is then checked as
            // the single heart-rate type.
            if (startsWithEzonHr(deviceName) || startsWithHrArmband(deviceName) || startsWithC022Pro(deviceName)) {
                deviceName = "EZON_HR";
            } else {
                // Otherwise only the text before the first underscore is kept. "935_A1B2" is
                // checked as "935", and "HT819_112233445566" as "HT819".
                index = deviceName.indexOf("_");
                deviceName = deviceName.substring(0, index);//deviceName前缀
            }
            // Debug builds answer from knownDeviceTypes and release builds answer from
            // LocalStore.isSupportedName. The same name can therefore be accepted in one build and
            // rejected in the other.
            if (LibApplication.isDebug()) {
                return containsKnownType(deviceName);
            } else {
                return LocalStore.getInstance().isSupportedName(deviceName);
            }
        } else {
            return false;
        }
    }

    /**
     * A linear, case-insensitive scan of knownDeviceTypes. A null type returns false, because
     * equalsIgnoreCase(null) is false for every entry.
     */
    private static boolean containsKnownType(String deviceType) {
        for (int i = 0; i < knownDeviceTypes.size(); i++) {
            if (knownDeviceTypes.get(i).equalsIgnoreCase(deviceType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method and the forwarders down to isFlaggedType all query the LocalStore singleton, so
     * their answers follow its current config. Many capability checks further down are aliases of
     * them.
     */
    public static String lookupDeviceConfig(String deviceType) {
        return LocalStore.getInstance().lookupDeviceConfig(deviceType);
    }

    public static boolean isRegisteredType(String deviceType) {
        return LocalStore.getInstance().isRegisteredType(deviceType);
    }

    public static boolean isSupportedByConfig(String deviceType) {
        return LocalStore.getInstance().isSupportedByConfig(deviceType);
    }

    public static boolean isEnabledInConfig(String deviceType) {
        return LocalStore.getInstance().isEnabledInConfig(deviceType);
    }

    public static boolean isConfigRecognized(String deviceType) {
        return LocalStore.getInstance().isConfigRecognized(deviceType);
    }

    public static boolean isFlaggedType(String deviceType) {
        return LocalStore.getInstance().isFlaggedType(deviceType);
    }

    /**
     * A built-in list of models that counts as BLE-supported only in debug builds; in a release
     * build it returns false for every type. A null type also gives false, because each comparison
     * puts the literal first.
     */
    public static boolean isBleSupportedModel(String deviceType) {
        return LibApplication.isDebug()
                && ("E2".equalsIgnoreCase(deviceType)
                || "958".equalsIgnoreCase(deviceType)
                || "935".equalsIgnoreCase(deviceType)
                || "935BT".equalsIgnoreCase(deviceType)
                || "935C".equalsIgnoreCase(deviceType)
                || "938".equalsIgnoreCase(deviceType)
                || "R6".equalsIgnoreCase(deviceType)
                || "R6WHC".equalsIgnoreCase(deviceType)
                || "R6WF".equalsIgnoreCase(deviceType)
                || "R6LB".equalsIgnoreCase(deviceType)
                || "R6ART".equalsIgnoreCase(deviceType)
                || "R6FZU".equalsIgnoreCase(deviceType)
                || "R6JBD".equalsIgnoreCase(deviceType)
                || "EZON_HR".equalsIgnoreCase(deviceType)
                || "HR_ARMBAND".equalsIgnoreCase(deviceType)
        );
    }

    /**
     * A null result gives false. In release builds this reduces to isConfigRecognized, because
     * isBleSupportedModel is always false there.
     */
    public static boolean isBleSupportedDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (isBleSupportedModel(deviceEntity.getType()) || isConfigRecognized(deviceEntity.getType()));
    }


    /**
     * A six-type group. isR7Model covers three of its members, and is939OrLegacyDevice and
     * needsOtaTimeNotice include the whole group, so any change here also changes those answers.
     */
    public static boolean isSeries959Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("959".equalsIgnoreCase(deviceType)
                || "953".equalsIgnoreCase(deviceType)
                || "R7".equalsIgnoreCase(deviceType)
                || "R7LB".equalsIgnoreCase(deviceType)
                || "RC500".equalsIgnoreCase(deviceType)
                || "930".equalsIgnoreCase(deviceType)
        );
    }

    /**
     * 规范化型号名称：HT/HL型号取"-"之前的部分，T8系列和臂带转为大写
     */
    public static String normalizeModelName(String deviceType) {
        // The type must be non-null, because matchesHtOrHlPattern calls matches() on it. Any type
        // that fits no branch is returned unchanged; for example, "935" stays "935".
        String modelNameTmp = deviceType;
        // The HT/HL pattern is case-sensitive, so "ht829-x" skips this branch and comes back
        // unchanged.
        if (matchesHtOrHlPattern(deviceType)) {
            // Only the first piece of the split is kept, so "HT829-A-2" and "HT829-" both give
            // "HT829".
            String[] deviceTypeArray = deviceType.split("-");
            modelNameTmp = deviceTypeArray[0];
        } else if (isT828FamilyModel(deviceType)) {
            // Upper-casing gives the later prefix and config checks a single spelling; for
            // example, "t828" becomes "T828". The three branches can never overlap, because their
            // sets of names are disjoint.
            modelNameTmp = deviceType.toUpperCase();
        } else if (isHrArmbandModel(deviceType)) {
            modelNameTmp = deviceType.toUpperCase();
        }
        return modelNameTmp;
    }

    /**
     * The underscore test guards the prefix check, and the prefix check is case-sensitive. In
     * isSupportedNameAndAddress the name has already passed through normalizeModelName, which
     * upper-cases the armband type.
     */
    public static boolean startsWithHrArmband(String deviceType) {
        boolean result = false;
        if (!TextUtils.isEmpty(deviceType) && deviceType.contains("_")) {
            result = deviceType.startsWith("HR_ARMBAND");
        }
        return result;
    }

    /**
     * Returns false for the bare "C022 Pro", which has no underscore. It matches only once a
     * suffix such as the MAC has been appended.
     */
    public static boolean startsWithC022Pro(String deviceType) {
        boolean result = false;
        if (!TextUtils.isEmpty(deviceType) && deviceType.contains("_")) {
            result = deviceType.startsWith("C022 Pro");
        }
        return result;
    }

    /**
     * The bare prefix itself passes, because it already contains an underscore. isHeartRateDevice
     * and needsDfuCommand apply this check to stored types, and isSupportedNameAndAddress applies
     * it to suffixed scan names.
     */
    public static boolean startsWithEzonHr(String deviceType) {
        boolean result = false;
        if (!TextUtils.isEmpty(deviceType) && deviceType.contains("_")) {
            result = deviceType.startsWith("EZON_HR");
        }
        return result;
    }

    /**
     * 名称后需要拼接mac地址的设备
     */
    public static boolean hasSuffixedName(String deviceType) {
        // Every clause compares whole strings ignoring case, so a null type gives false. A name
        // that already carries a suffix, such as "HT819_1122", matches no clause and is never
        // suffixed twice.
        return "Heart Rate Sensor".equalsIgnoreCase(deviceType)
                || "C009 Pro".equalsIgnoreCase(deviceType)
                || "C022 Pro".equalsIgnoreCase(deviceType)
                || "917".equalsIgnoreCase(deviceType)
                || ht819Or(deviceType)
                || isT8Model(deviceType)
                || isEz918Model(deviceType)
                || isHrArmbandModel(deviceType)
                || isBandModel(deviceType);
    }

    /**
     * matches() must cover the whole string: "HT" or "HL", exactly three digits, a hyphen, then
     * anything. "HT819-A" matches, while "HT819" without a hyphen and lower-case "ht819-a" do not.
     * A null type throws.
     */
    public static boolean matchesHtOrHlPattern(String deviceType) {
        return deviceType.matches("HT\\d{3}[-].*?") || deviceType.matches("HL\\d{3}[-].*?");
    }

    /**
     * Forwards to LocalStore. This is the root of isSupportedSdkDevice, so every SDK-based
     * capability check below changes together with it.
     */
    public static boolean isAcceptedBySdk(String deviceType) {
        return LocalStore.getInstance().isAcceptedBySdk(deviceType);
    }

    /**
     * True only when the config supports the stored type and that type is neither
     * config-recognized nor accepted by the SDK. A null entity gives false.
     */
    public static boolean isConnectableEntity(DeviceEntity deviceEntity) {
        boolean result = false;
        if (deviceEntity != null) {
            String deviceType = deviceEntity.getType();
            if (isSupportedByConfig(deviceType)
                    && !isConfigRecognized(deviceType)
                    && !isAcceptedBySdk(deviceType)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Because && binds tighter than ||, the armband type returns true even when isConfigRecognized
     * is false. Every other type must be config-recognized and must fall outside the 818, basic,
     * 959-series, 937, 939 and 935 groups.
     */
    public static boolean isOtherConfigModel(String deviceType) {
        return isConfigRecognized(deviceType)
                && !is818Model(deviceType)
                && !isBasicWatchFamily(deviceType)
                && !isSeries959Model(deviceType)
                && !is937Model(deviceType)
                && !is939Model(deviceType)
                && !is935Model(deviceType)
                || isHrArmbandModel(deviceType);
    }


    /**
     * The four band types. hasSuffixedName gives each of them the MAC suffix, and isBandScanned
     * and isProtobufWatch use this set to split bands from watches.
     */
    public static boolean isBandModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("C028".equalsIgnoreCase(deviceType)
                || "C029".equalsIgnoreCase(deviceType)
                || "H-Band".equalsIgnoreCase(deviceType)
                || "AI-Loop".equalsIgnoreCase(deviceType)
        );
    }

    /**
     * Each band type has its own single-type check here. isBandDevice combines the four and gives
     * the same answer as isBandModel.
     */
    public static boolean isC029Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "C029".equalsIgnoreCase(deviceType);
    }

    public static boolean isC028Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "C028".equalsIgnoreCase(deviceType);
    }

    public static boolean isHBandModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "H-Band".equalsIgnoreCase(deviceType);
    }

    public static boolean isAiLoopModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "AI-Loop".equalsIgnoreCase(deviceType);
    }


    public static boolean isBasicWatchFamily(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("920".equalsIgnoreCase(deviceType)
                || "M3".equalsIgnoreCase(deviceType)
                || "R1".equalsIgnoreCase(deviceType)
                || "R1ART".equalsIgnoreCase(deviceType)
                || "839".equalsIgnoreCase(deviceType)
                || "H839".equalsIgnoreCase(deviceType)
                || "838".equalsIgnoreCase(deviceType)
                || "840".equalsIgnoreCase(deviceType)
                || "L840".equalsIgnoreCase(deviceType)
        );
    }

    public static boolean isS6Model(String deviceType) {
        return "S6".equalsIgnoreCase(deviceType);
    }


    public static boolean is838Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "838".equalsIgnoreCase(deviceType);
    }

    public static boolean is958Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "958".equalsIgnoreCase(deviceType);
    }

    public static boolean isE2Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "E2".equalsIgnoreCase(deviceType);
    }

    public static boolean isC2Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "C2".equalsIgnoreCase(deviceType);
    }

    /**
     * 929C falls outside this group; is929BOr929CModel and isGroupDOrEDevice handle it.
     */
    public static boolean isGroupDModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && ("929B".equalsIgnoreCase(deviceType)
                || "929".equalsIgnoreCase(deviceType)
                || "R3".equalsIgnoreCase(deviceType)
                || "T1".equalsIgnoreCase(deviceType)
        );
    }

    public static boolean isE1OnlyModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && deviceType.equalsIgnoreCase("E1");
    }

    /**
     * Covers four E1 spellings, the whole isGroupDModel set and both 957 types, so R3 and T1 also
     * count as E1 here.
     */
    public static boolean isE1Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && (deviceType.equalsIgnoreCase("E1I")
                || deviceType.equalsIgnoreCase("E1H")
                || deviceType.equalsIgnoreCase("E1")
                || deviceType.equalsIgnoreCase("E1-hr")
                || isGroupDModel(deviceType)
                || is957Model(deviceType)
                || is957BModel(deviceType)
        );
    }

    /**
     * The same set as isBasicWatchFamily, minus 920, 838 and L840.
     */
    public static boolean isM3FamilyModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("M3".equalsIgnoreCase(deviceType)
                || "R1".equalsIgnoreCase(deviceType)
                || "R1ART".equalsIgnoreCase(deviceType)
                || "839".equalsIgnoreCase(deviceType)
                || "H839".equalsIgnoreCase(deviceType)
                || "840".equalsIgnoreCase(deviceType)
        );
    }

    public static boolean isM3FamilyDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isM3FamilyModel(deviceEntity.getType());
    }

    /**
     * 938 belongs to this family along with the R6 variants. isR6FamilyDevice,
     * is937R6OrBasicDevice and is93xSeriesDevice all depend on the full list.
     */
    public static boolean isR6FamilyModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("938".equalsIgnoreCase(deviceType)
                || "R6".equalsIgnoreCase(deviceType)
                || "R6LB".equalsIgnoreCase(deviceType)
                || "R6ART".equalsIgnoreCase(deviceType)
                || "R6WHC".equalsIgnoreCase(deviceType)
                || "R6WF".equalsIgnoreCase(deviceType)
                || "R6FZU".equalsIgnoreCase(deviceType)
                || "R6JBD".equalsIgnoreCase(deviceType)
        );
    }

    /**
     * True for 958, E2 and C2. hasDualUiImages is an alias for it.
     */
    public static boolean isSpecialModel(String deviceType) {
        return is958Model(deviceType)
                || (isE2Model(deviceType))
                || (isC2Model(deviceType));
    }

    /**
     * The HT/HL 819-829 names, the T8 family and EZ918, as in isHtOrTFamilyModel, plus the 017
     * types.
     */
    public static boolean isExtendedModel(String deviceType) {
        return ht819Or(deviceType)
                || isT8Model(deviceType)
                || isEz918Model(deviceType)
                || is017Model(deviceType);
    }

    /**
     * A null-safe wrapper over isBasicWatchFamily. isSpecialDevice, isNoKmLapModel and
     * isExtendedWatchDevice all read it.
     */
    public static boolean isBasicDevice(BLEDeviceScanResult item) {
        return null != item && isBasicWatchFamily(item.getType());
    }

    public static boolean isBandDevice(BLEDeviceScanResult item) {
        return null != item && (isC028Model(item.getType())
                || isC029Model(item.getType())
                || isHBandModel(item.getType())
                || isAiLoopModel(item.getType())
        );
    }

    public static boolean isBandScanned(BLEDeviceScanResult deviceScanResult) {
        return null != deviceScanResult && isBandModel(deviceScanResult.getType());
    }

    /**
     * The literal comes first, so null gives false. This exact type is also what
     * normalizeModelName upper-cases and what hasSuffixedName suffixes.
     */
    public static boolean isHrArmbandModel(String type) {
        return "HR_ARMBAND".equalsIgnoreCase(type);
    }

    public static boolean isArmbandDevice(BLEDeviceScanResult deviceScanResult) {
        return null != deviceScanResult && (isHrArmbandModel(deviceScanResult.getType()));
    }

    /**
     * The same five types that normalizeModelName upper-cases and that isT8Model accepts.
     */
    public static boolean isT828FamilyModel(String type) {
        return "T828".equalsIgnoreCase(type)
                || "T818".equalsIgnoreCase(type)
                || "L828".equalsIgnoreCase(type)
                || "L818".equalsIgnoreCase(type)
                || "L830".equalsIgnoreCase(type);
    }

    /**
     * The type must be non-null, because startsWith is called on it once the equality checks fail.
     * The prefix checks are case-sensitive, and the last clause keeps armband types out: "HRM"
     * gives true, while "HR_ARMBAND_112233" gives false.
     */
    public static boolean isHeartRateOrBandModel(String type) {
        return "T828".equalsIgnoreCase(type)
                || "T818".equalsIgnoreCase(type)
                || "L828".equalsIgnoreCase(type)
                || "L818".equalsIgnoreCase(type)
                || "L830".equalsIgnoreCase(type)
                || type.startsWith("C009")
                || type.startsWith("EZON")
                || type.startsWith("Heart Rate Sensor")
                || (type.startsWith("HR") && !type.contains("HR_ARMBAND"));
    }

    public static boolean isHtOrTFamilyModel(String deviceType) {
        return ht819Or(deviceType) || isT8Model(deviceType) || isEz918Model(deviceType);
    }

    public static boolean isHtOrTFamilyDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isHtOrTFamilyModel(deviceEntity.getType());
    }

    /**
     * Four whole-string names, null-safe. normalizeModelName turns forms like "HT819-x" into these
     * before any scan-time check.
     */
    public static boolean ht819Or(String deviceType) {
        return "HT819".equalsIgnoreCase(deviceType)
                || "HL819".equalsIgnoreCase(deviceType)
                || "HT829".equalsIgnoreCase(deviceType)
                || "HL829".equalsIgnoreCase(deviceType);

    }

    public static boolean isEz918Model(String type) {
        return "EZ918".equalsIgnoreCase(type) || "EZ918B".equalsIgnoreCase(type);
    }

    public static boolean isT8Model(String deviceType) {
        return "T828".equalsIgnoreCase(deviceType)
                || "T818".equalsIgnoreCase(deviceType)
                || "L828".equalsIgnoreCase(deviceType)
                || "L818".equalsIgnoreCase(deviceType)
                || "L830".equalsIgnoreCase(deviceType);
    }

    /**
     * A whole-string match ignoring case. isEbfsBluetoothDevice instead tests the raw name's
     * prefix.
     */
    public static boolean isEbfsModel(String deviceType) {
        return "EBFS".equalsIgnoreCase(deviceType);
    }

    public static boolean isEbfsScanResult(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isEbfsModel(deviceEntity.getType());
    }

    public static boolean is958HModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "958H".equalsIgnoreCase(deviceType);
    }

    public static boolean is958KModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "958K".equalsIgnoreCase(deviceType);
    }

    /**
     * Twelve types. isS6E1Type and isCallNotifyModel are aliases for it.
     */
    public static boolean isDrivenWatchModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("S6".equalsIgnoreCase(deviceType)
                || "E1I".equalsIgnoreCase(deviceType)
                || "E1".equalsIgnoreCase(deviceType)
                || "E1S".equalsIgnoreCase(deviceType)
                || "G1".equalsIgnoreCase(deviceType)
                || "G3".equalsIgnoreCase(deviceType)
                || "G4".equalsIgnoreCase(deviceType)
                || "S1".equalsIgnoreCase(deviceType)
                || "S2".equalsIgnoreCase(deviceType)
                || "S3".equalsIgnoreCase(deviceType)
                || "S4".equalsIgnoreCase(deviceType)
                || "E1H".equalsIgnoreCase(deviceType)
        );
    }

    /**
     * True for the two heart-rate E1 types when the reading is below 30. For example, 25 with
     * "E1H" gives true, while 30 gives false.
     */
    public static boolean isHrMode(int heartRate, String deviceType) {
        return heartRate < 30 && ("E1-hr".equalsIgnoreCase(deviceType) || "E1H".equalsIgnoreCase(deviceType));
    }

    /**
     * Compares an int with byte-cast constants. All five constants are below 0x80, so the casts
     * keep their values (77, 74, 79, 81 and 86), and a negative argument never matches.
     */
    public static boolean isSpecialCommandCode(int default_mtu) {
        return default_mtu == (byte) 0x4D
                || default_mtu == (byte) 0x4A
                || default_mtu == (byte) 0x4F
                || default_mtu == (byte) 0x51
                || default_mtu == (byte) 0x56;
    }

    /**
     * Gives the same answer as is930Device.
     */
    public static boolean isModel930Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (is930Model(deviceEntity.getType()));
    }

    public static boolean is935ScannedAlt(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isModel935(deviceEntity.getType());
    }

    public static boolean is930Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "930".equalsIgnoreCase(deviceType);
    }

    /**
     * Exact "935" only. is935Device also accepts 935C and 935BT.
     */
    public static boolean is935Scanned(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "935".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is935CScanned(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isModel935C(deviceEntity.getType());
    }

    public static boolean isModel935C(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && deviceType.equalsIgnoreCase("935C");
    }


    public static boolean isModel935(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "935".equalsIgnoreCase(deviceType);
    }

    /**
     * Parsed as (item != null && is929BOr929CModel(type)) || is929CDevice(item). 929C passes on
     * either side and 929B only on the left, and a null item gives false.
     */
    public static boolean isGroupDOrEDevice(BLEDeviceScanResult item) {
        return null != item && is929BOr929CModel(item.getType()) || is929CDevice(item);
    }

    public static boolean is929CDevice(BLEDeviceScanResult item) {
        return null != item && is929CModel(item.getType());
    }

    public static boolean is929BOr929CModel(String deviceType) {
        // Reads as (!empty && "929B") || is929CModel. It still gives false for a null or empty
        // type, because is929CModel checks emptiness itself.
        return !TextUtils.isEmpty(deviceType) && "929B".equalsIgnoreCase(deviceType) || is929CModel(deviceType);
    }

    public static boolean is929CModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "929C".equalsIgnoreCase(deviceType);
    }

    /**
     * 957, the group D types, 929B and 929C. The three checks below differ only in leaving 957
     * out.
     */
    public static boolean isN957OrDEDevice(BLEDeviceScanResult item) {
        return is957Device(item) || isGroupDDevice(item) || isGroupDOrEDevice(item);
    }

    /**
     * isDOrEDeviceA, B and C each carry their own copy of isGroupDDevice || isGroupDOrEDevice, so
     * a change to one does not reach the others.
     */
    public static boolean isDOrEDeviceA(BLEDeviceScanResult item) {
        return isGroupDDevice(item) || isGroupDOrEDevice(item);
    }

    public static boolean isDOrEDeviceB(BLEDeviceScanResult item) {
        return isGroupDDevice(item) || isGroupDOrEDevice(item);
    }

    public static boolean isDOrEDeviceC(BLEDeviceScanResult item) {
        return isGroupDDevice(item) || isGroupDOrEDevice(item);
    }

    public static boolean isGroupDDevice(BLEDeviceScanResult item) {
        return null != item && isGroupDModel(item.getType());
    }

    public static boolean is701Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (is701Model(deviceEntity.getType()));
    }

    public static boolean is701Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "701".equalsIgnoreCase(deviceType);
    }

    public static boolean isT8Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isT8Model(deviceEntity.getType());
    }

    /**
     * The four 937 variants all start from is937Device. Only isWatchDevice937C also accepts the
     * 939, 959-series and 956 types, through is939OrLegacyDevice.
     */
    public static boolean isWatchDevice937A(BLEDeviceScanResult deviceEntity) {
        return is937Device(deviceEntity);
    }

    public static boolean isWatchDevice937B(BLEDeviceScanResult deviceEntity) {
        return is937Device(deviceEntity);
    }

    public static boolean isWatchDevice937C(BLEDeviceScanResult deviceEntity) {
        return is937Device(deviceEntity) || is939OrLegacyDevice(deviceEntity);
    }

    public static boolean isWatchDevice937D(BLEDeviceScanResult deviceEntity) {
        return is937Device(deviceEntity);
    }

    public static boolean is937Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is937Model(deviceEntity.getType());
    }

    public static boolean is937Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "937".equalsIgnoreCase(deviceType);
    }

    /**
     * 937, the R6 family including 938, or the basic family; a null entity gives false.
     */
    public static boolean is937R6OrBasicDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (is937Model(deviceEntity.getType())
                || isR6FamilyModel(deviceEntity.getType())
                || isBasicWatchFamily(deviceEntity.getType()));
    }

    /**
     * The union of 937, the three 935 types, the R6 family and is939OrLegacyDevice. Each part
     * checks for null itself.
     */
    public static boolean is93xSeriesDevice(BLEDeviceScanResult deviceEntity) {
        return is937Device(deviceEntity) || is935Device(deviceEntity) || isR6FamilyDevice(deviceEntity) || is939OrLegacyDevice(deviceEntity);
    }

    public static boolean is959OrLegacyDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isSeries959Model(deviceEntity.getType());
    }

    /**
     * Gives the same answer as isWatchDevice937C.
     */
    public static boolean isR6OrA937Device(BLEDeviceScanResult deviceEntity) {
        return is937Device(deviceEntity) || is939OrLegacyDevice(deviceEntity);
    }

    /**
     * The 937 check, the 939/959/956 group, 818, the basic family and the 959 series. A null
     * entity gives false, because every part tests for null.
     */
    public static boolean isExtendedWatchDevice(BLEDeviceScanResult deviceEntity) {
        return is937Device(deviceEntity)
                || is939OrLegacyDevice(deviceEntity)
                || is818Device(deviceEntity)
                || isBasicDevice(deviceEntity)
                || is959OrLegacyDevice(deviceEntity);
    }

    /**
     * The 935 types, the R6 family and the 959 series. Unlike is93xSeriesDevice, this leaves out
     * the 939 and 956 types.
     */
    public static boolean is935R6Or959SeriesDevice(BLEDeviceScanResult deviceEntity) {
        return is935Device(deviceEntity) || isR6FamilyDevice(deviceEntity) || is959OrLegacyDevice(deviceEntity);
    }

    public static boolean isR1ArtDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isR1ArtModel(deviceEntity.getType());
    }

    public static boolean isR1ArtModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "R1ART".equalsIgnoreCase(deviceType);
    }

    /**
     * This method and the single-type R6 checks after it each test the entity, emptiness and one
     * exact type. None accepts related variants; for example, isR6Device is false for "R6LB".
     */
    public static boolean isR1Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R1".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6ArtDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R6ART".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6JbdDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R6JBD".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6WhcDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R6WHC".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6WfDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R6WF".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6FzuDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R6FZU".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6LbDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R6LB".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "R6".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is931Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is931Model(deviceEntity.getType());
    }

    public static boolean is931Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "931".equalsIgnoreCase(deviceType);
    }

    public static boolean is953Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is953Model(deviceEntity.getType());
    }

    public static boolean is953Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "953".equalsIgnoreCase(deviceType);
    }

    public static boolean is838Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is838Model(deviceEntity.getType());
    }

    public static boolean is840Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "840".equalsIgnoreCase(deviceType);
    }

    /**
     * Accepts L840 as well as 840, unlike is840Model.
     */
    public static boolean is840Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (is840Model(deviceEntity.getType()) || isL840Model(deviceEntity.getType()));
    }

    public static boolean is839Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "839".equalsIgnoreCase(deviceType);
    }

    public static boolean is712Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is712Model(deviceEntity.getType());
    }

    /**
     * No emptiness test is needed, because the literal comes first. isNoPairDevice and
     * isC1OrKnownModel read this check.
     */
    public static boolean is712Model(String deviceType) {
        return "712".equalsIgnoreCase(deviceType);
    }

    public static boolean is839Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is839Model(deviceEntity.getType());
    }

    public static boolean is818Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is818Model(deviceEntity.getType());
    }

    /**
     * Gives the same answer as is818Device.
     */
    public static boolean is818DeviceOnly(BLEDeviceScanResult deviceEntity) {
        return is818Device(deviceEntity);
    }

    public static boolean is818Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "818".equalsIgnoreCase(deviceType);
    }

    public static boolean isC1Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (isC1Model(deviceEntity.getType()));
    }

    public static boolean is017Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (is017Model(deviceEntity.getType()));
    }

    public static boolean is959Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is959Model(deviceEntity.getType());
    }

    public static boolean isEz918Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (isEz918Model(deviceEntity.getType()));
    }

    public static boolean isC1Model(String deviceType) {
        return "C1".equalsIgnoreCase(deviceType) || "C1B".equalsIgnoreCase(deviceType);
    }

    /**
     * 017 and C017. isExtendedModel and isNotC1Nor017 both read this check.
     */
    public static boolean is017Model(String deviceType) {
        return "017".equalsIgnoreCase(deviceType) || "C017".equalsIgnoreCase(deviceType);
    }

    public static boolean is935BTScanned(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is935BTModel(deviceEntity.getType());
    }

    public static boolean is935BTModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "935BT".equalsIgnoreCase(deviceType);
    }

    public static boolean isT1Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "T1".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR7Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isR7Model(deviceEntity.getType());
    }

    /**
     * Three types, all of which are also in isSeries959Model.
     */
    public static boolean isR7Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("R7".equalsIgnoreCase(deviceType)
                || "R7LB".equalsIgnoreCase(deviceType)
                || "RC500".equalsIgnoreCase(deviceType));
    }

    public static boolean is959Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "959".equalsIgnoreCase(deviceType);
    }

    public static boolean isR3Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isR3Model(deviceEntity.getType());
    }

    public static boolean isR3Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "R3".equalsIgnoreCase(deviceType);
    }

    public static boolean is938Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "938".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is935BTDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "935BT".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is935CDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "935C".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is935Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is935Model(deviceEntity.getType());
    }

    public static boolean is935Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType)
                && ("935".equalsIgnoreCase(deviceType)
                || "935C".equalsIgnoreCase(deviceType)
                || "935BT".equalsIgnoreCase(deviceType)
        );
    }

    public static boolean is937ExactDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "937".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isL840Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "L840".equalsIgnoreCase(deviceType);
    }

    public static boolean is929Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "929".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is929BDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "929B".equalsIgnoreCase(deviceEntity.getType());
    }

    /**
     * C1 or C1B, or 818.
     */
    public static boolean isC1OrPDevice(BLEDeviceScanResult deviceEntity) {
        return isC1Device(deviceEntity) || is818Device(deviceEntity);
    }

    /**
     * C1, C1B, 818 or 712.
     */
    public static boolean isC1OrKnownModel(String deviceType) {
        return isC1Model(deviceType)
                || is818Model(deviceType)
                || is712Model(deviceType)
                ;
    }

    /**
     * Also true for null, because both checks give false for null.
     */
    public static boolean isNotC1Nor017(String deviceType) {
        return !isC1Model(deviceType) && !is017Model(deviceType);
    }

    /**
     * Debug-only, like isBleSupportedModel: a release build returns false for every type. So every
     * capability check built on it, such as usesE2Protocol, isLargeMtuModel and needsOtaWait, is
     * false there too.
     */
    public static boolean isE2FamilyModel(String deviceType) {
        return LibApplication.isDebug() && ("E2".equalsIgnoreCase(deviceType)
                || "935".equalsIgnoreCase(deviceType)
                || "935BT".equalsIgnoreCase(deviceType)
                || "935C".equalsIgnoreCase(deviceType)
        );
    }

    public static boolean isE2FamilyDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isE2FamilyModel(deviceEntity.getType());
    }

    /**
     * Returns true for a null entity, because each helper gives false for null. It picks out
     * devices by exclusion: not EZ918, not T8, not the armband, and not the HT/HL 819-829 names.
     */
    public static boolean isUnknownWatchDevice(BLEDeviceScanResult deviceEntity) {
        return !isEz918Device(deviceEntity)
                && !isT8Device(deviceEntity)
                && !isArmbandDevice(deviceEntity)
                && !isHt8xxDevice(deviceEntity);
    }

    public static boolean isHt8xxDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && ht819Or(deviceEntity.getType());
    }

    /**
     * 968K, 958K or the basic family. The UI-version and multi-packet checks further down are
     * aliases for it.
     */
    public static boolean isSpecialDevice(BLEDeviceScanResult deviceEntity) {
        return is968KDeviceResult(deviceEntity) || is958KDevice(deviceEntity) || isBasicDevice(deviceEntity);
    }

    public static boolean is968KDeviceResult(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is968KModel(deviceEntity.getType());
    }

    public static boolean is958KDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is958KModel(deviceEntity.getType());
    }

    public static boolean is968HDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is968HModel(deviceEntity.getType());
    }

    /**
     * Gives the same answer as is968HDevice.
     */
    public static boolean is968HDeviceAlt(BLEDeviceScanResult deviceEntity) {
        return is968HDevice(deviceEntity);
    }

    public static boolean is958HDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is958HModel(deviceEntity.getType());
    }

    public static boolean is958Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is958Model(deviceEntity.getType());
    }

    public static boolean isE2Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isE2Model(deviceEntity.getType());
    }

    public static boolean is968KModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "968K".equalsIgnoreCase(deviceType);
    }

    public static boolean is968HModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "968H".equalsIgnoreCase(deviceType);
    }

    public static boolean is920Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (!TextUtils.isEmpty(deviceEntity.getType()) && "920".equalsIgnoreCase(deviceEntity.getType()));
    }

    /**
     * Plain equality with 100; every other code, including 0 and negative values, gives false.
     */
    public static boolean isStatusCode100(int code) {
        return code == 100;
    }

    /**
     * deviceEntity must be non-null, because both the version helper's first log line and the
     * final log call getType() on it. The version clause can only be true for E2 and 958 devices
     * whose version tail reaches 48. Every other listed type qualifies by type alone, whatever the
     * version.
     */
    public static boolean checkUseLongAgpsFile(BLEDeviceScanResult deviceEntity, String deviceVersion) {
        EZLog.d("EzonWatchUtils checkUseLongAgpsFile watchVersion:" + deviceVersion);
        boolean isUseLongAgpsFile = isWatchVersionAtLeastAndUsingFull(deviceEntity, deviceVersion, 48)
                || isR1Device(deviceEntity) || is920Device(deviceEntity)
                || isM3Device(deviceEntity) || is937ExactDevice(deviceEntity)
                || is939Device(deviceEntity) || is935Scanned(deviceEntity)
                || is935CDevice(deviceEntity) || is935BTDevice(deviceEntity)
                || is938Device(deviceEntity) || isR6Device(deviceEntity)
                || isR6LbDevice(deviceEntity) || isR1ArtDevice(deviceEntity)
                || isR6ArtDevice(deviceEntity) || isR6JbdDevice(deviceEntity)
                || isR6WhcDevice(deviceEntity) || isR6FzuDevice(deviceEntity)
                || isR6WfDevice(deviceEntity) || is956Device(deviceEntity)
                || is959ScanDevice(deviceEntity) || is930Device(deviceEntity);

        EZLog.d("EzonWatchUtils checkUseLongAgpsFile isUseLongAgpsFile:" + isUseLongAgpsFile + ",type:" + deviceEntity.getType());
        return isUseLongAgpsFile;
    }

    /**
     * A thin logging wrapper. deviceVersion is passed along, but isUseSonyAgpsFile never reads it.
     */
    public static boolean checkUseSonyAgpsFile(BLEDeviceScanResult deviceEntity, String deviceVersion) {
        boolean isUseSonyAgpsFile = isUseSonyAgpsFile(deviceEntity, deviceVersion);
        EZLog.d("EzonWatchUtils checkUseSonyAgpsFile isUseSonyAgpsFile:" + isUseSonyAgpsFile);
        return isUseSonyAgpsFile;
    }

    /**
     * Decides by type only. The list overlaps checkUseLongAgpsFile, but it adds T1, R3 and 929 and
     * has no version clause. A null entity gives false, because every check tests for null.
     */
    public static boolean isUseSonyAgpsFile(BLEDeviceScanResult deviceEntity, String deviceVersion) {
        return isR1Device(deviceEntity)
                || is920Device(deviceEntity)
                || isM3Device(deviceEntity)
                || is937ExactDevice(deviceEntity)
                || is939Device(deviceEntity)
                || is935Scanned(deviceEntity)
                || is935CDevice(deviceEntity)
                || is935BTDevice(deviceEntity)
                || is938Device(deviceEntity)
                || isR6Device(deviceEntity)
                || isR6LbDevice(deviceEntity)
                || isR1ArtDevice(deviceEntity)
                || isR6ArtDevice(deviceEntity)
                || isR6JbdDevice(deviceEntity)
                || isR6WhcDevice(deviceEntity)
                || isR6FzuDevice(deviceEntity)
                || isR6WfDevice(deviceEntity)
                || is959Device(deviceEntity)
                || isModel930Device(deviceEntity)
                || is956Device(deviceEntity)
                || is930Device(deviceEntity)
                || isT1Device(deviceEntity)
                || isR3Device(deviceEntity)
                || is929Device(deviceEntity);
    }

    /**
     * Exact M3 only, unlike isM3FamilyModel.
     */
    public static boolean isM3Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (!TextUtils.isEmpty(deviceEntity.getType()) && "M3".equalsIgnoreCase(deviceEntity.getType()));
    }

    public static boolean isL830Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isL830Model(deviceEntity.getType());
    }

    public static boolean isL830Model(String deviceType) {
        return "L830".equalsIgnoreCase(deviceType);
    }

    /**
     * Holds the device to 65 under the short-CRC rule. Devices without a short CRC, a null entity
     * and an empty version all pass.
     */
    public static boolean isVersionMeets65(BLEDeviceScanResult deviceEntity, String versionCName) {
        EZLog.d("EzonWatchUtils checkUseLongAgpsFile watchVersion:" + versionCName);
        return isVersionMeetsShortCrc(deviceEntity, versionCName, 65);
    }

    /**
     * Most families qualify by type alone. The three versioned clauses call
     * isWatchVersionAtLeastAndUsingFull with 81 or 68, and that helper parses versions only for E2
     * and 958 types, returning false for the rest. A null entity gives false, because each
     * versioned clause needs a type match first.
     */
    public static boolean needsAgpsForDevice(BLEDeviceScanResult deviceEntity, String deviceVersion) {
        return is818Device(deviceEntity)
                || is937Device(deviceEntity)
                || is939OrLegacyDevice(deviceEntity)
                || isR6FamilyDevice(deviceEntity)
                || isBasicDevice(deviceEntity)
                || is935BTScanned(deviceEntity)
                || (is935ScannedAlt(deviceEntity) && isWatchVersionAtLeastAndUsingFull(deviceEntity, deviceVersion, 81))
                || is935CScanned(deviceEntity)
                || (isE2Device(deviceEntity) && isWatchVersionAtLeastAndUsingFull(deviceEntity, deviceVersion, 68))
                || is931Device(deviceEntity)
                || (is968HDevice(deviceEntity) && isWatchVersionAtLeastAndUsingFull(deviceEntity, deviceVersion, 68))
                || (is958HDevice(deviceEntity) && isWatchVersionAtLeastAndUsingFull(deviceEntity, deviceVersion, 68))
                || isR7Device(deviceEntity)
                || isBandDevice(deviceEntity);
    }


    public static boolean is939Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "939".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean isR6FamilyDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isR6FamilyModel(deviceEntity.getType());
    }


    public static boolean is959ScanDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "959".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is956Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "956".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is930Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && !TextUtils.isEmpty(deviceEntity.getType()) && "930".equalsIgnoreCase(deviceEntity.getType());
    }

    public static boolean is957Device(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && is957Model(deviceEntity.getType());
    }

    public static boolean is957Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "957".equalsIgnoreCase(deviceType);
    }

    public static boolean is957BModel(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "957B".equalsIgnoreCase(deviceType);
    }


    /**
     * Only devices reporting a short CRC are held to the threshold; an empty version, a null
     * device or a long CRC returns true at once. Otherwise the text after the first dot of the
     * third comma-separated field is reduced with NumberUtils.patternNum and NumberUtils.getInt
     * and then compared. So with a threshold of 65, a result of 64 fails and 65 passes. With no
     * dot, or on any exception such as a two-field string, the result stays true.
     */
    private static boolean isVersionMeetsShortCrc(BLEDeviceScanResult curDev, String versionCName, int compareVersion) {
        EZLog.d("EzonWatchUtils isUpWatchVersion watchVersion:" + versionCName);
        boolean isUpWatchVersion = true;
        if (TextUtils.isEmpty(versionCName) || null == curDev || !curDev.isCrcShort()) {
            return true;
        }

        try {
            String[] configProductDispatchIDRead = versionCName.split(",");
            if (configProductDispatchIDRead.length >= 2) {
                String verStr = configProductDispatchIDRead[2];//大版本号
                if (verStr.contains(".")) {
                    verStr = verStr.substring(verStr.indexOf(".") + 1);
                    EZLog.d("EzonWatchUtils isUpWatchVersion verStr:" + NumberUtils.patternNum(verStr));
                    int verInt = NumberUtils.getInt(NumberUtils.patternNum(verStr));
                    if (verInt < compareVersion) {
                        isUpWatchVersion = false;
                    } else {
                        isUpWatchVersion = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUpWatchVersion;
    }


    /**
     * Only E2 devices with a non-empty version, and all 958 devices (since && binds tighter than
     * ||), reach the parse; every other type returns false. deviceEntity must be non-null, because
     * the first log line reads its type. Only the text after the first dot of the third
     * comma-separated field is used. Fewer than three fields, a null version, no dot, or a parse
     * failure all end in false.
     */
    private static boolean isWatchVersionAtLeastAndUsingFull(BLEDeviceScanResult deviceEntity, String deviceVersion, int versionThreshold) {
        EZLog.d("EzonWatchUtils agpslog isUpWatchVersion watchVersion:" + deviceVersion + ",device:" + deviceEntity.getType());
        if (!TextUtils.isEmpty(deviceVersion) && isE2Device(deviceEntity) || is958Device(deviceEntity)) {
            try {
                String[] configProductDispatchIDRead = deviceVersion.split(",");
                if (configProductDispatchIDRead.length >= 2) {
                    String verStr = configProductDispatchIDRead[2];//大版本号
                    if (verStr.contains(".")) {
                        verStr = verStr.substring(verStr.indexOf(".") + 1);
                        EZLog.d("EzonWatchUtils isUpWatchVersion verStr:" + NumberUtils.patternNum(verStr));

                        // For example, a third field of "V1.44" leaves "44". If its first
                        // character passes the hex test, the tail is read base 16 as 0x44 = 68,
                        // which meets a threshold of 68, whereas 44 read as decimal would fail.
                        boolean resultTmp = NumberUtils.isHexNumberRex(verStr.charAt(0) + "");
                        EZLog.d("EzonWatchUtils isUpWatchVersion resultTmp:" + resultTmp);
                        if (resultTmp) {
                            //第一个字符是16进制的字符的话，按16进制解析后和需要比较的值比较
                            int verInt = Integer.valueOf(verStr, 16);
                            EZLog.d("EzonWatchUtils isUpWatchVersion verInt:" + verInt + ",version:" + versionThreshold);
                            if (verInt >= versionThreshold) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            //否则取其中的数字解析后和需要比较的值比较
                            int tmp = NumberUtils.getInt(NumberUtils.patternNum(verStr));
                            EZLog.d("EzonWatchUtils isUpWatchVersion tmp:" + tmp + ",version:" + versionThreshold);
                            if (tmp >= versionThreshold) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 939, the six isSeries959Model types and 956. A null entity gives false.
     */
    public static boolean is939OrLegacyDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && (is939Model(deviceEntity.getType())
                || isSeries959Model(deviceEntity.getType())
                || is956Model(deviceEntity.getType()));
    }

    public static boolean is939Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "939".equalsIgnoreCase(deviceType);
    }

    public static boolean is956Model(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "956".equalsIgnoreCase(deviceType);
    }

    /*
     * Capability checks as the connectors, syncers and screens ask them, each answered by the model
     * families above: the protocol-buffer watches are the types the server's config accepts for the
     * SDK (isAcceptedBySdk), the E2 family has the large-MTU fast link and high-rate GPS, the
     * special models (958K, 968K and the basic family) carry a separate UI version and image
     * packages, the heart-rate straps have no pairing, no battery display and no sport channel,
     * and the other config questions go to the server's config (isSupportedByConfig and the like).
     */

    public static boolean isSupportedSdkDevice(BLEDeviceScanResult deviceEntity) {
        // The root of most checks below: they are true exactly when LocalStore.isAcceptedBySdk
        // accepts the entity's type, and a null entity gives false. A change to that config flips
        // all of them together.
        return null != deviceEntity && isAcceptedBySdk(deviceEntity.getType());
    }

    public static boolean isProtobufDevice(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    /**
     * Splits SDK devices by isBandModel. Watches are the SDK types outside the four band types,
     * and isProtobufBand covers the rest.
     */
    public static boolean isProtobufWatch(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity) && !isBandScanned(deviceEntity);
    }

    public static boolean isProtobufBand(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity) && isBandScanned(deviceEntity);
    }

    public static boolean isMultiChannelDevice(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    /**
     * The armband type is excluded even when the SDK accepts it.
     */
    public static boolean isSportActionDevice(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity) && !isArmbandDevice(deviceEntity);
    }

    public static boolean isSupportExpQuery(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    public static boolean isSupportSyncSettings(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    public static boolean isSwitchSupportedDevice(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    public static boolean hasSpeedExtData(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    public static boolean supportsExceptionLog(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    /**
     * Takes a type string and asks LocalStore.isFlaggedType rather than isAcceptedBySdk, so it can
     * disagree with supportsExceptionLog for the same device.
     */
    public static boolean supportsExceptionLogByType(String deviceType) {
        return isFlaggedType(deviceType);
    }

    public static boolean supportsFileTransmission(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    public static boolean supportsMoreStepFiles(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    public static boolean supportsSleepSync(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    public static boolean supportsBatteryRead(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    /**
     * The type-string form of isSupportedSdkDevice, without the entity wrapper or its null test.
     */
    public static boolean supportsSportStateQuery(String deviceType) {
        return isAcceptedBySdk(deviceType);
    }

    public static boolean isGpsModel(BLEDeviceScanResult deviceEntity) {
        return isSupportedSdkDevice(deviceEntity);
    }

    /**
     * The union of the 939/959/956 group and the SDK-accepted types.
     */
    public static boolean isLegacyOrNewWatchDevice(BLEDeviceScanResult deviceEntity) {
        return is939OrLegacyDevice(deviceEntity) || isSupportedSdkDevice(deviceEntity);
    }

    public static boolean isThirdPartAncsDevice(BLEDeviceScanResult deviceEntity) {
        return is939OrLegacyDevice(deviceEntity);
    }

    /**
     * This check and the next four all reduce to isE2FamilyDevice, so in release builds they are
     * false for every device.
     */
    public static boolean usesE2Protocol(BLEDeviceScanResult deviceEntity) {
        return isE2FamilyDevice(deviceEntity);
    }

    public static boolean isLargeMtuModel(BLEDeviceScanResult deviceEntity) {
        return isE2FamilyDevice(deviceEntity);
    }

    public static boolean isHighSpeedModel(BLEDeviceScanResult deviceEntity) {
        return isE2FamilyDevice(deviceEntity);
    }

    public static boolean isSpecialFirmwareDevice(BLEDeviceScanResult deviceEntity) {
        return isE2FamilyDevice(deviceEntity);
    }

    public static boolean isHighRateGpsModel(BLEDeviceScanResult deviceEntity) {
        return isE2FamilyDevice(deviceEntity);
    }

    public static boolean isHighRateGpsType(String deviceType) {
        return isE2FamilyModel(deviceType);
    }

    /**
     * Only the exact 959 type, not the whole 959 series.
     */
    public static boolean isMediumRateGpsModel(BLEDeviceScanResult deviceEntity) {
        return is959Device(deviceEntity);
    }

    /**
     * Only the exact 939 type.
     */
    public static boolean isBatchGpsModel(BLEDeviceScanResult deviceEntity) {
        return is939Device(deviceEntity);
    }

    public static boolean supportsDetailedExtData(BLEDeviceScanResult deviceEntity) {
        return isE2FamilyDevice(deviceEntity);
    }

    /**
     * Unlike supportsDetailedExtData, this reads isSpecialDevice rather than the E2 family.
     */
    public static boolean supportsDetailedExtDataAlt(BLEDeviceScanResult deviceEntity) {
        return isSpecialDevice(deviceEntity);
    }

    public static boolean needsOtaWait(String deviceType) {
        return isE2FamilyModel(deviceType);
    }

    public static boolean isMultiPacketModel(BLEDeviceScanResult deviceEntity) {
        return isSpecialDevice(deviceEntity);
    }

    public static boolean isSpecialWatchDevice(BLEDeviceScanResult deviceEntity) {
        return isSpecialDevice(deviceEntity);
    }

    public static boolean isSupportUiVersion(BLEDeviceScanResult deviceEntity) {
        return isSpecialDevice(deviceEntity);
    }

    public static boolean isUseUiVersion(BLEDeviceScanResult deviceEntity) {
        return isSpecialDevice(deviceEntity);
    }

    public static boolean needReadUiVersion(BLEDeviceScanResult deviceEntity) {
        return isSpecialDevice(deviceEntity);
    }

    public static boolean hasDualUiImages(String deviceType) {
        return isSpecialModel(deviceType);
    }

    /**
     * 968K and 958K only. The basic family, which isSpecialDevice also covers, is left out.
     */
    public static boolean hasDualUiPackages(String deviceType) {
        return is968KModel(deviceType) || is958KModel(deviceType);
    }

    /**
     * 968H and 958H, by exact type.
     */
    public static boolean needsResetBeforeDfu(BLEDeviceScanResult deviceEntity) {
        return is968HDevice(deviceEntity) || is958HDevice(deviceEntity);
    }

    /**
     * A type-string check over the six isSeries959Model types.
     */
    public static boolean needsOtaTimeNotice(String deviceType) {
        return isSeries959Model(deviceType);
    }

    public static boolean isNoKmLapModel(BLEDeviceScanResult deviceEntity) {
        return isBasicDevice(deviceEntity);
    }

    public static boolean isHt819Family(String deviceType) {
        return ht819Or(deviceType);
    }

    public static boolean isFit829(BLEDeviceScanResult deviceEntity) {
        return isHt8xxDevice(deviceEntity);
    }

    public static boolean hidesPrepareTip(BLEDeviceScanResult deviceEntity) {
        return isHt8xxDevice(deviceEntity);
    }

    public static boolean isHBandDevice(BLEDeviceScanResult deviceEntity) {
        return null != deviceEntity && isHBandModel(deviceEntity.getType());
    }

    /**
     * True for the armband type, and for any stored type that starts, case-sensitively, with the
     * collapsed heart-rate value that isSupportedNameAndAddress produces.
     */
    public static boolean isHeartRateDevice(BLEDeviceScanResult deviceEntity) {
        return isArmbandDevice(deviceEntity)
                || (null != deviceEntity && deviceEntity.getType() != null && startsWithEzonHr(deviceEntity.getType()));
    }

    public static boolean isSimpleBelt(BLEDeviceScanResult deviceEntity) {
        return isHeartRateDevice(deviceEntity);
    }

    /**
     * Adds 712 to the heart-rate devices.
     */
    public static boolean isNoPairDevice(BLEDeviceScanResult deviceEntity) {
        return isHeartRateDevice(deviceEntity) || is712Device(deviceEntity);
    }

    /**
     * Only the armband type, compared ignoring case.
     */
    public static boolean isHideBattery(String deviceType) {
        return isHrArmbandModel(deviceType);
    }

    public static boolean isS6E1Type(String deviceType) {
        return isDrivenWatchModel(deviceType);
    }

    public static boolean isCallNotifyModel(String deviceType) {
        return isDrivenWatchModel(deviceType);
    }

    /**
     * isAcceptedByConfig and isSupportAgps both end at LocalStore.isSupportedByConfig, while
     * isAcceptedByConfigX goes to isModelInConfig instead.
     */
    public static boolean isAcceptedByConfig(String deviceType) {
        return isSupportedByConfig(deviceType);
    }

    public static boolean isAcceptedByConfigX(String deviceType) {
        return isModelInConfig(deviceType);
    }

    public static boolean isSupportAgps(String deviceType) {
        return isAcceptedByConfig(deviceType);
    }

    /**
     * Weather support follows isEnabledInConfig, and partial OTA follows isConfigRecognized.
     */
    public static boolean isSupportWeather(String deviceType) {
        return isEnabledInConfig(deviceType);
    }

    public static boolean supportsPartialOta(String deviceType) {
        return isConfigRecognized(deviceType);
    }

    /**
     * In release builds the E2 clause is false, so only the armband type, or a type with the
     * heart-rate prefix and an underscore, returns true.
     */
    public static boolean needsDfuCommand(String deviceType) {
        // The start-DFU command has the two forms StandardConnector.startDfu writes, the E2 family's and the heart-rate
        // strap's; it drops the link, so the watches that take their firmware over it by file transmission go without.
        return isE2FamilyModel(deviceType) || isHrArmbandModel(deviceType) || startsWithEzonHr(deviceType);
    }
}

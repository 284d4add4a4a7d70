/*
 * Wraps one BLE scan hit (device, advertised name and RSSI) and derives identity from the name:
 * the type is the text before the first underscore and the UUID the text after it, with special
 * prefixes detected by WatchModelUtils. equals and hashCode use only the name, so two results with
 * the same name are equal whatever their device or RSSI, and a result with an empty name is never
 * equal to anything, itself included. As a Parcelable it writes name, rssi and device in that
 * order, and the Parcel constructor reads them back in the same order.
 */
package cn.zalvelio.www.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zalvelio.www.ble.util.WatchModelUtils;

/**
 * 扫描出的结果信息
 */
public class BLEDeviceScanResult implements Parcelable {
    private BluetoothDevice device;
    private String name;
    private int rssi;

    /**
     * Example: monitorid "S5" and deviceId "ABCDEF1234" match the name "S5_ABCDEF1234" or, since
     * the id is longer than 6 characters, "S5_1234". Any empty argument or an empty name gives
     * false.
     */
    public boolean compare(String monitorid, String deviceId){
        if (TextUtils.isEmpty(deviceId)||TextUtils.isEmpty(monitorid)||TextUtils.isEmpty(name)){
            return false;
        }
        return this.name.equals(monitorid + "_" + deviceId) || (deviceId.length() > 6 && this.name.equals(monitorid + "_" + deviceId.substring(6)));
    }

    protected BLEDeviceScanResult(Parcel in) {
        name = in.readString();
        rssi = in.readInt();
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<BLEDeviceScanResult> CREATOR = new Creator<BLEDeviceScanResult>() {
        @Override
        public BLEDeviceScanResult createFromParcel(Parcel in) {
            return new BLEDeviceScanResult(in);
        }

        @Override
        public BLEDeviceScanResult[] newArray(int size) {
            return new BLEDeviceScanResult[size];
        }
    };

    public BLEDeviceScanResult() {
    }

    @Override
    public String toString() {
        return "BLEDeviceScanResult{" +
                "name='" + name + '\'' +
                ", rssi=" + rssi +
                ", device=" + device +
                ",type="+ getType() +
                '}';
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public boolean isSupportHeartRata(){
        return WatchModelUtils.isModelInConfig(getType());
    }

    /**
     * Example: "S5_1234" gives "S5", a name without an underscore is returned whole, and an empty
     * name gives "" once the two prefix checks fail.
     */
    public String getType() {
        if (WatchModelUtils.startsWithEzonHr(this.name)){
            return "EZON_HR";
        } else if (WatchModelUtils.startsWithHrArmband(this.name)){
            return "HR_ARMBAND";
        }

        if (TextUtils.isEmpty(this.name))
            return "";

        if (this.name.contains("_")){
            return this.name.substring(0, this.name.indexOf("_"));
        }else{
            return this.name;
        }
    }

    /**
     * Armband names always show as "EZON_HR"; any other name maps its type through the device
     * config lookup.
     */
    public String getShowType(){
        if (WatchModelUtils.startsWithHrArmband(this.name)){
            return "EZON_HR";  // 展示名称
        } else{
            return WatchModelUtils.lookupDeviceConfig(getType());
        }
    }

    /**
     * Cuts a fixed-length prefix for each recognised family (8, 11 or 9 characters), otherwise
     * everything up to and including the first underscore; "S5_1234" gives "1234", and a name
     * without an underscore comes back whole because indexOf returns -1. The name must not be
     * null.
     */
    public String getUUid(){
        if (WatchModelUtils.startsWithEzonHr(this.name)){
            return this.name.substring(8);
        } else if (WatchModelUtils.startsWithHrArmband(this.name)){
            return this.name.substring(11);
        } else if (WatchModelUtils.startsWithC022Pro(this.name)){
            return this.name.substring(9);
        } else{
            return this.name.substring(this.name.indexOf("_") + 1);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BLEDeviceScanResult)) return false;
        BLEDeviceScanResult result = (BLEDeviceScanResult) o;
        return !TextUtils.isEmpty(result.name)
                && !TextUtils.isEmpty(this.name)
                && this.name.equals(result.name);
    }

    /**
     * Stays consistent with equals because both use only the name; a null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isE2Protocol() {
        return WatchModelUtils.isSupportedSdkDevice(this);
    }

    public boolean isCrcShort(){
        return WatchModelUtils.isE2FamilyDevice(this);
    }

    /**
     * Must write the fields in the same order the Parcel constructor reads them, or unparcelling
     * gives wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.rssi);
        dest.writeParcelable(this.device, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

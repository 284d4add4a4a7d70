/*
 * A plain holder with one getter and setter per field and no checks, so any field stays null until
 * it is set; every value, the size included, is kept as text.
 */
package app.upgrade.model;

/**
 * The newest firmware the server offers for a device type: version, download address, size, MD5
 * and description.
 */
public class VersionInfo {
    /**
     * Text here, while UpgradeCallback.onNewVersion reports the device type as an int.
     */
    private String deviceType;
    private String newVersion;
    private String newMd5;
    private String newUrl;
    /**
     * The size as text; a caller that needs a number must parse it.
     */
    private String newSize;
    private String des;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }

    public String getNewSize() {
        return newSize;
    }

    public void setNewSize(String newSize) {
        this.newSize = newSize;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    @Override
    public String toString() {
        // Each field is appended as it is, so an unset one shows as "null".
        return "VersionInfo{deviceType=" + deviceType + ", newVersion=" + newVersion + ", newMd5=" + newMd5
                + ", newUrl=" + newUrl + ", newSize=" + newSize + ", des=" + des + "}";
    }
}

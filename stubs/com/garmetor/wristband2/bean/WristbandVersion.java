// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Firmware version and feature flags a connected wristband reports.
package com.garmetor.wristband2.bean;

public class WristbandVersion {
    private String app;
    private String hardware;
    private String flash;
    private String serial;
    private String extension;
    private String patch;
    private String project;
    private String rawVersion;
    private int pageSupport;
    private boolean extNotDisturb;
    private boolean extWarnHeartRate;
    private boolean extStepExtra;
    private boolean weatherEnabled;
    private boolean sportEnabled;
    private boolean heartRateEnabled;
    private boolean dynamicHeartRateEnabled;

    /** The version the wristband reports, as its text. */
    public WristbandVersion(String rawVersion) {
        this.rawVersion = rawVersion;
    }

    public String getApp() {
        return app;
    }

    public String getHardware() {
        return hardware;
    }

    public String getFlash() {
        return flash;
    }

    public String getSerial() {
        return serial;
    }

    public String getExtension() {
        return extension;
    }

    public String getPatch() {
        return patch;
    }

    public String getProject() {
        return project;
    }

    public String getRawVersion() {
        return rawVersion;
    }

    public int getPageSupport() {
        return pageSupport;
    }

    public boolean isExtNotDisturb() {
        return extNotDisturb;
    }

    public boolean isExtWarnHeartRate() {
        return extWarnHeartRate;
    }

    public boolean isExtStepExtra() {
        return extStepExtra;
    }

    public boolean isWeatherEnabled() {
        return weatherEnabled;
    }

    public boolean isSportEnabled() {
        return sportEnabled;
    }

    public boolean isHeartRateEnabled() {
        return heartRateEnabled;
    }

    public boolean isDynamicHeartRateEnabled() {
        return dynamicHeartRateEnabled;
    }

    /** Whether the offered hardware info differs from the wristband's own, i.e. an update is offered. */
    public static boolean is_version_update_enabled(String current, String offered) {
        return offered != null && !offered.equals(current);
    }
}

package app.entity;

/**
 * The watch's screen-light setting: on time, brightness, app id, start and end hour and light
 * type, plus the heart-rate and SpO2 function flags that longer replies carry.
 */
public class ScreenSetting {
    private int time;
    private int brightness;
    private int appId;
    private int startTime;
    private int endTime;
    private int lightType;
    private int hrFunction;
    private int spoFunction;

    public ScreenSetting(int time, int brightness, int appId, int startTime, int endTime, int lightType) {
        this.time = time;
        this.brightness = brightness;
        this.appId = appId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lightType = lightType;
    }

    /** The whole setting packet's seven values, the last one the function byte. */
    public ScreenSetting(int time, int brightness, int appId, int startTime, int endTime, int lightType, int hrFunction) {
        this(time, brightness, appId, startTime, endTime, lightType);
        this.hrFunction = hrFunction;
    }

    public int getTime() {
        return time;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getAppId() {
        return appId;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getLightType() {
        return lightType;
    }

    public int getHrFunction() {
        return hrFunction;
    }

    public void setHrFunction(int hrFunction) {
        this.hrFunction = hrFunction;
    }

    public void setSpoFunction(int spoFunction) {
        this.spoFunction = spoFunction;
    }

    @Override
    public String toString() {
        return "ScreenSetting{time=" + time + ", brightness=" + brightness + ", appId=" + appId
                + ", startTime=" + startTime + ", endTime=" + endTime + ", lightType=" + lightType
                + ", hrFunction=" + hrFunction + ", spoFunction=" + spoFunction + '}';
    }
}

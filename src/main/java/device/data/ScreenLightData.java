/*
 * Pairs an EScreenLight status with a ScreenSetting, both set in the constructor; only the status
 * can be read back.
 */
package device.data;

import app.entity.ScreenSetting;

import com.veepoo.protocol.model.enums.EScreenLight;

public class ScreenLightData {
    EScreenLight status;
    ScreenSetting screenSetting;

    /**
     * Stores both references as given; a null setting prints as null.
     */
    public ScreenLightData(EScreenLight status, ScreenSetting screenSetting) {
        this.status = status;
        this.screenSetting = screenSetting;
    }

    public EScreenLight getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ScreenLightData{" +
                "status=" + status +
                ", screenSetting=" + screenSetting +
                '}';
    }
}

/*
 * Holds an EScreenStyle status and an int screen style number set through setters, with a getter
 * for the status only.
 */
package device.data;

import com.veepoo.protocol.model.enums.EScreenStyle;

public class ScreenStyleData {
    EScreenStyle status;
    int screenStyle;

    public EScreenStyle getStatus() {
        return status;
    }

    public void setScreenStyle(int screenStyle) {
        this.screenStyle = screenStyle;
    }

    public void setStatus(EScreenStyle status) {
        this.status = status;
    }

    /**
     * Prints under the ScreenLightData label, the same label the screen light class uses.
     */
    @Override
    public String toString() {
        return "ScreenLightData{" +
                "status=" + status +
                ", screenStyle=" + screenStyle +
                '}';
    }
}

/*
 * Mutable holder for a weather operate status, a crc value, an on/off flag and a weather type,
 * written through setters and read only via toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.EWeatherOprateStatus;
import com.veepoo.protocol.model.enums.EWeatherType;

public class WeatherStatus {
    private EWeatherOprateStatus operateStatus;//操作状态
    /**
     * crc is stored as given; nothing in this class computes or checks it.
     */
    private int crc;
    private boolean isOpen;
    private EWeatherType weatherType;

    public void setCrc(int crc) {
        this.crc = crc;
    }

    /**
     * The setter for isOpen is named setOpen and writes the field directly.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOperateStatus(EWeatherOprateStatus operateStatus) {
        this.operateStatus = operateStatus;
    }

    public void setWeatherType(EWeatherType weatherType) {
        this.weatherType = weatherType;
    }

    @Override
    public String toString() {
        return "WeatherStatusData{" +
                "oprate=" + operateStatus +
                ", crc=" + crc +
                ", isOpen=" + isOpen +
                ", weatherType=" + weatherType +
                '}';
    }
}

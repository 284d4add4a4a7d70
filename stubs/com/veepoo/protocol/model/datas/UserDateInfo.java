// Stand-in for the Veepoo watch SDK's UserDateInfo (com.veepoo.protocol, not served by any registry):
// a serializable record of one day's user-info upload for a device.
package com.veepoo.protocol.model.datas;

import java.io.Serializable;

public class UserDateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int deviceNubmer;
    private String updateDate;
    private String expireDate;
    private String basicType;
    private String oxygenType;
    private String hrvType;
    private String femaleType;
    private String ecgDisearseType;

    public int getDeviceNubmer() {
        return deviceNubmer;
    }

    public void setDeviceNubmer(int deviceNubmer) {
        this.deviceNubmer = deviceNubmer;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setBasicType(String basicType) {
        this.basicType = basicType;
    }

    public void setOxygenType(String oxygenType) {
        this.oxygenType = oxygenType;
    }

    public void setHrvType(String hrvType) {
        this.hrvType = hrvType;
    }

    public void setFemaleType(String femaleType) {
        this.femaleType = femaleType;
    }

    public void setEcgDisearseType(String ecgDisearseType) {
        this.ecgDisearseType = ecgDisearseType;
    }

    @Override
    public String toString() {
        return "UserDateInfo{deviceNubmer=" + deviceNubmer + ", updateDate=" + updateDate
                + ", expireDate=" + expireDate + ", basicType=" + basicType + ", oxygenType=" + oxygenType
                + ", hrvType=" + hrvType + ", femaleType=" + femaleType + ", ecgDisearseType=" + ecgDisearseType + "}";
    }
}

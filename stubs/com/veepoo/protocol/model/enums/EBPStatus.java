// Stand-in for the Veepoo watch SDK's EBPStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EBPStatus {
    ANGIO_ADJUSTER_DEVICE_BUSY, ANGIO_ADJUSTER_FAIL, ANGIO_ADJUSTER_ING, ANGIO_ADJUSTER_SUCCESS, CANCLE_ANGIO_ADJUSTER_FAIL, CANCLE_ANGIO_ADJUSTER_SUCCESS, READ_FAIL, READ_SUCCESS, SETTING_NORMAL_FAIL, SETTING_NORMAL_SUCCESS, SETTING_PRIVATE_FAIL, SETTING_PRIVATE_SUCCESS, UNKONW
}

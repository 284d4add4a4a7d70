// Stand-in for the Veepoo watch SDK's EDeviceStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EDeviceStatus {
    BUSY, CHARGING, CHARG_LOW, DETECT_AUTO_FIVE, DETECT_BP, DETECT_FTG, DETECT_HEART, DETECT_PPG, DETECT_SP, FREE, UNKONW, UNPASS_WEAR
}

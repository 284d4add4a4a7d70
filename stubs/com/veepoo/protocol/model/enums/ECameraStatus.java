// Stand-in for the Veepoo watch SDK's ECameraStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum ECameraStatus {
    CLOSE_FAIL, CLOSE_SUCCESS, OPEN_FALI, OPEN_SUCCESS, TAKEPHOTO_CAN, TAKEPHOTO_CAN_NOT, UNKONW
}

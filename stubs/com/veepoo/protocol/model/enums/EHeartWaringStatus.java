// Stand-in for the Veepoo watch SDK's EHeartWaringStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EHeartWaringStatus {
    CLOSE_FAIL, CLOSE_SUCCESS, OPEN_FAIL, OPEN_SUCCESS, READ_FAIL, READ_SUCCESS, UNKONW, UNSUPPORT
}

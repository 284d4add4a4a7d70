// Stand-in for the Veepoo watch SDK's ECustomStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum ECustomStatus {
    READ_SUCCESS, SETTING_SUCCESS, UNKONW
}

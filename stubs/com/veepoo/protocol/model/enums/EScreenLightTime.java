// Stand-in for the Veepoo watch SDK's EScreenLightTime (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EScreenLightTime {
    READ_FAIL, READ_SUCCESS, SETTING_FAIL, SETTING_SUCCESS, UNKONW
}

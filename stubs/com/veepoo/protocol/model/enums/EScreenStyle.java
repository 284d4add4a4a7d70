// Stand-in for the Veepoo watch SDK's EScreenStyle (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EScreenStyle {
    READ_FAIL, READ_SUCCESS, SETTING_FAIL, SETTING_SUCCESS, UNKONW
}

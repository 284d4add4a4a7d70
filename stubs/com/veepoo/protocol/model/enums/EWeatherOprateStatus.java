// Stand-in for the Veepoo watch SDK's EWeatherOprateStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EWeatherOprateStatus {
    READ_FAIL, READ_SUCCESS, SETTING_CONTENT_FAIL, SETTING_CONTENT_SUCCESS, SETTING_STATUS_FAIL, SETTING_STATUS_SUCCESS, UNKONW
}

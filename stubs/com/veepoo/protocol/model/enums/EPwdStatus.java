// Stand-in for the Veepoo watch SDK's EPwdStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EPwdStatus {
    CHECK_AND_TIME_SUCCESS, CHECK_FAIL, CHECK_SUCCESS, READ_FAIL, READ_SUCCESS, SETTING_FAIL, SETTING_SUCCESS, UNKNOW
}

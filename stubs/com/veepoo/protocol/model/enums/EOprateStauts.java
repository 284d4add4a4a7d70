// Stand-in for the Veepoo watch SDK's EOprateStauts (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EOprateStauts {
    OPRATE_FAIL, OPRATE_SUCCESS, UNKNOW
}

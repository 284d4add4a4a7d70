// Stand-in for the Veepoo watch SDK's ECountDownStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum ECountDownStatus {
    COUNT_END, COUNT_ING, COUNT_READ, COUNT_SETTING
}

// Stand-in for the Veepoo watch SDK's EBPDetectStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EBPDetectStatus {
    STATE_BP_BUSY, STATE_BP_NORMAL
}

// Stand-in for the Veepoo watch SDK's EHeartStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EHeartStatus {
    STATE_HEART_BUSY, STATE_HEART_NORMAL, STATE_HEART_WEAR_ERROR, STATE_INIT
}

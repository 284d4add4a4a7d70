// Stand-in for the Veepoo watch SDK's EFatigueStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EFatigueStatus {
    CLOSE, NOT_SUPPORT, OPEN, UNKONW
}

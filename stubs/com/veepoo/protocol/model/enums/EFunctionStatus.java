// Stand-in for the Veepoo watch SDK's EFunctionStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EFunctionStatus {
    SUPPORT, SUPPORT_CLOSE, SUPPORT_OPEN, UNKONW, UNSUPPORT
}

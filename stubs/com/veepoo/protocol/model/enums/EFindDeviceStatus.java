// Stand-in for the Veepoo watch SDK's EFindDeviceStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EFindDeviceStatus {
    CLOSE_SUCCESS, OPEN_SUCCESS
}

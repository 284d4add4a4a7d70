// Stand-in for the Veepoo watch SDK's EECGResultType (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EECGResultType {
    DATA_FORM_APP, DATA_FORM_AUTO, DATA_FORM_HANDLER
}

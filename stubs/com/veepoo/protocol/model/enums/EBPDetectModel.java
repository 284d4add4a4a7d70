// Stand-in for the Veepoo watch SDK's EBPDetectModel (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EBPDetectModel {
    DETECT_MODEL_PRIVATE, DETECT_MODEL_PUBLIC
}

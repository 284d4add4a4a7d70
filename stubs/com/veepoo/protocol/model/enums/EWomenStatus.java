// Stand-in for the Veepoo watch SDK's EWomenStatus (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum EWomenStatus {
    MENES, NONE, PREREADY, PREING, MAMAMI
}

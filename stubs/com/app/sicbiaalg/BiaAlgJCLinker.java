// Stand-in for the body-composition (BIA) algorithm of the scale SDK (com.app.sicbiaalg, not served by any registry).
// The vendor's algorithm is native code that cannot be had: every run reports the BIA error flag
// (biaErrFlag = 1) with no measures, so callers take their error path.
package com.app.sicbiaalg;

public class BiaAlgJCLinker {
    public static final int BIA_ERR_ALGORITHM_UNAVAILABLE = 1;

    public static BiaAlgOutInfJClass BiaAlgJCLink(BiaAlgInInfJClass input) {
        BiaAlgOutInfJClass output = new BiaAlgOutInfJClass();
        output.biaErrFlag = BIA_ERR_ALGORITHM_UNAVAILABLE;
        return output;
    }
}

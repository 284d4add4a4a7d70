// Stand-in for the body-composition (BIA) algorithm of the scale SDK (com.app.sicbiaalg, not served by any registry).
// The output of one run: error flags and the body measures, all in the units the scale SDK uses.
package com.app.sicbiaalg;

public class BiaAlgOutInfJClass {
    int bIA_ALG_VERSION_ID;
    int biaErrFlag;
    int bceErrFlag;
    int bMI;
    int bFR;
    int bFC;
    int bWR;
    int bWC;
    int bMC;
    int sLM;
    int sMC;
    int sBW;
    int bMR;
    int bPR;
    int bPC;
    int vFR;
    int phyAge;
    int sCORE;
    int bodyType;
    int bf_l;
    int bfr_l;
    int bmc_l;
    int bmi_l;
    int bmr_l;
    int bpr_l;
    int bwr_l;
    int slm_l;
    int smc_l;
    int vfr_l;

    public int getBIA_ALG_VERSION_ID() {
        return bIA_ALG_VERSION_ID;
    }

    public int getBiaErrFlag() {
        return biaErrFlag;
    }

    public int getBceErrFlag() {
        return bceErrFlag;
    }

    public int getBMI() {
        return bMI;
    }

    public int getBFR() {
        return bFR;
    }

    public int getBFC() {
        return bFC;
    }

    public int getBWR() {
        return bWR;
    }

    public int getBWC() {
        return bWC;
    }

    public int getBMC() {
        return bMC;
    }

    public int getSLM() {
        return sLM;
    }

    public int getSMC() {
        return sMC;
    }

    public int getSBW() {
        return sBW;
    }

    public int getBMR() {
        return bMR;
    }

    public int getBPR() {
        return bPR;
    }

    public int getBPC() {
        return bPC;
    }

    public int getVFR() {
        return vFR;
    }

    public int getPhyAge() {
        return phyAge;
    }

    public int getSCORE() {
        return sCORE;
    }

    public int getBodyType() {
        return bodyType;
    }

    public int getBf_l() {
        return bf_l;
    }

    public int getBfr_l() {
        return bfr_l;
    }

    public int getBmc_l() {
        return bmc_l;
    }

    public int getBmi_l() {
        return bmi_l;
    }

    public int getBmr_l() {
        return bmr_l;
    }

    public int getBpr_l() {
        return bpr_l;
    }

    public int getBwr_l() {
        return bwr_l;
    }

    public int getSlm_l() {
        return slm_l;
    }

    public int getSmc_l() {
        return smc_l;
    }

    public int getVfr_l() {
        return vfr_l;
    }
}

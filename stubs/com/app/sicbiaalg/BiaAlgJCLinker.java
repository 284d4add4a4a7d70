// Stand-in for the body-composition (BIA) algorithm of the scale SDK (com.app.sicbiaalg, not served by any registry).
// The vendor's algorithm is native code that cannot be had; this one works from the same inputs with published
// formulas: total body water by Kushner and Schoeller (1986) from height squared over impedance, weight and sex;
// fat-free mass as water over 0.732; fat as the rest of the weight; BMI; basal metabolism by Katch-McArdle. A weight
// or height out of a person's range sets the weight error flag (age is not in these formulas), an impedance out of a body's range (or one that
// leaves no fat) the impedance error flag, and then no measures are given, as the callers' error path expects.
// The measures the formulas don't give (muscle, bone, protein, visceral fat, levels, score) stay 0.
package com.app.sicbiaalg;

public class BiaAlgJCLinker {
    public static BiaAlgOutInfJClass BiaAlgJCLink(BiaAlgInInfJClass input) {
        BiaAlgOutInfJClass output = new BiaAlgOutInfJClass();
        double weight = input.getWeight() / 100.0;
        double height = input.getHeight();
        int impedance = input.getImpedance();
        if (weight < 10 || weight > 250 || height < 90 || height > 230) {
            output.biaErrFlag = 1;
            return output;
        }
        boolean male = input.getSex() == 0;
        double water = (male ? 0.396 : 0.382) * height * height / Math.max(impedance, 1)
                + (male ? 0.143 : 0.105) * weight + (male ? 8.399 : 8.315);
        double fatFree = water / 0.732;
        double fat = weight - fatFree;
        if (impedance < 200 || impedance > 1500 || fat <= 0) {
            output.bceErrFlag = 1;
            return output;
        }
        output.bMI = tenths(weight / (height / 100 * height / 100));
        output.bFR = tenths(fat / weight * 100);
        output.bFC = tenths(fat);
        output.bWR = tenths(water / weight * 100);
        output.bWC = tenths(water);
        output.sLM = tenths(fatFree);
        output.bMR = (int) Math.round(370 + 21.6 * fatFree);
        return output;
    }

    private static int tenths(double value) {
        return (int) Math.round(value * 10);
    }
}

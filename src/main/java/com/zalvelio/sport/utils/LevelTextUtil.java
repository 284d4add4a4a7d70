/*
 * Chooses a localized description string from two level codes given as strings. The outer switch
 * decides which code is read, and codes that are not listed fall back to com_gen_text438.
 */
package com.zalvelio.sport.utils;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;

public class LevelTextUtil {

    /**
     * Both arguments must be non-null, because a switch on a null String throws
     * NullPointerException. For example, ("0","3") gives text440, ("0","0") gives an empty string,
     * ("4","x") gives text432 and ignores lvlB, and ("12","x") gives text438.
     */
    public static String getDescriptionText(String lvlA, String lvlB) {
        String desc = "";
        //判断level level='0' 取值B表述,否则A表述
        switch (lvlA) {
            case "0":
                switch (lvlB) {
                    case "0":
                        return desc;
                    // A lvlB of "1" shares text429 with a lvlA of "1"; the other lvlB values use
                    // their own strings, text439 to text442.
                    case "1":
                        desc = LibApplication.getResString(R.string.com_gen_text429);
                        break;
                    case "2":
                        desc = LibApplication.getResString(R.string.com_gen_text439);
                        break;
                    case "3":
                        desc = LibApplication.getResString(R.string.com_gen_text440);
                        break;
                    case "4":
                        desc = LibApplication.getResString(R.string.com_gen_text441);
                        break;
                    case "5":
                        desc = LibApplication.getResString(R.string.com_gen_text442);
                        break;
                    default:
                        desc = LibApplication.getResString(R.string.com_gen_text438);
                        break;
                }
                break;
            default:
                // This switch tests lvlA again; "0" never reaches it because the outer case has
                // already handled it.
                switch (lvlA) {
                    case "1":
                        desc = LibApplication.getResString(R.string.com_gen_text429);
                        break;
                    case "2":
                        desc = LibApplication.getResString(R.string.com_gen_text430);
                        break;
                    case "3":
                        desc = LibApplication.getResString(R.string.com_gen_text431);
                        break;
                    case "4":
                        desc = LibApplication.getResString(R.string.com_gen_text432);
                        break;
                    case "5":
                        desc = LibApplication.getResString(R.string.com_gen_text433);
                        break;
                    case "6":
                        desc = LibApplication.getResString(R.string.com_gen_text434);
                        break;
                    case "7":
                        desc = LibApplication.getResString(R.string.com_gen_text435);
                        break;
                    case "8":
                        desc = LibApplication.getResString(R.string.com_gen_text436);
                        break;
                    case "9":
                        desc = LibApplication.getResString(R.string.com_gen_text437);
                        break;
                    default:
                        desc = LibApplication.getResString(R.string.com_gen_text438);
                        break;
                }
                break;
        }

        return desc;
    }

}

/*
 * Estimates stride length from height and sex.
 */
package com.zalvelio.sportwatch.util;

public class StrideUtil {
    /**
     * 获取跨度，单位cm
     */
    public static int calcStrideLength(float height, boolean isMale) {
        int heightBand = 3;
        if (isMale) {
            if (height > 175) {
                heightBand = 1;
            } else if (height >= 168 && height <= 175) {
                heightBand = 2;
            } else {
                heightBand = 3;
            }
        } else {
            if (height > 165) {
                heightBand = 1;
            } else if (height >= 158 && height <= 165) {
                heightBand = 2;
            } else {
                heightBand = 3;
            }
        }
        float factor = 7.f;
        switch (heightBand) {
            case 1:
                factor = 7 - 1.f / 3;
                break;
            case 2:
                factor = 7 - 1.f / 2;
                break;
            case 3:
                factor = 7 - 1.f / 3 * 2;
                break;
        }
        // Height bands shift by sex. A male above 175 or a female above 165 uses 7 - 1/3; 168 to
        // 175 or 158 to 165 uses 6.5; lower heights use 7 - 2/3. The result is truncated: a male
        // of 180 gives 6.667 × 180 / 14 ≈ 85.7, returned as 85.
        return (int) (factor * height / 14);
    }
}

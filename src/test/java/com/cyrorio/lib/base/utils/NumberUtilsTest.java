/*
 * Pins the outputs of NumberUtils' metre, mile and pace conversions, its text-to-number parsing,
 * and its hex and all-zero checks, using fixed inputs.
 */
package com.cyrorio.lib.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void formatsMetresAsKilometresAndMiles() {
        // 12345 metres is 12.345 km: two decimals give 12.35 and one decimal gives 12.3. Zero
        // decimals of 42195 give 42.
        assertEquals("12.35", NumberUtils.formatKMKeepTwoNumber(12345));
        assertEquals("12.3", NumberUtils.formatKMKeepOneNumber(12345));
        assertEquals("42", NumberUtils.formatKMKeepZeroNumber(42195));
        // 1609 metres is about one mile, shown with two decimals. A pace of 300 per km becomes 483
        // per mile, since 300 times 1.609 is about 482.7.
        assertEquals("1.00", NumberUtils.getMiStr(1609));
        assertEquals(483, NumberUtils.kmPaceToInPaceWithInt(300));
    }

    @Test
    public void textWithoutANumberGivesTheDefault() {
        // Surrounding spaces are ignored, a decimal is cut to its whole part, text with no number
        // gives 0, and null with a default returns that default.
        assertEquals(12, NumberUtils.getInt(" 12 "));
        assertEquals(3, NumberUtils.getInt("3.9"));
        assertEquals(0, NumberUtils.getInt("abc"));
        assertEquals(1989, NumberUtils.getInt(null, 1989));
        // Only the digits are kept, so "V1.70" gives "170".
        assertEquals("170", NumberUtils.patternNum("V1.70"));
    }

    @Test
    public void onlyHexLettersCountAsAHexVersion() {
        assertTrue(NumberUtils.isHexNumberRex("A"));
        assertFalse(NumberUtils.isHexNumberRex("1"));
        // A null entry counts as zero, and any non-zero entry makes the check false.
        assertTrue(NumberUtils.checkListIsAllZero(Arrays.asList(0, null, 0)));
        assertFalse(NumberUtils.checkListIsAllZero(Arrays.asList(0, 5)));
    }
}

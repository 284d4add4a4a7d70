/*
 * Splits each input int into four two-bit slots, turns each slot into a three-digit code and keeps
 * the codes whose first two digits appear in validCodes. decode drives the work: buildCodeGroup
 * uses extractBits to make one code group per input, isValidCode filters each code, and the kept
 * values (code / 10) are collected in input order.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Expands each input value into four two-bit slots and returns the
 * codes of the slots that form a known code.
 */
class BitFieldDecoder {
    // Known two-digit codes (slot position, slot value).
    private int[] validCodes = {
            11, 12, 13, 14,
            21, 22, 23,
            33, 34,
            42,
            52,
            63, 64
    };

    /**
     * Compares code / 10, which is the hundreds and tens digits, so 112 matches entry 11. The loop
     * scans the whole table and returns true if any entry matches.
     */
    private boolean isValidCode(int code) {
        boolean valid = false;
        for (int i = 0; i < validCodes.length; i++) {
            if (validCodes[i] == code / 10) {
                valid = true;
            }
        }
        return valid;
    }

    private int[] buildCodeGroup(int byteVal, int index) {
        int prefix = (index + 1) * 100;// Hundreds digit: input index
        int[] group = new int[4];
        for (int i = 0; i < 4; i++) {
            int posVal = extractBits(byteVal, i);
            // Tens digit: slot position, or 0 when the slot is empty
            int position = posVal == 0 ? 0 : i + 1;
            // Example for input 147 (0b10_01_00_11) at index 0: slots 2, 1, 0 and 3 give codes
            // 112, 121, 100 and 143.
            int code = position * 10 + prefix;
            group[i] = code + posVal;
        }
        return group;
    }

    /**
     * Slot 0 is the top pair (bits 7–6 of a value in 0..255, shifted right by 6) and slot 3 is the
     * lowest pair (bits 1–0, no shift). Any other position keeps mask 0 and yields 0.
     */
    private int extractBits(int data, int position) {
        int mask = 0;
        switch (position) {
            case 0:
                mask = 0xFFFFFFC0;
                break;
            case 2:
                mask = 0b00001100;
                break;
            case 1:
                mask = 0b00110000;
                break;
            case 3:
                mask = 0b00000011;
                break;
        }
        return (data & mask) >> (6 - position * 2);
    }

    public int[] decode(int[] input) {
        if (input == null || input.length == 0)
            return new int[]{};
        List<Integer> temp = new ArrayList<>();
        for (int i = 0; i < input.length; i++) {
            int[] data = buildCodeGroup(input[i], i);
            for (int j = 0; j < data.length; j++) {
                if (isValidCode(data[j])) {
                    // Adds the two-digit form. For 147 at index 0 this adds 11, 12 and 14; 100 (an
                    // empty slot) fails the check because 10 is not listed.
                    temp.add(data[j] / 10);
                }
            }
        }
        if (temp.isEmpty())
            return new int[]{};
        int[] result = new int[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            result[i] = temp.get(i);
        }
        return result;
    }
}

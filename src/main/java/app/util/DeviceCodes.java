/*
 * Holds fixed integer code tables as public constants: two 22-entry arrays with identical values
 * in identical order, a ten-entry array drawn from them, and two zero-length arrays.
 */
package app.util;

public class DeviceCodes {

    public static final int[] EMPTY_IDS = new int[]{};

    /**
     * These arrays are final only as references; any caller can still overwrite their elements and
     * change them for every other user.
     */
    public static final int[] CODES_FULL = new int[]{
            301,
            307,
            309,
            315,
            327,
            329,
            335,
            312,
            318,
            321, 323,
            324,
            326, 328, 332,
            1011,
            1022,
            1029,
            1039,
            1057,
            1070,
            2041
    };


    public static final int[] CODES_COPY = new int[]{
            301,
            307,
            309,
            315,
            327,
            329,
            335,
            312,
            318,
            321, 323,
            324,
            326, 328, 332,
            1011,
            1022,
            1029,
            1039,
            1057,
            1070,
            2041
    };

    public static final int[] CODES_SUBSET = new int[]{307, 312, 321, 323, 324, 326, 328, 1022, 1029, 1039};

    public static final int[] EMPTY_CODES = new int[0];
}

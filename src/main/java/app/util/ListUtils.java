package app.util;

import java.util.List;

/**
 * Counts of cached record lists.
 */
public class ListUtils {

    /** Records in the list, nulls left out; 0 for no list. */
    public static int countItems(List<?> items) {
        int count = 0;
        if (items != null) {
            for (Object item : items) {
                if (item != null) {
                    count++;
                }
            }
        }
        return count;
    }
}

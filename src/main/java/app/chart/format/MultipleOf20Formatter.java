/*
 * Keeps a label only at multiples of 20: "40" stays "40", "45" becomes "", and a label
 * NumberUtils.getInt cannot parse comes back unchanged.
 */
package app.chart.format;

import com.cyrorio.lib.base.utils.NumberUtils;

public class MultipleOf20Formatter implements IndexFormatter{

    @Override
    public String formatItem(int index, String label) {
        int value = NumberUtils.getInt(label, -1);
        // -1 is the parse fallback, so a literal "-1" label is also returned as it is, not
        // blanked.
        if (value == -1) {
            return label;
        }
        return value % 20 == 0 ? String.valueOf(value) : "";
    }
}

/*
 * Formats chart entry values with a fixed number of decimals and digit grouping, ignoring the
 * entry, data set index and view port arguments.
 */
package chart;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Default value formatter, adds zeros behind the floating point.
 */

public class EntryValueFormatter implements EntryFormatter {
    /**
     * the number of decimal digits this formatter uses
     */
    protected int decimalDigits;

    protected DecimalFormat formatter;

    /**
     * Constructor.
     */
    public EntryValueFormatter(int decimalDigits) {
        setDecimalDigits(decimalDigits);
    }

    @Override
    public String format(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return formatter.format(value);
    }

    /**
     * Rebuilds the pattern, so later format calls use the new count. For example, 2 gives
     * "###,###,###,##0.00", and 1234.5 prints as "1,234.50" in an English locale. A count of 0 or
     * less adds no point and rounds values to whole numbers.
     */
    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < decimalDigits; i++) {
            if (i == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0"); // 小数
        }
        this.formatter = new DecimalFormat("###,###,###,##0" + stringBuffer.toString()); // 格式化小数
    }
}

package chart;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Formats a value drawn for an entry. EntryValueFormatter formats only the float and ignores the
 * other arguments.
 */
public interface EntryFormatter {

    /**
     * Called when a value is formatted before
     * being drawn.
     * <p/>
     * For performance reasons, avoid excessive calculations and memory allocations
     * inside this method.
     *
     * @param entry           the Entry object containing all information about the entry
     * @param dataSetIndex    the index of the DataSet the entry in focus belongs to
     * @return the formatted label ready for being drawn
     */
    String format(float value, Entry entry, int dataSetIndex,
                  ViewPortHandler viewPortHandler);
}

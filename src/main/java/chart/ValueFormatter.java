package chart;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis value into its label. DecimalValueFormatter does not use the axis argument.
 */
public interface ValueFormatter {
    /**
     * Called when a value is formatted before being drawn.
     * <p>
     * For performance reasons, avoid excessive calculations and memory allocations inside this method.
     *
     * @param value the value to be formatted
     * @return the formatted label ready for being drawn
     */
    String format(float value, AxisBase axis);
}

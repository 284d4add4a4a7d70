/*
 * Labels only indices 0, 7, 15 and 23 with fixed clock times and returns "" for every other index;
 * the passed label is ignored.
 */
package app.chart.format;

public class TimeLabelFormatter implements IndexFormatter{
    /**
     * The two arrays are matched by position, so they must stay the same length and in the same
     * order.
     */
    private String[] timeLabels = {"00:00","07:00","15:00","23:00"};
    private int[] timePositions = {0,7,15,23};
    @Override
    public String formatItem(int index, String label) {
        for (int i = 0; i < timePositions.length; i++) {
            if (index == timePositions[i]) {
                return timeLabels[i];
            }
        }
        return "";
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
    }

    public LineData(LineDataSet... sets) {
        for (LineDataSet set : sets) {
            addDataSet(set);
        }
    }
}

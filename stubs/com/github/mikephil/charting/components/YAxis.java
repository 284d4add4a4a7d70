// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): a plain chart stand-in that
// keeps the chart settings and data and draws the lines simply; it is no full chart renderer.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }

    /** Space below the lowest value, in percent of the range. */
    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }
}

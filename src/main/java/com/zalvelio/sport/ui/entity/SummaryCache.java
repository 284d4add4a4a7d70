/*
 * Keeps a list of statistic items together with a step and heart-rate chart data set so both can
 * be stored and read back as a pair.
 */
package com.zalvelio.sport.ui.entity;

import java.util.Vector;

import app.chart.format.StepHrDataSet;

public class SummaryCache {

    private Vector<SportInfo> sportData;

    private StepHrDataSet stepHrChartDataSet;

    public SummaryCache(Vector<SportInfo> sportData, StepHrDataSet stepHrChartDataSet) {
        this.sportData = new Vector<>();
        this.sportData = sportData;
        this.stepHrChartDataSet = stepHrChartDataSet;
    }

    public Vector<SportInfo> getSportData() {
        return sportData;
    }

    public StepHrDataSet getStepHrChartDataSet() {
        return stepHrChartDataSet;
    }

    /**
     * Copies the new items into the held vector instead of replacing it, so anyone holding the
     * vector from getSportData sees the change. Passing that same vector back returns early,
     * because clearing it first would also empty the source and leave nothing to add.
     */
    public void setSportData(Vector<SportInfo> sportData) {
        if (sportData == this.sportData) {
            return;
        }
        this.sportData.clear();
        this.sportData.addAll(sportData);
    }
}

/*
 * One-method strategy, implemented by BaselineCalculator, for a data set's baseline.
 */
package chart;

import app.chart.data.LineDataSource;
import app.chart.provider.LineDataProvider;

public interface BaselineProvider {
    float getBaseline(LineDataSource dataSet, LineDataProvider provider);
}

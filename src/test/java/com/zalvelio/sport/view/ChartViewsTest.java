/*
 * Builds custom chart and gauge views in code, gives each an exact size, feeds it data and drives
 * it with synthetic touches or main-looper idling. Results are read through listeners, getters
 * and, for HeartRateView, private fields reached by reflection. Every test creates its own view,
 * so no state passes between tests.
 */
package com.zalvelio.sport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvelio.sport.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.chart.format.ChartConfig;
import app.chart.format.RulerItem;

@RunWith(RobolectricTestRunner.class)
public class ChartViewsTest {

    /**
     * EXACTLY specs force the given size whatever the view asks for; the charts work out their
     * coordinates from that width and height.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void touchingABloodPressureBarHandsOnItsIndexAndReading() {
        BloodPresureChartView chart = new BloodPresureChartView(RuntimeEnvironment.getApplication());
        layout(chart, 400, 200);
        List<BpInfo> readings = Arrays.asList(new BpInfo(70, 120, "8:00", false), new BpInfo(80, 130, "", true),
                new BpInfo(75, 125, "", true), new BpInfo(85, 140, "20:00", false));
        chart.setData(readings);
        List<String> heard = new ArrayList<>();
        chart.setMMoveCallback((index, data) -> heard.add(index + ":" + data.getSbpValue()));
        // The expected indices fit equal 100-pixel slots across the 400-pixel width: x 250 and 260
        // lie in the third slot, x 399 in the fourth.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 260, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 399, 100, 0));
        // Three events give only two reports, so the two touches inside slot 2 are expected to be
        // reported once.
        assertEquals(Arrays.asList("2:125", "3:140"), heard);
    }

    @Test
    public void barsRiseFromTheBottomToTheTopOfTheirRange() {
        BarChartView chart = new BarChartView(RuntimeEnvironment.getApplication());
        layout(chart, 300, 200);
        ChartConfig config = new ChartConfig();
        config.minOffset = 20;
        config.itemWidth = 40;
        config.items = Arrays.asList(new RulerItem(25, 0, 0, 0.5f), new RulerItem(35, 0, 1, 0.5f));
        chart.setDataSet(config);
        // The expected numbers fit a plot from y 20 (minOffset) at value 40 down to y 200 at value
        // 20: value 30 is halfway, so 20 + 180 / 2 = 110.
        assertEquals(20f, chart.yOf(40, 20), 0.01f);
        assertEquals(110f, chart.yOf(30, 20), 0.01f);
        // The lowest value keeps a sliver above the bottom, and values beyond the top stop at it.
        assertEquals(191f, chart.yOf(20, 20), 0.01f);
        assertEquals(20f, chart.yOf(55, 20), 0.01f);
    }

    @Test
    public void progressViewsKeepTheirValueOnTheirScale() {
        ProgressTextView bar = new ProgressTextView(RuntimeEnvironment.getApplication());
        // ProgressTextView keeps its value within 0 to 100: 140 reads back as 100 and -3 as 0.
        bar.setProgress(140);
        assertEquals(100, bar.getProgress());
        bar.setProgress(-3);
        assertEquals(0, bar.getProgress());
        VOEView gauge = new VOEView(RuntimeEnvironment.getApplication());
        // The gauge keeps fractional values as given.
        gauge.setNewProgress(63.5f);
        assertEquals(63.5f, gauge.getProgress(), 0.001f);
        SportTEProgressView effect = new SportTEProgressView(RuntimeEnvironment.getApplication());
        // The training-effect view stops at 5, so 7 reads back as 5.
        effect.setProgress(7f);
        assertEquals(5f, effect.getProgress(), 0.001f);
        // Each whole step from 1 on is its own band.
        assertEquals(SportTEProgressView.bandColor(0.5f), SportTEProgressView.bandColor(0.9f));
        assertEquals(SportTEProgressView.bandColor(2.1f), SportTEProgressView.bandColor(2.9f));
        // 1.9 and 2.0 sit on either side of a whole step, so their band colours must differ.
        assertEquals(false, SportTEProgressView.bandColor(1.9f) == SportTEProgressView.bandColor(2.0f));
    }

    /**
     * Builds one sleep item per state, with the third argument set to the item's index, i.e. its
     * minute in the night.
     */
    private static List<SleepDataItem> night(int... states) {
        List<SleepDataItem> minutes = new ArrayList<>();
        for (int state : states) {
            minutes.add(new SleepDataItem(0, state, minutes.size()));
        }
        return minutes;
    }

    /**
     * A down and up pair at one point gives the chart the touch position; performClick then runs
     * its click handling.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        view.performClick();
    }

    @Test
    public void aSleepChartGivenANewNightShowsOnlyThatNightsBlocks() {
        SleepChartView chart = new SleepChartView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        layout(chart, 400, 600);
        List<String> heard = new ArrayList<>();
        chart.setRangeListener((start, end, state) -> heard.add(start + "-" + end + ":" + state));
        int[] light = new int[40];
        Arrays.fill(light, 2);
        chart.setSleepData(night(light), Collections.emptyList());
        // The chart's reaction to new data is checked only after the main looper has run what was
        // queued on it.
        shadowOf(Looper.getMainLooper()).idle();
        tap(chart, 300, 540);
        // Forty light minutes form a single block, reported as minutes 0 to 39 with state 2.
        assertEquals(Arrays.asList("0-39:2"), heard);

        // Twenty light minutes, then twenty deep ones: the tap falls in the deep block alone.
        int[] lightThenDeep = new int[40];
        Arrays.fill(lightThenDeep, 0, 20, 2);
        Arrays.fill(lightThenDeep, 20, 40, 1);
        chart.setSleepData(night(lightThenDeep), Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        heard.clear();
        tap(chart, 300, 540);
        // The expected block starts at 19, the last light minute, and ends at 39; no light-only
        // block is reported, so the first night's blocks are gone.
        assertEquals(Arrays.asList("19-39:1"), heard);
    }

    @Test
    public void aPowerGaugeShownAgainAfterLeavingTheWindowStillAnimates() {
        // A real activity gives the gauge a window to attach to and later leave.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RunPowerView gauge = new RunPowerView(screen);
        screen.setContentView(gauge);
        gauge.setData("", "7fa9ef", 60f);
        ((ViewGroup) gauge.getParent()).removeView(gauge);
        screen.setContentView(gauge);
        gauge.startProgressAnimation();
        // Running a second of main-looper time plays the animation; the test passes if nothing
        // throws once the gauge is attached again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void heartRateReadingsShowTheirValueInsideThePlot() {
        HeartRateView chart = new HeartRateView(RuntimeEnvironment.getApplication());
        layout(chart, 400, 200);
        ReflectionHelpers.callInstanceMethod(chart, "updateLayout"); // as its first layout does
        // Three readings, so the last two are 120 and 130.
        chart.addValue(100);
        chart.addValue(120);
        chart.addValue(130);
        ((Handler) ReflectionHelpers.getField(chart, "updateHandler")).handleMessage(Message.obtain()); // the next tick
        // The dot slides from the second-to-last reading, whose value the label shows, to the last.
        assertEquals("120", ReflectionHelpers.getField(chart, "valueText"));
        float lastY = ReflectionHelpers.getField(chart, "lastY"); // 130 bpm: its dot lies inside the plot
        assertTrue(lastY > 0 && lastY < 200);
    }
}

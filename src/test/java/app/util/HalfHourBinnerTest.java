package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.data.HalfHourRateData;
import device.data.OriginData;
import device.data.TimeData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HalfHourBinnerTest {

    private static OriginData record(TimeData time, int rate, int steps) {
        return new OriginData("", 0, 0, time, rate, 0, steps, 0, 0);
    }

    @Test
    public void totalsStepsAndAveragesHeartRatePerHalfHour() {
        List<OriginData> day = Arrays.asList(
                record(new TimeData(2024, 3, 5, 10, 5), 60, 100),
                record(new TimeData(2024, 3, 5, 10, 20), 80, 50),
                record(new TimeData(2024, 3, 5, 10, 25), 250, 7),
                record(new TimeData(2024, 13, 40, 11, 0), 70, 1000));
        HalfHourBinner binner = new HalfHourBinner();

        // The record with the impossible date is left out of the total.
        assertEquals(157, binner.sumStepCount(day));

        // 250 is out of the 30-200 range; the 10:00 slot averages 60 and 80.
        List<HalfHourRateData> rates = binner.buildHeartRateHalfHours(day.subList(0, 3), 1);
        assertEquals(1, rates.size());
        assertTrue(rates.get(0).toString(), rates.get(0).toString().contains("rateValue=70"));
        // The impossible date comes last; the slots still take the valid records' day.
        assertEquals(1, binner.buildHeartRateHalfHours(day, 1).size());
    }
}

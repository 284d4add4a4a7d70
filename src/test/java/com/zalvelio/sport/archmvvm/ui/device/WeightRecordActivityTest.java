/*
 * Runs under SportServiceTest's App application, hands the application to the library, BLE
 * registry and database singletons, and saves three weighings, two today and one yesterday. It
 * then opens the weight history and pumps the main looper until yesterday's value shows,
 * collecting every TextView text in the window. The test checks that today's average appears and
 * comes before yesterday's row in the collected order.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.manager.sport.SportServiceTest;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.WeightEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The weight history shows one row a day with that day's average weight, newest day first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SportServiceTest.App.class)
public class WeightRecordActivityTest {

    /**
     * Collects every TextView depth first, hidden or not and untrimmed, so list position follows
     * the order of the views.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Clones day so the shared calendar stays unchanged, and sets only the hour; minutes and
     * seconds keep the current time, so both weighings still fall on the same date.
     */
    private static WeightEntity weighing(Calendar day, int hour, String kg) {
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        WeightEntity entity = new WeightEntity();
        // Stored in seconds, so the milliseconds are divided by 1000.
        entity.setWeightTime(at.getTimeInMillis() / 1000L);
        entity.setWeight(kg);
        // Both error flags are "0", the same for every weighing saved here.
        entity.setBiaErrFlag("0");
        entity.setBceErrFlag("0");
        return entity;
    }

    @Test
    public void theHistoryAveragesEachDaysWeighings() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = (Calendar) today.clone();
        // Subtracting a day with add() rolls over month and year ends, so yesterday is always the
        // previous calendar day.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DBDaoFactory.getWeightEntityDao().saveWeight(weighing(today, 7, "70.0"));
        DBDaoFactory.getWeightEntityDao().saveWeight(weighing(today, 21, "70.5"));
        DBDaoFactory.getWeightEntityDao().saveWeight(weighing(yesterday, 8, "68.0"));

        WeightRecordActivity screen = Robolectric.buildActivity(WeightRecordActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        // Re-reads the screen up to 100 times, about 2 s, until yesterday's row appears.
        for (int i = 0; i < 100 && !shown.contains("68.0"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(screen.getWindow().getDecorView(), shown);
        }

        // 70.0 and 70.5 average to 70.25, shown rounded half up to one decimal.
        assertTrue(shown.toString(), shown.contains("70.3"));
        // Texts are collected depth first, so a smaller index means the row is placed earlier in
        // the list.
        assertTrue(shown.toString(), shown.indexOf("70.3") < shown.indexOf("68.0"));
    }
}

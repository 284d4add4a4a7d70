/*
 * Robolectric tests of the daily data page, opened through FragmentLoaderActivity with the
 * FRAGMENT_DAILY key after a single record for today is stored for user 41. Each test reads one
 * private StepHrDataSet field of the fragment by reflection and polls until its entries fill,
 * sleeping and then advancing the main looper on each pass. The week is expected as seven daily
 * entries with today at index 6.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.chart.format.StepHrDataSet;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** The daily page (FRAGMENT_DAILY) charts the week's watch steps from the database against the user's step target. */
@RunWith(RobolectricTestRunner.class)
public class DailyDataFragmentTest {

    /**
     * Today's 6500 watch steps must be the last of seven entries, yesterday, which has no record,
     * must read 0, and the data set's mark must carry the user's 8000-step target.
     */
    @Test
    public void todaysWatchStepsAreTheWeeksLastBarUnderTheTargetLine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        // The target of 8000 steps is what markIndex is checked against; the kcal target is set
        // but not checked.
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41)
                .setSettings(User.UserSettings.newBuilder().setTargetSteps(8000).setTargetKcals(300)).build());
        StepDayDataEntity today = new StepDayDataEntity();
        // Dated with today's local date as yyyyMMdd so the record falls in the last slot of the
        // charted week.
        today.setDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        today.setUid("41");
        today.setValue(6500);
        today.setUpdate_time(100L);
        today.setIsDeleted(0);
        DBDaoFactory.getStepDayDataEntityDao().saveStepDay(today);

        Intent intent = new Intent(app, FragmentLoaderActivity.class).putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_DAILY");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        // The page is looked up by the tag the loader activity adds it under.
        DailyDataFragment page = (DailyDataFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY");
        // The field is read once, here, so the loop below watches this one StepHrDataSet instance
        // fill.
        Field field = DailyDataFragment.class.getDeclaredField("stepDeviceDataSet");
        field.setAccessible(true);
        StepHrDataSet watchSteps = (StepHrDataSet) field.get(page);
        // Room answers on its own thread; the page draws 100 ms after the rows reach the main looper.
        for (int i = 0; i < 100 && watchSteps.entries.isEmpty(); i++) {
            // The sleep gives the database thread time; 200 ms of looper time covers the page's
            // 100 ms drawing delay.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        // Seven entries, one per day ending today: index 6 holds today's 6500 and index 5,
        // yesterday with no record, holds 0.
        assertEquals(7, watchSteps.entries.size());
        assertEquals(6500f, watchSteps.entries.get(6).value, 0f);
        assertEquals(0f, watchSteps.entries.get(5).value, 0f);
        assertEquals(8000, watchSteps.markIndex);
    }

    /**
     * A heart rate of 72 stored for today must reach the chart as its last entry, and the hint for
     * a week with no heart rate must be gone.
     */
    @Test
    public void aWeekWithStoredHeartRateHidesTheNoHeartRateHint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        HRDayDataEntity today = new HRDayDataEntity();
        today.setDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        today.setUid("41");
        today.setValue(72);
        today.setUpdate_time(1L);
        today.setIsDeleted(0);
        // Saved through the list form of the heart-rate DAO, with a single record.
        DBDaoFactory.getHrDayDataEntityDao().saveHrDayDataList(Collections.singletonList(today));

        Intent intent = new Intent(app, FragmentLoaderActivity.class).putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_DAILY");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        DailyDataFragment page = (DailyDataFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY");
        Field field = DailyDataFragment.class.getDeclaredField("hrDataSet");
        field.setAccessible(true);
        StepHrDataSet heartRate = (StepHrDataSet) field.get(page);
        for (int i = 0; i < 100 && (heartRate.entries.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        assertEquals(72f, heartRate.entries.get(6).value, 0f);
        // requireView throws if the page has no view, so a torn-down page fails here instead of
        // passing.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.tv_no_hr).getVisibility());
    }
}

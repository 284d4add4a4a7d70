/*
 * Runs the outdoor summary screen against the shared database with a user of its own. The first
 * test stores one run dated today and polls, gathering every TextView's text from the window tree
 * until the month totals appear. The second test blocks the task executor's threads with a latch
 * and then destroys the screen while its queries are still waiting. It does this twice: once right
 * after start, and once after selecting another tab. It releases the latch each time and settles
 * the looper. A default uncaught-exception handler collects anything thrown once the late queries
 * end, and the collected list must stay empty.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.google.android.material.tabs.TabLayout;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.manager.sport.SportConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import executor.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

    /**
     * Walks the view tree depth first and adds each TextView's trimmed text. A ViewGroup's
     * children are visited in index order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theMonthPageShowsTheStoredRunsDistanceAndCalories() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        // The base library, the BLE registry and the database library each get the test
        // application before the screen is built.
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now.getTime());
        SportMovementEntity run = new SportMovementEntity();
        // a user of its own: the database outlives each test, and under the user that an earlier test left signed in its runs stood in this month's sums
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(47).build());
        // The run's user id is the string form of the saved user's id 47, so it counts under the
        // signed-in user.
        run.setUserId("47");
        run.setSportType(SportConstants.SPORT_TYPE_OUTDOOR);
        run.setValid(1);
        run.setDeleted(0);
        run.setLocalDeleted(0);
        run.setStartTimestamp(now.getTimeInMillis());
        run.setStartTime(today + "000100");
        run.setEndTime(today + "003100");
        run.setYear(now.get(Calendar.YEAR));
        run.setMonth(now.get(Calendar.MONTH) + 1);
        run.setDay(now.get(Calendar.DAY_OF_MONTH));
        run.setDuration(1800);
        run.setTotalMetres(5000);
        run.setTotalKcals(321);
        run.setAvgPace(0); // as every stored run has it: the page's run list binds it once its row shows
        // A flow id unique to this test, so the finally block can delete exactly this run.
        run.setFlowId("summary-test-run");
        DBDaoFactory.getSportMovementEntityDao().save(run);

        // the phone's screenshot folder, which the screen watches while it shows
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots").mkdirs();
        try {
            Intent intent = new Intent(app, SummaryActivity.class).putExtra(SummaryActivity.KEY_SPORT_TYPE, SportConstants.SPORT_TYPE_OUTDOOR);
            SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
            // The page's queries run on the task executor and post back to the main looper.
            List<String> shown = new ArrayList<>();
            // At most 150 rounds of 20 ms, about 3 seconds, gathering the texts again each round
            // until "321 kcal" shows up.
            for (int i = 0; i < 150 && !shown.contains("321 kcal"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                shown.clear();
                texts(screen.getWindow().getDecorView(), shown);
            }

            // 5000 metres is shown as "5.00 km", and 321 kcal comes straight from totalKcals. The
            // list of texts is the failure message.
            assertTrue(shown.toString(), shown.contains("5.00 km"));
            assertTrue(shown.toString(), shown.contains("321 kcal"));
        } finally {
            // the database outlives the test's application
            DBDaoFactory.getSportMovementEntityDao().deleteByFlowId("summary-test-run");
        }
    }

    /** Holds every thread of the task executor, where the screen's queries run, until the latch opens. */
    private static CountDownLatch holdQueries() {
        // The task count is the number of processors, but at least 2: for example 8 tasks on an
        // 8-core machine and 2 on a single core. If a blocked task is interrupted, it puts the
        // interrupt flag back and ends.
        CountDownLatch held = new CountDownLatch(1);
        for (int i = 0; i < Math.max(2, Runtime.getRuntime().availableProcessors()); i++) {
            TaskExecutor.instance().execute(() -> {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        return held;
    }

    private static void settle() throws InterruptedException {
        // 50 rounds of a 20 ms sleep plus 20 ms of looper time, about one second. This gives
        // released queries time to finish and post their results back.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void leavingWhileItsQueriesRunThrowsNothingWhenTheyEnd() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(48).build());
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots").mkdirs();
        Intent intent = new Intent(app, SummaryActivity.class).putExtra(SummaryActivity.KEY_SPORT_TYPE, SportConstants.SPORT_TYPE_OUTDOOR);
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from every thread, including executor threads. The handler that was
        // there before is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        CountDownLatch held = holdQueries();
        try {
            // Left before the screen has counted its pages.
            Robolectric.buildActivity(SummaryActivity.class, intent).setup().pause().stop().destroy();
            held.countDown();
            settle();

            // Left just after a tap on another tab, before its pages' queries end.
            ActivityController<SummaryActivity> screen = Robolectric.buildActivity(SummaryActivity.class, intent).setup();
            settle();
            // A new latch is taken only after the second screen has settled, so only the queries
            // that the tab tap starts are held.
            held = holdQueries();
            ((TabLayout) screen.get().findViewById(R.id.tl_summary)).getTabAt(2).select();
            // 200 ms of looper time lets the tab selection start its pages' queries before the
            // screen is torn down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            screen.pause().stop().destroy();
            held.countDown();
            settle();
        } finally {
            // Opening the latch again in finally frees the executor threads even if a step above
            // threw. Counting down a latch that is already open has no effect.
            held.countDown();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing against an empty list prints every collected throwable if the test fails.
        assertEquals(Collections.emptyList(), thrown);
    }
}

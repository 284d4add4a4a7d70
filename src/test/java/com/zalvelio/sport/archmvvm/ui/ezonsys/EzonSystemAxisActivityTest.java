/*
 * Builds the axis activity on two of its pages with a cached signed-in user and checks what each
 * page shows. Both tests set the same two static application holders, cache user id 41, and make a
 * Pictures/Screenshots folder before the activity starts. The VO2max test also stores two day
 * records a week apart in the database, then polls the view tree while advancing the main looper
 * until a shown increment text reads 10.0%.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.IndicatorDayEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The recovery page (the home card's training status) shows the sport load chart, its status and its text. */
@RunWith(RobolectricTestRunner.class)
public class EzonSystemAxisActivityTest {

    @Test
    public void theRecoveryPageShowsTheSportLoadStatus() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        // The database library keeps its own application reference, separate from the one above,
        // so both are set.
        DatabaseLibApplication.setApplication(app);
        // The cached user gives the page an id to load data for; 41 is also the uid the VO2max
        // records are stored under.
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        // The Pictures/Screenshots folder is created on external storage before the activity is
        // built.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots").mkdirs();
        Intent intent = new Intent(app, EzonSystemAxisActivity.class).putExtra("pageId", EzonSystemAxisActivity.ID_ITEM_SPORT_LOAD);

        EzonSystemAxisActivity page = Robolectric.buildActivity(EzonSystemAxisActivity.class, intent).setup().get();

        // Only checks that the status view is present after setup on the sport-load page.
        assertNotNull(page.findViewById(R.id.tv_status));
    }

    /** The VO2max page's current week (the second listed) compares its average with the week before: 44 against 40 is 10%. */
    @Test
    public void theVo2MaxPagesCurrentWeekComparesWithTheWeekBefore() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots").mkdirs();
        // Two records: seven days ago with 40 and today with 44, so this week averages 44 and the
        // week before 40, and (44 - 40) / 40 = 0.10 shows as 10.0%.
        for (int daysAgo : new int[]{7, 0}) {
            IndicatorDayEntity day = new IndicatorDayEntity();
            // Dates are stored as yyyyMMdd text in the US locale, counted back from now in whole
            // 24-hour days.
            day.setDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L)));
            day.setUid("41");
            day.setVo2_value(daysAgo == 0 ? 44f : 40f);
            DBDaoFactory.getIndicatorDayEntityDao().insertIndicator(day);
        }
        Intent intent = new Intent(app, EzonSystemAxisActivity.class).putExtra("pageId", EzonSystemAxisActivity.ID_ITEM_VO2MAX);
        EzonSystemAxisActivity page = Robolectric.buildActivity(EzonSystemAxisActivity.class, intent).setup().visible().get();

        List<String> increments = new ArrayList<>();
        // The page loads its data off the main thread, so each pass sleeps 20 ms, advances the
        // looper by 50 ms and rescans, up to 100 passes, stopping once 10.0% appears.
        for (int i = 0; i < 100 && !increments.contains("10.0%"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Cleared each pass so only the texts visible after the latest run of the looper are
            // checked.
            increments.clear();
            increments(page.getWindow().getDecorView(), increments);
        }
        // The list of found texts is the failure message, showing what was visible instead.
        assertTrue(increments.toString(), increments.contains("10.0%"));
    }

    /**
     * Walks the view tree depth first and collects the text of every shown increment view; each
     * listed week can have one, so several texts may be found.
     */
    private static void increments(View view, List<String> out) {
        if (view.getId() == R.id.tv_increment && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) increments(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

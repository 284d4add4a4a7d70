/*
 * Robolectric tests of the all-sport list screen. Each test opens it through
 * FragmentLoaderActivity, either directly by fragment key or by building the activity from the
 * intent AllSportDataFragment.show starts, and then checks rows, taps, tabs or navigation. Tests
 * that touch the database first point LibApplication and DatabaseLibApplication at the test
 * application and save a user with id 41, because the runs are stored, and the deletions counted,
 * under that id as text. Asynchronous work is awaited by polling: the test sleeps briefly, then
 * idles Robolectric's main looper so posted results land, until a condition holds or a retry cap
 * is hit. collectRows and localDeleted only read the screen and the database.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.support.MovementConverter;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.manager.sport.SportConstants;

import com.google.protobuf.ByteString;
import com.zalvelio.sport.archmvvm.ui.data.total.SportDetailOutDoorTotalActivity;
import com.zalvelio.sport.archmvvm.ui.training.AllTrainingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The sport list (FRAGMENT_ALL_SPORT) shows each stored run as a row that can be seen and tapped (opening its detail), and deletes one after asking. */
@RunWith(RobolectricTestRunner.class)
public class AllSportDataFragmentTest {

    /**
     * Stores two outdoor runs, one and two days old, and waits until both show as rows. It checks
     * their height and the newest row's time label, taps the older row into its detail screen,
     * then long-presses the newest row and confirms, expecting exactly one entity to be flagged as
     * locally deleted.
     */
    @Test
    public void storedRunsAreRowsAndOneIsDeletedAfterAsking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        // Id 41 matches the "41" passed to toEntity below and the id localDeleted queries by.
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        // One formatter serves both the startTime text and toEntity, so the two agree; Locale.US
        // keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        for (int run = 0; run < 2; run++) {
            // Run 0 starts 86,400,000 ms (one day) before now and run 1 starts 172,800,000 ms
            // before it, which makes run 0 the "yesterday" row checked below.
            long start = System.currentTimeMillis() - (run + 1) * 86_400_000L;
            // Ids and meta ids are offset by the loop index (500/900, then 501/901) and distances
            // differ (5000 vs 6000 metres), so each run carries its own identifiers and values.
            Movement.MovementInfo info = Movement.MovementInfo.newBuilder().setId(500 + run).setMetaId(900 + run).setStartTimestamp(start)
                    .setStartTime(format.format(start)).setDuration(3000).setActualDuration(3000).setTotalMetres(5000 + run * 1000)
                    .setTypeValue(SportConstants.SPORT_RUN_OUTDOOR).setIsValid(true).build();
            // The entity is converted for user "41" and given its own flow id, flow-0 or flow-1,
            // before being saved.
            SportMovementEntity entity = MovementConverter.INSTANCE.toEntity(format, "41", info);
            entity.setFlowId("flow-" + run);
            DBDaoFactory.getSportMovementEntityDao().saveEntity(entity);
        }

        // The host activity reads which fragment to show from this extra.
        Intent intent = new Intent(app, FragmentLoaderActivity.class).putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_ALL_SPORT");
        // The activity is driven to resumed and made visible so its views are measured and laid
        // out, which collectRows needs for its visible-rect check.
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().visible().get();
        List<View> rows = new ArrayList<>();
        // Room answers on its own thread; the list fills as the rows reach the main looper.
        for (int i = 0; i < 100 && rows.size() < 2; i++) {
            // The sleep gives the database thread time; idleFor then advances the main looper by
            // 200 ms so posted and delayed work runs. At most 100 passes, about 2 s of real sleep,
            // happen before the count is asserted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Rows are gathered afresh on each pass so that views kept from an earlier pass are
            // not counted twice.
            rows.clear();
            collectRows(screen.getWindow().getDecorView(), rows);
        }

        // Two rows, one per stored run, with none missing or duplicated.
        assertEquals(2, rows.size());
        for (View row : rows) {
            // Each row must be laid out with a height between 1 and 599 px, which rejects rows
            // collapsed to nothing or stretched over the screen.
            assertTrue(row.getHeight() > 0 && row.getHeight() < 600);
        }
        // Yesterday's run (the 1st of a month aside, when it shows its date) is labelled yesterday, never tomorrow.
        String label = ((TextView) rows.get(0).findViewById(R.id.tv_time)).getText().toString();
        assertTrue(label, label.startsWith("Yesterday ") || java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) == 1);
        // A run from the server's list (no dataFlag) opens its detail, which is fetched as it opens.
        rows.get(1).performClick();
        // getNextStartedActivity removes the recorded intent, so later checks don't see this
        // launch.
        assertEquals(SportDetailOutDoorTotalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Long-pressing row 0, yesterday's run, asks before deleting; idling the looper lets the
        // prompt show.
        rows.get(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog keeps the most recent dialog shown, here the deletion prompt.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // Tapping tv_delete confirms. The change is awaited by polling the database for up to 50
        // passes of 20 ms sleep plus 100 ms of looper time.
        asked.findViewById(R.id.tv_delete).performClick();
        for (int i = 0; i < 50 && localDeleted() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The test expects the deleted run to stay stored with its flag set, since localDeleted
        // can find it only among the user's remaining entities.
        assertEquals(1, localDeleted());
    }

    /**
     * Counts the stored runs of user "41" whose local-deleted flag equals 1;
     * Integer.valueOf(1).equals(...) counts a null flag as not deleted instead of failing on
     * unboxing.
     */
    private static int localDeleted() {
        int deleted = 0;
        for (SportMovementEntity entity : DBDaoFactory.getSportMovementEntityDao().queryAllByUserId("41")) {
            deleted += Integer.valueOf(1).equals(entity.isLocalDeleted()) ? 1 : 0;
        }
        return deleted;
    }

    /** The training button: with no current plan the plan list opens once the server answers. */
    @Test
    public void theTrainingButtonOpensThePlanListWhenNoPlanIsCurrent() throws Exception {
        // Every request path is answered with ByteString.EMPTY as its body; the concurrent map is
        // handed to the server along with that handler.
        MockWebServer server = LocalApiServer.startRecording(new ConcurrentHashMap<>(), path -> ByteString.EMPTY); // no current plan
        Application app = RuntimeEnvironment.getApplication();
        // Sub page 0 is requested; the activity is then built from the intent show recorded, so
        // the page opens as the app opens it.
        AllSportDataFragment.show(app, 0);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling runs the work posted during setup before the click.
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.tv_training).performClick();
        // The plan list opens only after the server replies, so this waits; peek leaves the intent
        // in place for the next line to take.
        LocalApiServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AllTrainingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        server.shutdown();
    }

    /** A run handed to the list (show's lastItem) opens its detail over the list. */
    @Test
    public void aRunHandedToTheListOpensItsDetail() throws Exception {
        // Only the server id 501 is set on the handed-over run; no database or user setup is done
        // for this test.
        Application app = RuntimeEnvironment.getApplication();
        SportMovementEntity run = new SportMovementEntity();
        run.setServerIdd(501L);
        // The third argument is the run handed to the list.
        AllSportDataFragment.show(app, 0, run);
        Robolectric.buildActivity(FragmentLoaderActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The detail starts some time after setup, so this waits for a recorded intent rather than
        // reading it at once.
        LocalApiServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The null check sits inside the assertion, so a missing launch fails the assertion
        // instead of throwing.
        assertTrue(detail != null && SportDetailOutDoorTotalActivity.class.getName().equals(detail.getComponent().getClassName()));
    }

    /** The indoor page opens the list on the outdoor tab, under which the tab row folds indoor runs. */
    @Test
    public void theIndoorPageOpensOnTheTabThatHoldsIndoorRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        // Titles are compared below rather than indices, so the check holds whichever index the
        // outdoor tab has.
        AllSportDataFragment.show(app, AllSportDataFragment.SUB_PAGE_INDOOR);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The pager gets its adapter only after loading, so the test waits for it before reading
        // titles.
        LocalApiServer.waitFor(() -> pager.getAdapter() != null);

        assertEquals(app.getString(R.string.out_sport_title), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    /** The list's view made again (its fragment detached and attached) shows each tab once. */
    @Test
    public void theTabsStayOnceWhenTheViewIsMadeAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        AllSportDataFragment.show(app, 0);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LocalApiServer.waitFor(() -> ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter() != null);
        // The tab count from the first build is the baseline for the rebuilt view.
        int tabs = ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount();
        // findFragment walks up from the pager to the fragment that owns that view, which is the
        // list itself.
        androidx.fragment.app.Fragment list = androidx.fragment.app.FragmentManager.findFragment(screen.findViewById(R.id.view_pager));

        // commitNow runs each transaction at once: detach tears down the fragment's view, and
        // attach builds it again, running the view setup a second time.
        screen.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        // The pager is looked up again because the rebuilt view holds a new instance.
        ViewPager pager = screen.findViewById(R.id.view_pager);
        LocalApiServer.waitFor(() -> pager.getAdapter() != null);

        // With N tabs on the first build, the rebuilt view must show N, not 2N.
        assertEquals(tabs, pager.getAdapter().getCount());
        // The first tab is still the all-sport tab after the rebuild.
        assertEquals(app.getString(R.string.all_sport), pager.getAdapter().getPageTitle(0));
    }

    /** The run rows on screen (the list's page in front): each row's parent_sport_data. */
    private static void collectRows(View view, List<View> rows) {
        // Counts only rows actually on screen: a view with the row id, shown through all its
        // ancestors, and partly inside the window, so pages the pager keeps off screen are
        // skipped.
        if (view.getId() == R.id.parent_sport_data && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            rows.add(view);
        }
        // Recurses depth-first through every child, so rows are gathered in layout order, top row
        // first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}

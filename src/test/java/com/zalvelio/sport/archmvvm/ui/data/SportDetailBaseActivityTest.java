/*
 * Opens sport detail pages the way the app does: a run's movement data is saved to file,
 * SportDetailBaseActivity.show is called from a bare host activity, and the intent it starts is
 * built into the actual screen. Every visible text in the window is then collected to check what
 * the page shows. host() sets up the library, BLE registry and database singletons and signs in
 * "Runner" before each test, and signOut clears that user afterwards. storedRun saves the protobuf
 * movement file under a key built from user and server id and waits until it reads back.
 * shownTexts pumps the main looper between real sleeps so background loads can post their results.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.FileUtil;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.data.total.SportDetailOutDoorTotalActivity;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.MovementCache;

import app.support.MovementConverter;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;
import store.LocalStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportDetailBaseActivityTest {

    /**
     * Depth-first walk that collects only TextViews that are shown (the view and all its ancestors
     * visible and attached), trimmed, so hidden chart labels never count and padding does not
     * break exact matches like "5.43".
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * The application is handed to each singleton before the host activity is built, because the
     * pages opened from this host use them.
     */
    private static Activity host() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        // the phone's screenshot folder, which the detail pages watch while they show
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots").mkdirs();
        // a signed-in user, whose name the pages show beside the record
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setNickName("Runner").build());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static SportMovementEntity storedRun(Activity host, int type) throws InterruptedException {
        // The default record uses server id 42 and empty samples, so only the summary is stored.
        return storedRun(host, type, 42L, Movement.MovementData.newBuilder());
    }

    /** A run of the signed-in user, 5,432 m in 30 minutes, whose movement data is stored as the sync keeps it. */
    private static SportMovementEntity storedRun(Activity host, int type, long serverId, Movement.MovementData.Builder samples) throws InterruptedException {
        SportMovementEntity run = new SportMovementEntity();
        // The same user id goes into the movement key below, so the detail page looks up this
        // exact file.
        run.setUserId(UserCacheManager.getInstance().getUserId());
        run.setSportType(type);
        run.setValid(1);
        run.setServerIdd(serverId);
        run.setMetaId(7L);
        run.setUpateTime(1L);
        run.setStartTimestamp(1_700_000_000_000L);
        run.setDuration(1800);
        // 5432 m is the figure tests look for as "5.43": 5432 / 1000 = 5.432, shown with two
        // decimals.
        run.setTotalMetres(5432);
        run.setTotalKcals(321);
        run.setAvgPace(331);
        // The stored summary repeats the entity's totals, so the page shows the same figures
        // whichever source it reads.
        Movement.MovementData data = samples
                .setSummary(Movement.MovementInfo.newBuilder().setTotalMetres(5432).setDuration(1800).setTotalKcals(321))
                .build();
        String key = MovementConverter.buildMovementKey(run.getUserId(), serverId);
        FileUtil.saveMovementData(host, key, data);
        // Polls up to 100 times, 20 ms apart (about 2 s), in case the save completes
        // asynchronously; it returns the run even if the file never appears.
        for (int i = 0; i < 100 && FileUtil.readMovementData(host, key) == null; i++) Thread.sleep(20);
        return run;
    }

    /**
     * Twenty rounds, each a 20 ms real sleep followed by 50 ms of looper time: about 400 ms of
     * wall time and 1 s of main-thread time, so both background threads and delayed posts get to
     * run.
     */
    private static List<String> shownTexts(Activity screen) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Texts are read once, after all the pumping.
        texts(screen.getWindow().getDecorView(), shown);
        return shown;
    }

    @Test
    public void theDetailPageShowsTheRecordsDataFromItsCachedMovement() throws InterruptedException {
        Activity host = host();
        SportMovementEntity run = storedRun(host, SportConstants.SPORT_RUN_OUTDOOR);

        SportDetailBaseActivity.show(host, run);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // An outdoor run opens the outdoor total page, so that class is built from the intent.
        assertEquals(SportDetailOutDoorTotalActivity.class.getName(), opened.getComponent().getClassName());
        SportDetailOutDoorTotalActivity screen = Robolectric.buildActivity(SportDetailOutDoorTotalActivity.class, opened).setup().get();
        List<String> shown = new ArrayList<>();
        // Pumps and re-reads until the distance appears or 100 rounds pass; the assertions print
        // the whole list when they fail.
        for (int i = 0; i < 100 && !shown.contains("5.43"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            shown.clear();
            texts(screen.getWindow().getDecorView(), shown);
        }

        assertTrue(shown.toString(), shown.contains("5.43"));
        assertTrue(shown.toString(), shown.contains("321"));
        // "Runner" is the nickname host() signed in, shown beside the record.
        assertTrue(shown.toString(), shown.contains("Runner"));
    }

    @Test
    public void aRidesPedalCadenceGetsNoStepChart() throws InterruptedException {
        Activity host = host();
        // Cadence samples and their range are given to a ride, which is exactly the case where a
        // step chart would be wrong.
        SportMovementEntity ride = storedRun(host, SportConstants.SPORT_RIDE, 44L, Movement.MovementData.newBuilder()
                .addAllCadenceList(List.of(80, 84, 82)).addAllCadenceRange(List.of(70, 90)));

        SportDetailBaseActivity.show(host, ride);
        List<String> shown = shownTexts(Robolectric.buildActivity(SportDetailOutDoorTotalActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());

        assertTrue(shown.toString(), shown.contains("5.43"));
        // "5.43" proves the page loaded, so the missing "Step number" label means the cadence was
        // not charted as steps.
        assertFalse(shown.toString(), shown.contains("Step number"));
    }

    /** A treadmill run has heart rate but no locations: its GPX export is still written and shared. */
    @Test
    public void aRunWithHeartRateButNoLocationsIsSharedAsGpx() throws InterruptedException {
        // the app's FileProvider keeps the roots of its first use for the run: the shared storage ConstantValue's folders came from
        ShadowEnvironment.setExternalStorageDirectory(new File(ConstantValue.DIR).getParentFile().toPath());
        // host() runs after the storage directory is moved, so the screenshot folder it creates
        // lies under the new root.
        Activity host = host();
        SportMovementEntity run = storedRun(host, SportConstants.SPORT_RUN_OUTDOOR, 46L, Movement.MovementData.newBuilder()
                .addAllHrList(List.of(120, 130, 140)));
        // 130 is the mean of the three samples 120, 130 and 140.
        run.setAvgHeartRate(130);
        SportDetailBaseActivity.show(host, run);
        Activity screen = Robolectric.buildActivity(SportDetailOutDoorTotalActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The collected texts are not used; the call only lets the page finish loading before
        // share is tapped.
        shownTexts(screen);

        screen.findViewById(R.id.iv_share).performClick();
        ArrayList<View> gpx = new ArrayList<>();
        // Finds every view in the share dialog whose text contains "GPX" and clicks the first one
        // found.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(gpx, "GPX", View.FIND_VIEWS_WITH_TEXT);
        gpx.get(0).performClick();

        Intent shared = shadowOf(screen).getNextStartedActivity();
        // A chooser intent shows that the GPX file was written and handed to the system share
        // sheet.
        assertTrue(shared != null && Intent.ACTION_CHOOSER.equals(shared.getAction()));
    }

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void signOut() {
        // the store outlives the test's application
        LocalStore.getInstance().saveUserInfo(null);
    }

    @Test
    public void aCompoundRecordOpensTheCompoundPageWhichReadsTheRecordHandedOver() {
        Activity host = host();
        SportMovementEntity compound = new SportMovementEntity();
        // SPORT_FIELD_02 is the compound type that show sends to the compound page.
        compound.setSportType(SportConstants.SPORT_FIELD_02);
        compound.setStartTimestamp(1_700_000_000_000L);
        compound.setServerIdd(43L);

        // The third argument true comes back as the keyStudentData extra checked below.
        SportDetailBaseActivity.show(host, compound, true);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SportCompoundDataActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("keyStudentData", false));
        // The page staying open after setup shows it accepted the record from the intent.
        assertFalse(Robolectric.buildActivity(SportCompoundDataActivity.class, opened).setup().get().isFinishing());
    }

    @Test
    public void aRunWhoseHeartRateZonesAreAllEmptyStillShowsItsRecord() throws InterruptedException {
        Activity host = host();
        // the watch sends its five zones even when no heart rate was measured
        Movement.MovementData.Builder zones = Movement.MovementData.newBuilder();
        // Five zones, each titled and coloured with the section "100 120" but with no heart-rate
        // samples behind them.
        for (int i = 1; i <= 5; i++) {
            zones.addHrPie(Movement.MovementPie.newBuilder().setTitle("Zone " + i).setColor("E53838").setSections("100 120"));
        }
        SportDetailBaseActivity.show(host, storedRun(host, SportConstants.SPORT_RUN_OUTDOOR, 45L, zones));
        List<String> shown = shownTexts(Robolectric.buildActivity(SportDetailOutDoorTotalActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get());

        // The distance still shows, so the empty zones did not stop the record from rendering.
        assertTrue(shown.toString(), shown.contains("5.43"));
    }

    @Test
    public void theOutdoorDetailPageOpensAndItsIndicatorsTurnThePages() throws InterruptedException {
        Activity host = host();
        // The page is built without an intent, so the run reaches it through this static field,
        // which must be set before the build.
        MovementCache.pendingMovement = storedRun(host, SportConstants.SPORT_RUN_OUTDOOR);
        SportDetailOutDoorActivity screen = Robolectric.buildActivity(SportDetailOutDoorActivity.class).setup().get();
        shownTexts(screen);

        screen.findViewById(R.id.analyze_text_indicator).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click guard opens again, for the next test's clicks
        // Page 3 of the pager is the analysis page that the clicked indicator selects.
        assertEquals(3, ((ViewPager2) screen.findViewById(R.id.parent_content)).getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the indicator line's move
        // The indicator line ends three quarters across the screen, the fourth of four slots; a
        // 320-pixel-wide screen gives 240.
        assertEquals(3 * DeviceUtils.getScreenWidth(screen) / 4f, screen.findViewById(R.id.radar_text_indicator_line).getX(), 0f);
    }

    @Test
    public void theCustomShareShowsTheRunsFiguresOnItsDataTab() throws InterruptedException {
        Activity host = host();
        // Kotlin companion call; the custom share page is started from the host like the detail
        // pages.
        CustomShareActivity.Companion.show(host, storedRun(host, SportConstants.SPORT_RUN_OUTDOOR));
        Activity screen = Robolectric.buildActivity(CustomShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // parentIndicator2 switches to the data tab, where the figures below are shown.
        screen.findViewById(R.id.parentIndicator2).performClick();

        List<String> shown = shownTexts(screen);
        assertTrue(shown.toString(), shown.contains("5.43"));
        // 1800 s is formatted as 00:30:00, and calories carry their unit here, unlike on the
        // detail page.
        assertTrue(shown.toString(), shown.contains("00:30:00"));
        assertTrue(shown.toString(), shown.contains("321 kcal"));
    }
}

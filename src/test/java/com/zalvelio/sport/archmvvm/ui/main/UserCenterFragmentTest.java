/*
 * Robolectric tests of the user-center tab with shared setup. Each test starts a signed-in local
 * API server, answers the location service bind with a bare Binder, saves a user with a nickname
 * and a phone number, and opens the tab by building FragmentLoaderActivity from the intent
 * UserCenterFragment.show starts. Teardown destroys the activity before shutting down the server,
 * then idles the looper over five passes. opened() idles the looper and takes the next started
 * intent, so each click is checked against its own launch, in order.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity;
import com.zalvelio.sport.archmvvm.ui.common.FeedbackActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.RaceListActivity;
import com.zalvelio.sport.ui.TargetSetActivity;
import com.zalvelio.sport.ui.WebActivity;
import com.zalvelio.sport.view.LineItemView;


import cn.zalvelio.www.gpslib.LocationService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.zalvelio.www.http.UserCacheManager;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The "me" tab, opened as UserCenterFragment.show opens it, for a signed-in user with a phone. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    /**
     * The application is read once per test instance and shared by setup, teardown and opened().
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private ActivityController<FragmentLoaderActivity> me;

    @Before
    public void setUp() throws Exception {
        // The server starts before the tab opens so the tab's loads have somewhere to go.
        server = LocalApiServer.startSignedIn();
        // The phone's location service answers the weather's bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), new Binder());
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setNickName("Runner")
                .setMobile(User.UserMobile.newBuilder().setMobile("13800000000")).build());
        UserCenterFragment.show(app);
        // Built from the intent show recorded, so the tab is hosted as the app hosts it.
        me = Robolectric.buildActivity(FragmentLoaderActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Idling runs the work posted during setup before any test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed before the server shuts down.
        me.pause().stop().destroy();
        server.shutdown();
        // the tab's loads that the server left unanswered fail as it stops: their error toasts show here (posted into the next test's start, which has no application yet, they threw)
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String opened() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theEntriesOpenTheScreensTheirCodeNames() {
        Activity screen = me.get();
        screen.findViewById(R.id.lineview_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), opened());
        screen.findViewById(R.id.lineview_race).performClick();
        assertEquals(RaceListActivity.class.getName(), opened());
        screen.findViewById(R.id.lineview_myrun).performClick();
        assertEquals(AgreeRunnerListActivity.class.getName(), opened());
        screen.findViewById(R.id.lineview_wechat_rank).performClick();
        assertEquals(WebActivity.class.getName(), opened());
        RecyclerView buttons = screen.findViewById(R.id.recyclerViewBtn);
        // Position 1 of the button row opens the target setting; its view holder exists because
        // setup has already laid out the list.
        buttons.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(TargetSetActivity.class.getName(), opened());
    }

    @Test
    public void theSyncSwitchShowsItsTitleOnTheFirstScreen() {
        Activity screen = me.get();
        View syncAll = screen.findViewById(R.id.lineview_sync_all);
        int[] at = new int[2];
        // at[1] is the row's top in window coordinates, and the row's bottom, at[1] plus its
        // height, must lie within the decor view, so the row shows without scrolling.
        syncAll.getLocationInWindow(at);
        // The row's title must be the sync-all-device-data text.
        assertEquals(screen.getString(R.string.text_sync_all_device_data), ((LineItemView) syncAll).getLineTitle());
        assertTrue(syncAll.getHeight() > 0 && at[1] + syncAll.getHeight() <= screen.getWindow().getDecorView().getHeight());
    }
}

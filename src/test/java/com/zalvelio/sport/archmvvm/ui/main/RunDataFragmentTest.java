/*
 * Robolectric test of RunDataFragment on a 360×640 dp screen, set by the Config qualifiers,
 * checking that the start button and the sport-mode row are wholly visible. It sets up the
 * application singletons and a bound LocationService, adds the fragment to a plain
 * FragmentActivity and runs the main looper for a fixed 20 passes. The finally block then tears
 * down the activity, the location service and the BLE proxy.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ble.BleManagerProxy;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.gpslib.LocationService;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.manager.sport.SportServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import store.LocalStore;

/** The sport tab's outdoor page shows its mode row and its start button within a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", application = SportServiceTest.App.class)
public class RunDataFragmentTest {

    /**
     * A view counts as wholly shown when part of it is visible and that part is as tall as the
     * view; for example, a 56 px button clipped to 40 px fails the height check.
     */
    private static void assertWhollyShown(View view) {
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        assertEquals(view.getHeight(), shown.height());
    }

    @Test
    public void theStartButtonAndTheModeRowAreOnTheScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class).create();
        // Binds the created service so the tab's location bind reaches it.
        SportServiceTest.bindTo(app, LocationService.class, location.get());

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RunDataFragment()).commitNow();
        try {
            // The loop runs a fixed 20 passes, about 0.4 s of sleep with looper idling, rather
            // than waiting on a condition.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = host.get().getWindow().getDecorView();
            // The start button, then the mode row, must each fit in full within the 640 dp screen.
            assertWhollyShown(screen.findViewById(R.id.sbv_sport));
            assertWhollyShown(screen.findViewById(R.id.parent_sport_mode));
        } finally {
            host.pause().stop().destroy();
            location.destroy(); // its locator is process-wide
            BleManagerProxy.getInstance().destroy(); // a user with watches has the tab start the BLE link
        }
    }
}

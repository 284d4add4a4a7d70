/*
 * Robolectric test of HomeFragment for a female user, hosted in a plain FragmentActivity rather
 * than through the fragment loader. Before the fragment is added, it sets up the application
 * singletons, binds a created LocationService and gives CardManager an EventNavigator as card
 * host. The finally block undoes each of these so that no card, location service or BLE link
 * carries over into later tests. The period card is found by its view tag and clicked, and the key
 * carried by the started intent shows where it leads.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ble.BleManagerProxy;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.gpslib.LocationService;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.archmvvm.utils.EventNavigator;
import com.zalvelio.sport.archmvvm.widget.CardManager;
import com.zalvelio.sport.manager.sport.SportServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import store.LocalStore;

/** A woman's home tab before she has set her period: the period card shows, and its tap opens the setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SportServiceTest.App.class)
public class HomeFragmentTest {

    @Test
    public void aWomansHomeShowsThePeriodCardWhichOpensThePeriodSetting() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        // A female user with no period data saved is the case in which the period card should
        // appear.
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).setGender(User.UserGender.female).build());
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class).create();
        // Binds the created service so that the tab's bind to LocationService reaches it.
        SportServiceTest.bindTo(app, LocationService.class, location.get());
        CardManager.INSTANCE.setCardHost(new EventNavigator()); // as the main screen sets it up

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HomeFragment home = new HomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        try {
            View card = null;
            // Up to 40 passes of 20 ms sleep plus looper idling, about 0.8 s, for the card to be
            // added under its tag.
            for (int i = 0; i < 40 && card == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                card = home.getView().findViewWithTag("MensesDataCard");
            }
            assertNotNull("the period card", card);
            card.performClick();
            // The card opens the loader activity keyed to the period-reminder setup fragment.
            assertEquals("FRAGMENT_MENSES_REMINDER_INIT", shadowOf(app).getNextStartedActivity().getStringExtra("EXTRA_FRAGMENT_KEY"));
        } finally {
            // the other cards still queued show (each fades in) before the screen goes, so none is left to a later test
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The card host is cleared only after the queue has drained, so the singleton keeps no
            // reference to this test's navigator.
            CardManager.INSTANCE.setCardHost(null);
            host.pause().stop().destroy();
            location.destroy(); // its locator is process-wide
            BleManagerProxy.getInstance().destroy();
        }
    }
}

package com.zalvelio.sport.archmvvm.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.manager.sport.SportServiceTest;

import app.ble.BleManagerProxy;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.UserCacheManager;
import store.BLEEventBus;
import store.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The device tab lists the watch the user has bound, as stored for that user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SportServiceTest.App.class)
public class DeviceMainFragmentTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theDeviceTabListsTheStoredBoundWatch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        DeviceEntity watch = new DeviceEntity();
        watch.setDeviceId(5L);
        watch.setUserId("42");
        watch.setType("S6");
        watch.setUuid("AB12");
        watch.setName("Trail watch");
        BLEEventBus.getInstance().saveDevices(app, "42", Collections.singletonList(watch));
        // a device load an earlier test left unanswered (its reply dropped with that test's main looper) would hold this one off
        ReflectionHelpers.setField(UserCacheManager.getInstance(), "deviceLoading", false);
        UserCacheManager.getInstance().refreshDeviceList();

        // the tab binds the phone's location service, which answers with its messenger (GpsManager replays on it a location start that an earlier test left waiting)
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class).create();
        SportServiceTest.bindTo(app, LocationService.class, location.get());
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DeviceMainFragment tab = new DeviceMainFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        List<String> shown = new ArrayList<>();
        try {
            for (int i = 0; i < 100 && !shown.contains("Trail watch"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                shown.clear();
                texts(tab.getView(), shown);
            }
        } finally {
            // The tab's view models unbind the process-wide location service when they are cleared.
            host.pause().stop().destroy();
            location.destroy(); // its locator is process-wide
            BleManagerProxy.getInstance().destroy(); // the tab of a user with a watch starts the BLE link
        }

        assertTrue(shown.toString(), shown.contains("Trail watch"));
    }
}

package com.zalvelio.sport.manager.sport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.steplib.service.StepService;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.sport.app.AbsRunningApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SportServiceTest.App.class)
public class SportServiceTest {

    /** The sport process's Application as the service and its control center reach it. */
    public static class App extends AbsRunningApplication {
        @Override
        public Class<? extends Activity> getSplashActivityClass() {
            return Activity.class;
        }

        @Override
        public Class<? extends Activity> getMainActivityClass() {
            return Activity.class;
        }

        @Override
        public Class<? extends Activity> getLoginActivityClass() {
            return Activity.class;
        }
    }

    /** The step and location services answer a bind with their own binders, as on a phone. */
    private static void bindTo(App app, Class<? extends Service> type, Service service) {
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, type), service.onBind(intent));
    }

    private final List<Integer> received = new ArrayList<>();

    private void awaitMessage(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!received.contains(what) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("message " + what + " in " + received, received.contains(what));
        received.clear();
    }

    @Test
    public void aRunStartsPausesResumesAndIsDiscardedThroughTheServicesChannel() throws Exception {
        App app = (App) AbsRunningApplication.getInstance();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        bindTo(app, StepService.class, Robolectric.buildService(StepService.class).create().get());
        bindTo(app, LocationService.class, Robolectric.buildService(LocationService.class).create().get());
        ServiceController<SportService> controller = Robolectric.buildService(SportService.class).create();
        Messenger service = new Messenger(controller.get().onBind(new Intent()));
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), msg -> received.add(msg.what)));

        Message register = Message.obtain(null, 1);
        register.replyTo = client;
        service.send(register);
        awaitMessage(3); // initialized: the countdown ran and the sport started
        assertTrue(SPUtils.isSportStatus());

        service.send(Message.obtain(null, 2));
        awaitMessage(5); // paused
        service.send(Message.obtain(null, 3));
        awaitMessage(4); // running again

        service.send(Message.obtain(null, 4));
        long end = System.currentTimeMillis() + 5_000;
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(SPUtils.isSportStatus());
        controller.destroy();
    }
}

/*
 * Drives the sport service through its Messenger channel under Robolectric, with the step and
 * location services bound to live instances and the process-wide application, database and BLE
 * registry set to the test's App. Every reply lands in onMessage, which records each message code
 * and keeps the latest sport figures. awaitMessage and the polling loops idle the main looper
 * until the expected code or figure appears. The first test feeds simulated GPS fixes and a
 * heart-rate reading, checks the lock screen, then pauses, resumes and ends the run. The second
 * caches a finished run's snapshot and checks that a newly started service saves it to the
 * database.
 */
package com.zalvelio.sport.manager.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.widget.TextView;

import ble.protocol.ProtocolHandler;
import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.steplib.service.StepService;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.LockScreenActivity;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.manager.entity.DataRestoreEntity;
import com.zalvelio.sport.manager.entity.StepTimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import store.LocalStore;

/**
 * Running under App makes AbsRunningApplication.getInstance() return an App, which both tests cast
 * to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SportServiceTest.App.class)
public class SportServiceTest {

    /** The sport process's Application as the service and its control center reach it. */
    public static class App extends AbsRunningApplication {
        /**
         * The three screen getters return plain Activity, which is enough to make the abstract
         * application concrete.
         */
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
    public static void bindTo(Application app, Class<? extends Service> type, Service service) {
        // Registers the given instance's own binder for bind requests to this component, so a
        // bindService with a matching intent connects to that live service.
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, type), service.onBind(intent));
    }

    /**
     * Message codes the service has sent since the last successful awaitMessage, in arrival order.
     */
    private final List<Integer> received = new ArrayList<>();
    /**
     * The figures carried by the most recent code-35 message, null until the first one arrives.
     */
    private AppSportDataInfo lastData;

    private boolean onMessage(Message msg) {
        received.add(msg.what);
        if (msg.what == 35) {
            Bundle data = msg.getData();
            // The class loader is set before getParcelable so the bundle can rebuild an
            // AppSportDataInfo, a class the framework's default loader may not resolve.
            data.setClassLoader(AppSportDataInfo.class.getClassLoader());
            lastData = data.getParcelable("KEY_PARCELABLE");
        }
        // Returning true marks the message as handled, so the Handler does not pass it on to
        // handleMessage.
        return true;
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so queued replies reach onMessage,
     * and fails with the codes seen so far if the wanted one never comes. On success the list is
     * cleared, so the next wait only sees later messages, and any codes that arrived alongside the
     * wanted one are dropped with it.
     */
    private void awaitMessage(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!received.contains(what) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("message " + what + " in " + received, received.contains(what));
        received.clear();
    }

    /**
     * The id must name a TextView on the given screen, or the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRunFromLocationFixesStartsPausesResumesAndIsDiscardedThroughTheServicesChannel() throws Exception {
        App app = (App) AbsRunningApplication.getInstance();
        // Fine location is granted and the GPS provider enabled before any service is built, so
        // both are already in place when the run starts asking for locations.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The library singletons are pointed at this App before any service is created.
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        bindTo(app, StepService.class, Robolectric.buildService(StepService.class).create().get());
        bindTo(app, LocationService.class, Robolectric.buildService(LocationService.class).create().get());
        // GpsManager is the process's: a sport that an earlier test started and never stopped kept it bound to that test's location service, where this run's fixes never came
        ReflectionHelpers.setField(GpsManager.getInstance(), "sportStarted", false);
        ReflectionHelpers.setField(GpsManager.getInstance(), "serviceConnection", null);
        ReflectionHelpers.setField(GpsManager.getInstance(), "serviceMessenger", null);
        // create() runs only onCreate; binding is done by hand through onBind, and the Messenger
        // wraps the returned binder so the test can send commands.
        ServiceController<SportService> controller = Robolectric.buildService(SportService.class).create();
        Messenger service = new Messenger(controller.get().onBind(new Intent()));
        // Replies go through a main-looper Handler, so they are delivered only when the test idles
        // that looper.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), this::onMessage));

        // Code 1 carries replyTo, the client Messenger that every later reply is sent to.
        Message register = Message.obtain(null, 1);
        register.replyTo = client;
        service.send(register);
        awaitMessage(3); // initialized: the countdown ran and the sport started
        assertTrue(SPUtils.isSportStatus());

        // A runner's fixes, 4 s (the locator's interval) and about 22 m apart, become the run's distance.
        for (int i = 0; i < 6; i++) {
            // Each round first advances the main looper's clock by 4 s, so each fix's wall time
            // and elapsed-realtime stamps fall one interval after the previous fix's.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Latitude grows by 0.0002° per fix, about 22.2 m along a meridian (0.0002 × ~111.2
            // km); six fixes give five gaps, about 111 m in all.
            fix.setLatitude(30.0 + i * 0.0002);
            fix.setLongitude(120.0);
            fix.setAccuracy(5f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            Thread.sleep(500); // the control center's location task runs off the main thread
        }
        // Waits, advancing time in 1 s steps, until a reported distance passes 100 m; the 100–120
        // m window leaves room around the traced 111 m.
        long until = System.currentTimeMillis() + 10_000;
        while ((lastData == null || lastData.getDistance() < 100f) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue("distance " + lastData, lastData != null && lastData.getDistance() > 100f && lastData.getDistance() < 120f);

        // A heart-rate strap's reading shows among the run's figures, and goes once 5 s pass without another.
        ProtocolHandler.getInstance().handleDeviceData(null, new byte[]{0, (byte) 150});
        until = System.currentTimeMillis() + 10_000;
        while (lastData.getHeartRateValue() != 150 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals(150, lastData.getHeartRateValue());
        // Time moves 1 s per round, so the 5 s without another reading pass within a few rounds
        // while new figures keep arriving.
        until = System.currentTimeMillis() + 10_000;
        while (lastData.getHeartRateValue() != 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertEquals("an old reading is still shown", 0, lastData.getHeartRateValue());

        // The screen goes off: 200 ms later the lock screen opens on the run's time, distance and pace.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling 300 ms carries the looper past the 200 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent lock = shadowOf(app).getNextStartedActivity();
        // Activities that were started earlier are still queued, so entries are taken in order
        // until the lock screen's intent turns up.
        while (!LockScreenActivity.class.getName().equals(lock.getComponent().getClassName())) {
            lock = shadowOf(app).getNextStartedActivity();
        }
        // The lock screen is built from the captured intent, and setup() runs its create, start
        // and resume before its views are read.
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        // About 111 m renders as 0.11km, which the pattern accepts; the time must be two-digit
        // hours, minutes and seconds.
        assertTrue(text(screen, R.id.tv_sum_distance).matches("0\\.1\\dkm"));
        assertTrue(text(screen, R.id.tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertFalse(text(screen, R.id.tv_pace).isEmpty());

        // Codes 2 and 3 are answered with 5 and 4; each wait clears the list first, so the 4 here
        // cannot be an earlier message.
        service.send(Message.obtain(null, 2));
        awaitMessage(5); // paused
        service.send(Message.obtain(null, 3));
        awaitMessage(4); // running again

        // After code 4 the test waits on stopSelf rather than on a reply, for up to 5 s, and then
        // the sport flag in shared preferences must be off.
        service.send(Message.obtain(null, 4));
        long end = System.currentTimeMillis() + 5_000;
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(SPUtils.isSportStatus());
        // Destroying the controller runs onDestroy on the stopped service.
        controller.destroy();
    }

    @Test
    public void aRunCachedBeforeThePhoneRestartedIsSavedWithItsOwnFigures() throws Exception {
        // Same process setup as the first test, without the permission, the GPS provider or the
        // GpsManager reset.
        App app = (App) AbsRunningApplication.getInstance();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        bindTo(app, StepService.class, Robolectric.buildService(StepService.class).create().get());
        bindTo(app, LocationService.class, Robolectric.buildService(LocationService.class).create().get());
        // The last snapshot of a 20-minute, 3 km run, written 25 minutes after the phone started; the phone has started again since.
        DataRestoreEntity snapshot = new DataRestoreEntity();
        // The flow id joins the start time and the start's time since boot with an underscore; the
        // saved movement is found again by it below.
        snapshot.setFlowId("1700000000000_300000");
        snapshot.setSportType(SportConstants.SPORT_FIELD_03);
        // The figures agree: 1,500,000 − 300,000 ms since boot and 1,700,001,200,000 −
        // 1,700,000,000,000 ms are both 1,200,000 ms, which is the 1200 s of sport time.
        snapshot.setStartSportTime(1_700_000_000_000L);
        snapshot.setStartSportStartupTime(300_000L);
        snapshot.setSportTimeSec(1200);
        snapshot.setSportLineDistance(3000f);
        snapshot.setStepTimeData(new StepTimeData());
        snapshot.setLastPause(1_500_000L);
        snapshot.setEndSportTime(1_700_001_200_000L);
        snapshot.setEndSportStartupTime(1_500_000L);
        // hasTempData is polled for up to 5 s so that the cache is in place before the service
        // starts.
        SportRestoreManager.getInstance().saveTempSport(app, snapshot, new ArrayList<>());
        long end = System.currentTimeMillis() + 5_000;
        while (!SportRestoreManager.getInstance().hasTempData(app) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        // A new service gets a registered client as in the first test, but no reply code is
        // awaited here, only the database.
        ServiceController<SportService> controller = Robolectric.buildService(SportService.class).create();
        Message register = Message.obtain(null, 1);
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper(), this::onMessage));
        new Messenger(controller.get().onBind(new Intent())).send(register);
        List<SportMovementEntity> saved = List.of();
        // Polls the current user's movements for up to 15 s and keeps those with the snapshot's
        // flow id; exactly one must appear, since zero means the run was not saved and two mean it
        // was saved twice.
        end = System.currentTimeMillis() + 15_000;
        while (saved.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            saved = DBDaoFactory.INSTANCE.getSportMovementEntityDao().queryAllByUserId(LocalStore.getInstance().getUserId()).stream()
                    .filter(movement -> "1700000000000_300000".equals(movement.getFlowId())).collect(Collectors.toList());
        }
        assertEquals("the cached run was not saved", 1, saved.size());
        // Metres, duration and start time must match the snapshot's 3000 m, 1200 s and original
        // start time.
        assertEquals(3000, saved.get(0).getTotalMetres().intValue());
        assertEquals(1200, saved.get(0).getDuration().intValue());
        assertEquals(1_700_000_000_000L, saved.get(0).getStartTimestamp().longValue());
        end = System.currentTimeMillis() + 10_000;
        // Once the run is saved, the service must stop itself within 10 s.
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the finished run's service is still running", shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}

/*
 * Drives BLEService's broadcast handling after only onCreate has run. In the first test, the start
 * broadcast launches the registered sport service. After a sport-state broadcast saying the app is
 * in sport, the same start broadcast launches no service and instead starts an activity with
 * ACTION_MAIN. In the second test, the find-phone start and stop commands must send AlarmService
 * two intents: a plain start, then one whose action is STOP_ALARM.
 */
package cn.zalvelio.www.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.PhoneStepService;
import com.zalvelio.sport.manager.sport.SportConstants;

import cn.zalvelio.www.ble.alarm.AlarmService;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BLEServiceTest {

    @Test
    public void theNotificationsGoButtonStartsTheSportServiceUntilASportStateSaysTheAppIsInSport() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        UserCacheManager.getInstance().saveUserInfo(null); // no one signed in (an earlier test's user stays in memory): for one, the service's two-second check starts the sound service
        // The sport service key is mapped to PhoneStepService, which gives the start broadcast a
        // class to launch.
        BleServiceRegistry.registerService("KEY_SPORT_SERVICE", PhoneStepService.class);
        // create() runs only onCreate; the service is neither started nor bound.
        ServiceController<BLEService> service = Robolectric.buildService(BLEService.class).create();
        // The start action is built by adding .ble.StartService to the package name.
        String go = app.getPackageName() + ".ble.StartService";

        app.sendBroadcast(new Intent(go));
        // Broadcasts are delivered on the main looper, so it must be idled before the started
        // services are read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService takes the oldest started-service intent off the queue and returns
        // it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PhoneStepService.class.getName(), started.getComponent().getClassName());

        app.sendBroadcast(new Intent(SportConstants.ACTION_BLE_SERVICE).putExtra("EXTRA_SPORT_STATE", true));
        app.sendBroadcast(new Intent(go));
        shadowOf(Looper.getMainLooper()).idle();
        // null here means no service was started after the sport-state broadcast.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());
        // destroy runs the service's onDestroy before the test ends.
        service.destroy();
    }

    @Test
    public void theWatchStopsTheFindPhoneAlarmItStarted() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        UserCacheManager.getInstance().saveUserInfo(null);
        ServiceController<BLEService> service = Robolectric.buildService(BLEService.class).create();

        CommandReceiver.startFindPhone();
        // Stop is called right after start, before the looper runs, so both requests are queued
        // together.
        CommandReceiver.stopFindPhone();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> alarmActions = new ArrayList<>();
        // Every started-service intent is drained, and only those aimed at AlarmService are kept.
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (AlarmService.class.getName().equals(started.getComponent().getClassName())) {
                // String.valueOf turns a missing action into the text null, so the list can be
                // compared directly.
                alarmActions.add(String.valueOf(started.getAction()));
            }
        }
        service.destroy();
        assertEquals(Arrays.asList("null", "STOP_ALARM"), alarmActions);
    }
}

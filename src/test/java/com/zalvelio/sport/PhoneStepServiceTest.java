/*
 * Tests how PhoneStepService reads the phone's cumulative step counter. The first test sends
 * ACTION_BOOT_COMPLETED with no app screen open and expects the broadcast to start
 * PhoneStepService. It feeds two counter readings to the started service, opens the daily page
 * through FragmentLoaderActivity, and reads its private phone step data set by reflection. The
 * second test backdates the service's private last update time after the first reading so the next
 * reading falls on a new day. It then sends a smaller reading, as after a reboot, and reads the
 * private today total. Both tests sleep after each reading to let the service store it.
 */
package com.zalvelio.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import app.chart.format.StepHrDataSet;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.archmvvm.ui.main.DailyDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Field;
import java.time.Duration;

/** The phone boots, WakeUpReceiver starts the step service, and its steps are the daily page's phone bar for today. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStepServiceTest {

    @Test
    public void stepSensorReadingsAfterBootAreTodaysPhoneStepsOnTheDailyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(52)
                .setSettings(User.UserSettings.newBuilder().setTargetSteps(8000)).build());
        ActivityStack.getInstance().finishAll(); // the phone has just booted: none of the app's screens is open
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The step counter sensor is added before the broadcast and service creation, so it
        // already exists when the service looks it up.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));

        // The shadow application records the service start made in response to this broadcast;
        // idling the looper delivers the broadcast, and the next line reads that recorded start
        // back.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PhoneStepService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the exact intent that was started, then gives it a start command
        // with flags 0 and start id 1.
        Robolectric.buildService(PhoneStepService.class, started).create().startCommand(0, 1);
        // Step counter readings are cumulative totals since the counter began, so the daily page
        // later expects the last reading, 1045.
        for (float reading : new float[]{1000, 1045}) {
            Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{reading}).build());
            Thread.sleep(200); // the service stores each reading off the sensor thread
        }

        // FRAGMENT_DAILY selects the daily page, which the loader adds under the tag
        // EXTRA_FRAGMENT_KEY, as the lookup below shows.
        Intent intent = new Intent(app, FragmentLoaderActivity.class).putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_DAILY");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        DailyDataFragment page = (DailyDataFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY");
        // stepDataSet is private, so it is read through reflection.
        Field field = DailyDataFragment.class.getDeclaredField("stepDataSet");
        field.setAccessible(true);
        StepHrDataSet phoneSteps = (StepHrDataSet) field.get(page);
        // The entries fill asynchronously. This polls up to 100 times, each time advancing the
        // main looper by 200 ms, until entries appear.
        for (int i = 0; i < 100 && phoneSteps.entries.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Index 6 is checked as today's bar, and its value must equal 1045 exactly.
        assertEquals(1045f, phoneSteps.entries.get(6).value, 0f);
    }

    @Test
    public void aNewDayStartsTodaysStepsAtZeroAndStepsAfterARebootAreAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(52).build());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        PhoneStepService service = Robolectric.buildService(PhoneStepService.class).create().get();
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // lastUpdateTime is private; moving it one day back makes the service treat the next
        // reading as coming on a new day.
        Field lastUpdate = PhoneStepService.class.getDeclaredField("lastUpdateTime");
        lastUpdate.setAccessible(true);
        for (float reading : new float[]{1000, 1045, 30}) { // 1000 yesterday, 45 more today, then a reboot and 30 more
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{reading}).build());
            // Set after the first reading is sent, so the time the service recorded for that
            // reading is overwritten with the backdated one.
            if (reading == 1000) lastUpdate.set(service, System.currentTimeMillis() - Duration.ofDays(1).toMillis());
            Thread.sleep(200); // the service stores each reading off the sensor thread
        }
        Field todaySteps = PhoneStepService.class.getDeclaredField("todaySteps");
        todaySteps.setAccessible(true);
        // 75 traces as follows: after the day change, 1045 counts only the 45 above the earlier
        // 1000. The drop to 30 is taken as a counter reset, so all 30 are added, giving 45 + 30 =
        // 75.
        assertEquals(75, todaySteps.get(service));
    }
}

/*
 * Builds StepService under Robolectric with a shadow accelerometer and registers a client
 * Messenger by sending message 0 with replyTo set. It then feeds six accelerometer readings
 * through the shadow sensor manager. After the main looper is idled, the client must have received
 * exactly one message, with what equal to 2. Message delivery in both directions depends on idling
 * the main looper.
 */
package cn.zalvelio.www.steplib.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.cyrorio.lib.base.app.LibApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    @Test
    public void accelerometerPeaksReachTheBoundClientAsSteps() throws Exception {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        // Added to the shadow manager before the service is built, so the sensor is already
        // present when the service looks for it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);

        StepService service = Robolectric.buildService(StepService.class).create().get();
        List<Integer> received = new ArrayList<>();
        // The client's handler runs on the main looper, so replies land in received only when that
        // looper is idled.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            received.add(msg.what);
            return true;
        }));
        // Message 0 with replyTo set registers the client. onBind(null) returns the service's
        // binder, which is wrapped in a Messenger to send it.
        Message register = Message.obtain(null, 0);
        register.replyTo = client;
        new Messenger(service.onBind(null)).send(register);
        // Idles the main looper so the register message is handled before any readings arrive.
        shadowOf(Looper.getMainLooper()).idle();

        // One peak above the threshold, then one below it: a single step.
        float[] magnitudes = {9.8f, 14f, 9.8f, 10.5f, 11f, 9.8f};
        // Each reading is the vector (0, 0, value), so its magnitude is exactly value, which keeps
        // the listed magnitudes as given.
        for (float value : magnitudes) {
            SensorEvent event = SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0f, 0f, value}).build();
            shadow.sendSensorEventToListeners(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // The single message received has what equal to 2.
        assertEquals(2, (int) received.get(0));
    }
}

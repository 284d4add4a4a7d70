package cn.zalvelio.www.steplib.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import steplistener.StepChangeListener;

/**
 * Step detection from the accelerometer, for phones without a step sensor: a step is a peak of
 * the acceleration's magnitude above the threshold, at least MIN_INTERVAL ms after the last one.
 */
public class StepDcretor implements SensorEventListener {

    private static final float THRESHOLD = 11.5f;
    private static final long MIN_INTERVAL = 250;

    private StepChangeListener listener;
    private float lastValue;
    private boolean rising;
    private long lastStepTime;

    public StepDcretor(Context context) {
    }

    public void setListener(StepChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        float value = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        long now = System.currentTimeMillis();
        if (rising && value < lastValue && lastValue > THRESHOLD && now - lastStepTime >= MIN_INTERVAL) {
            lastStepTime = now;
            if (listener != null) listener.onStepChange(now);
        }
        rising = value > lastValue;
        lastValue = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Keeps one shared step sensor setup. Callers set a context and a StepChangeListener, then start()
 * fetches the system SensorManager and registers a new StepDcretor on the default accelerometer at
 * the fastest rate, handing it the listener. unregisterDetector() ends that registration. The
 * class also implements SensorEventListener: onSensorChanged caps each reading at four steps and
 * forwards it to the listener when stepSensorType selects the counter or detector case.
 */
package cn.zalvelio.www.steplib.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.cyrorio.lib.base.utils.EZLog;

import steplistener.StepChangeListener;

public class StepSensorManager implements SensorEventListener {

    private static StepSensorManager instance;

    private SensorManager sensorManager;

    private StepDcretor stepDetector;

    /**
     * 计步类型: 0 计步器, 1 检测器
     */
    private final int counterType = 0;//计步器
    private final int detectorType = 1;//检测器

    private int stepSensorType = -1;

    private Context context;

    private StepChangeListener listener;


    private StepSensorManager() {

    }

    /**
     * 注册加速度传感器, 由 StepDcretor 检测步数
     */
    private void registerDetector() {
        stepDetector = new StepDcretor(context);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorManager.registerListener(stepDetector, detectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
        // The listener is copied into the detector here, so setListener must come before start();
        // a later call only changes this class's own field.
        stepDetector.setListener(listener);
    }

    /**
     * Lazily creates the single instance; both the method and the inner block are synchronized.
     */
    public synchronized static StepSensorManager getInstance() {
        if (instance == null) {
            synchronized (StepSensorManager.class) {
                if (instance == null) {
                    instance = new StepSensorManager();
                }
            }
        }

        return instance;
    }

    /**
     * Unregistering first keeps repeated start() calls from leaving an earlier detector
     * registered. context must be set beforehand, or getSystemService is called on null.
     */
    private void initSensor() {
        unregisterDetector();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        registerDetector();
    }


    public StepSensorManager setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 取消传感器监听
     */
    public void unregisterDetector() {
        // Acts only when both are set and then clears both, so a second call does nothing.
        if (sensorManager != null && stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
            sensorManager = null;
            stepDetector = null;
        }
    }

    public StepSensorManager setListener(StepChangeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 初始化传感器并开始监听
     */
    public void start() {
        initSensor();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        EZLog.d("StepSensorManager onSensorChanged >>>>>onSensorChanged event.time :"
                + event.timestamp + ",stepSensorType :" + stepSensorType + ",value :" + event.values[0] + " ,onSensorChangeListener :" + listener);

        // Truncates the reading and then caps it: 7.8 gives 4 and 2.9 gives 2.
        int step = Math.min(4, (int)event.values[0]);//每次最多计 4 步
        switch (stepSensorType) {
            case counterType:// 计步器
                EZLog.d("StepSensorManager onStepChange >>>>>COUNTER event.values[0] :" + event.values[0]);
                if (listener == null) {
                    return;
                }
                break;
            case detectorType:// 检测器
                EZLog.d("StepSensorManager onStepChange >>>>>DETECTOR event.values[0] :" + event.values[0]);
                if (listener == null) {
                    return;
                }
                break;
            // Any other stepSensorType, including its initial -1, returns without notifying the
            // listener.
            default:
                return;

        }
        listener.onNewStep(System.currentTimeMillis(), step);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}

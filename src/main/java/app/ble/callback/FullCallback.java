package app.ble.callback;

import device.data.SleepData2;

/**
 * onName pairs a MAC string with an int index. Progress arrives through onScale.
 */
public interface FullCallback {

    void onName(String mac, int index);

    void onData(SleepData2 bean);

    void onFinish();

    void onScale(float progress);
}

/*
 * Callback that reports a mac with an index, SleepData items, float progress and finish.
 */
package app.ble.callback;

import device.data.SleepData;

public interface FullCallback {

    void onName(String mac, int index);

    void onData(SleepData bean);

    void onFinish();

    void onScale(float progress);
}

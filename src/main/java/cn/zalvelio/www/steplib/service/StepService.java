/*
 * Runs step counting as a bound Android service. onCreate wires the shared StepSensorManager to
 * this service and starts it, and step callbacks are relayed to one client over a Messenger. A
 * client binds, then sends a message with what 0 and its own replyTo Messenger. After that, each
 * counted step produces a message with what 2 whose "time" extra is SystemClock.elapsedRealtime().
 * Steps are dropped until a client registers and after it unbinds.
 */
package cn.zalvelio.www.steplib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.cyrorio.lib.base.utils.EZLog;

import cn.zalvelio.www.steplib.core.StepSensorManager;
import steplistener.StepChangeListener;
import store.LocalStore;

public class StepService extends Service implements StepChangeListener {

    private Messenger messenger = new Messenger(new IncomingHandler());

    private Messenger clientMessenger;


    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing the reply Messenger stops sends to a client that has left.
        clientMessenger = null;
        return super.onUnbind(intent);
    }

    private class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 记录客户端的 Messenger, 用于回传步数
                    clientMessenger = msg.replyTo;
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Does nothing without a registered client; a RemoteException is printed and that step is
     * lost.
     */
    private void sendStepIncrease(long time) {
        EZLog.d("sendStepIncrease ........... time : " + time);
        try {
            if (clientMessenger != null) {
                Message msg = Message.obtain(null, 2);
                Bundle data = new Bundle();
                data.putLong("time", time);
                msg.setData(data);
                clientMessenger.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStepChange(long time) {
        EZLog.d("dev calstep(通知前端去加步数) onStepChange ........... time : " + time);
        // The callback's time is not forwarded; the message carries the elapsed-realtime clock
        // instead.
        sendStepIncrease(SystemClock.elapsedRealtime());
    }

    @Override
    public void onNewStep(long time, int steps) {
        EZLog.d("dev calstep(通知前端去加步数) onNewStep ........... time : " + time + ",step:" + steps);
        // Sends one message per step, so steps of 3 sends three messages, each with its own time.
        for (int i = 0; i < steps; i++) {
            sendStepIncrease(SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Context and listener must be set before start(), which reads both.
        StepSensorManager.getInstance().setContext(getApplicationContext());
        StepSensorManager.getInstance().setListener(this);
        StepSensorManager.getInstance().start();

        LocalStore.getInstance().init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopForeground(true);

        // 销毁计步管理器, 销毁计步监听
        StepSensorManager.getInstance().unregisterDetector();
    }
}

/*
 * Counts steps for the sport screens by binding to StepService through Messengers. Once connected,
 * it sends message 0 carrying replyMessenger. The service answers with message 2, holding a time
 * and a step count, which the main-thread handler adds to the shared stepTimeData according to
 * stepMode before passing stepTimeData.copy() to the StepCallback. A disconnect posts message 5,
 * and handleServiceLost rebinds unless a stop or unbind has set hasStopService. startStepService
 * must run first, since it clears that flag and makes the first binding.
 */
package com.zalvelio.sport.manager.sport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.zalvelio.www.steplib.service.StepService;

import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.manager.entity.StepTimeData;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * 运动记步类(绑定StepService,实现记步及运动记步)
 */
public class StepManager {

    private Messenger serviceMessenger;
    private ServiceConnection serviceConnection;
    private StepCallback stepCallback;

    private static StepManager instance;
    private StepTimeData stepTimeData = new StepTimeData();
    /**
     * Built on the main looper, so service messages and the StepCallback are handled on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: // 获取实时步数
                    BaseBundle bundle = msg.getData();
                    long time = bundle.getLong("time", 0);
                    int sportSteps = bundle.getInt("step", 0);
                    // The real count rises on every message whatever the mode. The reported step
                    // value is added only in sport mode (1); pause mode (2) raises the pause count
                    // instead, and idle mode (0) adds nothing more.
                    stepTimeData.realStepIncrease();
                    if (stepMode == 0) {
                    } else if (stepMode == 1) {
                        stepTimeData.sportStepIncrease(sportSteps);
                    } else if (stepMode == 2) {
                        stepTimeData.pauseStepIncrease();
                    }
                    stepTimeData.setTime(time);
                    EZLog.d("step callbackSportStep stepTimeData(stepService):" + stepTimeData);
                    notifyStepData(stepTimeData.copy());
                    break;
                case 5: // 服务断开
                    handleServiceLost();
                    break;
            }
        }
    };

    private void handleServiceLost() {
        serviceMessenger = null;
        // hasStopService starts true and is set by both stop and unbind, so a disconnect leads to
        // a rebind only between startStepService and one of those calls.
        if (!hasStopService) {
            AbsRunningApplication.getInstance().unbindService(serviceConnection);
            serviceConnection = null;
            rebindService();
        }
    }

    private Messenger replyMessenger = new Messenger(handler);
    private boolean hasStopService = true;

    // 运动模式 空闲(0),运动中(1),暂停(2)
    private int stepMode = 0;

    private StepManager() {

    }

    protected static synchronized StepManager getInstance() {
        if (instance == null) {
            synchronized (StepManager.class) {
                if (instance == null) {
                    instance = new StepManager();
                }

            }
        }
        return instance;
    }

    private void createServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceMessenger = new Messenger(service);
                EZLog.d("StepManager", "onServiceConnected-StepManager-stepService");
                registerClient();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                EZLog.d("StepManager", "onServiceDisconnected-StepManager-stepService ........... hasStopService :" +
                        hasStopService);
                if (handler != null) {
                    // Removing any pending message 5 first collapses repeated disconnect reports
                    // within 30 ms into a single handleServiceLost.
                    handler.removeMessages(5);
                    handler.sendEmptyMessageDelayed(5, 30);
                }
            }
        };
    }

    private void rebindService() {
        EZLog.d("StepManager", "onServiceDisconnected ........... reBindService ;;;");
        // Binds only when no connection is held; handleServiceLost clears the connection first, so
        // a rebind after a loss goes ahead.
        if (serviceConnection == null) {
            createServiceConnection();
            Intent service = new Intent(AbsRunningApplication.getInstance(), StepService.class);
            // BIND_AUTO_CREATE makes Android create StepService for this binding if it isn't
            // already running.
            AbsRunningApplication.getInstance().bindService(service, serviceConnection, Context.BIND_IMPORTANT
                    | Context.BIND_AUTO_CREATE);
        }
    }

    // 注册
    private void registerClient() {
        sendMessage(0);
    }

    // 向StepService发送消息
    private void sendMessage(int target) {
        // Needs serviceMessenger to be set; here it is called only from onServiceConnected, right
        // after that field is assigned. A RemoteException is printed and the message is dropped.
        Message msg = new Message();
        msg.replyTo = replyMessenger;// 把自己的Messenger传入msg中,以便于服务端的消息回复
        msg.what = target;
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    protected void startStepService() {
        hasStopService = false;
        // A second call while a connection exists only clears hasStopService and doesn't bind
        // again.
        if (serviceConnection == null) {
            createServiceConnection();
            EZLog.d("jdoe stepService bindService ---");
            Intent service = new Intent(AbsRunningApplication.getInstance(), StepService.class);
            AbsRunningApplication.getInstance().bindService(service, serviceConnection, Context.BIND_IMPORTANT
                    | Context.BIND_AUTO_CREATE);
        }
    }

    /*
     * 通知
     *
     * @param stepData the step data
     */
    protected void notifyStepData(StepTimeData stepData) {
        if (stepCallback != null) {
            stepCallback.onStepData(stepData);
        }
    }

    //切换状态为暂停
    protected void setPauseMode() {
        stepMode = 2;
    }

    protected void restoreStepData(StepTimeData stepData) {
        // Loads the saved counts into the live data and switches to sport mode, so counting
        // resumes from the saved values.
        stepTimeData.copyFrom(stepData);
        setSportMode();
    }

    //切换状态为运动中
    protected void setSportMode() {
        this.stepMode = 1;
    }

    //设置记步回调
    protected void setStepCallback(StepCallback callback) {
        stepCallback = callback;
    }

    //重置数据
    protected void resetStepData() {
        // Clears the counts and enters sport mode in one step.
        stepTimeData.reset();
        setSportMode();
    }

    protected void stopStepService(Context context) {
        // Stops the service but keeps the binding; the flag keeps any resulting disconnect from
        // triggering a rebind.
        hasStopService = true;
        Intent service = new Intent(context, StepService.class);
        context.stopService(service);
    }

    //切换状态为空闲
    protected void setIdleMode() {
        stepMode = 0;
    }

    protected void unbindStepService() {
        // Nulling the connection after unbinding lets a later startStepService bind afresh.
        hasStopService = true;
        if (serviceConnection != null) {
            AbsRunningApplication.getInstance().unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    public interface StepCallback {
        void onStepData(StepTimeData stepData);
    }
}

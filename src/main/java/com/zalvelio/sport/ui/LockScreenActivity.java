/*
 * Shows the current workout's figures over the lock screen and keeps them updated from broadcasts.
 * Static start and finish calls coordinate through a shared instance and a finished flag. Because
 * of that, a finish request that lands before the new activity's onCreate still closes it. Data
 * arrives in the launch intent or in sport-data broadcasts and passes through a LiveData. It is
 * drawn by a panel chosen from the first sport type seen. While open, the activity keeps
 * SportService bound and consumes every key press.
 */
package com.zalvelio.sport.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.sport.panel.KcalSportPanel;
import app.sport.panel.PaceSportPanel;
import app.sport.panel.SpeedSportPanel;
import app.sport.panel.SportPanel;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.manager.sport.SportService;
import com.cyrorio.lib.base.utils.EZLog;

public class LockScreenActivity extends FragmentActivity {

    private final static String TAG = "LockScreenActivity";
    private static LockScreenActivity instance =null;
    /**
     * Set to true by a finish request and to false by a start request. onCreate reads it, so an
     * activity launched before a later finish closes itself at once.
     */
    private static boolean finished = false;
    private MutableLiveData<AppSportDataInfo> sportData = new MutableLiveData<>();
    private SportPanel sportView;
    private BroadcastReceiver receiver;
    private ServiceConnection connection;

    private void bindSportService() {
        if(connection==null){
            createConnection();
        }
        Intent server = new Intent(this,SportService.class);
        bindService(server, connection, BIND_IMPORTANT | BIND_AUTO_CREATE);
    }

    private void createConnection(){
        // Both callbacks are empty, so the IBinder is never used here; the class only holds the
        // binding and later releases it.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
    }



    /**
     * receiver must already be assigned, and onCreate builds it just before calling this. The
     * not-exported flag (below Android 13 through ContextCompat) keeps other apps from sending
     * these actions to it.
     */
    private void registerSportReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(SportConstants.ACTION_NOTIFICATION_SPORT_DATA);
        filter.addAction(SportConstants.ACTION_SPORT_STOP);
        filter.addAction(SportConstants.ACTION_SPORT_STOP_EXIT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Finishing any tracked screen first sets finished to true and clears instance; finished is
     * then reset so the new activity is allowed to show.
     */
    public static void startLockScreen(Context context, AppSportDataInfo sportInfo) {
        finishLockScreen();
        finished = false;
        if (instance == null) {
            try {
                EZLog.d(TAG,"tmz 手机跑 start-LockScreenActivity -- start");
                Intent intent = new Intent(context, LockScreenActivity.class);
                // NEW_TASK lets a non-activity context start this screen, and EXCLUDE_FROM_RECENTS
                // keeps it out of the recent-apps list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("KEY_EXTRA_APP_SPORT_DATA", sportInfo);
                context.startActivity(intent);
            } catch (Exception e) {
                EZLog.d(TAG,"tmz 手机跑 e:" + e.toString());
                e.printStackTrace();
            }
            EZLog.d(TAG,"tmz 手机跑 start-LockScreenActivity -- end");
        }
    }

    /**
     * With no tracked screen, this only sets finished, which makes a launch still in progress
     * close itself in onCreate.
     */
    public static void finishLockScreen() {
        finished = true;
        if (instance != null) {
            EZLog.d(TAG,"tmz 手机跑 start-LockScreenActivity -- finish");
            instance.finish();
            instance = null;
        }
    }

    private void unbindSportService() {
        // connection is nulled after unbinding, so a later call, such as onDestroy after a stop
        // broadcast, does nothing instead of unbinding twice.
        if(connection!=null){
            unbindService(connection);
            connection = null;
        }
    }

    private void showSportInfo(AppSportDataInfo sportInfo) {
        if (sportInfo == null) return;
        // The panel is picked only on the first non-null data, and later data of another sport
        // type is still bound to the same panel. Both pace types use PaceSportPanel, both speed
        // types use SpeedSportPanel, and any other type falls back to KcalSportPanel.
        if (sportView == null) {
            if (sportInfo.getSportType() == SportConstants.SPORT_TYPE_PACE_PRIMARY) {
                sportView = new PaceSportPanel(this,  findViewById(R.id.filingframelayout));
            } else if(sportInfo.getSportType() == SportConstants.SPORT_TYPE_PACE_SECONDARY){
                sportView = new PaceSportPanel(this,  findViewById(R.id.filingframelayout));
            } else if (sportInfo.getSportType() == SportConstants.SPORT_TYPE_SPEED_PRIMARY) {
                sportView = new SpeedSportPanel(this,  findViewById(R.id.filingframelayout));
            } else if(sportInfo.getSportType() == SportConstants.SPORT_TYPE_SPEED_SECONDARY){
                sportView = new SpeedSportPanel(this,  findViewById(R.id.filingframelayout));
            } else {
                sportView = new KcalSportPanel(this,  findViewById(R.id.filingframelayout));
            }
        }
        sportView.bind(sportInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EZLog.d(TAG,"tmz 手机跑 onCreate-LockScreenActivity");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // This runs when a finish request came between startActivity and this point. The activity
        // then closes before registering anything, and onDestroy skips unregistering and unbinding
        // because receiver and connection are still null.
        if (finished) {
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_lock_screen);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SportConstants.ACTION_NOTIFICATION_SPORT_DATA.equals(intent.getAction())) {
                    AppSportDataInfo appSportDataInfo = intent.getParcelableExtra("KEY_EXTRA_APP_SPORT_DATA");
                    EZLog.d("锁屏显示- 收到广播:"+appSportDataInfo);
                    if (appSportDataInfo == null) return;
                    // postValue hands the data to the main thread; the observer redraws only while
                    // the activity is at least started.
                    sportData.postValue(appSportDataInfo);
                } else if (SportConstants.ACTION_SPORT_STOP.equals(intent.getAction())) {
                    // A stop only releases the service; the screen stays up until STOP_EXIT or
                    // finishLockScreen.
                    unbindSportService();
                } else if (SportConstants.ACTION_SPORT_STOP_EXIT.equals(intent.getAction())) {
                    finish();
                }
            }
        };
        registerSportReceiver();
        AppSportDataInfo sportInfo = getIntent().getParcelableExtra("KEY_EXTRA_APP_SPORT_DATA");
        if (sportInfo != null) {
            // Setting the value before observe works because the observer receives the stored
            // value once the lifecycle becomes active.
            sportData.setValue(sportInfo);
        }
        sportData.observe(this, new Observer<AppSportDataInfo>() {
            @Override
            public void onChanged(@Nullable AppSportDataInfo sportInfo) {
                showSportInfo(sportInfo);
            }
        });
        bindSportService();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        unbindSportService();
        // Only clears instance if it still points here, so a newer screen's handle is not lost
        // when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including back, is consumed, so this screen closes only through finish.
        return true;
    }

}

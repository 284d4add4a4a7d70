/*
 * Lets an activity close itself, or other pages, by broadcast. The constructor registers a
 * receiver for the exit action plus "->" and the given page id. A matching broadcast unregisters
 * the receiver, finishes the activity and drops the reference to it. exitPage builds one intent
 * per page id and posts it to a main-looper handler, which sends it as a broadcast. remove
 * unregisters without finishing, and skips the unregister once the exit path has already done it.
 */
package com.cyrorio.lib.base.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public class ExitRegister {

    private Activity activity;
    /**
     * Set once exitIfThis has unregistered, so remove never unregisters the same receiver twice.
     */
    private boolean hasUnregiseter=false;
    private Handler mHandler;
    private BroadcastReceiver exitReveiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            exitIfThis();
        }
    };

    private String ACTION_EXIT="cn.zalvelio.lib.base.ui.base.ACTION_EXIT";

    public ExitRegister(final Activity activity, String pageId){
        this.activity=activity;
        if(Build.VERSION.SDK_INT >= 33){
            activity.registerReceiver(exitReveiver,new IntentFilter(ACTION_EXIT+"->"+pageId),2);
        }else{
            activity.registerReceiver(exitReveiver,new IntentFilter(ACTION_EXIT+"->"+pageId));
        }

        mHandler = new Handler(activity.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Intent intent = (Intent) msg.obj;

                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
            }
        };
    }

    private void exitIfThis(){
        if(this.activity!=null){
            hasUnregiseter =true;
            this.activity.unregisterReceiver(exitReveiver);
            this.activity.finish();
            this.activity=null;
        }
    }

    public void exitPage(String... pages){
        if(pages==null||this.activity==null){
            return;
        }
        for (int i = 0; i < pages.length; i++) {
            Intent intent = new Intent(ACTION_EXIT + "->" + pages[i]);
            // Each intent is delayed by i*2 ms, so three pages are sent at 0, 2 and 4 ms, in array
            // order.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(0, intent), i * 2);
        }
    }

    public void remove(){
        if(!hasUnregiseter&&this.activity!=null){
            this.activity.unregisterReceiver(exitReveiver);
            this.activity=null;
        }
    }


}

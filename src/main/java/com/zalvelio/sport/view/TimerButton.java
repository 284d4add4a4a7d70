/*
 * Drives a verification-code button through sending, countdown and retry states. Public calls and
 * a background Timer post numbered messages to a Handler on the view's creating looper, and only
 * that Handler changes the text and enabled state. Detaching stops the Timer and remembers a live
 * countdown, and attaching resumes it from the kept second count.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvelio.sport.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerButton extends AppCompatButton{

	private Context context;
	private Timer timer;
	private Handler handler=new Handler(Looper.myLooper()){

		@Override
		public void dispatchMessage(Message msg) {
			
			switch(msg.what){
				case 1:
					setText(R.string.sending);
					setEnabled(false);
					break;
				case 2:
					setText(R.string.reget_validcode);
					break;
				case 3:
					// Remaining time is 60 minus elapsed seconds. A tick carrying 15 shows 45, and
					// the final tick carrying 60 shows 0 and then re-enables the button.
					int second=(Integer)msg.obj;
					int tmp=60-second;
					setText(String.format(context.getResources().getString(R.string.reget_validcode_time), ""+tmp));
					if(0==tmp){
						setText(R.string.reget_validcode);
						setEnabled(true);
					}
					break;
				case 4:
					setEnabled(false);
					break;
				case 5:
					setEnabled(true);
					break;
				case 6:
					setText(R.string.valid_success);
					setEnabled(false);
					break;
			}
		}
	};
	private boolean running=false;
	/**
	 * Elapsed seconds, written on the Timer thread and kept across detach so that resuming
	 * continues the same count.
	 */
	private int seconds=0;
	
	public TimerButton(Context context) {
		super(context);
		init(context);
	}
	public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	public TimerButton(Context context, AttributeSet attrs){
        super(context, attrs);        
        init(context);
    }
	
	private void init(Context context){
        this.context=context;
        setText(R.string.get_validcode);
        setEnabled(true);
    }
	
	/**
	 * cancelTimer runs first, so each call leaves exactly one Timer, and the zero delay makes the
	 * first tick fire at once.
	 */
	private void scheduleTimer() {
        cancelTimer();
        if(timer==null){
        	timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                seconds++;
                // The count is clamped at 60 and the Timer stopped, yet this tick's message is
                // still sent so the handler reaches its zero-remaining case.
                if (seconds >= 60) {
                    seconds=60;
                    cancelTimer();
                }
                Message message = new Message();
                message.what=3;
                message.obj = seconds;
                handler.sendMessage(message);
            }
        },0,1000);
    }
	
	private void cancelTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	
	public void showSending(){
		handler.sendEmptyMessage(1);
	}
	
	public void resetToRegetCode(){
		finishCountdown();
		handler.sendEmptyMessage(2);
	}
	
	public void startCountdown() {
	   seconds = 0;
	   scheduleTimer();
	   handler.sendEmptyMessage(4);
	}
	
	public void finishCountdown() {
		cancelTimer();
		handler.sendEmptyMessage(5);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Clears every message code the handler uses, 1 to 6, so no queued update reaches a
		// detached view.
		for(int i=0;i<7;i++){
			handler.removeMessages(i);
		}
		// timer is non-null only while a countdown is still ticking, so finished or cancelled
		// countdowns are not resumed.
		if(timer!=null){
			running=true;
			cancelTimer();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A countdown stopped at detach goes on from the second it reached.
		if(running){
			running=false;
			scheduleTimer();
		}
	}
	
	/**
	 * Each enable change also swaps the background drawable and forces white text.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setBackgroundResource(enabled?R.drawable.validcode_btn_bg:R.drawable.validcode_btn_bg_disable);
		setTextColor(0xffffffff);
	}
}

/*
 * Screen for setting a time: it shows a clock that starts at the current time and advances one
 * second per tick, lets the user pick another hour, minute and second from a wheel dialog, and on
 * save returns the shown text to the host activity. The Calendar field is shared by all three
 * paths: the tick adds to it, the picker overwrites it, and the label is drawn from it. Ticks come
 * from a Timer thread, move to the UI thread and then go to a main-looper Handler. onDestroyView
 * cancels the Timer so that no further ticks are scheduled.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AdustTimeFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, WheelHourMinuteSecondPickerDialog.HmsSelectListener {

    
    @BindView(R.id.tv_date_picker)
    TextView tv_date_picker;
    
    /**
     * Runs tasks on its own background thread; onDestroyView cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    
    private Handler handler;
    
    /**
     * Display pattern for DateFormat.format: HH gives a 24-hour clock, and every field is
     * zero-padded, as in 09:05:07.
     */
    private String format = "HH:mm:ss";
    private Calendar calendar = Calendar.getInstance();// 当前或设置的时间
    /**
     * Used only to parse the picker's text back into a time, never to format.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
     
    @Override
    protected int fragmentResId() {
    	return R.layout.fragment_adust_time;
    }

    @Override
   	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
   		
   		titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
   		titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
   		titleTopBar.setTitle(getString(R.string.com_fix_time));
   		titleTopBar.setRightText(getString(R.string.save));
   		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
   		titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
   		titleTopBar.getRightTextView().setTextColor(getResources().getColorStateList(getColorResIdFromAttr(R.attr.title_color_selector)));
   		titleTopBar.setOnTopBarClickCallback(this);
   	}
    
    @Override
    protected void initView(Bundle savedInstanceState) {

    	// The clock starts from the device time and from then on only counts seconds; it never
    	// reads the system clock again.
    	calendar.setTimeInMillis(System.currentTimeMillis());
    	 
        tv_date_picker.setText(DateFormat.format(format, calendar.getTimeInMillis()));
        tv_date_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 // The picker opens at the time currently shown, including any ticks since the
            	 // screen opened.
            	 showTimePicker(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            }
        });


        // The first run is immediate (delay 0), then runs repeat every 1000 ms at a fixed rate, so
        // a late run is followed by catch-up runs and the count stays close to wall-clock seconds.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Each tick moves to the UI thread and then sends an empty message, so the
                // calendar and the label are changed only on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }, 0,  1000);

		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Each message adds exactly one second; at 23:59:59 the calendar rolls into the
				// next day and the label shows 00:00:00.
				calendar.add(Calendar.SECOND, 1);
				tv_date_picker.setText(DateFormat.format(format, calendar.getTimeInMillis()));
			}
		};
    }

     
    @Override
    public void onDestroyView() {
    	// Disabling the label stops new taps from opening the picker while the view is being torn
    	// down.
    	tv_date_picker.clearFocus();
    	tv_date_picker.setEnabled(false);
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
    	super.onDestroyView();
    }
    
    @Override
    public void onLeftClick() {
        getActivity().finish();
    }
    
    @Override
    public void onPause() {
    	// Detaching the listener stops a dialog that is still open during the pause from writing
    	// into this fragment; showTimePicker attaches it again on the next open.
    	if(pickerDialog != null) {
    		pickerDialog.setListener(null);
    	}
    	getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); 
    	super.onPause();
    }

    @Override
    public void onRightClick() {
    	// The saved text is exactly what the label shows, so right after a pick it may be
    	// unpadded, such as 9:5:7, until the next tick redraws it as 09:05:07.
    	String value = tv_date_picker.getText().toString();
        Device.SettingCell cell = Device.SettingCell.getDefaultInstance();
        // The default instances serve as templates: the value cell gets the label text and the
        // setting cell gets the adjusting-time type, and every other field keeps its default.
        Device.SettingCellValue valueCell = cell.getValue().toBuilder().setValue(value).build();
        Device.SettingCell resultCell =  cell.toBuilder().setType(Device.SettingCellType.SCT_Adjusting_Time).setValue(valueCell).build();
        Intent intent = new Intent();
        // The host reads the result under the key RESULT_CELL; onLeftClick then finishes the
        // activity with RESULT_OK already set.
        intent.putExtra("RESULT_CELL", resultCell);
        getActivity().setResult(Activity.RESULT_OK, intent);
        onLeftClick();
    }


    @Override
    public void onTitileClick() {

    }
    @Override
    public void OnSelected(int hour, int minute,int second) {
    	// The fields are joined without padding, so 9, 5 and 7 give 9:5:7.
    	String time = hour + ":" + minute + ":" + second;
        tv_date_picker.setText(time);
        try {
			// SimpleDateFormat accepts the unpadded fields, and the parsed Date falls on the epoch
			// day. The calendar's date therefore changes, but its hour, minute and second, which
			// are all the label shows, match the pick.
			calendar.setTimeInMillis(timeFormat.parse(time).getTime());
		} catch (ParseException e) {
			// If parsing fails, the label keeps the picked text while the calendar keeps the old
			// time, so the next tick redraws the old time plus one second.
			e.printStackTrace();
		}
    }


    private WheelHourMinuteSecondPickerDialog pickerDialog;
    private void showTimePicker(int hour, int minute, int second) {
        // One dialog is created on first use and reused for every later open.
        if (pickerDialog == null) {
            pickerDialog = new WheelHourMinuteSecondPickerDialog(getContext());
        }
        pickerDialog.setHideBottom(false);
        pickerDialog.setTime(hour, minute, second);
        pickerDialog.setListener(this);
        pickerDialog.show();
    }
	@Override
	public void OnCancel() {
	
	}
	
	
}

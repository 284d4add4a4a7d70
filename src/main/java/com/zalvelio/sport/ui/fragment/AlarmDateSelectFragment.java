/*
 * Lets the user choose the weekdays on which an alarm repeats. initView reads the alarm from the
 * arguments and builds seven checkable items numbered 1 to 7, each checked if its digit appears in
 * the alarm's repeat string. The list adapter shows the items and writes check changes back into
 * them. Leaving by the back arrow or the back key turns the checked items into a digit string,
 * stores it in a copy of the alarm, returns that copy as the result and finishes the activity.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

import decoration.ColorDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class AlarmDateSelectFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {

	@BindView(R.id.rv)
	RecyclerView rv;
	private Device.EzonAlarmInfo alarmInfo;
	 
	/**
	 * Shared by the adapter, the view holders and onLeftClick; index i stands for day number i +
	 * 1.
	 */
	private List<DateItem> items = new ArrayList<>();

	@Override
	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
		titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		titleTopBar.setTitle(getString(R.string.com_custom));
		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.title_text_size));
		titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.setOnTopBarClickCallback(this);
	}


	@Override
	protected int fragmentResId() {
		return R.layout.fragment_alarm_date_select;
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		// The arguments must hold an alarm under this key, since nothing here handles a missing
		// one.
		alarmInfo = (Device.EzonAlarmInfo) getArguments().getSerializable("KEY_REQUEST_ALARM_INFO");
		
		String repeatType = alarmInfo.getEzonRepeatType();
		
		for(int  i = 1 ; i<8 ;i++) {
			// The test is done per digit, so a repeat string of "135" checks days 1, 3 and 5, and
			// "0" checks none.
			items.add(new DateItem(SportFormatter.getWeekdayName(i), repeatType.contains(String.valueOf(i))));
		}

		rv.addItemDecoration(new ColorDividerDecoration(RecyclerView.HORIZONTAL, getColorFromAttr(R.attr.ezon_bg_system_gray)));
		rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
		rv.setAdapter(new DateAdapter());
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sending the back key through onLeftClick makes it save the selection the same way the
		// back arrow does.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			onLeftClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLeftClick() {

		// Example: with items 1 and 3 checked (indices 0 and 2) the builder holds "13"; with
		// nothing checked it stays empty.
		StringBuilder sb = new StringBuilder("");
		for(int i = 0; i<items.size() ;i++) {
			if(items.get(i).checked) {
				sb.append(i+1);
			}
		}
		// An empty selection is stored as "0" rather than as an empty string.
		sb.append(TextUtils.isEmpty(sb.toString())? "0" : "");
		// The protobuf message is immutable, so a changed copy is built and replaces the field.
		alarmInfo = alarmInfo.toBuilder().setEzonRepeatType(sb.toString()).build();
		Intent intent = new Intent();
		intent.putExtra("KEY_RESPONSE_ALARM_INFO", alarmInfo);
		setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
	
	}

	@Override
	public void onTitileClick() {
		
	}
	
	class DateAdapter extends RecyclerView.Adapter<DateViewHolder> {

		@Override
		public DateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return new DateViewHolder(getLayoutInflater().inflate(R.layout.item_alarm_date_picker,viewGroup, false));
		}

		@Override
		public void onBindViewHolder(DateViewHolder holder, int position) {
			holder.bind(position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}
	
	  class DateViewHolder extends RecyclerView.ViewHolder {
		  
        private CheckBox checkBox;

        public DateViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_alarm_date_picker);
        }

        public void bind(final int position) {
            checkBox.setText(SportFormatter.getWeekdayName(position+1));
            // The new listener is set before setChecked. When a recycled holder is rebound, this
            // keeps its old listener, tied to the previous position, from firing with this row's
            // state.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                	items.get(position).checked = isChecked;
                }
            });
            // If the state changes here, the new listener only writes back the same value it was
            // just read from.
            checkBox.setChecked( items.get(position).checked);
        }
    }
	  
	  /**
	   * The checkbox text in bind comes straight from SportFormatter for day position + 1, which
	   * is the same name stored in label.
	   */
	  private class DateItem {
		  String label;
		  boolean checked;
		public DateItem(String label, boolean checked) {
			this.label = label;
			this.checked = checked;
		}
	  }
}

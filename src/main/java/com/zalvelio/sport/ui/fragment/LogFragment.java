/*
 * Shows log entries delivered by the LogManager singleton as a live list with timestamps. initView
 * registers this fragment as the manager's listener and onDestroyView removes it, so entries
 * arrive only while the view exists. Each callback appends to the list and refreshes the adapter,
 * which renders rows through a cached holder. The right title button empties the displayed list.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.log.LogManager;
import com.cyrorio.lib.base.log.LogStruct;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.PowerLocker;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日志
 */
public class LogFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, LogManager.OnLogListener {
	@BindView(R.id.listview)
	ListView listview;

	private List<LogStruct> logs = new ArrayList<>();
	/**
	 * Formats times as bracketed hours through milliseconds, for example [14:03:07.250].
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("[HH:mm:ss.SSS]");
	/**
	 * Created in initView and released when the view is destroyed.
	 */
	private PowerLocker powerLocker;
	LogAdapter adapter;

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_log;
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
		titleTopBar.setTitle("日志");
		titleTopBar.setLeftText("返回");
		titleTopBar.setLayoutRootBackgroundColor(getContext().getResources().getColor(R.color.bg_white));
		titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		titleTopBar.setRightText("清空日志");
		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		titleTopBar.getTitleTextView().setTextColor(getResources().getColor(R.color.title_color));
		titleTopBar.getLeftTextView().setTextColor(getResources().getColor(R.color.title_color));
		titleTopBar.getRightTextView().setTextColor(getResources().getColorStateList(getColorResIdFromAttr(R.attr.title_color_selector)));
		titleTopBar.setOnTopBarClickCallback(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		adapter = new LogAdapter();
		listview.setAdapter(adapter);
		// Registration happens after the adapter exists, because each callback notifies the
		// adapter right away.
		LogManager.getInstance().setOnLogListener(this);
		powerLocker = new PowerLocker(getContext());
	}

	@Override
	public void onLogAdded(LogStruct log) {
		logs.add(log);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLogsAdded(List<LogStruct> logs) {
		this.logs.addAll(logs);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLeftClick() {
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
		// Clears only this screen's list, and entries added later still appear.
		logs.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTitileClick() {

	}

	@Override
	public void onDestroyView() {
		if(powerLocker != null) {
			powerLocker.releaseLock();
		}
		logs.clear();
		// Unregistering stops callbacks into a view that is being destroyed.
		LogManager.getInstance().setOnLogListener(null);
		super.onDestroyView();
	}

	private class LogItemHolder {
		TextView textView;

		void findViews(View convertView) {
			textView = convertView.findViewById(R.id.tv_log);
		}

		void bindLog(LogStruct log) {
			textView.setText(timeFormat.format(new Date(log.time)) + " " + log.info);
			// Entries starting with the timeout callback marker are drawn in opaque red, and all
			// others in opaque black.
			textView.setTextColor(log.info.startsWith("callbackToSecondTimeOutImpl") ? 0xffff0000:0xff000000);
		}
	}

	private class LogAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return logs.size();
		}

		@Override
		public Object getItem(int position) {
			return logs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids shift when the list is cleared.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogItemHolder holder;
			// Each row is inflated once and its holder is kept in the view tag, so recycled rows
			// skip the lookup.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_log, parent, false);
				holder = new LogItemHolder();
				holder.findViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (LogItemHolder) convertView.getTag();
			}
			holder.bindLog(logs.get(position));
			return convertView;
		}

	}
}

/*
 * Shows two label, value and increment rows taken from IncrementData items and closes on its OK
 * button. Data may arrive before or after the views exist: bindData always stores both items, and
 * initView binds any stored items once the text views are found.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bean.IncrementData;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class IncrementMessageDialog extends BaseDialog {
	private TextView label1View;
	private TextView value1View;
	private TextView increment1View;
	
	private TextView label2View;
	private TextView value2View;
	private TextView increment2View;
	
	private IncrementData data1;
	private IncrementData data2;
	public IncrementMessageDialog(Context context) {
		super(context);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.dialog_increment_message, null);
		return contentView;
	}

	@Override
	protected void initView(View contentView) {
		label1View = (TextView) contentView.findViewById(R.id.tv_text1);
		value1View = (TextView) contentView.findViewById(R.id.tv_value1);
		increment1View = (TextView) contentView.findViewById(R.id.tv_increment_value1);
		
		label2View = (TextView) contentView.findViewById(R.id.tv_text2);
		value2View = (TextView) contentView.findViewById(R.id.tv_value2);
		increment2View = (TextView) contentView.findViewById(R.id.tv_increment_value2);
		
		setClickListeners(contentView, R.id.tv_ok);
		
		// Binds data that bindData stored before the views existed. A null item leaves its row as
		// the layout defines it.
		if(null != data1 || null != data2) {
			bindData(data1, data2);
		}
	}

	@Override
	public void onClick(View view) {
		// tv_ok is the only registered click target, so any handled click just closes the dialog.
		dismiss();
	}
	
	/**
	 * 设置是否可取消（包括点击外部）
	 */
	public void setDismissible(boolean dismissible) {
		setCancelable(dismissible);
		setCanceledOnTouchOutside(dismissible);
	}
	
	public void bindData(IncrementData data1, IncrementData data2) {
		this.data1 = data1;
		this.data2 = data2;
		
		// increment2View is the last view looked up in initView, so null means the views are not
		// found yet. The stored items are then bound later by initView.
		if(null == increment2View) return;
		
		if(null != data1) {
			label1View.setText(data1.getLabel());
			value1View.setText(data1.getValue());
			increment1View.setText(data1.getIncrement());
		}
		
		if(null != data2) {
			label2View.setText(data2.getLabel());
			value2View.setText(data2.getValue());
			increment2View.setText(data2.getIncrement());
		}
	}
}

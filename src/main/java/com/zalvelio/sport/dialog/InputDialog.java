/*
 * Shows a non-cancelable dialog with a title and one text field, filled from the stored title,
 * hint and text when the view is built; either of its two buttons closes it.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class InputDialog extends BaseDialog {
	private EditText inputView;
	private TextView titleView;
	private String title;
	private String text;
	private String hint;

	public InputDialog(Context context) {
		super(context);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.dialog_input, null);
		return contentView;
	}

	@Override
	protected void initView(View contentView) {
		// The title id comes from the http module's R class, unlike the edit field's id.
		titleView = (TextView)contentView.findViewById(cn.zalvelio.www.http.R.id.tv_title);
		inputView = (EditText) contentView.findViewById(R.id.edit_Text);
		
		titleView.setText(title);
		inputView.setHint(hint);
		inputView.setText(text);
		
		setClickListeners(contentView, R.id.txv_basedialog_sure, R.id.tv_ok);
	}

	@Override
	public void onClick(View view) {
		// Both registered buttons only dismiss the dialog; the entered text is not read here.
		dismiss();
		view.getId();
	}

}

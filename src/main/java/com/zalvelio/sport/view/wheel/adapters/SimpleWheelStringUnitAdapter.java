/*
 * Five-row wheel adapter that shows its text only in the middle row (index 2) and blank text in
 * the other four. Each row is rendered through the tempValue TextView of the simple text layout.
 */
package com.zalvelio.sport.view.wheel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvelio.sport.common.R;

import adapter.BaseWheelTextAdapter;

public class SimpleWheelStringUnitAdapter extends BaseWheelTextAdapter {

	private String text;
	
	public SimpleWheelStringUnitAdapter(Context ctx,String text) {
		super(ctx , R.layout.temp_simple_text ,0);
		this.text = text;
	}

	@Override
	public int getItemsCount() {
		return 5;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent)
	{
		View view = super.getItem(index, convertView, parent);

		// Style the tempValue child with the adapter's text settings before its label is set from
		// getItemText.
		TextView textView = (TextView) view.findViewById(R.id.tempValue);
		configureTextView(textView);
		
		textView.setText(getItemText(index));
		
		return view;
	}
	
	@Override
	protected CharSequence getItemText(int index) {
		return (index == 2 )? text : "";
	}
	
}

/*
 * Wheel adapter that shows the elements of a caller-supplied list, inflating each row from the
 * white-text item layout. An optional formatter, set after construction, decides each label;
 * without it the element itself or its toString is shown.
 */
package com.zalvelio.sport.view.wheel.adapters;

import android.content.Context;

import com.zalvelio.sport.common.R;

import adapter.BaseWheelTextAdapter;

import java.util.List;

public class ListWheelAdapter<T> extends BaseWheelTextAdapter {
	private List<T> items;
	private ItemFormatter<T> formatter;
	
	public ListWheelAdapter(Context context , List<T> items) {
		super(context , R.layout.item_wheel_white_text);
		this.items = items;
	}

	public int getItemsCount() {
		return items.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes, including negatives, return null rather than reaching List.get.
		if(index >= 0 && index < items.size()){
			T item = items.get(index);
			if(formatter != null){
				return formatter.format(item);
			}
			return item instanceof CharSequence ? (CharSequence)item : item.toString();
		}
		return null;
	}
	
	public static interface ItemFormatter<T>{
		String format(T t);
	}

	public void setFormatter(ItemFormatter<T> formatter) {
		this.formatter = formatter;
	}
	
}

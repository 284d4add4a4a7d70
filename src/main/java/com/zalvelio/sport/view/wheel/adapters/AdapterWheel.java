/*
 * Wheel text adapter built from a context only; the callback argument is not kept, and both item
 * lookups throw a NullPointerException when called.
 */
package com.zalvelio.sport.view.wheel.adapters;

import android.content.Context;

import cn.zalvelio.www.http.ResponseCallback;

import adapter.BaseWheelTextAdapter;

public class AdapterWheel extends BaseWheelTextAdapter {

	public AdapterWheel(Context context, ResponseCallback callback) {
		super(context);
	}

	@Override
	protected CharSequence getItemText(int index) {
		throw null;
	}

	@Override
	public int getItemsCount() {
		throw null;
	}

}

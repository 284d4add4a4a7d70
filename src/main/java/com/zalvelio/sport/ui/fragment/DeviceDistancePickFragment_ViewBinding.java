/*
 * Butter Knife binding for DeviceDistancePickFragment: the constructor finds the target label and
 * the wheel in the inflated view and assigns them to the fragment's fields, and unbind clears them
 * again.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;

public class DeviceDistancePickFragment_ViewBinding implements Unbinder {
	private DeviceDistancePickFragment target;

	@UiThread
	public DeviceDistancePickFragment_ViewBinding(DeviceDistancePickFragment target, View source) {
		this.target = target;

		target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
		target.wvW = Utils.findRequiredViewAsType(source, R.id.wv_w, "field 'wvW'", WheelView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DeviceDistancePickFragment target = this.target;
		// A second unbind throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTarget = null;
		target.wvW = null;
	}
}

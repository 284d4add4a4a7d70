/*
 * Butter Knife binding for DeviceTrainingReminderFragment: the constructor finds the two line-item
 * rows and the bottom container in the inflated view and stores them in the fragment's fields.
 * unbind sets all three fields back to null.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;

public class DeviceTrainingReminderFragment_ViewBinding implements Unbinder {
	private DeviceTrainingReminderFragment target;

	@UiThread
	public DeviceTrainingReminderFragment_ViewBinding(DeviceTrainingReminderFragment target, View source) {
		this.target = target;

		target.liv_reminderType = Utils.findRequiredViewAsType(source, R.id.liv_reminderType, "field 'liv_reminderType'", LineItemView.class);
		target.liv_timeMin = Utils.findRequiredViewAsType(source, R.id.liv_timeMin, "field 'liv_timeMin'", LineItemView.class);
		// The bottom container is kept as a plain View, so it is looked up without a type cast.
		target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
	}

	@Override
	@CallSuper
	public void unbind() {
		DeviceTrainingReminderFragment target = this.target;
		// Repeated unbinding is rejected with an exception, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.liv_reminderType = null;
		target.liv_timeMin = null;
		target.parent_bottom = null;
	}
}

/*
 * Connects an AlarmListTimePickerFragment to the views in its layout and later disconnects them.
 * The constructor looks up each view by id under the given root and stores it in the matching
 * fragment field. unbind clears the same fields so the fragment no longer holds the views, and it
 * may be called only once.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.WheelView;

public class AlarmListTimePickerFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment being bound. unbind sets this to null, which is how a second unbind call is
	 * detected and rejected.
	 */
	private AlarmListTimePickerFragment target;

	@UiThread
	public AlarmListTimePickerFragment_ViewBinding(com.zalvelio.sport.ui.fragment.AlarmListTimePickerFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent under source or the view is not of the given
		// class; the quoted field name is used in that error message.
		target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourWheelView'", WheelView.class);
		target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteWheelView'", WheelView.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
		target.rg_all_957 = Utils.findRequiredViewAsType(source, R.id.rg_all_957, "field 'rg_all_957'", RadioGroup.class);
		target.liv_label = Utils.findRequiredViewAsType(source, R.id.liv_label, "field 'liv_label'", LineItemView.class);
		target.rb_diy = Utils.findRequiredViewAsType(source, R.id.rb_diy, "field 'rb_diy'", RadioButton.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		com.zalvelio.sport.ui.fragment.AlarmListTimePickerFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields are nulled, so any later unbind fails at the check above.
		this.target = null;

		target.hourWheelView = null;
		target.minuteWheelView = null;
		target.radioGroup = null;
		target.rg_all_957 = null;
		target.liv_label = null;
		target.rb_diy = null;
	}
}

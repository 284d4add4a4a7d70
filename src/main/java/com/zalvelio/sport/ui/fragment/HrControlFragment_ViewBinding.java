/*
 * Butter Knife binding for HrControlFragment: the constructor assigns the max and min line-item
 * rows found in the inflated view to the fragment's fields, and unbind clears both.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;

public class HrControlFragment_ViewBinding implements Unbinder {
	private HrControlFragment target;

	@UiThread
	public HrControlFragment_ViewBinding(HrControlFragment target, View source) {
		this.target = target;

		target.livMax = Utils.findRequiredViewAsType(source, R.id.liv_max, "field 'livMax'", LineItemView.class);
		target.livMin = Utils.findRequiredViewAsType(source, R.id.liv_min, "field 'livMin'", LineItemView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HrControlFragment target = this.target;
		// Calling unbind twice throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.livMax = null;
		target.livMin = null;
	}
}

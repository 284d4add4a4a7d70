/*
 * Connects PartnerPickFragment's three view fields to views found by id under a given root view,
 * and clears them again on unbind.
 */
package com.zalvelio.sport.archmvvm.ui.device.config;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;

public class PartnerPickFragment_ViewBinding implements Unbinder {
    private PartnerPickFragment target;

    @UiThread
    public PartnerPickFragment_ViewBinding(PartnerPickFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing from the layout, and the typed
        // lookups also check the view's class. parent_bottom is kept as a plain View.
        target.liv_distance = Utils.findRequiredViewAsType(source, R.id.liv_distance, "field 'liv_distance'", LineItemView.class);
        target.liv_duration = Utils.findRequiredViewAsType(source, R.id.liv_duration, "field 'liv_duration'", LineItemView.class);
        target.parent_bottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parent_bottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PartnerPickFragment target = this.target;
        // A second unbind throws because target is cleared first. After unbinding, the fragment's
        // three view fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liv_distance = null;
        target.liv_duration = null;
        target.parent_bottom = null;
    }
}

/*
 * Binds the required mapview and parent_page views of TempFullMapActivity from its root view, and
 * unbind clears them. A second unbind throws IllegalStateException because the first one sets
 * activity to null.
 */
package com.zalvelio.sport.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalvelio.sport.common.R;

public class TempFullMapActivity_ViewBinding implements Unbinder {
    private TempFullMapActivity activity;

    @UiThread
    public TempFullMapActivity_ViewBinding(TempFullMapActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType fails when the view is missing or of another type, and the
        // description string names the field in that error.
        activity.mapview = Utils.findRequiredViewAsType(view, R.id.mapview, "field 'mapview'", MapView.class);
        activity.parent_page = Utils.findRequiredView(view, com.zalvelio.sport.R.id.parent_page, "field 'parent_page'");

    }

    @Override
    @CallSuper
    public void unbind() {
        TempFullMapActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mapview = null;
        target.parent_page = null;
    }
}

/*
 * Butter Knife finds the lap list and the tab strip in the inflated view and stores them on the
 * fragment's fields, which must not be private for this. unbind clears both fields and throws if
 * it is called again.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.indicator.CommonTabLayout;

public class CheckinDetailFragment_ViewBinding implements Unbinder {
    private CheckinDetailFragment target;

    @UiThread
    public CheckinDetailFragment_ViewBinding(CheckinDetailFragment source, View view) {
        this.target = source;
        source.recycleview = Utils.findRequiredViewAsType(view, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        source.checkin_indicator_parent = Utils.findRequiredViewAsType(view, R.id.checkin_indicator_parent, "field 'checkin_indicator_parent'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckinDetailFragment source = this.target;
        if (source == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        source.recycleview = null;
        source.checkin_indicator_parent = null;
    }
}

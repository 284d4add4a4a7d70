/*
 * Binds the four views SingleValuePickFragment uses (the target label, the switch row, the
 * interval container and the wheel) and clears them on unbind.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.WheelView;

public class SingleValuePickFragment_ViewBinding implements Unbinder {
    private SingleValuePickFragment target;

    @UiThread
    public SingleValuePickFragment_ViewBinding(SingleValuePickFragment targetS, View source) {
        this.target = targetS;
        targetS.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
        targetS.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", LineItemView.class);
        // Uses findRequiredView rather than the typed lookup, because the field is a plain View
        // and needs no cast.
        targetS.parent_interval = Utils.findRequiredView(source, R.id.parent_interval, "field 'parent_interval'");
        targetS.wvW = Utils.findRequiredViewAsType(source, R.id.wv_w, "field 'wvW'", WheelView.class);
    }

    /**
     * Not final and marked CallSuper, so a subclass that overrides unbind must call this one to
     * clear these four fields; a second call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SingleValuePickFragment targetS = this.target;
        if (targetS == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            targetS.tvTarget = null;
            targetS.tv_switch = null;
            targetS.parent_interval = null;
            targetS.wvW = null;
        }
    }
}

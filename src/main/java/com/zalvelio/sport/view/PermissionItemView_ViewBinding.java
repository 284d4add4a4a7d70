/*
 * ButterKnife binder for PermissionItemView. The constructor looks up five views in source by id
 * and assigns them to the target's package-visible fields, and unbind clears them.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, naming the field in
 * the message.
 */
package com.zalvelio.sport.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class PermissionItemView_ViewBinding implements Unbinder {
    private PermissionItemView target;

    @UiThread
    public PermissionItemView_ViewBinding(PermissionItemView target, View source) {
        this.target = target;

        target.tvPermissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_permission_title, "field 'tvPermissionTitle'", TextView.class);
        target.switchToggle = Utils.findRequiredViewAsType(source, R.id.switch_toggle, "field 'switchToggle'", SwitchView.class);
        target.btnSet = Utils.findRequiredViewAsType(source, R.id.btn_set, "field 'btnSet'", TextView.class);
        target.tvPermissionDesc = Utils.findRequiredViewAsType(source, R.id.tv_permission_desc, "field 'tvPermissionDesc'", TextView.class);
        target.vpParent = Utils.findRequiredViewAsType(source, R.id.vp_parent, "field 'vpParent'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionItemView target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPermissionTitle = null;
        target.switchToggle = null;
        target.btnSet = null;
        target.tvPermissionDesc = null;
        target.vpParent = null;
    }
}

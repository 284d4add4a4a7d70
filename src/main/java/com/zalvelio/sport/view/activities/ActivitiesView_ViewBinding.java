/*
 * Fills the five view fields of ActivitiesView by looking up resource ids in the given source view
 * through findRequiredViewAsType, which fails when a view is missing or of another type, and
 * clears the same fields on unbind.
 */
package com.zalvelio.sport.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class ActivitiesView_ViewBinding implements Unbinder {
    private ActivitiesView target;

    @UiThread
    public ActivitiesView_ViewBinding(ActivitiesView target, View source) {
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.parentBg = Utils.findRequiredViewAsType(source, R.id.parent_bg, "field 'parentBg'", LinearLayout.class);
        target.parent_click = Utils.findRequiredViewAsType(source, R.id.parent_click, "field 'parent_click'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesView target = this.target;
        // A second unbind throws because the first call clears target. The local copy lets the
        // fields be nulled after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvTitle = null;
        target.ivClose = null;
        target.parentBg = null;
        target.parent_click = null;
    }
}

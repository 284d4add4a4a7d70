/*
 * Looks up WebActivity's four view fields by id in the source view and checks each view's type,
 * failing when one is missing or of the wrong class; unbind sets them all back to null. The
 * binding holds the activity reference until unbind releases it, and a second unbind throws.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description, so a failure message names the field that could
        // not be bound.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", UnRefreshCtrlbarWebView.class);
        target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
        target.tvRegCancel = Utils.findRequiredViewAsType(source, R.id.tv_reg_cancel, "field 'tvRegCancel'", TextView.class);
        target.tvRegOk = Utils.findRequiredViewAsType(source, R.id.tv_reg_ok, "field 'tvRegOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // The target is dropped on the first unbind, so this check makes a second call fail
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.llRegister = null;
        target.tvRegCancel = null;
        target.tvRegOk = null;
    }
}

/*
 * Connects a BindEmailInputFragment to its EditText by id, failing if the view is missing or not
 * an EditText, and clears that field on unbind. A second unbind throws, because target is set to
 * null on the first call.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class BindEmailInputFragment_ViewBinding implements Unbinder {
    private BindEmailInputFragment target;

    @UiThread
    public BindEmailInputFragment_ViewBinding(BindEmailInputFragment target, View source) {
        this.target = target;

        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BindEmailInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
    }
}

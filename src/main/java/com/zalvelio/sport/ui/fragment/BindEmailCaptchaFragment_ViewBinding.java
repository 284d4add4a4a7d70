/*
 * Connects a BindEmailCaptchaFragment to its code input and its get-code button, and routes clicks
 * on that button to the fragment's onClick. The constructor looks up both views by id and fails if
 * either is missing or of the wrong type. It keeps the button so that unbind can remove the
 * listener. unbind clears the fragment fields, detaches the listener and may be called only once.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.TimerButton;

public class BindEmailCaptchaFragment_ViewBinding implements Unbinder {
    private BindEmailCaptchaFragment target;

    /**
     * Held only so that unbind can detach the click listener and drop the reference.
     */
    private View getCaptchaView;

    @UiThread
    public BindEmailCaptchaFragment_ViewBinding(final BindEmailCaptchaFragment target, View source) {
        this.target = target;

        View view;
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        // A single lookup serves both the field and the click binding; castView then checks the
        // type.
        view = Utils.findRequiredView(source, R.id.btn_get_captcha, "field 'btnGetCaptcha' and method 'onClick'");
        target.btnGetCaptcha = Utils.castView(view, R.id.btn_get_captcha, "field 'btnGetCaptcha'", TimerButton.class);
        getCaptchaView = view;
        // The debouncing listener collapses rapid repeated taps into one call of onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindEmailCaptchaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCaptcha = null;
        target.btnGetCaptcha = null;

        getCaptchaView.setOnClickListener(null);
        getCaptchaView = null;
    }
}

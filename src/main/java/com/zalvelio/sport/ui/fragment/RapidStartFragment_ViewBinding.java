/*
 * Binds the rapid-start screen's views onto a RapidStartFragment and clears them again on unbind.
 * The fields are three LinearLayout groups with their buttons, plus a RoundedVideoView, a
 * horizontal ProgressBar and a timer text, all found by resource id under the given source view.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.RoundedVideoView;

public final class RapidStartFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null signals that the bindings are already
     * released.
     */
    private RapidStartFragment target;

    /**
     * Runs on the UI thread; findRequiredViewAsType throws IllegalStateException if an id is
     * missing from source or resolves to another view class, naming the field in the message.
     */
    @UiThread
    public RapidStartFragment_ViewBinding(RapidStartFragment targetS, View source) {
        this.target = targetS;
        targetS.layOne = Utils.findRequiredViewAsType(source, R.id.lay_rapid_start_one, "field 'layOne'", LinearLayout.class);
        targetS.btnStartTest = Utils.findRequiredViewAsType(source, R.id.btn_rapid_start, "field 'btnStartTest'", Button.class);
        targetS.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_rapid_record, "field 'btnRecord'", Button.class);
        targetS.layTwo = Utils.findRequiredViewAsType(source, R.id.lay_rapid_start_two, "field 'layTwo'", LinearLayout.class);
        targetS.btnTestIng = Utils.findRequiredViewAsType(source, R.id.btn_rapid_test_ing, "field 'btnTestIng'", Button.class);
        targetS.layThree = Utils.findRequiredViewAsType(source, R.id.lay_rapid_start_three, "field 'layThree'", LinearLayout.class);
        targetS.btnTestResult = Utils.findRequiredViewAsType(source, R.id.btn_rapid_result, "field 'btnTestResult'", Button.class);
        targetS.vv = Utils.findRequiredViewAsType(source, R.id.vv_rapid, "field 'vv'", RoundedVideoView.class);
        targetS.bar = Utils.findRequiredViewAsType(source, R.id.horizontal_progress_bar, "field 'bar'", ProgressBar.class);
        targetS.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_rapid_test_timer, "field 'tvTimer'", TextView.class);
    }

    /**
     * Releases all ten view references on the fragment; calling it twice throws because target is
     * already null.
     */
    @Override
    public void unbind() {
        RapidStartFragment targetS = this.target;
        if (targetS == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            targetS.layOne = null;
            targetS.btnStartTest = null;
            targetS.btnRecord = null;
            targetS.layTwo = null;
            targetS.btnTestIng = null;
            targetS.layThree = null;
            targetS.btnTestResult = null;
            targetS.vv = null;
            targetS.bar = null;
            targetS.tvTimer = null;
        }
    }
}

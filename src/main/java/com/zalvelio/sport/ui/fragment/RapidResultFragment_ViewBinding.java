/*
 * Binds the result screen's views from an inflated layout onto the fields of a
 * RapidResultFragment, and later clears them. The constructor looks up each view by resource id
 * and assigns it to the fragment, which holds the references until unbind nulls the same fields.
 * Besides the test time and device texts, the views form five groups: stress, breath, heart rate,
 * oxygen and heart-rate variability. Each group has a container, a value text, a degree text, a
 * description text and a progress bar.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.MultiColorProgress;
import com.zalvelio.sport.view.ThreeColorProgress;

/**
 * Implements Butterknife's Unbinder so the fragment can release all its bound views with one call.
 */
public final class RapidResultFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is non-null from construction until unbind, and a null value marks
     * the bindings as cleared.
     */
    private RapidResultFragment target;

    /**
     * Must run on the UI thread. Each lookup goes through Butterknife's findRequiredViewAsType,
     * which throws IllegalStateException when source has no view with that id or the view has
     * another class, so a layout missing any of these ids fails here and not later; the quoted
     * field text only feeds that error message.
     */
    @UiThread
    public RapidResultFragment_ViewBinding(RapidResultFragment targetS, View source) {
        // Kept so unbind can later null the same fields on the same fragment.
        this.target = targetS;
        targetS.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_rapid_result_time, "field 'tvTestTime'", TextView.class);
        targetS.tvTestDevice = Utils.findRequiredViewAsType(source, R.id.tv_rapid_result_device, "field 'tvTestDevice'", TextView.class);
        targetS.layStress = Utils.findRequiredViewAsType(source, R.id.rapid_lay_stress, "field 'layStress'", LinearLayout.class);
        targetS.tvStress = Utils.findRequiredViewAsType(source, R.id.rapid_tv_stress, "field 'tvStress'", TextView.class);
        targetS.tvDegreeStress = Utils.findRequiredViewAsType(source, R.id.rapid_tv_stress_degree, "field 'tvDegreeStress'", TextView.class);
        targetS.tvDescStress = Utils.findRequiredViewAsType(source, R.id.rapid_tv_stress_desc, "field 'tvDescStress'", TextView.class);
        targetS.layBreath = Utils.findRequiredViewAsType(source, R.id.rapid_lay_breath, "field 'layBreath'", LinearLayout.class);
        targetS.tvBreath = Utils.findRequiredViewAsType(source, R.id.rapid_tv_breath, "field 'tvBreath'", TextView.class);
        targetS.tvDegreeBreath = Utils.findRequiredViewAsType(source, R.id.rapid_tv_breath_degree, "field 'tvDegreeBreath'", TextView.class);
        targetS.tvDescBreath = Utils.findRequiredViewAsType(source, R.id.rapid_tv_breath_desc, "field 'tvDescBreath'", TextView.class);
        targetS.layHr = Utils.findRequiredViewAsType(source, R.id.rapid_lay_hr, "field 'layHr'", LinearLayout.class);
        targetS.tvHr = Utils.findRequiredViewAsType(source, R.id.rapid_tv_hr, "field 'tvHr'", TextView.class);
        targetS.tvDegreeHr = Utils.findRequiredViewAsType(source, R.id.rapid_tv_hr_degree, "field 'tvDegreeHr'", TextView.class);
        targetS.tvDescHr = Utils.findRequiredViewAsType(source, R.id.rapid_tv_hr_desc, "field 'tvDescHr'", TextView.class);
        targetS.layOxygen = Utils.findRequiredViewAsType(source, R.id.rapid_lay_oxygen, "field 'layOxygen'", LinearLayout.class);
        targetS.tvOxygen = Utils.findRequiredViewAsType(source, R.id.rapid_tv_oxygen, "field 'tvOxygen'", TextView.class);
        targetS.tvDegreeOxygen = Utils.findRequiredViewAsType(source, R.id.rapid_tv_oxygen_degree, "field 'tvDegreeOxygen'", TextView.class);
        targetS.tvDescOxygen = Utils.findRequiredViewAsType(source, R.id.rapid_tv_oxygen_desc, "field 'tvDescOxygen'", TextView.class);
        targetS.layHrv = Utils.findRequiredViewAsType(source, R.id.rapid_lay_hrv, "field 'layHrv'", LinearLayout.class);
        targetS.tvHrv = Utils.findRequiredViewAsType(source, R.id.rapid_tv_hrv, "field 'tvHrv'", TextView.class);
        targetS.tvDegreeHrv = Utils.findRequiredViewAsType(source, R.id.rapid_tv_hrv_degree, "field 'tvDegreeHrv'", TextView.class);
        targetS.tvDescHrv = Utils.findRequiredViewAsType(source, R.id.rapid_tv_hrv_desc, "field 'tvDescHrv'", TextView.class);
        // The stress, breath and oxygen bars are MultiColorProgress, while heart rate and
        // variability use ThreeColorProgress; the layout must declare the matching view classes or
        // the lookup throws.
        targetS.barStress = Utils.findRequiredViewAsType(source, R.id.bar_stress, "field 'barStress'", MultiColorProgress.class);
        targetS.barBreath = Utils.findRequiredViewAsType(source, R.id.bar_breath, "field 'barBreath'", MultiColorProgress.class);
        targetS.barHr = Utils.findRequiredViewAsType(source, R.id.bar_hr, "field 'barHr'", ThreeColorProgress.class);
        targetS.barOxygen = Utils.findRequiredViewAsType(source, R.id.bar_oxygen, "field 'barOxygen'", MultiColorProgress.class);
        targetS.barHrv = Utils.findRequiredViewAsType(source, R.id.bar_hrv, "field 'barHrv'", ThreeColorProgress.class);
    }

    /**
     * Nulls every field the constructor set, so the fragment stops holding views once they are no
     * longer needed; a second call throws IllegalStateException because the first call already
     * cleared target.
     */
    @Override
    public void unbind() {
        RapidResultFragment targetS = this.target;
        if (targetS == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so this instance counts as unbound; the rest works from
            // the local copy.
            this.target = null;
            targetS.tvTestTime = null;
            targetS.tvTestDevice = null;
            targetS.layStress = null;
            targetS.tvStress = null;
            targetS.tvDegreeStress = null;
            targetS.tvDescStress = null;
            targetS.layBreath = null;
            targetS.tvBreath = null;
            targetS.tvDegreeBreath = null;
            targetS.tvDescBreath = null;
            targetS.layHr = null;
            targetS.tvHr = null;
            targetS.tvDegreeHr = null;
            targetS.tvDescHr = null;
            targetS.layOxygen = null;
            targetS.tvOxygen = null;
            targetS.tvDegreeOxygen = null;
            targetS.tvDescOxygen = null;
            targetS.layHrv = null;
            targetS.tvHrv = null;
            targetS.tvDegreeHrv = null;
            targetS.tvDescHrv = null;
            targetS.barStress = null;
            targetS.barBreath = null;
            targetS.barHr = null;
            targetS.barOxygen = null;
            targetS.barHrv = null;
        }
    }
}

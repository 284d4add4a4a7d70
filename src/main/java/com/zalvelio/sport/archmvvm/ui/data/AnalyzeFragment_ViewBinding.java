/*
 * Butter Knife lookups bind the analysis screen's views onto the fragment's fields and send taps
 * on five of them to the fragment's single onClick. The constructor finds each view by id, casts
 * it to its declared type and assigns it to the fragment. For each clickable view it also keeps
 * its own reference, so the listener can be removed later. unbind can run only once after
 * construction: it clears the fragment's fields and the click listeners, and a second call throws.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.ExerciseEffectView;
import com.zalvelio.sport.view.LactateView;
import com.zalvelio.sport.view.RadarView;
import com.zalvelio.sport.view.RunPowerView;
import com.zalvelio.sport.view.WillView;

/**
 * The target is held only between construction and unbind. The five click-view fields exist so
 * unbind can detach listeners, including from the lactate row, which the fragment itself never
 * stores.
 */
public class AnalyzeFragment_ViewBinding implements Unbinder {
    private AnalyzeFragment target;
    private View radarViewClickView;
    private View llPowerClickView;
    private View llWillClickView;
    private View llAnalyzeClickView;
    private View llLactateClickView;

    @UiThread
    public AnalyzeFragment_ViewBinding(final AnalyzeFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so a failed lookup reports which
        // binding had no view with this id in source.
        view = Utils.findRequiredView(source, R.id.radarView, "field 'radarView' and method 'onClick'");
        target.radarView = Utils.castView(view, R.id.radarView, "field 'radarView'", RadarView.class);
        radarViewClickView = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable has been posted, so a rapid double tap reaches onClick only once. The
        // flag is shared by every such listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view shares target.onClick and passes itself as p0, so the
                // handler must tell the views apart itself.
                target.onClick(p0);
            }
        });
        target.runPowerView = Utils.findRequiredViewAsType(source, R.id.runPowerView, "field 'runPowerView'", RunPowerView.class);
        target.textViewPower = Utils.findRequiredViewAsType(source, R.id.textViewPower, "field 'textViewPower'", TextView.class);
        target.powerIntroduce = Utils.findRequiredViewAsType(source, R.id.powerIntroduce, "field 'powerIntroduce'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_power, "field 'llPower' and method 'onClick'");
        target.llPower = Utils.castView(view, R.id.ll_power, "field 'llPower'", LinearLayout.class);
        llPowerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.willView = Utils.findRequiredViewAsType(source, R.id.willView, "field 'willView'", WillView.class);
        target.textViewWill = Utils.findRequiredViewAsType(source, R.id.textViewWill, "field 'textViewWill'", TextView.class);
        target.willIntroduce = Utils.findRequiredViewAsType(source, R.id.willIntroduce, "field 'willIntroduce'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_will, "field 'llWill' and method 'onClick'");
        target.llWill = Utils.castView(view, R.id.ll_will, "field 'llWill'", LinearLayout.class);
        llWillClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.analyzeView = Utils.findRequiredViewAsType(source, R.id.analyzeView, "field 'analyzeView'", ExerciseEffectView.class);
        target.textViewAnalyze = Utils.findRequiredViewAsType(source, R.id.textViewAnalyze, "field 'textViewAnalyze'", TextView.class);
        target.analyzeIntroduce = Utils.findRequiredViewAsType(source, R.id.analyzeIntroduce, "field 'analyzeIntroduce'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_analyze, "field 'llAnalyze' and method 'onClick'");
        target.llAnalyze = Utils.castView(view, R.id.ll_analyze, "field 'llAnalyze'", LinearLayout.class);
        llAnalyzeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id comes from another package's R class rather than the app's, so the inflated
        // layout must contain a NestedScrollView under that id.
        target.scrollView = Utils.findRequiredViewAsType(source, com.crrepa.ble.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tv_not_vip = Utils.findRequiredViewAsType(source, R.id.tv_not_vip, "field 'tv_not_vip'", TextView.class);
        target.lactateView = Utils.findRequiredViewAsType(source, R.id.lactateView, "field 'lactateView'", LactateView.class);
        // The lactate row is looked up only for its click handler, with no fragment field, so
        // llLactateClickView is the only reference to it.
        view = Utils.findRequiredView(source, R.id.ll_lactate, "method 'onClick'");
        llLactateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnalyzeFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the work below means any later call hits the check above.
        this.target = null;

        target.radarView = null;
        target.runPowerView = null;
        target.textViewPower = null;
        target.powerIntroduce = null;
        target.llPower = null;
        target.willView = null;
        target.textViewWill = null;
        target.willIntroduce = null;
        target.llWill = null;
        target.analyzeView = null;
        target.textViewAnalyze = null;
        target.analyzeIntroduce = null;
        target.llAnalyze = null;
        target.scrollView = null;
        target.tv_not_vip = null;
        target.lactateView = null;

        // The anonymous listeners capture the fragment, so they are removed from the views before
        // the references are dropped.
        radarViewClickView.setOnClickListener(null);
        radarViewClickView = null;
        llPowerClickView.setOnClickListener(null);
        llPowerClickView = null;
        llWillClickView.setOnClickListener(null);
        llWillClickView = null;
        llAnalyzeClickView.setOnClickListener(null);
        llAnalyzeClickView = null;
        llLactateClickView.setOnClickListener(null);
        llLactateClickView = null;
    }
}

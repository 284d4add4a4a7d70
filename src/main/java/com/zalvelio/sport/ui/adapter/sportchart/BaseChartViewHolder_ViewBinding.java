/*
 * Fills the base holder's three introduce views from the source view and clears them on unbind.
 * The lookups are optional, so a missing id leaves that field null instead of failing. Subclass
 * bindings clear their own fields first and then call this unbind, which @CallSuper requires them
 * to do.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

/**
 * @Package com.zalvelio.sport.ui.adapter.sportchart
 * @ClassName: BaseChartViewHolder_ViewBinding
 */
public class BaseChartViewHolder_ViewBinding implements Unbinder {

    private BaseChartViewHolder target;

    @UiThread
    public BaseChartViewHolder_ViewBinding(BaseChartViewHolder target, View source) {
        this.target = target;
        target.ivIntroduce = Utils.findOptionalViewAsType(source, R.id.iv_introduce, "field 'ivIntroduce'", ImageView.class);
        target.tvIntroduce = Utils.findOptionalViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.parentIntroduce = Utils.findOptionalViewAsType(source, R.id.parent_introduce, "field 'parentIntroduce'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseChartViewHolder target = this.target;
        // Calling unbind a second time throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivIntroduce = null;
            target.tvIntroduce = null;
            target.parentIntroduce = null;
        }
    }
}

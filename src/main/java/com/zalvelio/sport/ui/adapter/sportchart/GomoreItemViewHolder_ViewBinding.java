/*
 * Connects the annotated fields of GomoreItemViewHolder to views found by id in the source view,
 * and releases them on unbind. The constructor lets the base binding run first, then looks up each
 * of the seven views; a lookup fails when its id is missing or belongs to a view of another type.
 * unbind clears the stored target, nulls each field, and then lets the base binding clear its own.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class GomoreItemViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
    private GomoreItemViewHolder target;

    @UiThread
    public GomoreItemViewHolder_ViewBinding(GomoreItemViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_gomore_name, "field 'tvName'", TextView.class);
        target.tvLeftTop = Utils.findRequiredViewAsType(source, R.id.tv_item_gomore_left_top, "field 'tvLeftTop'", TextView.class);
        target.tvLeftBottom = Utils.findRequiredViewAsType(source, R.id.tv_item_gomore_left_bottom, "field 'tvLeftBottom'", TextView.class);
        target.tvRightTop = Utils.findRequiredViewAsType(source, R.id.tv_item_gomore_right_top, "field 'tvRightTop'", TextView.class);
        target.tvRightBottom = Utils.findRequiredViewAsType(source, R.id.tv_item_gomore_right_bottom, "field 'tvRightBottom'", TextView.class);
        target.tvRecovery = Utils.findRequiredViewAsType(source, R.id.tv_item_gomore_recovery, "field 'tvRecovery'", TextView.class);
        target.ivWhat = Utils.findRequiredViewAsType(source, R.id.iv_what, "field 'ivWhat'", ImageView.class);
    }

    @Override
    public void unbind() {
        GomoreItemViewHolder target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvLeftTop = null;
        target.tvLeftBottom = null;
        target.tvRightTop = null;
        target.tvRightBottom = null;
        target.tvRecovery = null;
        target.ivWhat = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}

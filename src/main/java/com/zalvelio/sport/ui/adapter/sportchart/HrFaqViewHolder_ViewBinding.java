/*
 * Connects the annotated fields of HrFaqViewHolder to views found by id in the source view, and
 * releases them on unbind. After the base binding runs, each of the seven views is looked up and
 * cast; a lookup fails when the id is missing or belongs to a view of another type. unbind clears
 * the stored target first, so any later call throws. It then nulls each field and finally lets the
 * base binding clear its own.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class HrFaqViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
    private HrFaqViewHolder target;

    @UiThread
    public HrFaqViewHolder_ViewBinding(HrFaqViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.tv_chat_question = Utils.findRequiredViewAsType(source, R.id.tv_chat_question, "field 'tv_chat_question'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_chat_answer = Utils.findRequiredViewAsType(source, R.id.tv_chat_answer, "field 'tv_chat_answer'", TextView.class);
        target.tv_chat_comment = Utils.findRequiredViewAsType(source, R.id.tv_chat_comment, "field 'tv_chat_comment'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
        target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HrFaqViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_chat_question = null;
        target.imageView = null;
        target.tv_chat_answer = null;
        target.tv_chat_comment = null;
        target.llComment = null;
        target.llQuestion = null;
        target.llAnswer = null;

        // The base binding is released only after this class's own fields are nulled.
        super.unbind();
    }
}

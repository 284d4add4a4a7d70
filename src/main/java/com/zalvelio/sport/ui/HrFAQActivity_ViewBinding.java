/*
 * Finds each required view of HrFAQActivity under the source view, assigns it to the activity's
 * field, and sends debounced clicks on the submit view to onClick(View) with that view. unbind()
 * nulls all five fields and the submit view's listener; it may run only once, and a second call
 * throws IllegalStateException.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crrepa.ble.R;

/**
 * Binds HrFAQActivity's views and the submit click. The imported R is com.crrepa.ble.R, so
 * scrollView takes its id from there. The other ids use the full com.zalvelio.sport.R name.
 */
public class HrFAQActivity_ViewBinding implements Unbinder {
  private HrFAQActivity target;

  /**
   * The submit view, kept so unbind can detach its listener.
   */
  private View tvSubmitView1;

  @UiThread
  public HrFAQActivity_ViewBinding(HrFAQActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvChatComment = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.tv_chat_comment, "field 'tvChatComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.et_question, "field 'etQuestion'", EditText.class);
    // The view is looked up once and is then both cast into tvSubmit and given the click listener.
    view = Utils.findRequiredView(source, com.zalvelio.sport.R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, com.zalvelio.sport.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView1 = view;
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
    HrFAQActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvChatComment = null;
    target.llComment = null;
    target.etQuestion = null;
    target.tvSubmit = null;

    tvSubmitView1.setOnClickListener(null);
    tvSubmitView1 = null;
  }
}

/*
 * ButterKnife view binding for ScaleDeviceSetActivity: eight views, found by id under the given
 * root, get debounced click listeners that all forward to the activity's onClick(View), so that
 * method must branch on the clicked view. The views stay in fields until unbind, which may run
 * only once, detaches each listener and clears the references.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public final class ScaleDeviceSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private ScaleDeviceSetActivity target;

  private View viewConnectFaq;

  private View viewEditNameParent;

  private View viewSetWeight;

  private View viewTargetWeight;

  private View viewBtnWeight;

  private View viewDataDetail;

  private View viewWeightRecord;

  private View viewTrainingPlan;

  @UiThread
  public ScaleDeviceSetActivity_ViewBinding(ScaleDeviceSetActivity target) {
    // Searches the whole window through its decor view, so the layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaleDeviceSetActivity_ViewBinding(final ScaleDeviceSetActivity target, View source) {
    this.target = target;

    View view;
    // Throws with an exception carrying the description when iv_connect_faq is missing, so every
    // id bound here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_connect_faq, "method 'onClick'");
    viewConnectFaq = view;
    // The listener captures the target parameter directly, so it keeps calling onClick after the
    // target field is nulled, until unbind removes the listener too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_name_parent, "method 'onClick'");
    viewEditNameParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_weight, "method 'onClick'");
    viewSetWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_target_weight, "method 'onClick'");
    viewTargetWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weight, "method 'onClick'");
    viewBtnWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_detail, "method 'onClick'");
    viewDataDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight_record, "method 'onClick'");
    viewWeightRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A further clickable view needs a field, a block like this and a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.ll_training_plan, "method 'onClick'");
    viewTrainingPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of dereferencing fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewConnectFaq.setOnClickListener(null);
    viewConnectFaq = null;
    viewEditNameParent.setOnClickListener(null);
    viewEditNameParent = null;
    viewSetWeight.setOnClickListener(null);
    viewSetWeight = null;
    viewTargetWeight.setOnClickListener(null);
    viewTargetWeight = null;
    viewBtnWeight.setOnClickListener(null);
    viewBtnWeight = null;
    viewDataDetail.setOnClickListener(null);
    viewDataDetail = null;
    viewWeightRecord.setOnClickListener(null);
    viewWeightRecord = null;
    viewTrainingPlan.setOnClickListener(null);
    viewTrainingPlan = null;
  }
}

/*
 * ButterKnife view binding for WeightRecordActivity that finds tv_delete under the root view,
 * forwards its debounced clicks to the activity's onClick(View), and on unbind removes that
 * listener and drops the references; unbind throws if called a second time.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public final class WeightRecordActivity_ViewBinding implements Unbinder {
  private WeightRecordActivity target;

  private View viewDelete;

  @UiThread
  public WeightRecordActivity_ViewBinding(WeightRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightRecordActivity_ViewBinding(final WeightRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no tv_delete, so binding fails at once
    // instead of on the first click.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}

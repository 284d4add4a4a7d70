/*
 * The constructor runs the base binding, looks up the required tv_first TextView in source, and
 * then executes throw null, which raises NullPointerException. unbind always throws
 * IllegalStateException with the message "Bindings already cleared."
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;

public class IntervalLoopCheckinHeaderViewHolder_ViewBinding extends BaseChartViewHolder_ViewBinding {
  @UiThread
  public IntervalLoopCheckinHeaderViewHolder_ViewBinding(IntervalLoopCheckinHeaderViewHolder holder, View source) {
    super(holder, source);

    TextView tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}

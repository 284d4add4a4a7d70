/*
 * ButterKnife binding for DetailFragment: the constructor looks up twenty-seven views under the
 * given root and assigns each to the matching fragment field, and unbind nulls those same fields.
 * Every id comes from com.zalvelio.sport.R. The object keeps the fragment only until unbind, and a
 * second unbind throws IllegalStateException.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks that the bindings were already
   * cleared.
   */
  private DetailFragment target;

  /**
   * Must run on the main thread, and source must be the inflated root that holds every id looked
   * up below.
   */
  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view is not of the given class,
    // and the quoted field name goes into that error; some field names differ from their ids, such
    // as parentHr for parent_hr.
    target.tvAvgHeartRate = Utils.findRequiredViewAsType(source, R.id.tvAvgHeartRate, "field 'tvAvgHeartRate'", TextView.class);
    target.tvMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.tvMaxHeartRate, "field 'tvMaxHeartRate'", TextView.class);
    target.parentHr = Utils.findRequiredViewAsType(source, R.id.parent_hr, "field 'parentHr'", LinearLayout.class);
    target.titlePace = Utils.findRequiredViewAsType(source, R.id.title_pace, "field 'titlePace'", TextView.class);
    target.titleAvgPace = Utils.findRequiredViewAsType(source, R.id.title_avg_pace, "field 'titleAvgPace'", TextView.class);
    target.tvAvgPace = Utils.findRequiredViewAsType(source, R.id.tvAvgPace, "field 'tvAvgPace'", TextView.class);
    target.tvAvgSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeedUnit, "field 'tvAvgSpeedUnit'", TextView.class);
    target.titleFastestPace = Utils.findRequiredViewAsType(source, R.id.title_fastest_pace, "field 'titleFastestPace'", TextView.class);
    target.tvBestPace = Utils.findRequiredViewAsType(source, R.id.tvBestPace, "field 'tvBestPace'", TextView.class);
    target.tvBestPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvBestPaceUnit, "field 'tvBestPaceUnit'", TextView.class);
    target.parentPace = Utils.findRequiredViewAsType(source, R.id.parent_pace, "field 'parentPace'", LinearLayout.class);
    target.tvAvgStep = Utils.findRequiredViewAsType(source, R.id.tvAvgStep, "field 'tvAvgStep'", TextView.class);
    target.tvMaxStep = Utils.findRequiredViewAsType(source, R.id.tvMaxStep, "field 'tvMaxStep'", TextView.class);
    target.parentStep = Utils.findRequiredViewAsType(source, R.id.parent_step, "field 'parentStep'", LinearLayout.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalDuration, "field 'tvTotalDuration'", TextView.class);
    target.tvSportDuration = Utils.findRequiredViewAsType(source, R.id.tvSportDuration, "field 'tvSportDuration'", TextView.class);
    target.parentDuration = Utils.findRequiredViewAsType(source, R.id.parent_duration, "field 'parentDuration'", LinearLayout.class);
    target.tvAerobicTE = Utils.findRequiredViewAsType(source, R.id.tvAerobicTE, "field 'tvAerobicTE'", TextView.class);
    target.tvAnaerobicTE = Utils.findRequiredViewAsType(source, R.id.tvAnaerobicTE, "field 'tvAnaerobicTE'", TextView.class);
    target.tvTotatlTE = Utils.findRequiredViewAsType(source, R.id.tvTotatlTE, "field 'tvTotatlTE'", TextView.class);
    target.parentTe = Utils.findRequiredViewAsType(source, R.id.parent_te, "field 'parentTe'", LinearLayout.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tvKcal, "field 'tvKcal'", TextView.class);
    target.tvSumStep = Utils.findRequiredViewAsType(source, R.id.tvSumStep, "field 'tvSumStep'", TextView.class);
    target.tvAvgStepSize = Utils.findRequiredViewAsType(source, R.id.tvAvgStepSize, "field 'tvAvgStepSize'", TextView.class);
    target.parentAllStep = Utils.findRequiredViewAsType(source, R.id.parentAllStep, "field 'parentAllStep'", LinearLayout.class);
    target.parentStepSum = Utils.findRequiredViewAsType(source, R.id.parent_step_sum, "field 'parentStepSum'", LinearLayout.class);
    target.parentKcal = Utils.findRequiredViewAsType(source, R.id.parent_kcal, "field 'parentKcal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call fail with the exception above and
    // ends this object's hold on the fragment.
    this.target = null;

    // Nulls each bound field in the same order they were bound, so the fragment holds no reference
    // to these views after unbind and any later access reads null.
    target.tvAvgHeartRate = null;
    target.tvMaxHeartRate = null;
    target.parentHr = null;
    target.titlePace = null;
    target.titleAvgPace = null;
    target.tvAvgPace = null;
    target.tvAvgSpeedUnit = null;
    target.titleFastestPace = null;
    target.tvBestPace = null;
    target.tvBestPaceUnit = null;
    target.parentPace = null;
    target.tvAvgStep = null;
    target.tvMaxStep = null;
    target.parentStep = null;
    target.tvTotalDuration = null;
    target.tvSportDuration = null;
    target.parentDuration = null;
    target.tvAerobicTE = null;
    target.tvAnaerobicTE = null;
    target.tvTotatlTE = null;
    target.parentTe = null;
    target.tvKcal = null;
    target.tvSumStep = null;
    target.tvAvgStepSize = null;
    target.parentAllStep = null;
    target.parentStepSum = null;
    target.parentKcal = null;
  }
}

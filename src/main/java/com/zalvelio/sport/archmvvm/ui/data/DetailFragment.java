/*
 * Shows the detail figures of one recorded sport movement from two sources: a SportMovementEntity
 * passed in the fragment arguments and MovementData observed from SportDataViewModel. initView
 * reads the entity, injects the view model through a freshly built DataFeatureComponent,
 * subscribes to the movement data and fills the entity-based fields at once. Each data emission
 * first hides panels by sport type, then writes the data-based fields and step panels. The sport
 * type, defaulting to SPORT_FIELD_03 when absent, decides which panels show and whether pace or
 * speed wording is used.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.BindView;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;

import javax.inject.Inject;

import app.di.DataFeatureComponent;

import app.di2.SportModule;

public class DetailFragment extends ShareBaseFragment {
	
	@BindView(R.id.tvAvgHeartRate)
	TextView tvAvgHeartRate;
	
	@BindView(R.id.tvMaxHeartRate)
	TextView tvMaxHeartRate;
	@BindView(R.id.parent_hr)
	LinearLayout parentHr;
	@BindView(R.id.title_pace)
	TextView titlePace;
	@BindView(R.id.title_avg_pace)
	TextView titleAvgPace;
	@BindView(R.id.tvAvgPace)
	TextView tvAvgPace;
	@BindView(R.id.tvAvgSpeedUnit)
	TextView tvAvgSpeedUnit;
	@BindView(R.id.title_fastest_pace)
	TextView titleFastestPace;
	@BindView(R.id.tvBestPace)
	TextView tvBestPace;
	@BindView(R.id.tvBestPaceUnit)
	TextView tvBestPaceUnit;
	@BindView(R.id.parent_pace)
	LinearLayout parentPace;
	@BindView(R.id.tvAvgStep)
	TextView tvAvgStep;
	@BindView(R.id.tvMaxStep)
	TextView tvMaxStep;
	@BindView(R.id.parent_step)
	LinearLayout parentStep;
	@BindView(R.id.tvTotalDuration)
	TextView tvTotalDuration;
	@BindView(R.id.tvSportDuration)
	TextView tvSportDuration;
	@BindView(R.id.parent_duration)
	LinearLayout parentDuration;
	@BindView(R.id.tvAerobicTE)
	TextView tvAerobicTE;
	@BindView(R.id.tvAnaerobicTE)
	TextView tvAnaerobicTE;
	@BindView(R.id.tvTotatlTE)
	TextView tvTotatlTE;
	@BindView(R.id.parent_te)
	LinearLayout parentTe;
	@BindView(R.id.tvKcal)
	TextView tvKcal;
	@BindView(R.id.tvSumStep)
	TextView tvSumStep;
	@BindView(R.id.tvAvgStepSize)
	TextView tvAvgStepSize;
	@BindView(R.id.parentAllStep)
	LinearLayout parentAllStep;
	@BindView(R.id.parent_step_sum)
	LinearLayout parentStepSum;
	@BindView(R.id.parent_kcal)
	LinearLayout parentKcal;


	@Inject
	SportDataViewModel viewModel;
	/**
	 * Set only in initView; the other methods read it without a null check, which holds because
	 * they run only after initView has passed its null guard.
	 */
	private SportMovementEntity entity;

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		if(getArguments() != null) {
			entity = getArguments().getParcelable("KEY_SPORT_MOVEMENT_ENTITY");
		}
		
		// Without an entity the fragment stays empty: injection and the observer are skipped, so
		// viewModel stays null.
		if(entity == null) return;
		
		DataFeatureComponent.builder()
		.sportModule(new SportModule(requireActivity()))
		.build()
		.inject(this);
		
		// The fragment itself is the lifecycle owner, so updates are tied to its lifecycle and
		// stop once it is destroyed.
		viewModel.getMovementData().observe(this, movementData -> {
			setViewBySportType();
			showData(movementData);
		});
		
		// Runs once, right after subscribing, so the entity-based fields are filled even before
		// any movement data arrives.
		showEntityData();
	}
	
	@Override
	protected int fragmentResId() {
		return R.layout.fragment_detail;
	}

	@Override
	public void showPage() {

	}

	/**
	 * Returns empty creation extras instead of those the base fragment would supply.
	 */
	@Override
	@NonNull
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	/**
	 * Unboxes a nullable Integer with a fallback: null with default 0 gives 0, while 5 with
	 * default 0 gives 5.
	 */
	private int getIntValue(Integer value, int reault) {
		return value != null ? value : reault;
	}

	private void setViewBySportType() {
		// SPORT_FIELD_07 hides the step, all-step and training-effect panels; SPORT_FIELD_08 hides
		// only training effect; any other type leaves visibility unchanged.
		int sportType = getIntValue(entity.getSportType(), SportConstants.SPORT_FIELD_03);
		if (sportType == SportConstants.SPORT_FIELD_07) {
			parentStep.setVisibility(View.GONE);
			parentAllStep.setVisibility(View.GONE);
			parentTe.setVisibility(View.GONE);
		} else if (sportType == SportConstants.SPORT_FIELD_08) {
			parentTe.setVisibility(View.GONE);
		}
	}

	private void showData(Movement.MovementData movementData) {
		final boolean isSpeedSport = getIntValue(entity.getSportType(), SportConstants.SPORT_FIELD_03) == SportConstants.SPORT_FIELD_07;
		// For SPORT_FIELD_07 the best value is the fast speed with one decimal; otherwise it is
		// the fastest pace formatted by SportFormatter.
		tvBestPace.setText(isSpeedSport ? NumberUtils.formatKeepOneNumber(movementData.getFastSpeed()) : SportFormatter.formatPace(movementData.getFastPace()));
		// A maximum heart rate of 0 is shown as three dashes rather than a number.
		tvMaxHeartRate.setText(movementData.getMaxHeart() == 0 ? "---" : String.valueOf(movementData.getMaxHeart()));
		tvMaxStep.setText(String.valueOf(movementData.getMaxCadence()));
		tvAerobicTE.setText(NumberUtils.keepOneNumber(movementData.getAnalyzeData().getTrainingEffectData().getAerobicTe()));
		tvAnaerobicTE.setText(NumberUtils.keepOneNumber(movementData.getAnalyzeData().getTrainingEffectData().getAnaerobicTe()));
		tvTotatlTE.setText(NumberUtils.keepOneNumber(movementData.getAnalyzeData().getTrainingEffectData().getAvgTe()));
		final int sportType = getIntValue(entity.getSportType(), SportConstants.SPORT_FIELD_03);
		// Step totals show only for types 03, 06 and 14; the average step size is hidden when
		// absent or 0 and shown as two dashes above 200, so 75 shows "75" and 250 shows "--".
		if(sportType == SportConstants.SPORT_FIELD_03 || sportType == SportConstants.SPORT_FIELD_06 || sportType == SportConstants.SPORT_FIELD_14){
			parentStepSum.setVisibility(View.VISIBLE);
			parentAllStep.setVisibility(View.VISIBLE);
			tvSumStep.setText(String.valueOf(getIntValue(entity.getTotalSteps(), 0)));
			if(getIntValue(entity.getStepSize(), 0) != 0) {
				int stepSize = getIntValue(entity.getStepSize(), 0);
				tvAvgStepSize.setText(stepSize > 200 ? "--" : String.valueOf(stepSize));
				tvAvgStepSize.setVisibility(View.VISIBLE);
			} else {
				tvAvgStepSize.setVisibility(View.GONE);
			}
		} else {
			parentStepSum.setVisibility(View.GONE);
			parentAllStep.setVisibility(View.GONE);
		}
	}
	
	private void showEntityData() {
		final boolean isSpeedSport = getIntValue(entity.getSportType(), SportConstants.SPORT_FIELD_03) == SportConstants.SPORT_FIELD_07;
		// A null average heart rate leaves the view's current text in place; 0 shows three dashes.
		if(entity.getAvgHeartRate() != null) {
			tvAvgHeartRate.setText(entity.getAvgHeartRate() == 0 ? "---" : String.valueOf(entity.getAvgHeartRate()));
		}
		// The speed branch swaps the pace titles for speed strings and reveals both unit labels;
		// the pace branch keeps titles and units as the layout sets them and formats a missing
		// average pace as 0.
		if(isSpeedSport){
			titlePace.setText(R.string.text_speed);
			titleAvgPace.setText(R.string.text_speed_avg);
			tvAvgSpeedUnit.setVisibility(View.VISIBLE);
			titleFastestPace.setText(R.string.text_jisu);
			tvBestPaceUnit.setVisibility(View.VISIBLE);
			tvAvgPace.setText(SportFormatter.formatAvgSpeed(entity));
		}else{
			tvAvgPace.setText(SportFormatter.formatPace(getIntValue(entity.getAvgPace(), 0)));
		}
		tvAvgStep.setText(String.valueOf(entity.getAvgSteps()));
		// Null durations are shown as 0; tvSportDuration gets the duration and tvTotalDuration the
		// actual duration.
		tvSportDuration.setText(DateUtils.convertTime(getIntValue(entity.getDuration(), 0),true));
		tvTotalDuration.setText(DateUtils.convertTime(getIntValue(entity.getActualDuration(), 0),true));
		tvKcal.setText(String.valueOf(entity.getTotalKcals()));
	}

}

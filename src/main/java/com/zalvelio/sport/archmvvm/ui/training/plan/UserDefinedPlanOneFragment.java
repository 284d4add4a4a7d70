/*
 * Shows a fitness assessment screen. After injection, initView asks the view model to refresh its
 * indicator and picks an oxygen-zone image and a rating badge by language. lazyLoadData then
 * subscribes to the view model's LiveData streams to render VO2max, lactate-threshold heart-rate
 * bands and a marathon time forecast. Button taps either submit a no-plan choice through the view
 * model or open the standard or custom plan screens; when the view model reports the submission,
 * the fragment broadcasts REFRESH_PLAN and closes the activity. The viewModel field is filled by
 * the injector and the annotated views by the Butterknife binding before these callbacks use them.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.Vo2MaxLayout;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.widget.TitleTopBar;

import javax.inject.Inject;

import app.di.UserDefinedPlanInjectorImpl;
import app.di2.UserDefinedPlanModule;

public class UserDefinedPlanOneFragment extends BaseFragment {

	@Inject
	UserDefinedPlanViewModel viewModel;

	@BindView(R.id.vo2maxLayout)
	Vo2MaxLayout vo2maxLayout;
	@BindView(R.id.iv_oxygen)
	ImageView iv_oxygen;
	@BindView(R.id.tv_no_plan)
	View tv_no_plan;
	@BindView(R.id.iv_fit_report_status)
	ImageView iv_fit_report_status;
	@BindView(R.id.tv_oxygen_max)
	TextView tv_oxygen_max;
	@BindView(R.id.tv_oxygen_mid)
	TextView tv_oxygen_mid;
	@BindView(R.id.tv_oxygen_min)
	TextView tv_oxygen_min;
	@BindView(R.id.tv_whole_or_half_marathon)
	TextView tv_whole_or_half_marathon;
	@BindView(R.id.tv_marathon_end_forecast_time)
	TextView tv_marathon_end_forecast_time;
	@BindView(R.id.tv_custom_plan)
	View tv_custom_plan;
	@BindView(R.id.tv_std_plan)
	View tv_std_plan;
	@Override
	protected int fragmentResId() {
		return R.layout.fragment_user_defined_plan_one;
	}

	@Override
	public void buildTitleTopBar(TitleTopBar mTitleTopBar) {
		super.buildTitleTopBar(mTitleTopBar);
		// Guards against a null bar; title and text colors come from theme attributes so they
		// follow the active theme.
		if (mTitleTopBar != null) {
			mTitleTopBar.setTitle(getString(R.string.physical_fitness_assessment));
			mTitleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
			mTitleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
			mTitleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
			mTitleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		}
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		// Injection must come first: viewModel stays null until this builder injects it, and the
		// next line uses it.
		UserDefinedPlanInjectorImpl.builder()
				.userDefinedPlanModule(new UserDefinedPlanModule(this))
				.build().inject(this);
		// The refresh starts before any observer exists. LiveData hands its latest value to an
		// observer once it becomes active, so a result that arrives before lazyLoadData still
		// reaches the indicator observer.
		viewModel.refreshIndicator();
		// A Chinese locale gets the img_oxy_zone theme image and any other locale the English
		// variant, resolved from a theme attribute to a drawable id.
		int resId = ResourceUtil.getColorResIdFromAttr(requireContext(), MetaDataUtils.isZhLanguage() ? R.attr.img_oxy_zone : R.attr.img_oxy_zone_en);
		iv_oxygen.setImageResource(resId);

		// Without this argument the badge keeps whatever the layout sets.
		if (getArguments() != null && getArguments().containsKey("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT")) {
			Trainingplan.FitnessReportModel fitnessReportModel = (Trainingplan.FitnessReportModel) getArguments().getSerializable("EXTRA_FRAGMENT_PLAN_EMASTIN_FIT_REPORT");
			if (MetaDataUtils.isZhLanguage()) {
				// Evaluate value 1 selects the nice badge, 2 the good badge, and any other value,
				// such as 0 or 3, the mid badge; the else branch below repeats this with the _en
				// images.
				if (fitnessReportModel.getEvaluateValue() == 1) {
					iv_fit_report_status.setImageResource(R.mipmap.ic_fit_report_detail_nice);
				} else if (fitnessReportModel.getEvaluateValue() == 2) {
					iv_fit_report_status.setImageResource(R.mipmap.ic_fit_report_detail_good);
				} else {
					iv_fit_report_status.setImageResource(R.mipmap.ic_fit_report_detail_mid);
				}
			} else {
				if (fitnessReportModel.getEvaluateValue() == 1) {
					iv_fit_report_status.setImageResource(R.mipmap.ic_fit_report_detail_nice_en);
				} else if (fitnessReportModel.getEvaluateValue() == 2) {
					iv_fit_report_status.setImageResource(R.mipmap.ic_fit_report_detail_good_en);
				} else {
					iv_fit_report_status.setImageResource(R.mipmap.ic_fit_report_detail_mid_en);
				}
			}
		}
	}

	@Override
	protected void lazyLoadData() {
		viewModel.getLoaddingLiveData().observe(this, loadingStatus -> {
			if (loadingStatus.isLoading()) {
				showLoading();
			} else {
				hideLoading();
			}
		});
		// Any emission, true or false, broadcasts REFRESH_PLAN and finishes the host activity; the
		// value itself is ignored.
		viewModel.getNoPlanSubmitted().observe(this, aBoolean -> {
			Intent intent = new Intent("REFRESH_PLAN");
			getActivity().sendBroadcast(intent);
			EZLog.d("recommendTrainingLiveData- sendBroadcast");
			getActivity().finish();
		});
		viewModel.getToastLiveData().observe(this, txt -> this.showToast(txt));
		// 处理成功后的业务
		viewModel.getIndicator().observe(this, cBaseResponse -> {

			String oxygen = NumberUtils.keepOneNumber(cBaseResponse.getData().getTotalVo2Max().getValue());
			int vo2MaxSecLevel = cBaseResponse.getData().getTotalVo2Max().getRateIdx();
			int lactateThresholdHeartRateUp = cBaseResponse.getData().getLactateThresholdHeartRateData().getLactateThresholdHeartRateUp();
			int lactateThresholdHeartRateDown = cBaseResponse.getData().getLactateThresholdHeartRateData().getLactateThresholdHeartRateDown();

			vo2maxLayout.updateValueHidden(oxygen, vo2MaxSecLevel);
			vo2maxLayout.startAnimationWhenLaidOut();

			// With an up value of 170 and a down value of 150, the three rows read 170 plus the
			// above text, 150 - 170, and 150 plus the below text.
			tv_oxygen_max.setText(String.valueOf(lactateThresholdHeartRateUp)+getString(R.string.above));
			tv_oxygen_mid.setText(String.valueOf(lactateThresholdHeartRateDown)+" - "+String.valueOf(lactateThresholdHeartRateUp));
			tv_oxygen_min.setText(String.valueOf(lactateThresholdHeartRateDown)+getString(R.string.below));

			int halfMarathon = cBaseResponse.getData().getTotalVo2Max().getEstimateMarathonDuration();
			String text;
			// A value over 21600 (360*60) shows the time_too_long text; 21600 or less is formatted
			// by SportFormatter.formatHms.
			if (halfMarathon > 360*60) {
				text = getString(R.string.time_too_long);
			} else {
				String time = SportFormatter.formatHms(halfMarathon);
				text = time;
			}
			tv_marathon_end_forecast_time.setText(text);
		});
	}

	@OnClick({  R.id.tv_custom_plan, R.id.tv_std_plan, R.id.tv_no_plan})
	public void onClick(View view) {
		int id = view.getId();
		// tv_no_plan only asks the view model to submit; the screen closes later, when
		// getNoPlanSubmitted emits.
		if (id == R.id.tv_no_plan) {
			viewModel.submitNoPlan();
		} else if (id == R.id.tv_std_plan) {
			TrainingDirectActivity.show(getActivity());
		} else if (id == R.id.tv_custom_plan) {
			show(UserDefinedPlanActivity.class);
		}
	}
}

/*
 * Lists the training stages of a pre-plan. Once injected, the fragment observes the view model's
 * getPrePlan stream. On each emission it sets the heading to the stage count and rebuilds the
 * stage list, inflating one item per PreTPType with its title, content and background color.
 * Tapping ll_tv_next sets the view model's current page to 2.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

import javax.inject.Inject;

import app.di.UserDefinedPlanInjectorImpl;
import app.di2.UserDefinedPlanModule;

public class UserDefinedPlanThreeFragment extends BaseFragment {

	@Inject
	UserDefinedPlanViewModel viewModel;

	@BindView(R.id.parent_stage_training_item)
	LinearLayout parent_stage_training_item;
	@BindView(R.id.ll_tv_next)
	LinearLayout ll_tv_next;
	@BindView(R.id.tv_title_stage3)
	TextView tv_title_stage3;

	private TextView tv_training_title;
	private TextView tv_training_content;

	public static UserDefinedPlanThreeFragment newInstance() {
		return new UserDefinedPlanThreeFragment();
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_user_defined_plan_three;
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		// The module here is built from the host activity, whereas the assessment fragment passes
		// itself.
		UserDefinedPlanInjectorImpl.builder()
				.userDefinedPlanModule(new UserDefinedPlanModule(getActivity()))
				.build().inject(this);

		viewModel.getPrePlan().observe(this, trainingPlanPreFormExtendResponse -> {
			List<Trainingplan.PreTPType> preTPTypes = trainingPlanPreFormExtendResponse.getPreTpTypeList();

			tv_title_stage3.setText(getString(R.string.user_defined_plan_three_title, preTPTypes.size()));

			// Clearing first makes each emission replace the list instead of appending to it; with
			// three stages, the container ends with exactly three items.
			parent_stage_training_item.removeAllViews();

			LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// One LayoutParams object with a dp15 bottom margin is reused for every item.
			itemLayoutParams.setMargins(0, 0, 0, parent_stage_training_item.getContext().getResources().getDimensionPixelSize(R.dimen.dp15));

			for (int i = 0; i < preTPTypes.size(); i++) {
				Trainingplan.PreTPType stageTrainingPlan = preTPTypes.get(i);
				View view = LayoutInflater.from(getContext()).inflate(R.layout.item_stage_training_ll, parent_stage_training_item, false);
				tv_training_title = view.findViewById(R.id.tv_stage_training_title);
				tv_training_title.setText(stageTrainingPlan.getTitle());
				tv_training_content = view.findViewById(R.id.tv_stage_training_content);
				tv_training_content.setText(stageTrainingPlan.getContent());
				String colorStr = stageTrainingPlan.getColor();

				// The item background must be a GradientDrawable or the cast throws; mutate gives
				// this item its own drawable state, so recoloring it does not tint other items
				// sharing the same background.
				GradientDrawable myGrad = (GradientDrawable)view.getBackground().mutate();
				EZLog.d("myGrad :"+myGrad);
				// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
				// IllegalArgumentException for a string it cannot parse.
				myGrad.setColor(Color.parseColor(colorStr));
				parent_stage_training_item.addView(view, itemLayoutParams);
			}

		});
	}

	@OnClick(R.id.ll_tv_next)
	@SuppressLint("ResourceType")
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ll_tv_next) {
			viewModel.setCurrentPage(2);
		}
	}
}

/*
 * Shows the stage list of a training-plan config response and lets the user move on to the next
 * page. initView first builds the injector with the host activity and injects the view model, then
 * observes getPrePlan. Each emission puts stage 0 in the current-stage text and rebuilds one
 * inflated row for every later stage. The next button's click handler, wired by the generated view
 * binding, tells the view model to switch to page 1.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;
import com.cyrorio.lib.base.ui.base.BaseFragment;

import javax.inject.Inject;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.UserDefinedPlanInjectorImpl;

import app.di2.UserDefinedPlanModule;

public class UserDefinedPlanTwoFragment extends BaseFragment {

    public static UserDefinedPlanTwoFragment newInstance() {
        return new UserDefinedPlanTwoFragment();
    }

    @Inject
    UserDefinedPlanViewModel viewModel;

    @BindView(R.id.ll_tv_next)
    LinearLayout ll_tv_next;

    @BindView(R.id.parent_stage_content)
    LinearLayout parent_stage_content;

    @BindView(R.id.tv_title_stage)
    TextView tv_title_stage;

    @BindView(R.id.tv_cur_stage)
    TextView tv_cur_stage;
    private TextView tv_stage;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras rather than the fragment's default creation extras, so no arguments
        // or saved-state keys are passed to view model factories.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_user_defined_plan_two;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection has to run before the observe call below, because viewModel stays null until
        // inject(this) assigns it.
        UserDefinedPlanInjectorImpl.builder()
                .userDefinedPlanModule(new UserDefinedPlanModule(getActivity()))
                .build()
                .inject(this);

        viewModel.getPrePlan().observe(this,(Trainingplan.GetPlanConfigInfoResponse run)->{
            int count = run.getStageListCount();
            // An empty stage list only shows a toast, leaving the title and list as they were from
            // any earlier emission.
            if(count ==0 ){
                 showToast(getString(R.string.parameter_abnormal));
                return;
            }
            // The title count leaves out stage 0, which is shown separately, so a response with 4
            // stages formats the title with 3.
            tv_title_stage.setText(getString(R.string.user_defined_plan_two_text,count-1));// 去除第一个
            String current_stage = run.getStageList(0);
            tv_cur_stage.setText(current_stage);
            // Clearing first keeps a repeated emission from appending a second copy of every row.
            parent_stage_content.removeAllViews();
            // Starts at 1 because index 0 is already shown as the current stage.
            for(int i = 1; i < count;i ++){
                ViewGroup parent = parent_stage_content;
                View item =  LayoutInflater.from(getContext()).inflate(R.layout.item_stage_ll,parent,false);
                // The field is overwritten for each row, so after the loop it refers to the last
                // row's text view.
                tv_stage =  item.findViewById(R.id.tv_stage);
                String stage = run.getStageList(i);
                tv_stage.setText(stage);
                parent_stage_content.addView(item,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            }

        });
    }


    /**
     * Only ll_tv_next is bound to this handler, so the switch has a single case.
     */
    @OnClick({R.id.ll_tv_next})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_tv_next: {
                viewModel.setCurrentPage(1);
                break;
            }
        }
    }

}

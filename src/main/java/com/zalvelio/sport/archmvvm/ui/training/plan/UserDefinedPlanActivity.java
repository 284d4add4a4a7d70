/*
 * Hosts a three-page ViewPager of plan fragments above a step indicator of three labels and two
 * bars that fill as the user swipes. The injected view model drives the flow: each currentPage
 * emission advances one page, a submitPlan response closes this activity along with the named
 * earlier screens, and prePlanError switches between the pager and a loading view with retry.
 * initView needs viewModel, which setupPage injects. onPageScrolled and pageSelect keep the
 * indicator in step and share lastPosition and lastPositionOffset.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.training.TrainingRecommendListActivity;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;
import com.zalvelio.sport.view.LoadingView;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;

import java.util.ArrayList;

import javax.inject.Inject;

import app.plan.PlanPagerAdapter;
import app.di.UserDefinedPlanInjectorImpl;
import app.di2.UserDefinedPlanModule;
import toast.ToastUtils;

public class UserDefinedPlanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_user_defined_plan)
    ViewPager vpUserDefinedPlan;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.pagerView)
    View pagerView;

    /**
     * Bar i sits between stage label i and i+1, so two bars serve three pages.
     */
    private int[] viewIds = new int[]{R.id.view_two, R.id.view_three};
    /**
     * Each fill view's right padding encodes progress: its measured width means empty, zero means
     * complete.
     */
    private int[] viewFillIds = new int[]{R.id.view_two_fill, R.id.view_three_fill};
    private int[] textViewIds = new int[]{R.id.tv_stage_two, R.id.tv_stage_three, R.id.tv_stage_four};

    @Inject
    UserDefinedPlanViewModel viewModel;

    @Override
    protected int activityResId() {
        return R.layout.activity_user_defined_plan;
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // Fills viewModel; the observers registered in initView depend on it.
        UserDefinedPlanInjectorImpl.builder().module(new UserDefinedPlanModule(this)).build().inject(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Page order matches textViewIds, so page index 0 is the stage-two fragment.
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(UserDefinedPlanTwoFragment.newInstance());
        fragmentList.add(UserDefinedPlanThreeFragment.newInstance());
        fragmentList.add(UserDefinedPlanFourFragment.newInstance());
        PlanPagerAdapter planPagerAdapter = new PlanPagerAdapter(getSupportFragmentManager());
        planPagerAdapter.setFragments(fragmentList);
        vpUserDefinedPlan.setAdapter(planPagerAdapter);
        vpUserDefinedPlan.addOnPageChangeListener(this);
        // The emitted number is ignored; each emission only moves one page forward from the
        // current one.
        viewModel.getCurrentPage().observe(this, (Integer integer) -> {
            nextPage();
        });

        viewModel.getSubmitPlan().observe(this, (Trainingplan.PreTPResponse response) -> {
            exitSomeFragmentOrActivity(UserDefinedPlanOneFragment.class.getName(), TrainingRecommendListActivity.class.getName());
            finish();
        });

        // Only the loading state is handled here; prePlanError's observer decides what is visible
        // afterwards.
        viewModel.getLoaddingLiveData().observe(this, (LoadingStatus loadingStatus) -> {
            if (loadingStatus.isLoading()) {
                loadingView.showLoading();
            }
        });

        viewModel.getToastLiveData().observe(this, ToastUtils::showToast);

        //加载计划前失败，需要点击事件重新加载
        viewModel.getPrePlanError().observe(this, (Boolean aBoolean) -> {
            // true hides the pager, shows the loading view and sends it a failed result for retry;
            // false shows the pager and reports success.
            pagerView.setVisibility(aBoolean ? View.INVISIBLE : View.VISIBLE);
            loadingView.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            loadingView.sendResult(!aBoolean);
        });
        // Runs once at start, before any scroll callback, so the bars begin in their empty state.
        hidePageViewProgress();
        loadingView.setOnRetryClickListener((LoadingView view) -> {
            viewModel.refreshPrePlan();
        });
        // Initial load; its outcome arrives through prePlanError here and prePlan in the
        // fragments.
        viewModel.refreshPrePlan();
    }

    private void nextPage(){
        // ViewPager clamps the index to the last page, so an extra emission on page three leaves
        // it there.
        vpUserDefinedPlan.setCurrentItem(vpUserDefinedPlan.getCurrentItem() + 1);
    }

    private void hidePageViewProgress(){
        for (int i = 0; i < viewIds.length; i++) {
            View view = findViewById(viewIds[i]);
            view.setBackgroundResource(getColorResIdFromAttr(R.attr.ezon_bg_system_gray));
        }

        for (int i = 0; i < viewFillIds.length; i++) {
            View view = findViewById(viewFillIds[i]);
            // Measured width is zero before layout, so full padding is applied in a one-shot
            // listener that removes itself first.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    view.setPadding(0, 0, view.getMeasuredWidth(), 0);
                }
            });
        }
    }

    /**
     * Start at -1 so the first scroll callback and the first pageSelect are never skipped.
     */
    private float lastPositionOffset = -1f;
    private int lastPosition = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Ignores offset changes under 0.01, which avoids repeated lookups and padding updates for
        // almost identical frames.
        if (Math.abs(lastPositionOffset - positionOffset) < 0.01) {
            return;
        }
        lastPositionOffset = positionOffset;
        // Only pages 0 and 1 have a following bar; on page 2 no fill view changes.
        if (position < viewFillIds.length) {
            View view = findViewById(viewFillIds[position]);
            // Example: a bar 200 px wide at offset 0.25 from page 0 gets right padding 150; offset
            // 0 gives 200, an empty bar.
            view.setPadding(0, 0, (int) ((float) view.getMeasuredWidth() * (1 - positionOffset)), 0);
        }
        pageSelect(position);
    }

    private void pageSelect(int position) {
        // Restyles only when the page index changes, not on every scroll frame.
        if (position == lastPosition) {
            return;
        }
        lastPosition = position;
        for (int i = 0; i < textViewIds.length; i++) {
            View view = findViewById(textViewIds[i]);
            // Labels up to and including the current page turn blue; position 1 colours the first
            // two.
            view.setBackgroundResource(i <= position ? R.drawable.bg_round_tv_blue : R.drawable.bg_round_tv_gray);
        }

        for (int i = 0; i < viewFillIds.length; i++) {
            View view = findViewById(viewFillIds[i]);
            // The current page's bar is left to onPageScrolled; earlier bars are set complete
            // (padding 0) and later ones empty (full width).
            if (i != position) {
                boolean hide = i < position;
                view.setPadding(0, 0, hide ? 0 : view.getMeasuredWidth(), 0);
            }

        }
    }

    /**
     * Page changes are tracked through onPageScrolled, so these callbacks stay empty.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

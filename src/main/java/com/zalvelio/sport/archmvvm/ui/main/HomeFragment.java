/*
 * Every card reaches the screen through attachCard, which wraps a card name and a non-null payload
 * in a DataHolder for parentCard. Cards that should go are handed to parentCard.postCardTask by
 * name. initView injects the view models, builds the find-runner view model by hand, attaches the
 * settings card and registers all observers; the data itself is requested in lazyLoadData. The
 * lifecycle methods pause parentCard's cards whenever the fragment is not resumed, including while
 * its view is torn down.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel;
import com.zalvelio.sport.archmvvm.widget.cardv.CardLoadView;
import com.zalvelio.sport.view.DeviceStateView;
import com.zalvelio.sport.view.UnReadImageView;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;

import java.util.List;

import javax.inject.Inject;

import app.card.DataHolder;
import app.di.MainComponentImpl;
import app.di2.AgreeRunViewModelModule;
import app.di2.MainViewModelModule;

/**
 * The first tab of the main screen: the home page's cards. Each card is attached to parentCard
 * under its card name (CardManager builds it) as soon as the view model delivers its data.
 */
@InitLayoutRes(layoutId = R.layout.fragment_home)
public class HomeFragment extends BaseFragment {

    @BindView(R.id.view_TopFit)
    View view_TopFit;
    @BindView(R.id.iv_msg)
    UnReadImageView ivMsg;
    @BindView(R.id.deviceStateView)
    DeviceStateView deviceStateView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_syncing_tip)
    TextView tvSyncingTip;
    /**
     * Holds every card; all attach, post and pause calls go to it.
     */
    @BindView(R.id.parentCard)
    CardLoadView parentCard;

    @Inject
    UserDefinedPlanViewModel userDefinedPlanViewModel;
    @Inject
    MainViewModel mainViewModel;
    @Inject
    MensesViewModel mensesViewModel;
    /**
     * Not injected: initView builds it from AgreeRunViewModelModule directly, passing null as the
     * second argument.
     */
    private AgreeRunFindViewModel findViewModel;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection comes first, because the refresh listener and the observers use the injected
        // view models.
        MainComponentImpl.builder().mainViewModelModule(new MainViewModelModule(this)).build().inject(this);
        findViewModel = new AgreeRunViewModelModule(this).provideAgreeRunFindViewModel(this, null);
        swipeRefreshLayout.setOnRefreshListener(() -> mainViewModel.pullRefreshHomeData());
        // The settings card is attached once, with an empty Object as its payload so that it
        // passes attachCard's null check.
        attachCard("SettingCard", new Object());
        observeLiveData();
    }

    @Override
    protected void lazyLoadData() {
        // Data is requested here rather than in initView, and the results come back through the
        // observers registered there.
        mainViewModel.refreshHomeData();
        mensesViewModel.queryLocalMenses();
        findViewModel.refreshFindRunnerInfo(false);
    }

    private void observeLiveData() {
        mainViewModel.getHomeSummaryLiveData().observe(this, data -> {
            // Any summary post stops the pull-to-refresh spinner, whether it came from a pull or
            // from a plain refresh.
            swipeRefreshLayout.setRefreshing(false);
            attachCard("SportTodayDataCardNew", data);
            // The step and calorie cards need today's summary; without it only
            // SportTodayDataCardNew is attached.
            if (data.getTodaySummaryData() != null) {
                attachCard("SportTodayStepCard", data.getTodaySummaryData());
                attachCard("KCalDataCard", data.getTodaySummaryData());
            }
        });
        mainViewModel.getMovementVolumeLiveData().observe(this, data -> attachCard("SportDataCard", data));
        mainViewModel.getTodayMovementLiveData().observe(this, data -> attachCard("LastSportDataCard", data));
        mainViewModel.getHeartRateLiveData().observe(this, data -> attachCard("HRDataCard", data));
        mainViewModel.getSleepEvalLiveData().observe(this, data -> attachCard("SleepDataCard", data));
        mainViewModel.getTemperatureLiveData().observe(this, data -> attachCard("TemperatureCard", data));
        // The same payload feeds both cards, as the recovery time does for the two cards below.
        mainViewModel.getTodayOxygenBpLiveData().observe(this, data -> {
            attachCard("BPDataCard", data);
            attachCard("OxygenDataCard", data);
        });
        mainViewModel.getRecoveryTimeLiveData().observe(this, data -> {
            attachCard("NewStaminaCard", data);
            attachCard("SportIntensity", data);
        });
        mainViewModel.getGomoreIndex1LiveData().observe(this, data -> attachCard("StaminaCard", data));
        mainViewModel.getGomoreIndex2LiveData().observe(this, data -> attachCard("StressCard", data));
        mainViewModel.getGomoreIndex3LiveData().observe(this, data -> attachCard("BreathCard", data));
        // A user with no plan under way (the process posts null) is offered a plan of their own instead; a plan's run of today done shows so.
        mainViewModel.getTrainPlanProcessLiveData().observe(this, data -> {
            // For example, a running process whose run of today is done picks
            // TodayTrainingCompletedCard, and the other two names go to postCardTask, so only the
            // chosen training card is attached.
            String card = data == null ? "RecommendTrainingCard" : mainViewModel.isTodayTrainingDone() ? "TodayTrainingCompletedCard" : "TodayTrainingCard";
            for (String other : new String[] {"RecommendTrainingCard", "TodayTrainingCard", "TodayTrainingCompletedCard"}) {
                if (!other.equals(card)) {
                    parentCard.postCardTask(other);
                }
            }
            // A null process is replaced by an empty Object, so RecommendTrainingCard still passes
            // attachCard's null check.
            attachCard(card, data != null ? data : new Object());
        });
        // The find-runner card shows the homepage invitation info, asked again once find-runner is opened or closed.
        findViewModel.getHomepageInvitationLiveData().observe(this, data -> attachCard("FindRunnerCard", data));
        LiveDataEventBus.getInstance().getChannel("RefreshFindRunnerEventChannel", Boolean.class)
                .observeEvent(this, refresh -> findViewModel.refreshFindRunnerInfo(false));
        // attachListCard skips null and empty lists, so no ActivitiesCard is attached without
        // banners.
        mainViewModel.getBannerActivitiesLiveData().observe(this, list -> attachListCard("ActivitiesCard", list));
        // queryLocalMenses posts the period scope, -1 ("Last period date") before any is set: the card shows either way.
        mensesViewModel.getScopeData().observe(this, scope -> attachCard("MensesDataCard", scope));
        // A logged-out user sees the login card; logging in takes it away again.
        mainViewModel.getUserLoginLiveData().observe(this, loggedIn -> {
            // Boolean.TRUE.equals treats null as logged out, so a null post shows the login card.
            if (Boolean.TRUE.equals(loggedIn)) {
                parentCard.postCardTask("LoginCard");
            } else {
                attachCard("LoginCard", new Object());
            }
        });
        // The badge shows when the four counts add up to more than 0; for example 0 system, 2
        // thumbs-up, 0 comments and 0 mentions show it, and a null message clears it.
        mainViewModel.getUnreadMsgLiveData().observe(this, msg -> ivMsg.setUnread(msg != null
                && msg.getSystemMsgCount() + msg.getThumbUpCount() + msg.getCommentCount() + msg.getAtCount() > 0));
        // The tip shows while a sync runs (1 to 100); 101 ends the sync, and 0 is the idle state it returns to.
        mainViewModel.getSyncProgressLiveData().observe(this, progress ->
                tvSyncingTip.setVisibility(progress != null && progress > 0 && progress <= 100 ? View.VISIBLE : View.GONE));
    }

    /**
     * Only a non-null, non-empty list is attached.
     */
    private void attachListCard(String cardName, List<?> list) {
        if (list != null && !list.isEmpty()) {
            attachCard(cardName, list);
        }
    }

    /**
     * A null payload is dropped here, so a LiveData that posts null doesn't attach its card.
     */
    private void attachCard(String cardName, Object data) {
        if (data != null) {
            parentCard.attachDataCard(new DataHolder(cardName, data));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cards run only while the fragment is resumed.
        parentCard.setCardsPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        parentCard.setCardsPaused(true);
    }

    @Override
    public void onDestroyView() {
        // Paused before super tears the view down, so the cards stop while parentCard still
        // exists.
        parentCard.setCardsPaused(true);
        super.onDestroyView();
    }
}

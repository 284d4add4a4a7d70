/*
 * Medal screen opened through FragmentLoaderActivity under the key FRAGMENT_MEDAL, optionally for
 * a given user or with one medal to open directly. initView reads the arguments, builds the Dagger
 * component that injects the view model, sets up the tab pager, and then observes the medal list
 * resource. Loading, error and success states drive the LoadingView. On success the list goes to
 * the view model, and if a medal id was requested, the matching medal is opened and this screen
 * closes. Screenshot listening is started in onStart and stopped in onStop, while the callback is
 * set in onResume and cleared in onPause, so a screenshot is reported only for the tab visible
 * while the screen is resumed.
 */
package com.zalvelio.sport.archmvvm.ui;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import analytics.Analytics;

import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.utils.Resource;
import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel;
import com.zalvelio.sport.manager.common.ScreenshotListenManager;
import com.zalvelio.sport.ui.MedalActivity;
import com.zalvelio.sport.view.CustomTabLayout;
import com.zalvelio.sport.view.LoadingView;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import app.di.MedalComponentImpl;

import app.di2.MedalViewModelModule;

public class MedalListFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {

    /**
     * 0 means no medal was requested. It is set only from arguments and reset to 0 once
     * findMedalId has opened the medal.
     */
    private long medalId = 0;
    /**
     * Stays 0 when no userId argument was passed. This value is what requestMedals and
     * refreshMedals receive.
     */
    private long userId = 0;
    @Inject
    MedalViewModel viewModel;
    @BindView(R.id.medal_viewpager)
    ViewPager medal_viewpager;
    @BindView(R.id.tab_layout)
    CustomTabLayout tab_layout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * The pager's page count equals this array's length, so with one title the pager holds one
     * page, of type 0.
     */
    private String[] titles = {LibApplication.getResString(R.string.text_medal_sport)};

    public MedalListFragment() {
    }

    public static void show(Context ctx) {
        FragmentLoaderActivity.show(ctx, "FRAGMENT_MEDAL");
    }

    /**
     * Passes only medalId. initView reads it only when no userId key is present.
     */
    public static void show(Context ctx, long medalId) {
        Bundle data = new Bundle();
        data.putLong("medalId", medalId);
        FragmentLoaderActivity.show(ctx, "FRAGMENT_MEDAL", data);
    }

    public static void showForUserId(Context ctx, long userId) {
        Bundle data = new Bundle();
        data.putLong("userId", userId);
        FragmentLoaderActivity.show(ctx, "FRAGMENT_MEDAL", data);
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setTitle(getString(R.string.medal));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTopBar.getTitleTextView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_medal;
    }

    @Override
    protected void initView(Bundle extras) {
        if (getArguments() != null) {
            // userId takes priority, so if both keys were present, medalId would stay 0 and no
            // medal would be opened automatically.
            if (getArguments().containsKey("userId"))
                userId = getArguments().getLong("userId", 0);
            else if (getArguments().containsKey("medalId"))
                medalId = getArguments().getLong("medalId", -1L);
        }
        // Injection must run before the next lines, which dereference viewModel. The module is
        // given this fragment.
        MedalComponentImpl.builder().medalViewModelModule(new MedalViewModelModule(this)).build().inject(this);

        // A retry uses the same userId as the first request but goes through refreshMedals instead
        // of requestMedals.
        loadingView.setOnRetryClickListener(view -> viewModel.refreshMedals(userId));

        // The pager and tabs are set up before the observer is registered, so they exist before
        // any result arrives.
        loadData();

        // With the fragment as lifecycle owner, updates stop arriving once the fragment is
        // destroyed.
        viewModel.requestMedals(userId).observe(this, listResource -> {
            // Both the base-class loading indicator and the in-layout LoadingView are shown, and
            // the error and success branches hide both.
            if (listResource.getStatus() == Resource.LOADING) {
                //正在加载数据
                showLoading();
                loadingView.showLoading();
            } else if (listResource.getStatus() == Resource.ERROR) {
                hideLoading();
                loadingView.sendResult(false);
                loadingView.setVisibility(View.VISIBLE);
            } else if (listResource.getStatus() == Resource.SUCCESS) {
                hideLoading();
                loadingView.sendResult(true);
                loadingView.setVisibility(View.GONE);
                //更新列表
                viewModel.updateMedalList(listResource.getData());

                // Runs after updateMedalList, so the list is already handed on before this screen
                // may finish.
                findMedalId(listResource.getData());
            }
        });
    }

    /**
     * Linear search by id. The first match opens MedalActivity, clears medalId so later success
     * emissions do not open it again, and closes this screen. For example, medalId 7 with ids [3,
     * 7] matches at i = 1. With no match, medalId is kept, so a later success can still find it.
     */
    private void findMedalId(List<Medal.MedalInfo> list) {
        if (medalId <= 0L)
            return;

        for (int i = 0; i < list.size(); i++) {
            if (medalId == list.get(i).getId()) {
                MedalActivity.launch(getContext(), list.get(i));
                medalId = 0L;
                finish();
                return;
            }
        }
    }

    private void loadData() {
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        medal_viewpager.setOffscreenPageLimit(3);
        medal_viewpager.setAdapter(new MedalSubFragmentAdapter(getChildFragmentManager()));
        tab_layout.setupWithViewPagerNew(medal_viewpager);
    }

    /**
     * Returns empty extras instead of the default ones, so view model factories get no arguments
     * or owner entries through this route.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitileClick() {

    }

    /**
     * Builds one MedalSubListFragment per page. The state adapter may destroy a page and create it
     * again later through getItem.
     */
    private class MedalSubFragmentAdapter extends FragmentStatePagerAdapter {

        public MedalSubFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps page position to list type: 0 gives 0, 1 gives 1, and any other position, such as
         * 2, gives -1.
         */
        private int getType(int position) {
            switch (position) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                default:
                    return -1;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment on each call. The type passed in comes from getType.
            return MedalSubListFragment.newInstance(getType(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the titles array fall back to the base adapter, which returns null,
            // so no tab text is shown.
            if (position < titles.length) {
                return titles[position];
            }
            return super.getPageTitle(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopListening in onStop. The callback itself is set separately in onResume.
        ScreenshotListenManager.getInstance().startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        ScreenshotListenManager.getInstance().stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current tab is read when the screenshot happens, not when the listener is set. The
        // listener is replaced each time the screen resumes.
        ScreenshotListenManager.getInstance().setListener(path -> {
            if (medal_viewpager.getCurrentItem() == 0) {
                Analytics.onFirstMedalTabScreenshot();
            } else if (medal_viewpager.getCurrentItem() == 1) {
                Analytics.onSecondMedalTabScreenshot();
            } else if (medal_viewpager.getCurrentItem() == 2) {
                Analytics.onThirdMedalTabScreenshot();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the callback while paused stops screenshots from being reported for this screen
        // while listening still runs until onStop.
        ScreenshotListenManager.getInstance().setListener(null);
    }
}

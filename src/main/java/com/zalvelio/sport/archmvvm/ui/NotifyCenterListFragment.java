package com.zalvelio.sport.archmvvm.ui;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.EzonMsg;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.NotifyCenterViewModel;
import com.zalvelio.sport.view.CustomTabLayout;
import com.zalvelio.sport.view.LoadingView;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.widget.TitleTopBar;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import app.di.NotifyCenterComponentImpl;

import app.di2.NotifyCenterModule;


public class NotifyCenterListFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {

    @BindView(R.id.notify_center_viewpager)
    ViewPager notify_center_viewpager;
    @BindView(R.id.tab_layout)
    CustomTabLayout tab_layout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.tv_num_sis)
    TextView tv_num_sis;
    @BindView(R.id.tv_num_zan)
    TextView tv_num_zan;
    @BindView(R.id.tv_num_com)
    TextView tv_num_com;
    @BindView(R.id.tv_num_atme)
    TextView tv_num_atme;
    @Inject
    NotifyCenterViewModel viewModel;

    private String[] titles = new String[]{ResourceUtil.getString(LibApplication.getInstance(), R.string.text_item_sistem),
            ResourceUtil.getString(LibApplication.getInstance(), R.string.text_item_zan), ResourceUtil.getString(LibApplication.getInstance(), R.string.text_item_comment),
            ResourceUtil.getString(LibApplication.getInstance(), R.string.text_item_atme)};

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_notify_center;
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topTopBar) {
        topTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topTopBar.setTitle(getString(R.string.com_gen_text113));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTopBar.getTitleTextView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        topTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topTopBar.setOnTopBarClickCallback(this);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        NotifyCenterComponentImpl.builder().module(new NotifyCenterModule(this)).build().inject(this);
        viewModel.getUnreadMsgLiveData().observe(this, data -> {
            if (data != null) {
                loadingView.sendResult(true);
                loadingView.setVisibility(View.GONE);
                loadUnreadData(data);
            }
        });
        viewModel.checkUnreadMsg();

        LiveDataEventBus.getInstance().getChannel("MainViewModelEventChannel", LiveDataEventData.class).observeEvent(this, data -> {
            viewModel.checkUnreadMsg();
        });
        loadData();
    }

    private void loadData() {
        notify_center_viewpager.setOffscreenPageLimit(titles.length);
        notify_center_viewpager.setAdapter(new NotifyCenterSubFragmentAdapter(getChildFragmentManager()));
        tab_layout.setTabTextSizes(getResources().getDimension(R.dimen.size_text_unselected), getResources().getDimension(R.dimen.size_text_unselected));
        tab_layout.setupWithViewPagerNew(notify_center_viewpager);
        tab_layout.setVisibility(View.GONE);

    }

    @SuppressLint("SetTextI18n")
    private void loadUnreadData(EzonMsg.MsgExistUnreadResponse data) {
        int num_1 = data.getSystemMsgCount();
        if (num_1 < 1) {
            tv_num_sis.setVisibility(View.GONE);
        } else if (num_1 >= 100) {
            tv_num_sis.setVisibility(View.VISIBLE);
            tv_num_sis.setText("99+");
        } else {
            tv_num_sis.setVisibility(View.VISIBLE);
            tv_num_sis.setText(String.valueOf(num_1));
        }

        int num_2 = data.getThumbUpCount();
        if (num_2 < 1) {
            tv_num_zan.setVisibility(View.GONE);
        } else if (num_2 >= 100) {
            tv_num_zan.setVisibility(View.VISIBLE);
            tv_num_zan.setText("99+");
        } else {
            tv_num_zan.setVisibility(View.VISIBLE);
            tv_num_zan.setText(String.valueOf(num_2));
        }
        int num_3 = data.getCommentCount();
        if (num_3 < 1) {
            tv_num_com.setVisibility(View.GONE);
        } else if (num_3 >= 100) {
            tv_num_com.setVisibility(View.VISIBLE);
            tv_num_com.setText("99+");
        } else {
            tv_num_com.setVisibility(View.VISIBLE);
            tv_num_com.setText(String.valueOf(num_3));
        }
        int num_4 = data.getAtCount();
        if (num_4 < 1) {
            tv_num_atme.setVisibility(View.GONE);
        } else if (num_4 >= 100) {
            tv_num_atme.setVisibility(View.VISIBLE);
            tv_num_atme.setText("99+");
        } else {
            tv_num_atme.setVisibility(View.VISIBLE);
            tv_num_atme.setText(String.valueOf(num_4));
        }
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


    private class NotifyCenterSubFragmentAdapter extends FragmentStatePagerAdapter {

        NotifyCenterSubFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        private int getType(int selectedPager) {
            int type;
            switch (selectedPager) {
                case 0:
                    type = 30;
                    break;
                case 1:
                    type = 12;
                    break;
                case 2:
                    type = 13;
                    break;
                case 3:
                    type = 14;
                    break;
                default:
                    type = -1;
                    break;
            }
            return type;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        @NotNull
        public Fragment getItem(int position) {
            return NotifyCenterSubListFragment.newInstance(getType(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < titles.length) {
                return titles[position];
            }
            return super.getPageTitle(position);
        }
    }


}

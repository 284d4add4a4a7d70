package com.zalvelio.sport.archmvvm.ui.agreerun;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.MedalListFragment;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;
import com.zalvelio.sport.archmvvm.widget.BaseCard;
import com.zalvelio.sport.archmvvm.widget.CardManager;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.view.ImageViewHorListView;
import com.zalvelio.sport.view.LineItemView;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.Locale;

import javax.inject.Inject;

import listener.MessageDialogListener;

import app.di.AgreeRunComponentImpl;

import app.di2.AgreeRunViewModelModule;


@InitLayoutRes(layoutId = R.layout.activity_agree_run_user_info)
public class AgreeRunUserInfoFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.iv_device)
    ImageView ivDevice;

    @BindView(R.id.device_name)
    TextView tvDeviceName;

    @BindView(R.id.tv_sum_distance)
    TextView tvSumDistance;

    @BindView(R.id.tv_sum_day)
    TextView tvSumDay;

    @BindView(R.id.tv_sum_hour)
    TextView tvSumHour;

    @BindView(R.id.tv_sum_distance_month)
    TextView tvSumDistanceMonth;

    @BindView(R.id.lineview_sport_file)
    LineItemView lineviewSportFile;

    @BindView(R.id.lineview_medal)
    LineItemView lineviewMedal;


    @BindView(R.id.parent_no_data)
    LinearLayout parent_no_data;

    @BindView(R.id.iv_hor_lv_medal)
    ImageViewHorListView ivHorLvMedal;

    @BindView(R.id.parent_rusuan)
    LinearLayout parent_rusuan;
    @BindView(R.id.parent_vo2max)
    LinearLayout parent_vo2max;
    @BindView(R.id.parent_marthon_time)
    LinearLayout parent_marthon_time;
    @BindView(R.id.parent_liao_yi_xia)
    TextView parent_liao_yi_xia;
    @Inject
    AgreeRunFindViewModel findViewModel;
    @Inject
    AgreeRunUserViewModel viewModel;
    private long userId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getArguments() == null || !getArguments().containsKey("userId")) {
            finish();
            return;
        }
        userId = getArguments().getLong("userId", 0);
        AgreeRunComponentImpl.builder().module(new AgreeRunViewModelModule(this)).build().inject(this);
        swipeLayout.setOnRefreshListener(this);
        observeLiveData();
        //查看自己的主页时隐藏“聊一下”按钮
        if(userId == Long.parseLong(UserCacheManager.getInstance().getUserId())){
            parent_liao_yi_xia.setVisibility(View.GONE);
        }
    }

    private void loadData(User.UserCommonInfo data) {
        // 头像
        EzonApi.displayUserAvatar(data.getSmallPath(), ivPhoto);
        // 昵称
        tvNickname.setText(data.getNickName());
        // 描述
        tvDescription.setText(String.format("%s·%s", data.getProvince(), data.getCity()));
        // 性别
        ivSex.setImageResource(data.getGenderValue() == 1 ? R.mipmap.xingb_gg : R.mipmap.xingb_mm);
        String deviceName = UserCacheManager.getInstance().getDeviceTypeName(data.getDeviceTypeId());
        tvDeviceName.setText(deviceName);
        EzonApi.displayDeviceTypeIcon(String.valueOf(data.getDeviceTypeId()), R.mipmap.img_user_device_default, ivDevice);

        tvSumDistance.setText(NumberUtils.formatKMKeepTwoNumber(data.getTotalMetres()));
        tvSumDay.setText(String.valueOf(data.getTotalDays()));
        tvSumHour.setText(String.format(Locale.US, "%.1f", data.getTotalHours()));
        tvSumDistanceMonth.setText(NumberUtils.formatKMKeepOneNumber(data.getCurrentMonthMetres()));
        lineviewMedal.setLineRightText("" + data.getMedalTotalNum());
    }

    private void loadIndicatorData(User.UserCommonInfo userCommonInfo) {
        Movement.LactateThresholdHeartRate rusuan = Movement.LactateThresholdHeartRate.newBuilder()
                .setLactateThresholdHeartRateDown(userCommonInfo.getLactateThresholdHeartRateData()
                        .getLactateThresholdHeartRateDown())
                .setLactateThresholdHeartRateUp(userCommonInfo.getLactateThresholdHeartRateData()
                        .getLactateThresholdHeartRateUp()).build();
        showIndicatorData(parent_rusuan, "RusuanCard", rusuan);

        Movement.UserTotalVo2Max userTotalVo2Max = Movement.UserTotalVo2Max.newBuilder()
                .setValue(userCommonInfo.getTotalVo2Max().getValue())
                .setRate(userCommonInfo.getTotalVo2Max().getRate())
                .setRateIdx(userCommonInfo.getTotalVo2Max().getRateIdx())
                .setEstimateMarathonDuration(userCommonInfo.getTotalVo2Max().getEstimateMarathonDuration())
                .setEstimateHalfMarathonDuration(userCommonInfo.getTotalVo2Max().getEstimateHalfMarathonDuration()).build();
        showIndicatorData(parent_vo2max, "VO2MAXCard", userTotalVo2Max);
        showIndicatorData(parent_marthon_time, "MarthonTimeCard", userTotalVo2Max);
    }

    @NonNull
    private LinearLayout.LayoutParams newParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topTopBar) {
        topTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    private void observeLiveData() {
        observeToastAndLoading(findViewModel);
        observeToast(viewModel);
        findViewModel.getHomepageInvitationLiveData().observe(this, findRunnerInfo -> {
            if (findRunnerInfo.getIsAgreeInvitation()) {
                viewModel.startChat();
            } else {
                showFindRunnerDialog();
            }
        });

        findViewModel.getFindRunnerOpenedLiveData().observe(this, opened -> {
            LiveDataEventBus.getInstance().getChannel("RefreshFindRunnerEventChannel", boolean.class).post(true);
        });
        viewModel.observeUserInfo().observe(this, data -> {
            EZLog.d("getUserInfoLiveData onChanged " + data);
            if (data != null) {
                loadData(data);
                loadIndicatorData(data);
            } else {
                reFreshData();
            }
        });
        viewModel.getLoaddingLiveData().observe(this, loadStatus -> {
            if (!loadStatus.isLoading()) {
                swipeLayout.setRefreshing(false);
            }
        });
        viewModel.observeMedals().observe(this, response -> {
            if (response.isInitialized() && (response.getLastListCount() > 0)) {
                ivHorLvMedal.setAvatarListListener(avatars -> {
                    for (int i = 0; i < response.getLastListCount(); i++) {
                        EzonApi.displayImage(response.getLastList(i).getSmallPath(), avatars.get(i), R.mipmap.icon_medal_default_small, false);
                        avatars.get(i).setVisibility(View.VISIBLE);
                    }
                });
                ivHorLvMedal.setVisibility(View.VISIBLE);
                parent_no_data.setVisibility(View.GONE);

            } else {
                ivHorLvMedal.setVisibility(View.INVISIBLE);
                parent_no_data.setVisibility(View.VISIBLE);
            }
        });
        viewModel.observeChatRoomId().observe(this, chatRoomId -> {
            User.UserCommonInfo userCommonInfo = viewModel.observeUserInfo().getValue();
            String userName = "";
            if (userCommonInfo != null) {
                userName = userCommonInfo.getNickName();
            }
            FindRunnerChatActivity.Companion.show(requireContext(), chatRoomId, userName);
        });
        viewModel.setUserId(userId);
    }

    private void reFreshData() {
        ivPhoto.setImageResource(R.mipmap.icon_default_photo);
        tvNickname.setText("");
        tvDescription.setText("");
        ivSex.setImageResource(R.mipmap.xingb_gg);

        ivDevice.setImageResource(R.mipmap.img_user_device_default);
        tvDeviceName.setText("");

        tvSumDistance.setText("-");
        tvSumDay.setText("-");
        tvSumHour.setText("-");
        tvSumDistanceMonth.setText("-");

        lineviewMedal.setLineRightText("0");
        parent_vo2max.setVisibility(View.GONE);
        parent_rusuan.setVisibility(View.GONE);
        parent_marthon_time.setVisibility(View.GONE);
    }

    private void showFindRunnerDialog() {
        MessageDialog dialog = new MessageDialog(requireContext());
        dialog.setTitle(getString(R.string.text_find_runner_title));
        dialog.setText(getString(R.string.text_find_runner_msg));
        dialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnter() {
                findViewModel.openFindRunnerSet();
            }
        });
        dialog.show();
    }

    @Override
    @OnClick({R.id.lineview_sport_file, R.id.lineview_medal, R.id.parent_liao_yi_xia})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.lineview_medal: {
                MedalListFragment.showForUserId(requireContext(), userId);
                break;
            }
            case R.id.lineview_sport_file: {
                User.UserCommonInfo userInfo = viewModel.observeUserInfo().getValue();

                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", userInfo);
                    bundle.putLong("userId", userId);
                    FragmentLoaderActivity.show(requireContext(), "FRAGMENT_BEST_SCORE", bundle);
                }

                break;
            }

            case R.id.parent_liao_yi_xia: {
                findViewModel.refreshFindRunnerInfo(true);
                break;
            }


        }
    }

    private void showIndicatorData(ViewGroup viewGroup, String type, Object data) {
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);
        BaseCard card = CardManager.INSTANCE.createCard(type);
        card.inflateCard(viewGroup, LayoutInflater.from(getContext()));
        card.updateData(data, false);
        viewGroup.addView(card.view, newParams());
        card.start();
    }

    @Override
    public void onRefresh() {
        viewModel.refresh();
    }
}

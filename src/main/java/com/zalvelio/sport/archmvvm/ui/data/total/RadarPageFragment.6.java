package com.zalvelio.sport.archmvvm.ui.data.total;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.o_2;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import tablayout.CustomTabEntity;
import tablayout.OnTabSelectListener;
import tablayout.TabEntity;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity;
import com.zalvelio.sport.archmvvm.ui.agreerun.RunnerItemHolder;
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.TrainingCampDataCommentListActivity;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.dialog.MultiLineInputDialog;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment;
import com.zalvelio.sport.ui.fragment.ShareBaseFragment;
import com.zalvelio.sport.utils.AmapTypePrefs;
import com.zalvelio.sport.view.LoadingView;
import com.zalvelio.sport.view.indicator.CommonTabLayout;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import app.callbacks.CalibrationCallback;
import app.callbacks.ScreenshotCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import app.di.DataFeatureComponent;

import app.map.MapFragmentApi;
import app.map.MapProvider;

import app.di2.SportModule;

import app.plan.DataAdapter;
import app.plan.ItemFactory;

import app.sport.SportTypes;

import executor.TaskExecutor;

@InitLayoutRes(layoutId = R.layout.fragment_radar_page_with_tab)
public class RadarPageFragment extends ShareBaseFragment implements OnTabSelectListener, CompoundButton.OnCheckedChangeListener, CalibrationCallback {
    @Inject
    SportDataViewModel viewModel;
    @Inject
    SportDataAboutViewModel aboutViewModel;
    @BindView(R.id.parentPost)
    View parentPost;
    @BindView(R.id.findRunnerRecycleView)
    RecyclerView findRunnerRecycleView;
    @BindView(R.id.parent_findRunner)
    ViewGroup parent_findRunner;
    @BindView(R.id.radar_flay_map_and_buttons)
    FrameLayout mapAndBtns;
    @BindView(R.id.cb_iv_is_show_new)
    CheckBox cbIsShowMap;
    @BindView(R.id.cb_iv_is_satelite)
    CheckBox cbSateliteMap;
    @BindView(R.id.cb_iv_lap_new)
    CheckBox cbLap;
    @BindView(R.id.cb_iv_pause_new)
    CheckBox cbPause;
    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_from)
    ImageView iv_from;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_sport_dis)
    TextView tv_sport_dis;
    @BindView(R.id.tv_sport_dis_name)
    TextView tv_sport_dis_name;
    @BindView(R.id.tv_sport_dis_unit)
    TextView tv_sport_dis_unit;
    @BindView(R.id.iv_map_full)
    ImageView iv_map_full;
    @BindView(R.id.iv_indoor_place)
    ImageView iv_indoor_place;
    @BindView(R.id.sport_type_indicator_layout)
    CommonTabLayout tieTabsLay;        //铁三标签图标
    @BindView(R.id.loadingView_map)
    LoadingView loadingView;
    private Movement.MovementData data;
    private SportMovementEntity entity;
    private MultiLineInputDialog commentDialog;

    private void showNearByRunner(List<EzonGroup.Leaderboard> leaderboardList) {
        findRunnerRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        findRunnerRecycleView.setAdapter(new DataAdapter<>(leaderboardList, new ItemFactory<EzonGroup.Leaderboard>() {

            @NotNull
            @Override
            public RunnerItemHolder createViewHolder(@NotNull View itemView, int viewType) {
                return new RunnerItemHolder(itemView, "LB_Invitation_Same_City_Runner_Distance");
            }

            @Override
            public int layoutId(int viewType) {
                return R.layout.item_find_runner;
            }

        }));


        parent_findRunner.setVisibility(View.VISIBLE);
    }


    private boolean waitingScreenShot = false;

    @Override
    public void getShareBitmap(ScreenshotCallback callback) {
        mapListener = callback;
        waitingScreenShot = true;
        // Without a supported type check passing, having any location point counts as a map being
        // available, so the capture goes straight to the map path.
        if (!SportTypes.isSupportedSportType(getSportType()) && data.getLocListCount() > 0) {
            isMapLoaded = true;
        }

        EZLog.d("lyq screenshot 去获取百度地图截图 是否有坐标点(非室内运动默认有):" + isMapLoaded);

        // A loaded map is captured now. Otherwise the page is merged without the map, and
        // waitingScreenShot stays set, so onCalEnd can still start a capture later.
        if (isMapLoaded) {
            startScreenShot();
        } else {
            iv_map_full.setVisibility(View.INVISIBLE);
            mergeScreenShotNoLocation(true);
        }
    }

    private void startScreenShot() {
        // Clear the flag before capturing so a later fade-out end in onCalEnd does not start a
        // second capture.
        waitingScreenShot = false;
        curFragment.takeScreenShot(bitmap -> RadarPageFragment.this.onScreenShotCaptured(bitmap));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must run before observeLiveData, which dereferences both view models.
        DataFeatureComponent.builder()
                .sportModule(new SportModule(requireActivity()))
                .build()
                .inject(this);

        initSubView();
        observeLiveData();
        cbIsShowMap.setOnCheckedChangeListener(this);
        cbSateliteMap.setOnCheckedChangeListener(this);
        // The saved satellite preference is applied only when not logged in. The listener is
        // already attached, but no map exists yet to receive it.
        if (!LibApplication.isLoggedIn())
            cbSateliteMap.setChecked(AmapTypePrefs.isAmapType());
        cbLap.setOnCheckedChangeListener(this);
        cbPause.setOnCheckedChangeListener(this);
    }

    private void observeLiveData() {
        observeToastAndLoading(aboutViewModel);
        viewModel.getLoadingStateLiveData().j(this, this::onLoadingStateChanged);
        viewModel.getRefreshStateLiveData().j(this, this::onRefreshStateChanged);
        aboutViewModel.getNearbyRunnerLiveData().j(this, this::onNearbyRunnersLoaded);
        viewModel.getMovementDataLiveData().j(this, this::onMovementDataLoaded);
        viewModel.getDataReadyLiveData().j(this, this::onDataReadyChanged);
        viewModel.getDataDesLiveData().j(this, this::onDataDesLoaded);
        LiveDataEventBus.get().with("CommentChangedEventChannel", Boolean.class)
                .observeEvent(this, this::onCommentChanged);
        aboutViewModel.getCommentTextLiveData().j(this, this::onCommentTextLoaded);
        aboutViewModel.getSpeakModelLiveData().j(this, this::onSpeakModelLoaded);
        aboutViewModel.getCommentListLiveData().j(this, this::onCommentListLoaded);
    }

    private void selectTieItem(int i) {
        // Start from an empty message so a missing leg shows empty data instead of the previously
        // selected leg.
        data = Movement.MovementData.newBuilder().build();
        int i1 = -1;
        // The leg index maps to a summary type value: 0→5, 1→2, 2→0. Any other index stays -1,
        // matches no sub list and leaves data empty.
        if (i == 0) {
            i1 = 5;
        } else if (i == 1) {
            i1 = 2;
        } else if (i == 2) {
            i1 = 0;
        }
        // If several sub lists share the type value, the last one wins.
        for (int j = 0; j < originalData.getSubListCount(); j++) {
            if (originalData.getSubList(j).getSummary().getTypeValue() == i1) {
                data = originalData.getSubList(j);
            }
        }

        if (i == 0) {
            loadDetailSwim(data);
        } else if (i == 1) {
            loadDetailRide(data);
        } else if (i == 2) {
            loadDetailRun(data);
        }

        entity.setSubSportType(data.getSummary().getTypeValue() + "");

        viewModel.publishUploadData(data);
    }


    private Movement.MovementData originalData;

    @Override
    public void showPage() {
    }

    private MapFragmentApi curFragment;

    private void showMapByType() {
        EZLog.d("lyq baidumap showMapByType");
        // Indoor data gets only the placeholder image; no map fragment is created.
        if (isNoneDps()) {
            iv_indoor_place.setVisibility(View.VISIBLE);
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();


        // The map fragment is created and added once under the tag "map". Later calls only push
        // the new entity and data into it.
        if (curFragment == null) {
            EZLog.d("lyq baidumap curFragment == null");
            curFragment = MapProvider.createMap();
            curFragment.release();
            curFragment.setMapCallback(this);
            curFragment.showMovement(entity, data);
            ft.c(R.id.map_parent, curFragment.asFragment(), "map")
                    .i();
        } else {
            EZLog.d("lyq baidumap curFragment != null");
            curFragment.updateMovement(entity, data);
        }
    }

    private void showDis(Movement.MovementData summary) {
        String distance = "---";
        String name;
        String unit;
        // Metre-unit sports show whole metres, others two decimals. Null data or a total of 0 or
        // less shows "---".
        if (getSportType() == SportConstants.METRE_UNIT_SPORT_TYPE) {
            if (summary != null && (summary.getSummary().getTotalMetres() > 0)) {
                distance = "" + getIntValue(summary.getSummary().getTotalMetres());
            }
            name = getContext().getString(R.string.com_gen_text265);
            unit = getContext().getString(R.string.m_unit);
        } else {//普通
            if (summary != null && (summary.getSummary().getTotalMetres() > 0)) {
                distance = "" + NumberUtils.formatKeepTwoNumber(summary.getSummary().getTotalMetres());
            }
            name = getContext().getString(R.string.com_gen_text265);
            unit = getContext().getString(R.string.distance_unit);
        }
        showDisOrTime(name, distance, unit);

    }


    private void showDisOrTime(String name, String value, String unit) {
        if (getResources().getString(R.string.com_gen_text265).equals(name) || getResources().getString(R.string.text_distance_3d_total).equals(name)) {
            tv_sport_dis_name.setText(name);
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            // A flat type value of 1 switches to miles. It reads the data field rather than the
            // value argument, and always writes the "mi" unit.
            if (userInfo == null || userInfo.getFlatTypeValue() != 1) {
                tv_sport_dis.setText(value);
                // An empty unit leaves the previous unit text in place.
                if (!TextUtils.isEmpty(unit)) {
                    tv_sport_dis_unit.setText(unit);
                }
            } else {
                tv_sport_dis.setText(data.getSummary().getTotalMetres() > 0 ? NumberUtils.getMiStr(data.getSummary().getTotalMetres()) : "---");
                tv_sport_dis_unit.setText("mi");
            }
        } else {
            tv_sport_dis_name.setText(name);
            tv_sport_dis.setText(value);
            if (!TextUtils.isEmpty(unit)) {
                tv_sport_dis_unit.setText(unit);
            }
        }
    }


    private void showData() {
        if (isDestroy())
            return;
        if (data == null) {
            return;
        }


        EZLog.d("lyq RadarPageFragment showData LocListCount:" + data.getLocListCount()+",data.sportType:" + data.getSummary().getTypeValue());

        // The map container keeps its visibility only for an unsupported type with location
        // points; every other case hides it.
        if (!SportTypes.isSupportedSportType(data.getSummary().getTypeValue()) && data != null && data.getLocListCount() > 0) {

        } else {
            mapAndBtns.setVisibility(View.GONE);
        }

        checkDataValid();
        // Type 30 gets four tabs: intro, swim, ride, run. Tab 0 is the overview, and tabs 1–3 map
        // to legs 0–2 in selectTieItem.
        if (data.getSummary().getTypeValue() == 30) {
            tieTabsLay.setVisibility(View.VISIBLE);

            ArrayList<CustomTabEntity> tabs = new ArrayList<>();
            tieTabsLay.setOnTabSelectListener(this);
            CharSequence[] tieName = {LibApplication.getString2(R.string.tie_intro), LibApplication.getString2(R.string.tie_swin),
                    LibApplication.getString2(R.string.tie_ride), LibApplication.getString2(R.string.tie_run)};
            for (int i = 0; i < 4; i++) {
                tabs.add(new TabEntity(tieName[i].toString(), R.mipmap.ezon_ic, R.mipmap.ezon_ic));
            }
            tieTabsLay.setTabData(tabs);
            tieTabsLay.setCurrentTab(chosenIndex == -1 ? 0 : chosenIndex);
        } else {
            tieTabsLay.setVisibility(View.GONE);
        }
        // A tab is always selected here. -1 means none chosen yet and falls back to 0; otherwise
        // the last chosen tab is kept across reloads.
        if (chosenIndex == -1) {
            onTabSelect(0);
        } else if (chosenIndex != -1) {
            onTabSelect(chosenIndex);
        }

        if (data != null) {
            String city = data.getAddr().getCity();
            String pro = data.getAddr().getProvince();
            // The province is prefixed only when it differs from the city, e.g. "A·B" versus just
            // "B".
            tvLocation.setText(!city.equals(pro) ? pro + "·" + city : city);
            tv_from.setText(data.getDeviceCustomName());
            // Type 1 with no distance is shown as indoor sport instead of the device sport name.
            tv_sport_type.setText(!(data.getSummary().getTotalMetres() <= 0 && data.getSummary().getTypeValue() == 1) ? SportTypes.getSportNameForDevice(getSportType(), (int) data.getSummary().getDeviceTypeId()) : getText(R.string.indoor_sport));
        }

        // A null or zero device type id means the data came from the phone.
        iv_from.setImageResource(getColorResIdFromAttr((entity.getDeviceTypeId() != null && entity.getDeviceTypeId() != 0) ? R.attr.ic_from_watch : R.attr.ic_from_phone));
        iv_map_full.setVisibility(View.VISIBLE);

        showMapByType();


        // the post entry is kept hidden whatever the student check returns
        viewModel.isStudentData();
        parentPost.setVisibility(View.GONE);
        parentPost.setOnClickListener(this::onParentPostClick);
    }

    private boolean isMapLoaded = false;

    private ScreenshotCallback mapListener;

    /* ----------------------------------------百度地图截图、拼接-------------------------------------*/


    private void mergeScreenShot(Bitmap mapBitmap, boolean captureMap) {
        // Merging runs on the TaskExecutor rather than the calling thread.
        TaskExecutor.getInstance().execute(() -> RadarPageFragment.this.doMergeScreenShot(mapBitmap));
    }

    private void mergeScreenShotNoLocation(boolean captureMap) {
        TaskExecutor.getInstance().execute(() -> RadarPageFragment.this.doMergeScreenShotNoLocation());
    }



    /**
     * -1 until a tab is selected; afterwards it holds the last tab position.
     */
    private int chosenIndex = -1;

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each clickable view needs an Integer tag of 1, 2 or 3. A missing tag fails on
            // unboxing, and any other value does nothing.
            if ((Integer) v.getTag() == 1) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.gomore_content_load, "");
            } else if ((Integer) v.getTag() == 2) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_train_status, "");
            } else if ((Integer) v.getTag() == 3) {
                IntroduceDialogFragment.showWithAppend(getActivity(), R.string.what_most_pace, "");
            }
        }
    }

    private void showCommentDialog(String content) {
        // The dialog is built once and reused; only the input text is reset on each show.
        if (commentDialog == null) {
            commentDialog = new MultiLineInputDialog(getContext());
            commentDialog.setTitleText(getString(R.string.com_input_comment));
            commentDialog.setHintText(getString(R.string.talk_something));
            commentDialog.setOnInputListener(new MultiLineInputDialog.OnInputListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onInput(String text) {
                    aboutViewModel.sendComment(text);
                }
            });
        }
        commentDialog.setInputText(content);
        commentDialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_map_full, R.id.tv_more_runner,R.id.tv_training_camp_comment, R.id.tv_all_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_map_full:
                if (originalData != null) {
                    // With triathlon data present, the entity is marked as type 30 before opening
                    // the full map. This change stays on the entity.
                    entity.setSportType(30);
                }
                MapProvider.showFullMap(requireContext(), entity);
                break;
            case R.id.tv_more_runner:
                AgreeRunnerListActivity.Companion.show(requireContext());
                break;
            case R.id.tv_training_camp_comment:
                showCommentDialog("");
                break;
            case R.id.tv_all_comment:
                TrainingCampDataCommentListActivity.show(requireContext(),entity.getServerIdd());
                break;
        }


    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles made before the map fragment exists are ignored.
        if (buttonView == cbIsShowMap) {
            if (curFragment != null) {
                curFragment.setOverlayHidden(isChecked);
            }
        } else if (buttonView == cbLap) {
            if (curFragment != null) {
                curFragment.setCompassHidden(isChecked);
            }
        } else if (buttonView == cbPause) {
            if (curFragment != null) {
                curFragment.setMarkerHidden(isChecked);
            }
        } else if (buttonView == cbSateliteMap) {
            if (curFragment != null) {
                curFragment.setSatelliteMode(isChecked);
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        chosenIndex = position;
        // The position is recorded even when no data is loaded yet, so showData can reselect it.
        if (data != null) {
            if (position == 0) {
                // Without originalData, tab 0 is a single-sport summary and returns before
                // showMapByType.
                if (originalData == null) {
                    EZLog.d("lyq RadarPageFragment selectTieMovementData 非铁三项目不发送数据");
                    if (data.getSummary().getTypeValue() == 1 && data.getSummary().getTotalMetres() <= 0) {
                        loadIndoorSportSummarize(data);
                    } else {
                        loadDetailSummarize(data);
                    }
                    return;
                } else {
                    // The overview restores the full triathlon data, publishes it, and marks the
                    // sub sport as "-1".
                    data = originalData;
                    EZLog.d("lyq RadarPageFragment selectTieMovementData 是铁三项目发送数据 概述");
                    viewModel.publishUploadData(data);
                    loadDetailToal(data);
                    entity.setSubSportType("-1");
                }

            } else {
                // Tab positions 1–3 become leg indexes 0–2.
                selectTieItem(position - 1);
            }
            showMapByType();
        }
    }


    @Override
    public void onTabReselect(int position) {
        EZLog.d("lyq sport onTabReselect:" + position);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return o_2.a(this);
    }

    @Override
    public void onCalEnd() {
        loadingView.stopLoading(true);

        Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingView.setVisibility(View.GONE);
                // The map counts as loaded only after the 150 ms fade-out ends, and that is when a
                // pending share capture resumes.
                isMapLoaded = true;

                if (waitingScreenShot)
                    RadarPageFragment.this.startScreenShot();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setDuration(150);

        loadingView.startAnimation(anim);
    }


    @Override
    public void onCalFail() {
        int resId = R.string.get_data_fail;
        // With data loaded, a failure is reported as missing GPS data rather than a general load
        // failure.
        if (data != null)
            resId = R.string.com_no_gps_data;
        loadingView.showLoadResult(false, getString(resId));
    }

    @Override
    public void onDestroy() {
        if (curFragment != null) {
            // The map fragment's onDestroy is called directly and the reference dropped before
            // this fragment's own teardown.
            curFragment.asFragment().onDestroy();
            EZLog.d("onDestroy map RadarPageFragment");
        }
        curFragment = null;
        super.onDestroy();
    }
}

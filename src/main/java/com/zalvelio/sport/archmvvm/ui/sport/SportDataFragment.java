package com.zalvelio.sport.archmvvm.ui.sport;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.gpslib.entity.LocationHolder;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel;
import com.zalvelio.sport.manager.dataview.RopeSportDataViewer;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.SearchDeviceActivity;
import com.zalvelio.sport.ui.WebActivity;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import com.zalvelio.sport.view.DelayHelper;
import com.zalvelio.sport.view.GpsSignView;
import com.zalvelio.sport.view.SportTEProgressView;
import com.zalvelio.sport.view.SportVOEVerView;
import com.zalvelio.sport.view.StatusWidgetView;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;
import com.cyrorio.lib.base.utils.TypeFaceUtils;

import app.activity.listener.HeartRateAdapter;
import app.ble.BleManagerProxy;
import app.di.SportComponentImpl;
import app.di2.SportModule;

import sport.view.HeartRateView;
import sport.view.MapSportView;
import sport.view.SportDataView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Live sport data screen. It picks one viewer by sportTypeKey: MapSportView for outdoor sports,
 * RopeSportDataViewer for field 26, HeartRateView otherwise. sportTypeKey and speakTraningMode are
 * read in initView, so setOutDoorSport must be called before the view is built.
 */
public class SportDataFragment extends BaseFragment {
    @BindView(com.zalvelio.sport.common.R.id.parent_gps)
    LinearLayout parent_gps;
    @BindView(com.zalvelio.sport.common.R.id.gps_sign_view)
    GpsSignView gps_sign_view;
    @BindView(com.zalvelio.sport.common.R.id.status_view_gps)
    StatusWidgetView status_view_gps;
    @BindView(R.id.lay_hr)
    LinearLayout layHr;
    @BindView(R.id.lay_hr_value)
    LinearLayout layHrContent;
    @BindView(R.id.teProgress)
    SportTEProgressView teProgress;
    @BindView(R.id.parentAnalyze)
    View parentAnalyze;
    @BindView(R.id.fitValue)
    TextView fitValue;
    @BindView(R.id.aeValue)
    TextView aeValue;

    @BindView(R.id.anaeValue)
    TextView anaeValue;

    @BindView(R.id.aeProgress)
    TextView aeProgress;
    @BindView(R.id.anaeProgress)
    TextView anaeProgress;

    @BindView(R.id.aeVoeView)
    SportVOEVerView aeVoeView;
    @BindView(R.id.anaeVoeView)
    SportVOEVerView anaeVoeView;

    @BindView(R.id.tv_value)
    TextView tv_HeartRate;

    @BindView(R.id.view_tips)
    TextView view_tips;

    @BindView(R.id.iv_yi_hr)
    ImageView iv_yi_hr;

    @BindView(R.id.cardview_parent)
    CardView cardviewParent;

    @BindView(R.id.parentHeartView)
    RecyclerView parentHeartView;
    private HeartRateAdapter adapter;
    private List<Integer> avgList = new ArrayList<>();

    private HeartRateZoneCalculator checkViewUtils;

    public int status = 0;

    @Inject
    SportViewModel viewModel;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_sport_data;
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    private SportDataView dataViewer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only API 30 and above keep the screen on.
        if (Build.VERSION.SDK_INT > 29) {//安卓系统大于10
            EZLog.d("dev sport 安卓系统大于10");
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            EZLog.d("dev sport 安卓系统小于11");
        }
        // The order matters. viewModel is injected first. The observers must exist before they are
        // passed below. initHeartRateView creates checkViewUtils, which every viewer constructor
        // takes.
        initViewModel();
        initImediateObserver();
        initHeartRateView();

        if (isOutDoorSport()) {
            parent_gps.setVisibility(View.VISIBLE);
            // onDestroyView casts dataViewer to MapSportView whenever isOutDoorSport() is true, so
            // that pairing must hold.
            dataViewer = new MapSportView((ViewGroup) root, checkViewUtils, sportTypeKey, speakTraningMode);
            viewModel.getLocationData().observe(this, locationHolder -> {
                // This timestamp is what the watchdog below compares against.
                gpsTime = System.currentTimeMillis();
                gps_sign_view.setSign(locationHolder.getAccuracyIndex());
                status_view_gps.setStatus(true);
                dataViewer.viewCurrentLocation(locationHolder);
            });

            viewModel.getLocationDataAlt().observe(this, locationHolder -> {
                dataViewer.viewLastLocation(locationHolder);
            });

            viewModel.getFloatData().observe(this, value -> {
                dataViewer.setMarkerRotation(value);
            });
            // newLocationObserver is only created for outdoor sports, under the same condition.
            viewModel.getLocationCustomData().observeEvent(this, newLocationObserver);
        } else {
            if (sportTypeKey == SportConstants.SPORT_FIELD_26) {//跳绳
                view_tips.setText(R.string.text_ezon_device_tips_712);
                parent_gps.setVisibility(View.GONE);
                parenRopeData.setVisibility(View.VISIBLE);
                parenRopeAnData.setVisibility(View.GONE);
                dataViewer = new RopeSportDataViewer((ViewGroup) root, checkViewUtils, sportTypeKey, speakTraningMode);
            } else {
                parent_gps.setVisibility(View.GONE);
                layHr.setVisibility(View.VISIBLE);
                dataViewer = new HeartRateView((ViewGroup) root, checkViewUtils, sportTypeKey, speakTraningMode);
            }
        }
        dataViewer.reset();

        // INVISIBLE keeps the panel's space in the layout for sports without analysis.
        parentAnalyze.setVisibility(needAnalyzeSport() ? View.VISIBLE : View.INVISIBLE);
        installLogEvent();
        aeVoeView.setFgArcColor(ResourceUtil.getColor(requireContext(), R.color.color_aerobic));
        anaeVoeView.setFgArcColor(ResourceUtil.getColor(requireContext(), R.color.color_anaerobic));
        viewModel.getBooleanData().observe(this, visible -> {
            if (!visible) {
                dataViewer.reset();
            } else {
                view_tips.setVisibility(View.GONE);
                if (parentHeartView.getVisibility() != View.VISIBLE) {
                    parentHeartView.setVisibility(View.VISIBLE);
                }
                dataViewer.pause();
            }
        });
        viewModel.getIntegerCustomData().observeEvent(this, heartRateObserver);
        viewModel.getSportDataInfo().observe(this, appSportDataInfo -> {
            EZLog.d("锁屏显示- appSportDataInfo:" + appSportDataInfo);
            dataViewer.showSportData(appSportDataInfo);
            if (isOutDoorSport()) {
                fitValue.setText(String.valueOf(appSportDataInfo.getStamina()));
                // Negative training values show as 0; for example -0.3 shows as 0.
                aeValue.setText(NumberUtils.keepTwoNumber(Math.max(0.0F, appSportDataInfo.getAerobicTrainingDurationSec())));
                anaeValue.setText(NumberUtils.keepTwoNumber(Math.max(0.0F, appSportDataInfo.getAnaerobicTrainingDurationSec())));
                aeProgress.setText(String.valueOf(appSportDataInfo.getAerobicStaminaSurplus()));
                anaeProgress.setText(String.valueOf(appSportDataInfo.getAnaerobicStaminaSurplus()));
                teProgress.setProgress(appSportDataInfo.getStamina());
                aeVoeView.setNewProgress(appSportDataInfo.getAerobicStaminaSurplus());
                anaeVoeView.setNewProgress(appSportDataInfo.getAnaerobicStaminaSurplus());
            }
        });
        // An empty list is ignored, so the chart keeps its last points.
        viewModel.getIntListData().observe(this, intLists -> {
            if (intLists.size() > 0) {
                EZLog.d("dev SportDataFragment 心率点个数:" + intLists.size());
                // The list is refilled in place because this same instance was handed to
                // HeartRateAdapter.
                avgList.clear();
                avgList.addAll(intLists);
                // The adapter is null until the first layout pass of cardviewParent.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // status holds the last RecyclerView scroll state, and 0 is SCROLL_STATE_IDLE.
                // Auto-scroll happens only when idle, so a user's drag or fling is not overridden.
                if (status == 0) {//停止滚动
                    if (avgList.size() != 0) {
                        EZLog.d("dev SportDataFragment smoothScrollToPosition:" + avgList.size());
                        parentHeartView.smoothScrollToPosition(avgList.size());
                    }
                }
            }
        });
        TypeFaceUtils.loadTypeface(tv_HeartRate, "font/text_main.otf");
        layHrContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles visibility only for the heart-rate viewer.
                if (dataViewer instanceof HeartRateView) {
                    dataViewer.toggleHrVisibility();
                }
            }
        });
        // This single-thread watchdog ticks every 3 s from the start. A fix at t=0 is still fresh
        // at 3 s but flagged lost at 6 s, so loss shows 4 to 7 s after the last fix. It also runs
        // for indoor sports, where the GPS row is hidden.
        executorService = new ScheduledThreadPoolExecutor(1);
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 超过4秒未收到定位则视为GPS信号丢失
                gps_sign_view.post(() -> {
                    if ((System.currentTimeMillis() - gpsTime) > 4 * 1000) {
                        gps_sign_view.setSign(0);
                        status_view_gps.setStatus(false);
                    }
                });
            }
        }, 0, 3, TimeUnit.SECONDS);

    }

    @OnClick(R.id.view_tips)
    public void onClick(View v) {
        // Rope skipping opens the device search. Other sports open the equipment list page.
        if (v.getId() == R.id.view_tips) {
            if (sportTypeKey == SportConstants.SPORT_FIELD_26) {
                SearchDeviceActivity.startSearch(getActivity(), false, true);
            } else {
                WebActivity.show(getActivity(), WebActivity.EQUIPMENT_LIST_URL);
            }
        }
    }
    private void initHeartRateView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        parentHeartView.setLayoutManager(llm);
        RecyclerView.ItemAnimator itemAnimator = new DelayHelper();
        itemAnimator.setAddDuration(2000L);
        parentHeartView.setItemAnimator(itemAnimator);

        userInfo = UserCacheManager.getInstance().getUserInfo();
        // These defaults are used unless both profile values are nonzero. A single zero makes both
        // values fall back.
        int maxHR = 193;
        int restHR = 63;
        if (userInfo != null) {
            if (userInfo.getHr().getMaxHr() != 0 && userInfo.getHr().getRestHr() != 0) {
                maxHR = userInfo.getHr().getMaxHr();
                restHR = userInfo.getHr().getRestHr();
            }
        }
        checkViewUtils = new HeartRateZoneCalculator(maxHR, restHR);
        final int finalMaxHR = maxHR;
        final int finalRestHR = restHR;
        // The adapter needs the card's measured height, so it is built after the first layout. The
        // listener then removes itself so this runs only once.
        cardviewParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                EZLog.d("dev SportDataFragment 心率横向动态图 avgList.size:" + avgList.size());
                adapter = new HeartRateAdapter(getActivity(), finalMaxHR, finalRestHR, avgList, cardviewParent.getMeasuredHeight());
                parentHeartView.setAdapter(adapter);
                cardviewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        parentHeartView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is read by the auto-scroll check in the heart-rate list observer.
                status = (newState);
            }
        });
    }

    private void initImediateObserver() {
        // Events after DESTROYED are dropped. A zero reading leaves the shown value unchanged but
        // still hides the tips and refreshes lastHrTime.
        heartRateObserver = hr -> {
            if (isDestoryState()) {
                return;
            }
            view_tips.setVisibility(View.GONE);
            if (parentHeartView.getVisibility() != View.VISIBLE) {
                parentHeartView.setVisibility(View.VISIBLE);
            }
            if (hr != 0) {
                dataViewer.showValue(hr);
            }
            lastHrTime = System.currentTimeMillis();
        };

        if (isOutDoorSport()) {
            newLocationObserver = locationHolder -> {
                dataViewer.addLocation(locationHolder);
            };
        }
    }

    private void initViewModel() {
        SportComponentImpl.builder().sportModule(new SportModule(this)).build().inject(this);
    }

    private void installLogEvent(){
    }
    private boolean isDestoryState() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
    /**
     * These four sport types get the map, GPS status and analysis values.
     */
    private boolean isOutDoorSport() {
        return sportTypeKey == SportConstants.SPORT_FIELD_03 || sportTypeKey == SportConstants.SPORT_FIELD_07 || sportTypeKey == SportConstants.SPORT_FIELD_08 || sportTypeKey == SportConstants.SPORT_FIELD_06;
    }

    /**
     * Fields 04 and 26 have no analysis panel.
     */
    private boolean needAnalyzeSport() {
        return !(sportTypeKey == SportConstants.SPORT_FIELD_04 || sportTypeKey == SportConstants.SPORT_FIELD_26);
    }

    private int sportTypeKey;
    private int speakTraningMode;

    public void setOutDoorSport(int sportTypeKey, int speakTraningMode) {
        this.sportTypeKey = sportTypeKey;
        this.speakTraningMode = speakTraningMode;
    }

    /**
     * A positive sign means a usable signal and 0 means lost. A missing extra reads as -1, and any
     * negative value is ignored.
     */
    private class GpsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int sign = intent.getIntExtra("sign", -1);
            if(sign > 0) {
                gps_sign_view.setSign(sign);
                status_view_gps.setStatus(true);
            } else if (sign == 0){
                gps_sign_view.setSign(sign);
                status_view_gps.setStatus(false);
            }
        }
    }


    private ScheduledExecutorService executorService;

    @Override
    public void onDestroyView() {
        // The watchdog is stopped first so it does not update views during teardown.
        if (executorService != null) {
            executorService.shutdownNow();
            EZLog.d("dev- 结束线程任务");
        }
        if (isOutDoorSport()) {
            if (dataViewer != null) {
                ((MapSportView) dataViewer).release();
            }
        }
        if (dataViewer != null) {
            dataViewer.clear();
        }
        avgList.clear();
        if (gpsReceiver != null) {
            getActivity().unregisterReceiver(gpsReceiver);
        }
        // Cleanup runs before the superclass tears the view down.
        super.onDestroyView();
    }

    /**
     * what 1 disconnects connectDevice, what 2 connects it, and what 3 clears isStop. The first
     * two do nothing while connectDevice is null.
     */
    private Handler mHandler = new Handler() {
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
    		case 1:
                if (connectDevice != null) {
                    EZLog.d("dev- 断连(SportDataFragment) -----：" + connectDevice.getName());
                    BleManagerProxy.getInstance().disconnect(connectDevice);
                }
    		    break;
    		case 2:
                if (connectDevice != null) {
                    EZLog.d("dev- 连接(SportDataFragment) -----：" + connectDevice.getName());
                    BleManagerProxy.getInstance().connect(connectDevice);
                }
    		    break;
    		case 3:
    			isStop = false;
    			break;
    		default:
    			break;
    		}
    	};
    };

    @BindView(R.id.parenRopeData)
    LinearLayout parenRopeData;

    @BindView(R.id.parent_data)
    View parentData;
    @BindView(R.id.parenRopeAnData)
    LinearLayout parenRopeAnData;

    /**
     * These start at construction time so the first watchdog ticks do not report a lost signal.
     */
    private long lastHrTime = System.currentTimeMillis();
    private Observer<Integer> heartRateObserver;
    private Observer<LocationHolder> newLocationObserver;
    private User.GetUserInfoResponse userInfo = null;
    private BLEDeviceScanResult connectDevice= null;

    private boolean isStop = false;
    private long gpsTime = System.currentTimeMillis();

    private GpsReceiver gpsReceiver;
}

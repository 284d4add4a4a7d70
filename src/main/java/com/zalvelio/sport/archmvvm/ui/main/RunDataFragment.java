/*
 * Hosts a tabbed pager of sport-type pages and feeds device, location, heart-rate and sync data
 * from MainViewModel into the page-level RunSportViewModel. initView builds both view models, then
 * sets up the handlers, views, pager and observers in that order, because the observers use the
 * handlers and the pager. Location and heart-rate refreshes are guarded by loading flags that the
 * result observers clear, and a main-thread handler re-requests location every 60 seconds while no
 * sport is open. Taps on status views go through checkGps, which asks for location permission when
 * GPS is off. Resuming an interrupted sport goes through SportRestoreManager before SportActivity
 * is started for a result.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import androidx.lifecycle.viewmodel.CreationExtras;
import listener.MessageDialogListener;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.http.CommentManager;

import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragment;
import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragmentGoogle;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.manager.entity.DataRestoreEntity;
import com.zalvelio.sport.manager.route.HomeHierarchyData;
import com.zalvelio.sport.manager.route.PageHierarchyManager;
import com.zalvelio.sport.manager.sport.GpsManager;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.manager.sport.SportRestoreManager;
import com.zalvelio.sport.ui.sport.SportActivity;
import com.zalvelio.sport.utils.RomUtils;
import com.zalvelio.sport.utils.VersionUtils;
import com.zalvelio.sport.view.CustomTabLayout;
import com.zalvelio.sport.view.DeviceStateView;
import com.zalvelio.sport.view.LineProgressBar;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.GpsStatusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import app.ble.BleManagerProxy;
import app.di.MainComponentImpl;
import app.di.component.RunSportItemComponent;
import app.di2.MainViewModelModule;
import app.permission.PermissionHelper;
import analytics.Analytics;
import com.permissionx.guolindev.callback.RequestCallback;
import permissiondesc.PermissionDescDialog;
import viewmodel.factory.FragmentModule;

@InitLayoutRes(layoutId = R.layout.fragment_run_data)
public class RunDataFragment extends BaseFragment {

    /**
     * Message codes for mViewHandler. MSG_SHOW_HR_TIPS is also the only code mGpsHandler handles,
     * where it re-runs readyLocation instead of showing a tip.
     */
    private static final int MSG_SHOW_HR_TIPS = 1;
    private static final int MSG_SHOW_HR_TIPS_VALUE = 3;
    private static final int MSG_SHOW_HIDE_HR = 5;
    /**
     * Both handlers are bound to the main looper, so their callbacks may touch views and the view
     * models; clearAllMessage drains them in onDestroyView.
     */
    private Handler mViewHandler;
    private Handler mGpsHandler;

    private final int READY_LOCATION = 1;
    /**
     * When true, the next location result shows a toast. Set on first view and on a GPS tap;
     * cleared after the stable toast, by the periodic refresh or by a weather tap.
     */
    private boolean tipsGpsStatus = false;
    /**
     * When true, the next heart-rate tip or stable toast is shown once, then the flag is cleared;
     * set only by clickViewHr.
     */
    private boolean tipsHrStatus = false;

    /**
     * Types given to checkGps to pick its prompt string. The countdown-type observer uses its own
     * values, where 3 (not TYPE_WEATHER) selects the weather path.
     */
    private static final int TYPE_WEATHER = 0;
    private static final int TYPE_GPS = 1;
    private static final int TYPE_RUN = 2;

    /**
     * Selects 5 pages (rope jump as the last) or 4 in RunDataAdapter; recomputed from every
     * non-null device list.
     */
    private boolean hasRope712 = false;
    /**
     * Last non-zero heart rate. Reset to 0 on offline, on online-without-value and after 3 s
     * without a reading; gotoResumtSport requires it to be non-zero.
     */
    private int lastHrValue = 0;

    @BindView(R.id.resource_tabs)
    CustomTabLayout tabLayout;
    @BindView(R.id.run_view_pager)
    ViewPager viewPager;
    private RunDataAdapter pageAdapter;
    @BindView(R.id.iv_voice_setting)
    View iv_voice_setting;
    @BindView(R.id.line_progress_bar)
    LineProgressBar line_progress_bar;
    @BindView(R.id.deviceStateView)
    DeviceStateView deviceStateView;
    /**
     * Built from RunSportItemComponent in initView rather than injected, so it is null until
     * initView runs.
     */
    RunSportViewModel viewModel;

    @Inject
    MainViewModel mainViewModel;
    /**
     * Guards against overlapping refreshes; each flag is set by its ready method and cleared only
     * when the matching observer fires.
     */
    private boolean isLoadingLocation = false;
    private boolean isLoadingHeartRate = false;
    private MessageDialog checkGpsDialog;
    /**
     * Only the latest listener passed to checkGps is kept; the permission callback reads it later,
     * so a newer checkGps call replaces the pending callback.
     */
    private MessageDialogListener checkGpsListener;
    /**
     * Filled once, on the first showLocationPermission call, and reused afterwards.
     */
    private List<String> mPermission = new ArrayList<>();
    /**
     * Request code for SportActivity; onActivityResult only reacts to this value.
     */
    private final int SPORT_REQUEST = 888;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        EZLog.d("tmk sport 运动首页");
        // Both view models must exist before observerLiveData runs, since every observer forwards
        // into one of them.
        viewModel = RunSportItemComponent.builder().fragmentModule(new FragmentModule(this)).build().getRunSportViewModel();
        MainComponentImpl.builder().mainViewModelModule(new MainViewModelModule(this)).build().inject(this);
        initHandler();
        initView();
        initViewPager();
        observerLiveData();
    }

    @Override
    public @NonNull
    CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no default extras to view-model factories for this fragment; the view models
        // here come from the DI components instead.
        return CreationExtras.Empty.INSTANCE;
    }

    private void initHandler() {
        // Code MSG_SHOW_HR_TIPS carries a Boolean online flag for the tip; MSG_SHOW_HR_TIPS_VALUE
        // shows the stable toast; MSG_SHOW_HIDE_HR clears the shown heart rate after the reading
        // timeout.
        mViewHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == MSG_SHOW_HR_TIPS) {
                    tipsHrStatus((Boolean) msg.obj);
                } else if (what == MSG_SHOW_HR_TIPS_VALUE) {
                    showToast(getString(R.string.bpm_connect_stable));
                } else if (what == MSG_SHOW_HIDE_HR) {
                    lastHrValue = 0;
                    viewModel.setStepCount(lastHrValue);
                }
            }
        };
        // Clears the GPS tip flag so periodic refreshes stay silent, then re-requests location;
        // the location observer re-arms this message after each result.
        mGpsHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == MSG_SHOW_HR_TIPS) {
                    tipsGpsStatus = false;
                    readyLocation();
                }
            }
        };
    }

    private void initView() {
        // Logged-in users get no voice-setting entry, though the view keeps its space because it
        // is INVISIBLE, not GONE.
        if (LibApplication.isLoggedIn()) {
            iv_voice_setting.setVisibility(View.INVISIBLE);
        }

        // Makes the first location result after opening show a stable or unstable toast.
        tipsGpsStatus = true;
        deviceStateView.setListenType(8);
        // Checks for an interrupted sport right away; a pending restore also blocks readyLocation
        // until it is settled.
        performResumeExceptionSportCheck();

    }

    @OnClick({R.id.iv_voice_setting})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_voice_setting) {
            FragmentLoaderActivity.show(getActivity(), "FRAGMENT_VOICE_SETTING");
        }
    }

    /**
     * Only a hierarchy with top level 2 moves the pager; a negative second level is clamped to
     * page 0, e.g. levelSec -1 selects page 0.
     */
    private void checkHaveTargetPage(HomeHierarchyData data) {
        if (data != null) {
            if (data.getLevelTop() == 2) {
                int targetPage = Math.max(0, data.getLevelSec());
                viewPager.setCurrentItem(targetPage);
            }
        }
    }

    private void initViewPager() {
        pageAdapter = new RunDataAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // Keeping every page alive means switching tabs does not recreate the sport pages.
        viewPager.setOffscreenPageLimit(pageAdapter.getCount());
        tabLayout.setTabTextSizes(getResources().getDimension(R.dimen.size_text_selected), getResources().getDimension(R.dimen.size_text_unselected));
        tabLayout.setupWithViewPagerNew(viewPager);
    }

    private class RunDataAdapter extends FragmentStatePagerAdapter {

        RunDataAdapter(@NonNull FragmentManager fm) {
            // Behavior 0 is the FragmentStatePagerAdapter mode that uses setUserVisibleHint
            // instead of limiting lifecycles to RESUMED.
            super(fm, 0);
        }

        @Override
        public int getCount() {
            // Read on every call, so after hasRope712 changes the adapter is set again in the
            // device-list observer to rebuild the pages.
            return hasRope712 ? 5 : 4;
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {
            // Logged-out users get RunSportItemFragment pages and logged-in users
            // RunSportItemFragmentGoogle pages, both in the same five-position order.
            if (!LibApplication.isLoggedIn()) {
                if (position == 0) {
                    return RunSportItemFragment.newInstance(RunSportItemFragment.getRUN_OUT_DOOR());
                } else if (position == 1) {
                    return RunSportItemFragment.newInstance(RunSportItemFragment.getRUN_WALK());
                } else if (position == 2) {
                    return RunSportItemFragment.newInstance(RunSportItemFragment.getRUN_IN_DOOR());
                } else if (position == 3) {
                    return RunSportItemFragment.newInstance(RunSportItemFragment.getRUN_RIDE());
                } else if (position == 4) {
                    return RunSportItemFragment.newInstance(RunSportItemFragment.getRUN_ROPE_JUMP());
                }
                // Any position outside 0–4 falls back to the outdoor page.
                return RunSportItemFragment.newInstance(RunSportItemFragment.getRUN_OUT_DOOR());
            }else{
                if (position == 0) {
                    return RunSportItemFragmentGoogle.newInstance(RunSportItemFragmentGoogle.getRUN_OUT_DOOR());
                } else if (position == 1) {
                    return RunSportItemFragmentGoogle.newInstance(RunSportItemFragmentGoogle.getRUN_WALK());
                } else if (position == 2) {
                    return RunSportItemFragmentGoogle.newInstance(RunSportItemFragmentGoogle.getRUN_IN_DOOR());
                } else if (position == 3) {
                    return RunSportItemFragmentGoogle.newInstance(RunSportItemFragmentGoogle.getRUN_RIDE());
                } else if (position == 4) {
                    return RunSportItemFragmentGoogle.newInstance(RunSportItemFragmentGoogle.getRUN_ROPE_JUMP());
                }
                return RunSportItemFragmentGoogle.newInstance(RunSportItemFragmentGoogle.getRUN_OUT_DOOR());
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the same position order as getItem, so tab labels match their pages.
            if (position == 0) {
                return getString(R.string.out_sport_title);
            } else if (position == 1) {
                return getString(R.string.walk);
            } else if (position == 2) {
                return getString(R.string.indoor_sport_title);
            } else if (position == 3) {
                return getString(R.string.out_ride_title);
            } else if (position == 4) {
                return getString(R.string.text_sport_rope_jump);
            } else {
                return super.getPageTitle(position);
            }
        }
    }

    private void observerLiveData() {
        // Maps the sport type to an index for AllSportDataFragment: SPORT_FIELD_03 gives 2,
        // SPORT_FIELD_07 gives 3, SPORT_FIELD_04 gives 1, SPORT_FIELD_08 gives 6, SPORT_FIELD_26
        // gives 8, and any other type gives 0. clearCurrentPage runs afterwards so the same value
        // does not open the screen again when it is re-delivered.
        viewModel.getCurrentPageLive().observe(this, s -> {
            if (s == null) {
                return;
            }
            int index= 0;
            if(s == SportConstants.SPORT_FIELD_03){
                index = 2;
            }else if(s == SportConstants.SPORT_FIELD_07){
                index = 3;
            }else if(s == SportConstants.SPORT_FIELD_04){
                index = 1;
            }else if(s == SportConstants.SPORT_FIELD_08){
                index = 6;
            }else if(s == SportConstants.SPORT_FIELD_26){
                index = 8;
            }
            EZLog.d("AllSportDataFragment observerLiveData sportType:"+s);
            AllSportDataFragment.show(requireContext(), index);
            viewModel.clearCurrentPage();
        });
        // These observers only forward values from MainViewModel into the progress bar or the page
        // view model.
        mainViewModel.getSyncProgressLiveData().observe(this, line_progress_bar::animateProgress);
        mainViewModel.getMovementVolumeLiveData().observe(this, viewModel::setMovementVolume);
        mainViewModel.getTodayMovementLiveData().observe(this, viewModel::setLastRunData);
        mainViewModel.getSportEntityLive().observe(this, viewModel::setLastSportData);
        mainViewModel.getFlightMovementLive().observe(this, viewModel::setLastTrainingData);
        mainViewModel.getMovementLive().observe(this, viewModel::setLastMovementData);
        mainViewModel.getAdActivitiesLive().observe(this, entities -> {
            EZLog.d("RunDataFragment  getHomeSportAdLiveData :" + entities);
            viewModel.setTrainingList(entities);
        });
        // Every status clears the loading flag. Online with a positive rate goes to onHeartRate,
        // online with 0 goes to onHeartRateOnline, and offline goes to onHeartRateOffline.
        mainViewModel.getHeartRateStatusLiveData().observe(this, status -> {
            isLoadingHeartRate = false;
            if (status.isOnline()) {
                if (status.getHeartRate() > 0) {
                    onHeartRate(status.getHeartRate());
                } else {
                    onHeartRateOnline();
                }
            } else {
                onHeartRateOffline();
            }
        });
        // A null holder shows an unstable-GPS toast if GPS is on, otherwise an open-GPS toast, and
        // clears the page location. A non-null but invalid location is ignored and the old one
        // kept. Either way the 60 s refresh is re-armed unless a sport is open.
        mainViewModel.getLocationLiveData().observe(this, locationHolder -> {
            isLoadingLocation = false;
            if (locationHolder == null) {
                if (tipsGpsStatus) {
                    showToast(getString(GpsStatusUtils.isEnable(getContext()) ? R.string.gps_unstable : R.string.open_gps_loc));
                }
                viewModel.setLocation(null);
            } else {
                if (locationHolder.isValidLocation()) {
                    viewModel.setLocation(locationHolder);
                    if (tipsGpsStatus) {
                        showToast(getString(R.string.gps_stable));
                        tipsGpsStatus = false;
                    }
                }
            }
            mGpsHandler.removeMessages(MSG_SHOW_HR_TIPS);
            if (!viewModel.isSportOpen()) {
                mGpsHandler.sendEmptyMessageDelayed(MSG_SHOW_HR_TIPS, 1000 * 60L);
            }
        });

        mainViewModel.getWeatherTextLiveData().observe(this, viewModel::setStatusText);
        // A null list is ignored. A non-empty list starts the BLE service. The pager is rebuilt
        // only when the presence of a 712 model changes, so an empty list after one was seen drops
        // the rope-jump page.
        mainViewModel.getDeviceListLiveData().observe(this, deviceEntities -> {
            if (deviceEntities != null) {
                if (deviceEntities.size() > 0) {
                    EZLog.d("RunDataFragment", "** tmk startBleService **");
                    mainViewModel.startBleService();
                }
                boolean cacheRope712 = hasRope712;
                boolean is712 = false;
                for (int i = 0; i < deviceEntities.size(); i++) {
                    if (WatchModelUtils.is712Model(deviceEntities.get(i).getType())) {
                        is712 = true;
                        break;
                    }
                }
                if (cacheRope712 != is712) {
                    hasRope712 = is712;
                    viewPager.setAdapter(pageAdapter);
                    viewPager.setOffscreenPageLimit(pageAdapter.getCount());
                    tabLayout.setupWithViewPagerNew(viewPager);
                }
            }
        });
        observerStatusViewLiveData();
        checkIsMiUI();
        // Switches pages while this fragment is alive; the following call applies any hierarchy
        // already stored before this observer existed.
        LiveDataEventBus.getInstance().getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData.class)
                .observeEvent(this, msg -> {
                    if ("EVENT_BUS_KEY_HOME_HIERARCHY".equals(msg.getKey())
                            && msg.getData() instanceof HomeHierarchyData) {
                        checkHaveTargetPage((HomeHierarchyData) msg.getData());
                    }
                });
        checkHaveTargetPage(PageHierarchyManager.getInstance().getHierarchy("EVENT_BUS_KEY_HOME_HIERARCHY", 2, true));
    }

    private void observerStatusViewLiveData() {
        // Type 1 runs the GPS path, 2 the heart-rate path and 3 the weather path; any other value
        // does nothing.
        viewModel.getCountDownTypeLive().observe(this, type -> {
            if (type == TYPE_GPS) {
                clickViewGps();
            } else if (type == TYPE_RUN) {
                clickViewHr();
            } else if (type == 3) {
                clickViewWeather();
            }
        });
    }

    private void clickViewGps() {
        // Enter turns on the location toast and refreshes; cancel only tells the user that GPS is
        // needed.
        checkGps(new MessageDialogListener() {
            @Override
            public void onEnter() {
                tipsGpsStatus = true;
                readyLocation();
            }

            @Override
            public void onCancel() {
                showToast(R.string.get_gps_info);
            }


        }, TYPE_GPS);
    }

    private void clickViewHr() {
        // The flag makes the outcome of this refresh show one tip or toast.
        tipsHrStatus = true;
        readyHeartRate();
    }

    private void clickViewWeather() {
        // Weather refreshes stay silent and reset the view model's location flag before asking for
        // a new fix.
        checkGps(new MessageDialogListener() {
            @Override
            public void onEnter() {
                tipsGpsStatus = false;
                mainViewModel.resetLocationFlag();
                readyLocation();
            }

            @Override
            public void onCancel() {
                showToast(getString(R.string.get_weather_info_gps));
            }


        }, TYPE_WEATHER);
    }

    /**
     * Zero is ignored. The first value after a tap replaces a pending online tip with the stable
     * toast. Each reading restarts a 3 s timer that resets the value to 0, e.g. readings at 0 s
     * and 2 s are cleared at 5 s.
     */
    private void onHeartRate(int value) {
        if (value == 0) {
            return;
        }
        lastHrValue = value;
        viewModel.setStepCount(value);
        if (tipsHrStatus) {
            tipsHrStatus = false;
            mViewHandler.removeMessages(MSG_SHOW_HR_TIPS);
            mViewHandler.sendEmptyMessage(MSG_SHOW_HR_TIPS_VALUE);
        }
        mViewHandler.removeMessages(MSG_SHOW_HIDE_HR);
        mViewHandler.sendEmptyMessageDelayed(MSG_SHOW_HIDE_HR, 3000);
    }

    /**
     * Offline sends -1 to the page and posts the no-device tip at once.
     */
    private void onHeartRateOffline() {
        lastHrValue = 0;
        viewModel.setStepCount(-1);
        Message msgShow = mViewHandler.obtainMessage(MSG_SHOW_HR_TIPS, Boolean.FALSE);
        mViewHandler.sendMessage(msgShow);
    }

    /**
     * The online tip waits 1 s so a value arriving in that second can cancel it in onHeartRate and
     * show the stable toast instead.
     */
    private void onHeartRateOnline() {
        lastHrValue = 0;
        viewModel.setStepCount(0);
        Message msgShow = mViewHandler.obtainMessage(MSG_SHOW_HR_TIPS, Boolean.TRUE);
        mViewHandler.sendMessageDelayed(msgShow, 1000);
    }

    /**
     * Shows at most one tip per heart-rate tap, since the flag is cleared here and in onHeartRate.
     */
    private void tipsHrStatus(boolean isOnline) {
        if (!tipsHrStatus) {
            return;
        }
        showToast(isOnline ? R.string.open_bpm_device : R.string.no_bpm_device);
        tipsHrStatus = false;
    }

    /**
     * 检查Gps的状态
     */
    private void checkGps(MessageDialogListener listener, int type) {
        // The listener is stored before the dialog check, so even an early return replaces the one
        // the permission callback will call.
        this.checkGpsListener = listener;
        String typeStr = "";
        if (type == TYPE_WEATHER) {
            typeStr = getString(R.string.get_weather_info);
        } else if (type == TYPE_GPS) {
            typeStr = getString(R.string.get_gps_info);
        } else if (type == TYPE_RUN) {
            typeStr = getString(R.string.start_run);
        }
        // While that dialog is showing, the call returns without calling the listener.
        if (checkGpsDialog != null && checkGpsDialog.isShowing()) {
            return;
        }
        // With GPS off, the permission request runs and the listener is called once it returns:
        // onEnter if location is allowed then, else onCancel.
        if (!GpsStatusUtils.isEnable(getContext())) {
            showLocationPermission();
        } else {
            if (checkGpsListener != null) {
                checkGpsListener.onEnter();
            }
        }
    }

    private void checkIsMiUI() {
        // RomUtils decides whether to show the tip; on enter the explicit component is launched
        // with this app's package name and label as extras.
        RomUtils.showGodModeTips(getContext(), new MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnter() {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", requireContext().getPackageName());
                intent.putExtra("package_label", requireContext().getApplicationInfo().loadLabel(requireContext().getPackageManager()));
                requireContext().startActivity(intent);
            }
        });
    }

    private void gotoResumtSport(DataRestoreEntity entity) {
        // Types other than SPORT_FIELD_03 and SPORT_FIELD_07 need a connected BLE device and a
        // non-zero heart rate; otherwise a toast is shown and the restore check runs again so the
        // prompt returns. Those two types go through checkGps, and cancelling also re-runs the
        // check.
        if (entity.getSportType() != SportConstants.SPORT_FIELD_03
                && entity.getSportType() != SportConstants.SPORT_FIELD_07) {
            if (BleManagerProxy.getInstance().isConnected() && lastHrValue != 0) {
                performGotoResumtSport(entity);
            } else {
                showToast(R.string.text_bpm_tip);
                performResumeExceptionSportCheck();
            }
        } else {
            checkGps(new MessageDialogListener() {
                @Override
                public void onEnter() {
                    performGotoResumtSport(entity);
                }

                @Override
                public void onCancel() {
                    performResumeExceptionSportCheck();
                }
            }, TYPE_RUN);
        }
    }

    private void performGotoResumtSport(DataRestoreEntity entity) {
        int sportType = entity.getSportType();
        Analytics.onSportStart();
        // The periodic location refresh is stopped and the location service unbound before
        // SportActivity starts.
        mGpsHandler.removeMessages(MSG_SHOW_HR_TIPS);
        GpsManager.getInstance().unbindLocationService();
        Intent intent = new Intent(getActivity(), SportActivity.class);
        intent.putExtra("SPORT_TYPE_KEY", sportType);
        // The cast fails at run time unless the returned params object really implements
        // Parcelable.
        intent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY", (Parcelable) entity.getSportTrainningModeParams());
        requireActivity().startActivityForResult(intent, SPORT_REQUEST);
        // With sportOpen set, the location observer stops re-arming the 60 s refresh until
        // onActivityResult clears it.
        viewModel.setSportOpen(true);
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 检测运动恢复
     */
    private void performResumeExceptionSportCheck() {
        // gotoResumtSport is passed as the callback, so a restore the user accepts comes back into
        // the checks above.
        SportRestoreManager.getInstance().checkAndShowRestore(getActivity(), this::gotoResumtSport);
    }


    private void readyHeartRate() {
        // A repeat tap while a request is pending is dropped; the heart-rate observer clears the
        // flag.
        if (isLoadingHeartRate) {
            return;
        }
        isLoadingHeartRate = true;
        viewModel.setSportTypeCode(2);
        mainViewModel.refreshHeartRateStates();
    }

    private void readyLocation() {
        // A skipped call produces no location result, so the 60 s cycle is not re-armed until a
        // later call gets through.
        if (isLoadingLocation || SportRestoreManager.getInstance().isPendingRestore()) {
            return;
        }
        isLoadingLocation = true;
        viewModel.setSportTypeCode(1);
        EZLog.d("RunDataFragment timer location refreshLocation.......");
        mainViewModel.refreshLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears sportOpen once the sport screen returns and restarts the location cycle after 300
        // ms.
        if (requestCode == SPORT_REQUEST) {
            if (mGpsHandler != null) {
                EZLog.d("LocationService onActivityResult isSporting :" + viewModel.isSportOpen());
                viewModel.setSportOpen(false);
                mGpsHandler.removeMessages(MSG_SHOW_HR_TIPS);
                mGpsHandler.sendEmptyMessageDelayed(MSG_SHOW_HR_TIPS, 300);
            }
        }
    }


    private void clearAllMessage() {

        if (mGpsHandler != null) {
            // Passing null removes every pending message and callback, so no delayed refresh or
            // timeout runs after the view is gone.
            mGpsHandler.removeCallbacksAndMessages(null);
        }
        if (mViewHandler != null) {
            mViewHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void onDestroyView() {
        clearAllMessage();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Syncs only when the fragment is shown again after its view and view model exist.
        if (root != null && !hidden && viewModel != null) {
            CommentManager.getInstance().syncIfStale();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showLocationPermission() {
        // Fine and coarse location are always requested; background location is added on Android
        // 11 or later.
        if (mPermission.size() == 0) {
            mPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            mPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (VersionUtils.isAndroid11OrLater()) {
                mPermission.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        }
        // The description dialog stays up during the system request and is dismissed in the result
        // callback.
        PermissionDescDialog.show(getActivity(), getString(R.string.permission_desc_title), getString(R.string.open_gps_tip_Q));

        PermissionHelper.forFragment(this)
                .buildRequest(mPermission)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        EZLog.d("tmk showActivityPermissionDialog PermissionX:" + Arrays.toString(grantedList.toArray()) + ",deniedList:" + Arrays.toString(deniedList.toArray()) + ",result:" + allGranted);
                        PermissionDescDialog.dismiss();
                        // The listener is chosen by whether GPS is enabled now, not by allGranted,
                        // e.g. all permissions granted with GPS still off gives onCancel.
                        if (checkGpsListener != null) {
                            if (GpsStatusUtils.isEnable(getContext())) {
                                checkGpsListener.onEnter();
                            } else {
                                checkGpsListener.onCancel();
                            }
                        }
                    }
                });

    }
}

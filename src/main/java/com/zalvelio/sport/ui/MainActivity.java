/*
 * Runs the app's four-tab main screen and connects it to watch, sport, notification and account
 * events. initView builds parallel per-tab arrays, injects MainViewModel, creates a TabController
 * that holds one fragment per tab, and picks a starting tab. Both tab clicks and showTab restyle
 * the bottom bar and then call TabController.selectTab, which swaps the visible fragment.
 * observerLiveData routes LiveDataEventBus channels and view-model streams to handlers that open
 * pages, show dialogs, animate the bottom bar and bind or unbind BLEService. Receivers, a
 * call-state listener and a sport-action listener are registered during setup and released in
 * onDestroy.
 */
package com.zalvelio.sport.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.NotificationHelper;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.app.EzonRunningApplication;
import com.zalvelio.sport.archmvvm.entity.BatteryInfo;
import com.zalvelio.sport.archmvvm.entity.ConnectStatusData;
import com.zalvelio.sport.archmvvm.entity.NewDeviceData;
import com.zalvelio.sport.archmvvm.entity.ScanGroupRace;
import com.zalvelio.sport.archmvvm.entity.ScanResult;
import com.zalvelio.sport.archmvvm.ui.common.NewDeviceTipsActivity;
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActDetailActivity;
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamHomePageFragment;
import com.zalvelio.sport.archmvvm.ui.main.DeviceMainFragment;
import com.zalvelio.sport.archmvvm.ui.main.HomeFragment;
import com.zalvelio.sport.archmvvm.ui.main.RunDataFragment;
import com.zalvelio.sport.archmvvm.ui.main.UserCenterFragment;
import com.zalvelio.sport.archmvvm.ui.sleep.SleepViewActivity;
import com.zalvelio.sport.archmvvm.utils.EventNavigator;
import com.zalvelio.sport.archmvvm.utils.DefaultCardFactory;
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel;
import com.zalvelio.sport.archmvvm.widget.CardManager;
import com.zalvelio.sport.dialog.MainTenanceDialog;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.dialog.PermissionDialog;
import com.zalvelio.sport.dialog.SportEndDialog;
import com.zalvelio.sport.manager.SportTrainningModeParams;
import com.zalvelio.sport.manager.common.TakePhotoManager;
import com.zalvelio.sport.manager.route.HomeHierarchyData;
import com.zalvelio.sport.manager.route.RouteManager;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.ui.fragment.WebFragment;
import com.zalvelio.sport.ui.sport.SportActivity;
import com.zalvelio.sport.utils.BitmapCacheUtil;
import com.zalvelio.sport.utils.LanguageUtils;
import com.zalvelio.sport.utils.MemUtils;
import com.zalvelio.sport.utils.SdkInitializer;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.log.LogManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.GpsStatusUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.PermissionUIUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import app.alrenor.FindPhoneHelper;
import app.util2.SportUtils;
import app.di.MainComponentImpl;
import app.di2.MainViewModelModule;
import app.permission.PermissionHelper;
import callback.ActivityCallback;
import app.ble.BleManagerProxy;
import app.ble.BluetoothLERequestProxy;
import toast.ToastUtils;
import helper.ActivityHelper;
import listener.PermissionDialogListener;
import permissiondesc.PermissionDescDialog;
import com.permissionx.guolindev.callback.RequestCallback;
import store.BLEEventBus;

/**
 * Acts as its own Observer for the page-switch channel. That channel is observed with
 * observeForever, so the registration is not tied to the lifecycle and onDestroy must remove it.
 * BleManagerProxy also calls this activity back through onSportAction.
 */
public class MainActivity extends BaseActivity implements BleManagerProxy.SportActionListener, ActivityCallback,
        Observer<LiveDataEventData> {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(com.zalvelio.sport.common.R.id.parent_bottom_bar)
    LinearLayout parentBottomBar;

    /**
     * Tab icons. A tab counts as selected when its check box is checked and carries the theme's
     * "press" background; unselected tabs get the "unpress" background.
     */
    @BindView(R.id.cb_main_home)
    CheckBox rbHome;
    @BindView(R.id.cb_main_device)
    CheckBox rbDevice;
    @BindView(R.id.cb_main_sport)
    CheckBox rbSport;

    @BindView(R.id.cb_main_mine)
    CheckBox rbMine;

    @BindView(R.id.rb_sport)
    AppCompatRadioButton rb_sport;

    /**
     * Root view that applyBottomInsets pads so the content clears the system bars.
     */
    @BindView(R.id.main_parent)
    View main_parent;

    /**
     * Only its length of four is used, as the bound for valid tab indices in selectDefaultItem and
     * onChanged.
     */
    private int[] tabRbIds = new int[]{R.id.rb_home, R.id.rb_device, R.id.rb_sport, R.id.rb_mine};
    /**
     * Full bottom-bar height in pixels, read from a dimension in initView. It is the "shown" end
     * of the collapse and expand animation.
     */
    private int bottomBarHeight = 0;

    @BindView(R.id.lay_main_home)
    LinearLayout layHome;
    @BindView(R.id.lay_main_device)
    LinearLayout layDevice;
    @BindView(R.id.lay_main_sport)
    LinearLayout laySport;
    @BindView(R.id.lay_main_mine)
    LinearLayout layMine;

    @BindView(R.id.tv_main_home)
    TextView tvHome;
    @BindView(R.id.tv_main_device)
    TextView tvDevice;
    @BindView(R.id.tv_main_sport)
    TextView tvSport;
    /**
     * Sized placeholder that initView replaces with the bound views. In all per-tab arrays, index
     * 0 is home, 1 device, 2 sport and 3 mine, matching the fragment order in TabController.
     */
    private LinearLayout[] tabLayouts = new LinearLayout[4];


    private CheckBox[] tabCheckBoxes = new CheckBox[4];
    private TextView[] tabTextViews = new TextView[4];
    /**
     * Drawable resource ids resolved from theme attributes in initView, in the same tab order as
     * tabLayouts.
     */
    private int[] pressColors = new int[4];
    private int[] unpressColors = new int[4];
    @BindView(R.id.tv_main_mine)
    TextView tvMine;

    /**
     * Container that selectTab fills with the current tab's fragment, via R.id.main_content.
     */
    @BindView(R.id.main_content)
    View mainContent;

    /**
     * Non-null only while a low-battery dialog exists. showLowBatteryDialog builds one only when
     * this is null, and dismissLowBatteryDialog clears it.
     */
    private MessageDialog lowBatteryDialog;

    private ActivityHelper helper;

    /**
     * Non-null means a bind to BLEService has been requested. bindBleService checks it so the
     * service is not bound twice.
     */
    private ServiceConnection bleConnection;
    /**
     * Null after onDestroy. onActivityResult and onKeyDown check for that before using it.
     */
    private TabController tabs;

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private FindPhoneHelper deviceManager;
    /**
     * The running bottom-bar animation. It is cancelled before a new one starts so two animations
     * never write the height at once.
     */
    private ObjectAnimator heightAnimator;


    private MainTenanceDialog maintenanceDialog;

    /**
     * Sets the view's bottom padding to the system-bar inset. For example, a 48 px navigation bar
     * gives padding (0, 0, 0, 48). Left, top and right are forced to zero, which replaces any
     * padding set in the layout. The insets are returned unconsumed, so child views still receive
     * them.
     */
    private static WindowInsetsCompat applyBottomInsets(View v, WindowInsetsCompat insets) {
        // 获取系统栏的 insets
        Insets insetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // 打印底部 inset 值
        EZLog.d("systemBarsInsets.bottom:" + insetsCompat.bottom);
        // 确保只应用底部 inset
        v.setPadding(0, /* top */0, /* right */0, /* bottom */
                insetsCompat.bottom
        );
        // 返回原始的 insets
        return insets;
    }

    /**
     * Passes an empty URL, so startWithAdUrl adds no extras.
     */
    public static void show(Context context) {
        show(context, "");
    }

    public static void show(Context context, String adUrl) {
        startWithAdUrl(context, adUrl, false);
    }

    /**
     * Filled by MainComponentImpl.inject in initView. Anything that touches viewModel, such as
     * observerLiveData, consumeNeedsRefresh or selectTab, must run after that call.
     */
    @Inject
    MainViewModel viewModel;
    private SportEndDialog sportEndDialog;

    /**
     * Layout inflated by the base activity. The bound views used below come from it.
     */
    @Override
    protected int activityResId() {
        return R.layout.activity_main;
    }

    /**
     * Order matters in this method. The per-tab arrays must exist before the click listeners,
     * injection must come before anything uses viewModel, and tabs must exist before showTab and
     * before observers that read tabs.currentIndex. Checking READ_PHONE_STATE through
     * Context.checkSelfPermission needs API 23, hence the RequiresApi annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView(Bundle savedInstanceState) {
        EZLog.d("MainActivity initView --------");
        // Rebuilds the arrays from the now-bound views. The same index refers to the same tab in
        // every array.
        tabLayouts = new LinearLayout[]{layHome, layDevice, laySport, layMine};
        tabCheckBoxes = new CheckBox[]{rbHome, rbDevice, rbSport, rbMine};
        tabTextViews = new TextView[]{tvHome, tvDevice, tvSport, tvMine};
        pressColors = new int[]{getColorResIdFromAttr(R.attr.main_bar_home_press), getColorResIdFromAttr(R.attr.main_bar_device_press), getColorResIdFromAttr(R.attr.main_bar_sport_press), getColorResIdFromAttr(R.attr.main_bar_mine_press)};
        unpressColors = new int[]{getColorResIdFromAttr(R.attr.main_bar_home_unpress), getColorResIdFromAttr(R.attr.main_bar_device_unpress), getColorResIdFromAttr(R.attr.main_bar_sport_unpress), getColorResIdFromAttr(R.attr.main_bar_mine_unpress)};

        // Copies the "voice" asset folder into the cache before any page needs it.
        BitmapCacheUtil.copyAssetsToCache("voice", this);
        helper = new ActivityHelper(this);
        // The card host and factory are process-wide singletons. They must be set before the
        // OpenActivityPageChannel handler calls getCardHost().onEvent.
        CardManager.INSTANCE.setCardHost(new EventNavigator());
        CardManager.INSTANCE.setCardFactory(new DefaultCardFactory());
        // If the launching intent carried an ad URL, that page is opened on top of this screen
        // before the tabs are built.
        handleAdUrl();
        MainComponentImpl.builder().mainViewModelModule(new MainViewModelModule(this)).build().inject(this);

        // Pixel height used as the animation target in setBottomBarVisible.
        bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
        // Paired with unregister in onDestroy.
        TakePhotoManager.getInstance().register(this);
        deviceManager = new FindPhoneHelper(this);
        deviceManager.register();
        tabs = new TabController();
        // With no paired devices in BLEEventBus the sport tab (2) is shown first; with at least
        // one device the home tab (0) is shown.
        int defaultItemIdx = BLEEventBus.getInstance().getDeviceList().isEmpty() ? 2 : 0; //默认展示页
        EZLog.d("defaultItemIdx-1:" + defaultItemIdx);
        observerLiveData();
        BleManagerProxy.getInstance().addSportActionListener(this);
        int defaultItemIdx2 = defaultItemIdx;
        // When the view model reports a pending refresh, the starting tab becomes fragments.size()
        // - 1. With four fragments that is 3, the mine tab, and it overrides the choice above.
        if (viewModel.consumeNeedsRefresh()) {
            defaultItemIdx2 = tabs.fragments.size() - 1;
        }
        // The result arrives later through getMaintenanceLiveData and is handled by
        // showMaintenance.
        viewModel.loadMaintenance();

        // Styles the bar and shows the chosen fragment without touching the heart-rate control
        // that a click triggers.
        showTab(defaultItemIdx2);
        //为底部栏添加事件
        for (int i = 0; i < tabLayouts.length; i++) {
            int index = i;
            tabLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EZLog.d("defaultItemIdx- onClick:" + index);
                    // Walks all four tabs. The clicked one is checked and gets its press drawable
                    // and press text color; every other tab is unchecked and gets its unpress
                    // style. The result matches showTab for the same index.
                    for (int j = 0; j < tabLayouts.length; j++) {
                        if (j == index) {
                            int color;
                            switch (j) {
                                case 0:
                                    rbHome.setChecked(true);
                                    rbHome.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_home_press));
                                    color = getColorFromAttr(R.attr.main_bar_item_press);
                                    tvHome.setTextColor(color);
                                    break;
                                case 1:
                                    rbDevice.setChecked(true);
                                    rbDevice.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_device_press));
                                    color = getColorFromAttr(R.attr.main_bar_item_press);
                                    tvDevice.setTextColor(color);
                                    break;
                                case 2:
                                    rbSport.setChecked(true);
                                    rbSport.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_sport_press));
                                    color = getColorFromAttr(R.attr.main_bar_item_press);
                                    tvSport.setTextColor(color);
                                    break;
                                case 3:
                                    rbMine.setChecked(true);
                                    rbMine.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_mine_press));
                                    color = getColorFromAttr(R.attr.main_bar_item_press);
                                    tvMine.setTextColor(color);
                                    break;

                            }
                        } else {
                            int color;
                            switch (j) {
                                case 0:
                                    rbHome.setChecked(false);
                                    rbHome.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_home_unpress));
                                    color = getColorFromAttr(R.attr.main_bar_item_unpress);
                                    tvHome.setTextColor(color);
                                    break;
                                case 1:
                                    rbDevice.setChecked(false);
                                    rbDevice.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_device_unpress));
                                    color = getColorFromAttr(R.attr.main_bar_item_unpress);
                                    tvDevice.setTextColor(color);
                                    break;
                                case 2:
                                    rbSport.setChecked(false);
                                    rbSport.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_sport_unpress));
                                    color = getColorFromAttr(R.attr.main_bar_item_unpress);
                                    tvSport.setTextColor(color);
                                    break;
                                case 3:
                                    rbMine.setChecked(false);
                                    rbMine.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_mine_unpress));
                                    color = getColorFromAttr(R.attr.main_bar_item_unpress);
                                    tvMine.setTextColor(color);
                                    break;

                            }
                        }
                    }
                    // The fragment is swapped only after the bar styling, and TabController also
                    // updates currentIndex here.
                    tabs.selectTab(index);

                    // Every click, including a click on the tab already showing, sends one
                    // request. Tab 2 saves the sport-page flag and asks for app control to start;
                    // any other tab clears the flag and asks for it to end. A result code of 0 is
                    // only logged, and other codes are ignored without retry.
                    if (index == 2) {
                        //进入运动页面开启心率
                        SPUtils.saveIsSportPage(true);
                        BluetoothLERequestProxy.startAppControl(new ValueCallback2<Boolean>() {
                            @Override
                            public void onResult(int code, Boolean data) {
                                if (code == 0) {
                                    EZLog.d("hrCtrl- MainActivity 开启心率通道成功 set hrOpen true");
                                }
                            }
                        });
                    } else {
                        //退出运动页面关闭心率
                        SPUtils.saveIsSportPage(false);
                        BluetoothLERequestProxy.endAppControl(new ValueCallback2<Boolean>() {
                            @Override
                            public void onResult(int code, Boolean data) {

                                if (code == 0) {
                                    EZLog.d("hrCtrl- MainActivity 关闭心率通道成功 set hrOpen false");
                                }
                            }
                        });
                    }
                    EZLog.d("defaultItemIdx- onClick- end");
                }
            });
        }

        // Registers once; later calls do nothing while gomoreReceiver is set.
        registerGomoreReceiver();
        submitMobPolicy();
        init();
        logDeviceInfo();
        Context context = getApplicationContext();
        // Call-state tracking starts only if READ_PHONE_STATE was already granted; this method
        // does not request it.
        if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            EZLog.d("dbg ENCS CALL_PHONE yes");
            listenCallState();
        } else {
            EZLog.d("dbg ENCS CALL_PHONE no");
        }
        // Shows the activity-recognition prompt only until it has been answered once.
        // showActivityPermissionDialog checks the flag again itself.
        if (!SPUtils.hasPermissionMainActivityShow()) {
            showActivityPermissionDialog();
        }
        // Routes window insets for main_parent to applyBottomInsets each time the system delivers
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_parent),
                (v, insets) -> applyBottomInsets(v, insets));
        // 注册运动上传完成的广播
        IntentFilter filter = new IntentFilter();
        // onBatteryChanged sends this same action with DATA_TYPE 3, so band low-battery alerts
        // also arrive through dataUpdateReceiver.
        filter.addAction("UPLOAD_UPDATE_DATA_SUCCESS");
        // From API 33 the export flag must be passed explicitly; ContextCompat supplies the same
        // flag on older releases. Because the receiver is not exported, only broadcasts from this
        // app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dataUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            EZLog.d("数据更新- 注册数据更新监听器");
        } else {
            ContextCompat.registerReceiver(this, dataUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void init() {
    }

    @Override
    protected boolean injectActivity() {
        return false;
    }

    /**
     * Forwards results to every tab fragment that is currently added, since the fragments may have
     * started the request themselves.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabs != null) {
            tabs.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 运动上传完成的广播接收器
     */
    private BroadcastReceiver dataUpdateReceiver = new BroadcastReceiver() {
        // Acts only when BLEEventBus reports a bound heart band; otherwise every broadcast is
        // dropped. DATA_TYPE selects the notification. A missing extra reads as 0 and falls
        // through to the final return, as does any type other than 1, 2 or 3.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UPLOAD_UPDATE_DATA_SUCCESS".equals(intent.getAction())) {
                boolean isBleBindedHbandWithMyAccont = BLEEventBus.getInstance().hasHeartBand();
                int type = intent.getIntExtra("DATA_TYPE", 0);
                EZLog.d("数据更新- type:" + type + ",hasHBand:" + isBleBindedHbandWithMyAccont);
                // 判断是否绑定有心率带
                if (isBleBindedHbandWithMyAccont) {
                    NotificationHelper notificationHelper;
                    int notifyId;
                    String title;
                    String content;
                    Class<?> clazz;
                    // Type 1 uses notification id 1 and opens the sleep activity class that the
                    // application provides.
                    if (type == 1) {
                        notificationHelper = new NotificationHelper(context);
                        notifyId = 1;
                        title = context.getResources().getString(R.string.app_name_ezon);
                        content = context.getResources().getString(R.string.data_update_one);
                        clazz = EzonRunningApplication.getInstance().getSleepViewActivity();
                    } else if (type == 2) {
                        // Type 2 is throttled through lastDataNotifyTime. Broadcasts at 0 ms and
                        // 8000 ms send only the first, because 8000 ≤ 10000. One at 12000 ms sends
                        // again, while one at exactly 10000 ms would still be dropped.
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastDataNotifyTime <= 10000) {
                            return;
                        }
                        lastDataNotifyTime = currentTime;
                        notificationHelper = new NotificationHelper(context);
                        notifyId = 2;
                        title = context.getResources().getString(R.string.app_name_ezon);
                        content = context.getResources().getString(R.string.data_update_two);
                        clazz = EzonRunningApplication.getInstance().getOutdoorDetailActivity();
                    } else if (type == 3) {
                        // 电池电量提示
                        int batteryLevel = intent.getIntExtra("BATTERY", 0);
                        notificationHelper = new NotificationHelper(context);
                        notifyId = 3;
                        title = context.getResources().getString(R.string.app_name_ezon);
                        // The level is formatted with a percent sign before substitution. For
                        // example, 15 becomes "15%" in the data_update_three text. No target
                        // activity is set.
                        content = String.format(context.getResources().getString(R.string.data_update_three), batteryLevel + "%");
                        clazz = null;
                    } else {
                        return;
                    }
                    // Each type has its own fixed id, and MainActivity.class is passed along with
                    // the target class.
                    notificationHelper.send(notifyId, title, content, clazz,MainActivity.class);
                }
            }
        }
    };

    /**
     * Zero means no band low-battery alert has been sent yet; onBatteryChanged treats that as
     * always allowed.
     */
    private long lastBatteryNotifyTime = 0; // 电量通知时间
    private long lastDataNotifyTime = 0; // 数据更新时间

    /**
     * Time of the last accepted sport action, used by onSportAction for its 3-second gap.
     */
    private long lastSportActionTime;


    public static final String AD_URL_KEY = "adUrl";
    public static final String NEED_USER_ID_KEY = "needUserId";

    /**
     * Extras are added only for a non-empty URL, so needUserId is dropped when there is no URL.
     * handleAdUrl reads them in the new activity.
     */
    public static void startWithAdUrl(Context context, String adUrl, boolean needUserId) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(adUrl)) {
            intent.putExtra(AD_URL_KEY, adUrl);
            intent.putExtra(NEED_USER_ID_KEY, needUserId);
        }
        context.startActivity(intent);
    }

    public static final String NEED_BIND_PHONE_KEY = "checkBindPhone";

    /**
     * The flag decides, once in observerLiveData, whether the mobile-binding stream is observed at
     * all.
     */
    public static void startWithBindCheck(Context context, boolean isNeedBindCheck) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(NEED_BIND_PHONE_KEY, isNeedBindCheck);
        context.startActivity(intent);
    }

    /**
     * When needUserId is true, the cached user id is appended with "&userId=". The join is always
     * '&', never '?'. The title arguments are passed as empty strings.
     */
    private void handleAdUrl() {
        if (getIntent().hasExtra(AD_URL_KEY)) {
            String adUrl = getIntent().getStringExtra(AD_URL_KEY);
            String url = getIntent().getBooleanExtra(NEED_USER_ID_KEY, false)
                    ? adUrl + "&userId=" + UserCacheManager.getInstance().getUserId() : adUrl;
            RouteManager.getInstance().openUrlWithTitle(this, url, "", "");
        }
    }

    /**
     * Any exception while reading device details is caught here, so logging can never stop
     * initView.
     */
    private void logDeviceInfo() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("dbg");
            sb.append(" ");
            sb.append("系统版本号：");
            sb.append(LanguageUtils.getSystemVersion());
            sb.append(",手机型号：");
            sb.append(LanguageUtils.getPhoneModel());
            sb.append(",手机厂家：");
            sb.append(LanguageUtils.getPhoneBrand());
            sb.append(",SDK_INT:");
            sb.append(android.os.Build.VERSION.SDK_INT);
            sb.append(",APP版本号:");
            sb.append(AppUtils.getVersion(this));
            EZLog.d(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTIVITY_RECOGNITION became a runtime permission in API 29, so nothing is asked on 28 or
     * lower. Both buttons save the shown flag, so after either choice the prompt does not return
     * on later launches. "Enter" shows an explanation dialog while the system request is pending
     * and dismisses it in the result callback, whether or not the permission was granted.
     */
    private void showActivityPermissionDialog() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk <= 28) {
            EZLog.d("dbg showActivityPermissionDialog SDK:" + sdk + " return");
            return;
        }
        boolean activityGranted = PermissionUIUtils.isGranted(this, "android.permission.ACTIVITY_RECOGNITION");
        EZLog.d("dbg showActivityPermissionDialog activityGranted:" + activityGranted + ",hasPermissionMainActivityShow: " + SPUtils.hasPermissionMainActivityShow());
        if (!SPUtils.hasPermissionMainActivityShow() && !activityGranted) {
            String activityText = getString(R.string.permission_desc_health);
            PermissionDialog permissionDialog = new PermissionDialog(this);
            // The dialog cannot be dismissed from outside, so the user must choose one of the two
            // buttons.
            permissionDialog.setDismissible(false);
            permissionDialog.setTitle(getString(R.string.permission_desc_title));
            permissionDialog.setCheckboxVisibility(View.GONE);
            permissionDialog.setText("" + activityText);
            permissionDialog.setGravity(Gravity.START);
            permissionDialog.setListener(new PermissionDialogListener() {
                @Override
                public void onCancel(boolean isNotAsk) {
                    SPUtils.setPermissionMainActivityShow(true);
                }

                @Override
                public void onEnter(boolean isNotAsk) {
                    SPUtils.setPermissionMainActivityShow(true);
                    PermissionDescDialog.show(MainActivity.this,
                            getString(R.string.permission_desc_title),
                            getString(R.string.permission_desc_health)
                    );
                    PermissionHelper.forActivity(MainActivity.this)
                            .buildRequestFromArray("android.permission.ACTIVITY_RECOGNITION")
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean result, List<String> grantedList, List<String> deniedList) {
                                    EZLog.d("dbg showActivityPermissionDialog PermissionX:" + Arrays.toString(grantedList.toArray()) +
                                            ",deniedList:" + Arrays.toString(deniedList.toArray()) +
                                            ",result:" + result);
                                    PermissionDescDialog.dismiss();
                                }
                            });

                }
            });
            permissionDialog.show();
        }
    }



    /**
     * The receiver copies the boolean "isGomre" extra (false when missing) into the application
     * object each time the "R7_SURPORT_GOMORE" action arrives.
     */
    private void registerGomoreReceiver() {
        if (gomoreReceiver == null) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    EzonRunningApplication.getInstance().setGomre(intent.getBooleanExtra("isGomre", false));
                }
            };
            gomoreReceiver = receiver;
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(receiver, new IntentFilter("R7_SURPORT_GOMORE"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, receiver, new IntentFilter("R7_SURPORT_GOMORE"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    /**
     * Null until registerGomoreReceiver runs, and null again after onDestroy unregisters it.
     */
    private BroadcastReceiver gomoreReceiver;

    /**
     * Called on every resume. A login page opens only when there is no user id and SPUtils still
     * says login is needed. The flag is cleared before opening so the next resume does not open it
     * again. LoginEWatchActivity is chosen when LibApplication.isLoggedIn() is true, and
     * LoginActivity otherwise.
     */
    private void checkLogin() {
        if (!TextUtils.isEmpty(UserCacheManager.getInstance().getUserId())) {
            EZLog.d("dbg " + "UserId:" + UserCacheManager.getInstance().getUserId());
        }


        boolean needToLogin = TextUtils.isEmpty(UserCacheManager.getInstance().getUserId()) && SPUtils.needToLogin(UserCacheManager.getInstance().getUserId());
        if (needToLogin) {
            SPUtils.setNeedToLogin(false, UserCacheManager.getInstance().getUserId());
            Class<?> cls = LoginActivity.class;
            if (LibApplication.isLoggedIn()) {
                cls = LoginEWatchActivity.class;
            }
            show(cls);
        }
    }

    /**
     * Does nothing for null data, or when MovementSyncManager reports that no sync is needed. Any
     * dialog already showing is dismissed and replaced by a new one bound to this record. After
     * showing it, the view model is told to clear its pending new-device data.
     */
    private void showSportEnd(NewDeviceData newDeviceData) {
        EZLog.d("dbg-- onNewDeviceData SportEndDialog isUploadData:" + MovementSyncManager.getInstance().isNeedsSync());
        if (newDeviceData == null) {
            EZLog.d("dbg-- onNewDeviceData SportEndDialog newDeviceData = null");
            return;
        }
        if (!MovementSyncManager.getInstance().isNeedsSync()) {
            return;
        }

        if (this.sportEndDialog != null && this.sportEndDialog.isShowing()) {
            this.sportEndDialog.dismiss();
        }
        SportMovementEntity sportEntity = newDeviceData.getEntity();

        this.sportEndDialog = new SportEndDialog(this);
        sportEndDialog.setListener(new SportEndDialog.ResultActionListener() {

            @Override
            public void onDetailsClick(SportEndDialog sportDialog) {
                SportDetailBaseActivity.show(MainActivity.this, sportEntity);
            }

            @Override
            public void onRetryClick(SportEndDialog sportDialog) {
                // Reloads the record by its server id. Only status 0 rebinds and reshows the
                // dialog; other statuses leave it unchanged.
                MovementSyncManager.getInstance().loadMovementData(sportEntity.getServerIdd(), (status, message, info) -> showMovementResult(sportDialog, newDeviceData, status, message, info));
            }

            private void showMovementResult(SportEndDialog sportDialog, NewDeviceData newDeviceData, int status, String message, Movement.MovementData movementData) {
                if (status == 0) {
                    sportDialog.bindData(movementData, newDeviceData.getEntity());
                    sportDialog.show();
                }
            }

            @Override
            public void onCloseClick(SportEndDialog sportDialog) {

            }
        });
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();

        String disStr;
        // A null user profile falls back to the non-mile formatting.
        boolean mile = userInfo != null && userInfo.getFlatTypeValue() == 1;
        if (mile) {
            disStr = NumberUtils.getMiStr(sportEntity.getTotalMetres());
        } else {
            disStr = NumberUtils.formatKeepTwoNumber(sportEntity.getTotalMetres());
        }

        EZLog.d("onNewDeviceData disStr-MainActivity:" + disStr + ",TotalMetres:" + sportEntity.getTotalMetres());
        // Indoor and special sports show duration instead of distance. For example, a duration of
        // 3725 is formatted from that integer by formatHmsOptional. The smaller dp60 text size is
        // used for those sports, and dp80 for distance.
        boolean isGymClass = SportUtils.isIndoorMovement(sportEntity.getSportType()) || SportUtils.isSpecialMovement(sportEntity.getSportType());
        String disValue = isGymClass ? SportFormatter.formatHmsOptional(false, sportEntity.getDuration().intValue()) : disStr;
        sportEndDialog.setDistanceValue(disValue);
        sportEndDialog.setTextSize(getResources().getDimensionPixelSize(isGymClass ? R.dimen.dp60 : R.dimen.dp80));
        sportEndDialog.setSportType(sportEntity.getSportType());
        sportEndDialog.bindData(newDeviceData.getMovementData(), newDeviceData.getEntity());
        sportEndDialog.show();
        viewModel.clearNewDeviceData();
    }

    /**
     * Acts only when the response asks to be shown. A dialog is created and shown only while
     * maintenanceDialog is null; a dialog that already exists is dismissed if showing and not
     * recreated.
     */
    private void showMaintenance(User.MaintenanceResponse maintenanceResponse) {
        if (maintenanceResponse != null && maintenanceResponse.getIsShow()) {
            EZLog.d("dbg MainTenance observe ---");
            if (maintenanceDialog != null && maintenanceDialog.isShowing()) {
                maintenanceDialog.dismiss();
            }
            if (maintenanceDialog == null) {
                maintenanceDialog = new MainTenanceDialog(this);
                maintenanceDialog.setMessage(maintenanceResponse.getContent());
                maintenanceDialog.show();
            }
        }
    }

    /**
     * Mirrors the view model's loading state onto the base activity's loading indicator.
     */
    private void updateLoading(LoadingStatus status) {
        if (status.isLoading()) {
            showLoading(status.getMsg());
        } else {
            hideLoading();
        }
    }

    /**
     * Lifecycle-bound observers detach on their own, but the page-switch observer was added with
     * observeForever and must be removed here. LISTEN_NONE stops call-state callbacks. The rest of
     * the teardown unbinds the service, unregisters receivers and helpers, and nulls their fields
     * so later null checks skip them.
     */
    @Override
    protected void onDestroy() {
        LiveDataEventBus.getInstance().getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData.class).removeObserver(this);
        BleManagerProxy.getInstance().removeSportActionListener(this);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        LogManager.flush();
        super.onDestroy();
        unbindBleService();
        if (gomoreReceiver != null) {
            unregisterReceiver(gomoreReceiver);
        }
        gomoreReceiver = null;
        if (deviceManager != null) {
            deviceManager.unregister();
        }
        deviceManager = null;
        if (tabs != null) {
            tabs.clearFragments();
        }
        tabs = null;
        // The field is set when the object is built and is registered in initView.
        if (dataUpdateReceiver != null) {
            unregisterReceiver(dataUpdateReceiver);
        }
        SdkInitializer.init(this);
        TakePhotoManager.getInstance().unregister(this);
    }


    /**
     * Back is offered to the current tab's fragment first. When the fragment returns true the key
     * is consumed; otherwise the base activity handles it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tabs != null && tabs.handleKeyDown(keyCode, event)) {
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent makes later getIntent calls see the new extras. Notification_Type 1 opens the
     * sleep page. Type 2 opens the latest synced movement if one exists. A missing type reads as 0
     * and does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 更新Intent
        setIntent(intent);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // 获取传递的数据
            int type = extras.getInt("Notification_Type");
            EZLog.d("数据更新- type:" + type);
            if (type == 1) {
                SleepViewActivity.show(this);
            } else if (type == 2) {
                SportMovementEntity sportMovementEntity = MovementSyncManager.getInstance().getLatestMovement();
                EZLog.d("数据更新- sportMovementEntity:" + sportMovementEntity);
                if (sportMovementEntity != null) {
                    SportDetailBaseActivity.show(this, sportMovementEntity);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the login check repeats after each page the user
        // leaves.
        checkLogin();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /** The fragment of this class name that the fragment manager already holds, or null. */
    private Fragment getIfExist(String className) {
        // Compares exact class names, so a subclass instance does not match. The first match wins.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().equals(className)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Keeps one fragment per tab at the same index as the tab arrays. The constructor reuses
     * fragments the fragment manager already holds, for example after the activity is recreated,
     * and creates new ones only when none exist.
     */
    private class TabController {
        private List<BaseFragment> fragments = new ArrayList<>();
        /**
         * Index of the tab last passed to selectTab. It starts at 0 and is read by
         * setBottomBarVisible, handleKeyDown and preExit.
         */
        private int currentIndex = 0;

        TabController() {
            Fragment fragment = getIfExist(HomeFragment.class.getName());
            fragments.add(fragment != null ? (HomeFragment) fragment : new HomeFragment());
            Fragment deviceFragment = getIfExist(DeviceMainFragment.class.getName());
            fragments.add(deviceFragment != null ? (DeviceMainFragment) deviceFragment : new DeviceMainFragment());
            Fragment dataFragment = getIfExist(RunDataFragment.class.getName());
            fragments.add(dataFragment != null ? (RunDataFragment) dataFragment : new RunDataFragment());
            Fragment mineFragment = getIfExist(UserCenterFragment.class.getName());
            fragments.add(mineFragment != null ? (UserCenterFragment) mineFragment : new UserCenterFragment());
        }


        void clearFragments() {
            fragments.clear();
        }

        /**
         * Fragments that have not been added yet are skipped, so only tabs shown at least once
         * receive results.
         */
        public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
            for (int i = 0; i < fragments.size(); i++) {
                BaseFragment baseFragment = fragments.get(i);
                if (baseFragment.isAdded()) {
                    baseFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        boolean handleKeyDown(int keyCode, KeyEvent event) {
            return fragments.get(currentIndex).onKeyDown(keyCode, event);
        }

        /**
         * Valid indices are 0 to 3; anything else throws from the list lookup. Hides every other
         * fragment, shows this one in main_content, and asks the view model to open the bar, which
         * arrives back as setBottomBarVisible(true). Only the device tab (1) keeps an existing
         * keep-screen-on window flag.
         */
        void selectTab(int index) {
            currentIndex = index;

            BaseFragment curFragment = fragments.get(index);
            hideFragments(fragments, curFragment);
            showThisFragment(R.id.main_content, curFragment);
            viewModel.setSwitchOpen(true);
            //不是设备页时去除保持屏幕常亮
            if (index != 1) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }


    /**
     * The null check allows only one binding at a time. onServiceDisconnected clears the reference
     * so the next start request binds again. BIND_AUTO_CREATE creates the service if it is not
     * running, and BIND_IMPORTANT raises the service's priority while bound.
     */
    private void bindBleService() {
        if (bleConnection == null) {
            bleConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    bleConnection = null;
                }
            };
            EZLog.d("dbg bindBackgroundService bindBLEService-(搜不到蓝牙问题)");
            bindService(new Intent(this, BLEService.class), bleConnection,
                    Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        }
    }

    /**
     * Unbinds only when a connection exists, then always clears the field. This makes repeated
     * calls, such as from onDestroy after a stop request, harmless.
     */
    public void unbindBleService() {
        if (bleConnection != null) {
            unbindService(bleConnection);
        }

        bleConnection = null;


    }

    private static final String ALREADY_SUBMIT_KEY = "mobPolicy";

    /**
     * Submits the grant only when the stored flag is false. Failures are logged in the callback,
     * and exceptions thrown by the call itself are caught, so this never breaks initView.
     */
    private void submitMobPolicy() {
        boolean alreadySubmit = SPUtils.readSP(ALREADY_SUBMIT_KEY, false);
        EZLog.d("submitPolicyGrantResult checkMobPolicy -----> submit :" + alreadySubmit);
        if (!alreadySubmit) {
            EZLog.d("submitPolicyGrantResult -----> submit start");

            try {
                MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                    public void onComplete(Void data) {
                        EZLog.d("submitPolicyGrantResult -----> onComplete");
                        SPUtils.readSP(ALREADY_SUBMIT_KEY, true);
                    }

                    public void onFailure(Throwable t) {
                        EZLog.d("submitPolicyGrantResult -----> onFailure");
                    }
                });
            } catch (Exception e) {
                EZLog.d("submitPolicyGrantResult -----> e:" + e.toString());

                e.printStackTrace();
            }

        }
    }

    /**
     * Dismisses any dialog and clears the field, so the next low reading can build a fresh dialog
     * with the new value.
     */
    private void dismissLowBatteryDialog() {
        EZLog.d("onBattery ..... dismissLowBatteryDialog");
        if (lowBatteryDialog != null) {
            lowBatteryDialog.dismiss();
        }
        lowBatteryDialog = null;
    }

    /**
     * Enables the base activity's double-click exit, and picks a gray or white notification-bar
     * style from the day theme.
     */
    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        setDoubleClickExit(true);
        if (isDayTheme()) {
            setNotifyBarGrayM();
        } else {
            setNotifyBarWhiteM();
        }
    }

    /**
     * For EVENT_BUS_KEY_HOME_HIERARCHY, the hierarchy's top level is used as a tab index, and the
     * loop lets only 0 to 3 reach showTab; other values are ignored. For EVENT_BUS_KEY_EXIT_LOGIN,
     * a login page opens and every activity in ActivityStack is finished.
     */
    @Override
    public void onChanged(LiveDataEventData liveDataEventData) {
        if (liveDataEventData.getKey().equals("EVENT_BUS_KEY_HOME_HIERARCHY")) {
            HomeHierarchyData hierarchyData = (HomeHierarchyData) liveDataEventData.getData();
            int defaultItem = hierarchyData.getLevelTop();
            for (int i = 0; i < tabRbIds.length; i++) {
                if (defaultItem == i) {
                    EZLog.d("defaultItemIdx-3:" + i);
                    showTab(i);
                    break;
                }
            }
        } else if (liveDataEventData.getKey().equals("EVENT_BUS_KEY_EXIT_LOGIN")) {
            Class<?> cls = LoginActivity.class;
            if (LibApplication.isLoggedIn()) {
                cls = LoginEWatchActivity.class;
            }
            show(cls);
            ActivityStack.getInstance().finishAll();
        }
    }

    /**
     * Rebroadcasts call changes as "call_in_dial" with call_state 0 for idle, 1 for ringing and 2
     * for off-hook. The number is added only when non-empty. The package is set so only this app
     * receives it. Any other state returns without a broadcast.
     */
    private PhoneStateListener callStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            EZLog.d("onCallStateChanged MainActivity state:" + state);
            Intent intent;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 当前无活动通话
                    intent = new Intent();
                    intent.setAction("call_in_dial");
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        intent.putExtra("call_number", phoneNumber);
                    }
                    intent.putExtra("call_state", 0);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 电话是响铃状态
                    intent = new Intent();
                    intent.setAction("call_in_dial");
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        intent.putExtra("call_number", phoneNumber);
                    }
                    intent.putExtra("call_state", 1);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 电话用户接通
                    intent = new Intent();
                    intent.setAction("call_in_dial");
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        intent.putExtra("call_number", phoneNumber);
                    }
                    intent.putExtra("call_state", 2);
                    break;
                default:
                    return;
            }
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    };

    /**
     * Exceptions from the telephony service are caught and logged, so a failure only leaves call
     * tracking off.
     */
    public void listenCallState() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            EZLog.d("dbg SCT_CallReminder ENCS e:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Last state requested through setBottomBarVisible. It is used to skip requests that would not
     * change anything.
     */
    private boolean bottomBarShown = true;

    /**
     * Most observers are bound to this activity's lifecycle and detach on their own. The
     * page-switch channel is the exception and is cleaned up in onDestroy. Each view-model stream
     * maps to one handler method further down.
     */
    private void observerLiveData() {
        LiveDataEventBus.getInstance().getChannel("ShowToastChannel", String.class).observe(this, (Observer<String>) s -> showToast(s));
        LiveDataEventBus.getInstance().getChannel("MainActivityKeepScreenEventChannel", Boolean.class).observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean keepScreenOnFlag) {
                        setKeepScreenOn(keepScreenOnFlag);
                    }
                }
        );
        // Uses observeForever with this activity as the Observer, so page switches are handled
        // even when the activity is not started.
        LiveDataEventBus.getInstance().getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData.class).observeForever(this);
        LiveDataEventBus.getInstance().getChannel("MainActivityBottomBarExpEventChannel", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean open) {
                setBottomBarVisible(open);
            }
        });
        LiveDataEventBus.getInstance().<Integer>getChannel("GoToSportActivityEventChannel", Integer.class).observe(this, (sportType) -> {
            this.startSportFromRemote(sportType);
        });
        // Only pages asked for after this screen was made open, through the card host: a custom plan's training page
        // (event 9) and the find-runner page (event 15).
        LiveDataEventBus.getInstance().getChannel("OpenActivityPageChannel", LiveDataEventData.class).observeEvent(this, (event) -> {
            if (event.getKey().equals("EVENT_BUS_KEY_OPEN_TRAINING_DIRECT")) {
                CardManager.INSTANCE.getCardHost().onEvent(this, 9, null);
            } else if (event.getKey().equals("EVENT_BUS_KEY_OPEN_FIND_RUNNER")) {
                CardManager.INSTANCE.getCardHost().onEvent(this, 15, null);
            }
        });
        viewModel.getScanResultLiveData().observe(this, (scanResult) -> {
            this.handleScanResult(scanResult);
        });
        viewModel.getMaintenanceLiveData().observe(this, (maintenanceResponse) -> {
            this.showMaintenance(maintenanceResponse);
        });
        viewModel.getNewDeviceLiveData().observe(this, (newDeviceData) -> {
            this.showSportEnd(newDeviceData);
        });
        viewModel.getLoaddingLiveData().observe(this, (loaddingStatus) -> {
            this.updateLoading(loaddingStatus);
        });
        observeToast(viewModel);
        viewModel.getBackgroundSearchLiveData().observe(this, (bleDevice) -> {
            this.showNewDeviceTips(bleDevice);
        });
        viewModel.getTipLiveData().observe(this, (url) -> {
            this.openWebPage(url);
        });
        viewModel.getIndicatorValueLiveData().observe(this, (defaultItem) -> {
            this.selectDefaultItem(defaultItem);
        });
        viewModel.getDeviceStatusLiveData().observe(this, (connectStatusData) -> {
            this.onConnectStatusChanged(connectStatusData);
        });
        viewModel.getBatteryLiveData().observe(this, (batteryInfo) -> {
            this.onBatteryChanged(batteryInfo);
        });
        viewModel.getPushUrlLiveData().observe(this, (pushUrl) -> {
            this.routeTo(pushUrl);
        });
        viewModel.getAddDeviceLiveData().observe(this, (trainingType) -> {
            this.showSearchDevice(trainingType);
        });
        viewModel.getSwitchOpenLiveData().observe(this, (show) -> {
            this.setBottomBarVisible(show);
        });
        // The bind-phone stream is observed only when the launch intent asked for the check. An
        // intent delivered later through onNewIntent does not add it.
        if (getIntent().getBooleanExtra(NEED_BIND_PHONE_KEY, false)){
            viewModel.getMobileBindLiveData().observe(this, (bindMobile) -> {
                this.showBindPhone(bindMobile);
            });
        }
        viewModel.getBleServiceStartLiveData().observe(this, (statusCode) -> {
            bindBleRequested(statusCode);
        });
        viewModel.getBleServiceStopLiveData().observe(this, (code) -> {
            unbindBleRequested(code);
        });
    }

    /**
     * The status code is ignored; every stop event unbinds.
     */
    private void unbindBleRequested(Integer statusCode) {
        unbindBleService();
    }

    /**
     * The status code is ignored; every start event binds, and bindBleService drops the request if
     * a bind already exists.
     */
    private void bindBleRequested(Integer statusCode) {
        bindBleService();
    }

    /**
     * Opens the mobile-input page only when binding is asked for and LibApplication.isLoggedIn()
     * is false.
     */
    private void showBindPhone(Boolean bindMobile) {
        if (bindMobile && !LibApplication.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.text_bind_phone));
            FragmentLoaderActivity.show(MainActivity.this, "FRAGMENT_BIND_INPUT_MOBILE", bundle);
        }
    }

    /**
     * Only whether a value arrived matters here; the training type itself is not passed on.
     */
    private void showSearchDevice(Integer trainingType) {
        if (trainingType != null) {
            SearchDeviceActivity.start(MainActivity.this, true);
        }
    }

    private void routeTo(String pushUrl) {
        RouteManager.getInstance().startUrl(this, pushUrl, "", "", true);
    }

    /**
     * Band devices get a notification broadcast instead of a dialog. It is sent below 20% at most
     * once per 2*6*60*60*1000 = 43,200,000 ms, which is 12 hours. A reading 9 hours after an alert
     * is skipped; one 13 hours after sends again. The broadcast still needs a heart band in
     * dataUpdateReceiver. All other devices go to showLowBatteryDialog.
     */
    private void onBatteryChanged(BatteryInfo batteryInfo) {
        //手环设备电量低时发送通知
        if (WatchModelUtils.isBandDevice(batteryInfo.getDevice())) {
            long currentTime = System.currentTimeMillis();
            if (batteryInfo.getValue() < 20 &&
                    (lastBatteryNotifyTime == 0 ||
                            currentTime - lastBatteryNotifyTime > 2 * 6 * 60 * 60 * 1000)) {
                Intent intent = new Intent();
                intent.setAction("UPLOAD_UPDATE_DATA_SUCCESS");
                intent.putExtra("DATA_TYPE", 3);
                intent.putExtra("BATTERY", batteryInfo.getValue());
                intent.setPackage(LibApplication.getApplication().getPackageName());
                LibApplication.getApplication().sendBroadcast(intent);
                lastBatteryNotifyTime = System.currentTimeMillis();
            }
        } else {
            showLowBatteryDialog(batteryInfo.getValue());
        }

    }

    /**
     * A disconnect removes any low-battery dialog, since its reading no longer applies. Null data
     * is ignored.
     */
    private void onConnectStatusChanged(ConnectStatusData connectStatusData) {
        if (connectStatusData != null && !connectStatusData.isConnect()) {
            dismissLowBatteryDialog();
        }
    }

    /**
     * Only values from 0 to 19 show a dialog; negative values are ignored. The text is set when
     * the dialog is built and does not change while it stays open. For example, a 15% reading
     * followed by a 12% reading keeps showing 15.
     */
    private void showLowBatteryDialog(int batteryValue) {
        if (batteryValue < 20 && batteryValue >= 0) {
            EZLog.d("onBattery ..... showLowBatteryDialog");
            if (lowBatteryDialog == null) {
                lowBatteryDialog = new MessageDialog(this);
                lowBatteryDialog.setTitle(getString(R.string.low_battery));
                lowBatteryDialog.setText(getString(R.string.low_battery_tip, batteryValue));
                lowBatteryDialog.setButtonsHidden(true);
                lowBatteryDialog.show();
            }
        }
    }

    /**
     * The loop lets only indices 0 to 3 reach showTab; other values are ignored.
     */
    private void selectDefaultItem(Integer defaultItem) {
        for (int i = 0; i < tabRbIds.length; i++) {
            if (defaultItem == i) {
                EZLog.d("defaultItemIdx-2:" + i);
                showTab(i);
                break;
            }
        }
    }

    private void openWebPage(String url) {
        WebFragment.show(this, url);
    }

    /**
     * Names containing "HrDevice" never trigger the new-device page.
     */
    private void showNewDeviceTips(BLEDeviceScanResult bleDevice) {
        //这里过滤掉胸带设备
        if (bleDevice != null && !bleDevice.getName().contains("HrDevice")) {
            NewDeviceTipsActivity.Companion.show(this, bleDevice);
        }

    }

    /**
     * Callers pass 0 to 3. It gives the same styling as a click on that tab, then calls selectTab.
     * Unlike a click, it does not send the heart-rate control request or save the sport-page flag.
     */
    private void showTab(int defaultItem) {
        EZLog.d("defaultItemIdx- showWitch:" +defaultItem);
        int color;
        switch (defaultItem) {
            case 0:
                rbHome.setChecked(true);
                rbHome.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_home_press));
                color = getColorFromAttr(R.attr.main_bar_item_press);
                tvHome.setTextColor(color);
                rbDevice.setChecked(false);
                rbDevice.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_device_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvDevice.setTextColor(color);
                rbSport.setChecked(false);
                rbSport.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_sport_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvSport.setTextColor(color);
                rbMine.setChecked(false);
                rbMine.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_mine_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvMine.setTextColor(color);
                break;
            case 1:
                rbHome.setChecked(false);
                rbHome.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_home_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvHome.setTextColor(color);
                rbDevice.setChecked(true);
                rbDevice.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_device_press));
                color = getColorFromAttr(R.attr.main_bar_item_press);
                tvDevice.setTextColor(color);
                rbSport.setChecked(false);
                rbSport.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_sport_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvSport.setTextColor(color);
                rbMine.setChecked(false);
                rbMine.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_mine_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvMine.setTextColor(color);
                break;
            case 2:
                rbHome.setChecked(false);
                rbHome.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_home_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvHome.setTextColor(color);
                rbDevice.setChecked(false);
                rbDevice.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_device_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvDevice.setTextColor(color);
                rbSport.setChecked(true);
                rbSport.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_sport_press));
                color = getColorFromAttr(R.attr.main_bar_item_press);
                tvSport.setTextColor(color);
                rbMine.setChecked(false);
                rbMine.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_mine_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvMine.setTextColor(color);
                break;
            case 3:
                rbHome.setChecked(false);
                rbHome.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_home_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvHome.setTextColor(color);
                rbDevice.setChecked(false);
                rbDevice.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_device_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvDevice.setTextColor(color);
                rbSport.setChecked(false);
                rbSport.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_sport_unpress));
                color = getColorFromAttr(R.attr.main_bar_item_unpress);
                tvSport.setTextColor(color);
                rbMine.setChecked(true);
                rbMine.setBackgroundResource(getColorResIdFromAttr(R.attr.main_bar_mine_press));
                color = getColorFromAttr(R.attr.main_bar_item_press);
                tvMine.setTextColor(color);
                break;

        }
        tabs.selectTab(defaultItem);
        EZLog.d("defaultItemIdx- showWitch:" + defaultItem + " --- end");
    }

    /**
     * The cast to Parcelable picks the Parcelable overload of putExtra. Mode 0 is passed to the
     * trainning-mode parameters, and the sport page opens with fade transitions.
     */
    private void startSportFromRemote(int sportType) {
        Intent intent = new Intent(MainActivity.this, SportActivity.class);
        intent.putExtra("SPORT_TYPE_KEY", sportType);
        intent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY", (Parcelable) new SportTrainningModeParams(0));
        intent.putExtra("SPORT_TYPE_KEY", sportType);
        startActivity(intent);
        MemUtils memUtils = new MemUtils(this);
        memUtils.getMemoryUsage();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Synchronized because it is called from BleManagerProxy outside the main activity flow.
     * Action 1 starts sport type SPORT_FIELD_03 only when not already in sport status, and at most
     * once per 3000 ms. For example, calls at 0 ms and 3500 ms start it, but one at 2000 ms is
     * dropped. Missing GPS only shows a toast and does not block the start. Action 3 only moves
     * the timestamp forward once 3000 ms have passed. Other actions are ignored.
     */
    @Override
    public synchronized void onSportAction(int action) {
        if (action == 1) {
            if (!SPUtils.isSportStatus()) {
                if (System.currentTimeMillis() - lastSportActionTime < 3000)
                    return;
                lastSportActionTime = System.currentTimeMillis();
                if (!GpsStatusUtils.isEnable(getApplication())) {
                    final String message = this.getString(R.string.text_gps_no_open);
                    ToastUtils.show(message);
                }
                this.startSportActivity(SportConstants.SPORT_FIELD_03);
            }
        } else if (action == 3) {
            EZLog.d("MainActivity ............. onAction  :" + action + ", isSportStatus :" + (SPUtils.isSportStatus()));
            if (!SPUtils.isSportStatus()) {
                if (System.currentTimeMillis() - lastSportActionTime >= 3000) {
                    lastSportActionTime = System.currentTimeMillis();
                }
            }
        }

    }

    /**
     * Starts the sport page with only the type extra, using fade transitions.
     */
    private void startSportActivity(int sportType) {
        Intent intent = new Intent(this, SportActivity.class);
        intent.putExtra("SPORT_TYPE_KEY", sportType);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Type -1 passes the data's string form to ScanInfoActivity. Any other type casts the data to
     * ScanGroupRace first. Type 0 passes dataId as the second id to the team home page, type 2
     * passes it as the third, type 1 opens the activity detail page, and other types do nothing
     * after the cast.
     */
    private void handleScanResult(ScanResult scanResult) {
        if (scanResult.getType() == -1) {
            ScanInfoActivity.Companion.show(this, scanResult.getData().toString());
        } else {
            ScanGroupRace challengeData = (ScanGroupRace) scanResult.getData();
            if (scanResult.getType() == 0) {
                EzonTeamHomePageFragment.Companion.show(this, challengeData.getEzonGroupId(), challengeData.getDataId(), 0L);
            } else if (scanResult.getType() == 2) {
                EzonTeamHomePageFragment.Companion.show(this, challengeData.getEzonGroupId(), 0L, challengeData.getDataId());
            } else if (scanResult.getType() == 1) {
                EzonTeamActDetailActivity.Companion.show(this, challengeData.getDataId(), false);
            }
        }
    }

    private void setBottomBarVisible(Boolean visible) {
        // 首页、运动、我的页面不收起底部栏
        if ((tabs.currentIndex == 0 || tabs.currentIndex == 2 || tabs.currentIndex == 3) && !visible) {
            viewModel.setSwitchOpen(true);
            return;
        }

        // Repeated requests for the same state are skipped, so an animation already running toward
        // it is not restarted.
        if (bottomBarShown == visible) {
            return;
        }
        bottomBarShown = visible;

        if (heightAnimator != null) {
            // Cancelling triggers the old animator's cancel listener, which snaps to that
            // animation's own target. The new animation then starts from its fixed start value, 0
            // or full height, not from the current height.
            heightAnimator.cancel();
        }

        // The property name must match setObjectAnimatorUpdateHeight minus the "set" prefix, since
        // the animator finds the public setter by name. Renaming either side breaks the pairing.
        heightAnimator = visible ? ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight",
                0, bottomBarHeight) :
                ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight", bottomBarHeight, 0);

        heightAnimator.setDuration(300);
        heightAnimator.setInterpolator(new AccelerateInterpolator());

        // Both end and cancel set the exact final height, so the bar never stays at an in-between
        // height.
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setObjectAnimatorUpdateHeight(visible ? bottomBarHeight : 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setObjectAnimatorUpdateHeight(visible ? bottomBarHeight : 0);
            }
        });
        heightAnimator.start();
    }

    /**
     * Keep preserves this method's name through code shrinking, so ObjectAnimator can still find
     * it by reflection. If the bar has no layout params yet, new full-width params with height h
     * are created.
     */
    @Keep
    public void setObjectAnimatorUpdateHeight(int h) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parentBottomBar.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        } else {
            params.height = h;
        }
        parentBottomBar.setLayoutParams(params);
    }


    /**
     * Counts outstanding keep-screen-on requests from the bus channel. It is atomic, so increment
     * and decrement each return a consistent count.
     */
    private AtomicInteger mCount = new AtomicInteger(0);

    /**
     * Counts requests rather than storing a flag. For example, true, true, false gives 1, 2, 1,
     * and the screen stays on; one more false gives 0 and releases it. Extra false values push the
     * count below zero and keep it off.
     */
    private void setKeepScreenOn(boolean keepScreenOn) {
        if ((keepScreenOn ? mCount.incrementAndGet() : mCount.decrementAndGet()) > 0) {
            addLock();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            releaseLock();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Performs a click on the rb_home view when the current tab is not home. It returns true in
     * that case and false when already on home.
     */
    @Override
    protected boolean preExit() {
        int idx = tabs.currentIndex;
        if (idx != 0) {
            findViewById(R.id.rb_home).performClick();
        }
        return idx != 0;
    }
}

/*
 * Lets the user scan for nearby BLE devices, connect to one and confirm binding it to the account.
 * initView starts the BLE service, registers this activity as search and connect listener, then
 * triggers a refresh that clears the list and starts a scan; each scan hit is added to the adapter
 * marked as bound and/or connected. Tapping a row connects, and onConnect then either finishes
 * (onlyConnect) or, for an unbound device, opens a bind dialog, for some models after fetching a
 * match code from the device. Confirming the dialog reads the OTA version, stores the device in
 * the user cache and leaves the screen; cancelling disconnects.
 */
package com.zalvelio.sport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.Analytics;
import app.ble.BleManagerProxy;
import app.ble.BluetoothLERequestProxy;
import store.BLEEventBus;
import app.activity.listener.DeviceScanItem;
import app.activity.listener.DeviceSearchAdapter;
import listener.MessageDialogListener;
import toast.ToastUtils;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.callback.BleScanCallback;
import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.ResponseCallback;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.archmvvm.ui.device.NewDeviceSetActivity;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.GuideDialog;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.utils.PhoneDialer;
import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.lxj.xrefreshlayout.XRefreshLayout;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.GpsStatusUtils;

import java.util.List;

/**
 * Listeners registered in initView are removed in onDestroy; the flags below carry state between
 * the tap, connect and dialog callbacks, which arrive asynchronously.
 */
public class SearchDeviceActivity extends BaseActivity implements
        BleManagerProxy.SearchListener,
        XRefreshLayout.OnRefreshListener,
        DeviceSearchAdapter.OnDeviceClickListener, BleManagerProxy.ConnectListener {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swipeLayout)
    XRefreshLayout swipeLayout;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    private Animation rotateAnimation;
    private DeviceSearchAdapter adapter;
    private boolean fromUserCenter;
    private GuideDialog helpDialog;
    private MessageDialog bindDialog;
    private User.GetUserInfoResponse userInfo;
    private MessageDialog gpsDialog;
    /**
     * Last device the user tapped; read only by the connect-error dialog to decide whether to
     * append model-specific help.
     */
    private BLEDeviceScanResult connectingDevice;
    /**
     * Read from the intent in initView and passed to both the search and connect calls; when true
     * a successful connection finishes the activity with no bind step.
     */
    private boolean onlyConnect;
    /**
     * Cleared at the end of every onConnect, so only the result that follows a tap can show the
     * failure toast.
     */
    private boolean connectRequested = false; // 只有用户主动点击连接，此标志才为true，未收到任何连接请求，此为false

    /**
     * Set when a bind dialog opens for an unbound device and reset on a failed connection, so
     * repeated success callbacks do not open a second dialog.
     */
    private boolean bindDialogShown = false;
    /**
     * Linear scan of the bound device entities held by the event bus, matched on type and UUID
     * through compare; an empty list yields false, so every device counts as unbound.
     */
    private boolean isBindedDevice(BLEDeviceScanResult device) {
        List<DeviceEntity> list = BLEEventBus.getInstance().getDeviceEntities();
        for (int i=0;i<list.size();i++) {
            DeviceEntity item = list.get(i);
            if (device.compare(item.getType(), item.getUuid())) {
                return true;
            }
        }
        return false;
    }

    public static void start(Context context, boolean fromUserCenter){
        startSearch(context, fromUserCenter, false);
    }

    /**
     * Both flags travel as intent extras read back in initView; the push-up transition is applied
     * only when the caller is an Activity.
     */
    public static void startSearch(Context context, boolean fromUserCenter,boolean onlyConnect){
        Intent intent = new Intent(context, SearchDeviceActivity.class);
        intent.putExtra("fromUserCenter",fromUserCenter);
        intent.putExtra("onlyConnect", onlyConnect);
        context.startActivity(intent);
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
        }
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_search_device;
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    /**
     * Only action 1 is listed; connected state is looked up by device name, bound state by type
     * and UUID.
     */
    @Override
    public void onSearchResult(int action, BLEDeviceScanResult result) {
        if (action == 1) {
            boolean isConnected = BleManagerProxy.getInstance().isConnectedDevice(result.getName());
            adapter.addDevice(new DeviceScanItem(result, isBindedDevice(result)), isConnected);
        }
    }

    @Override
    public void onSearchError(int state) {
        // State 999 opens the support dialog; every other error state only shows a restart-search
        // toast.
        if (state == 999) {
            showConnectErrorDialog();
        } else {
            ToastUtils.show(getString(R.string.text_search_restart));
        }
    }

    @Override
    protected void onDestroy() {
        BleManagerProxy.getInstance().removeSearchListener(this);
        BleManagerProxy.getInstance().removeConnectListener(this);
        // Runs after both listeners are removed, so the resumed background search no longer
        // reports to this activity.
        BleManagerProxy.getInstance().startBackgroundSearchQuietly();
        EZLog.d("SearchDeviceActivity onDestroy 发广播让蓝牙去扫描 BLEManager checkDevice startBackgroundSearchNotResetStatus");
        if (helpDialog != null) {
            helpDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish(); only entries from the user center get the
        // zoom-in and pull-down exit.
        if(fromUserCenter) {
            // 从用户中心进入搜索
            overridePendingTransition(R.anim.page_zoom_enter, R.anim.page_pull_down);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EZLog.d("dev search activity initView");
        fromUserCenter = getIntent().getBooleanExtra("fromUserCenter", false);
        onlyConnect = getIntent().getBooleanExtra("onlyConnect", false);
        getTitleTopBar().setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotato);
        adapter = new DeviceSearchAdapter();
        adapter.setOnDeviceClickListener(this);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        // The BLE service answers the search; a user with no device yet has none running.
        BleManagerProxy.getInstance().startBleService();
        // Registration follows the service start; both listeners are removed again in onDestroy.
        BleManagerProxy.getInstance().addSearchListener(this);
        BleManagerProxy.getInstance().addConnectListener(this);
        // The refresh indicator is closed at 200 ms, then autoRefresh at 500 ms runs the same path
        // as a pull to refresh, which ends the indicator again 2000 ms later.
        postRunnableDelayed(this::stopRefreshInitial, 200L);
        postRunnableDelayed(this::autoRefresh, 500L);
    }

    @OnClick({R.id.iv_close, R.id.ll_tips})
    public void onClick(View view) {
        // Close hides the tips bar for this screen instance only; tapping the bar itself opens the
        // guide dialog.
        if (view.getId() == R.id.iv_close) {
            ll_tips.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_tips) {
            showGuideDialog();
        }
    }

    private void stopRefreshInitial() {
        swipeLayout.endRefreshing();
    }

    @Override
    public void onConnect(int state, BLEDeviceScanResult device) {
        hideLoading();
        EZLog.d("state == DEVICE_CONNECTED -> " + (state == 0));
        if (state == 0) {
            EZLog.d("dev search 连接成功:" + device.toString());
            EZLog.d("!isBindedDevice(device) -> " + (!isBindedDevice(device)));
            if (onlyConnect) {
                finish();
                return;
            }
            if (!isBindedDevice(device)) {
                if(bindDialogShown){
                    return;
                }
                EZLog.d("dev isBindedDevice");
                bindDialogShown = true;
                // 连接后未绑定，弹出绑定确认
                if (!WatchModelUtils.isAcceptedByConfigX(device.getType()) || device.getType().equals("EBFS") || WatchModelUtils.isExtendedModel(device.getType())) {
                    // For 017 devices the expected code is the last 6 UUID characters, e.g. a UUID
                    // ending in 3F9A21 expects 3F9A21; for the rest it is empty, which selects the
                    // no-code dialog.
                    String matchCode = WatchModelUtils.is017Device(device) ? device.getUUid().substring(device.getUUid().length() - 6) : "";
                    showBindDialog(matchCode, device);
                } else {
                    Analytics.trackMatchCodeStart();
                    getMatchCode(device);
                }

            }
        } else {
            bindDialogShown = false; // 连接失败，缺省显示bind窗口
            EZLog.d("messageDialog != null && messageDialog.isShowing() -> " + (bindDialog != null && bindDialog.isShowing()));
            if (bindDialog != null && bindDialog.isShowing()) {
                bindDialog.dismiss();
            }
            // Connect failures that did not follow a tap stay silent.
            if (connectRequested) {
                ToastUtils.show(getString(R.string.text_connect_failed));
            }

        }
        connectRequested = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * 绑定
     */
    private void addDevice(BLEDeviceScanResult result) {
        // Binding completes asynchronously: the OTA version read from the device is stored with
        // its type and UUID in the user cache, then exitSomeFragmentOrActivity is called with the
        // device-setup and this activity's class names. The callback's code is not checked.
        BleManagerProxy.getInstance().readOtaVersion(result, new BleScanCallback<String>() {

            @Override
            public void onResult(int code, BLEDeviceScanResult scanResult, String otaVersion) {
                UserCacheManager.getInstance().addDevice(scanResult.getType(), scanResult.getUUid(), otaVersion);
                exitSomeFragmentOrActivity(NewDeviceSetActivity.class.getName(), SearchDeviceActivity.class.getName());
            }
        });
    }

    /**
     * Prefills the weight field of the bind dialog: the stored weight on code 0, else "0"; a
     * successful response is also kept in userInfo so updateUserInfo needs no second request.
     */
    private void getUserInfo() {
        UserCacheManager.getInstance().requestUserInfo(new ResponseCallback<User.GetUserInfoResponse>() {
            @Override
            public void onResult(int code, String message, User.GetUserInfoResponse info) {
                if (code == 0) {
                    userInfo = info;
                    bindDialog.setInputText(String.valueOf(info.getWeight()));
                } else {
                    bindDialog.setInputText("0");
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        swipeLayout.endRefreshing();
    }

    @Override
    public void onRefresh() {
        // Disabled GPS only shows a dialog; the scan below still starts.
        if (!GpsStatusUtils.isEnable(this)) {
            showGpsDialog();
        }
        // Ends the refresh indicator 2000 ms later regardless of scan results.
        postRunnableDelayed(this::stopRefreshDelayed, 2000L);
        onRightClick();
    }

    @Override
    public void onRightClick() {
        // Clearing first keeps the list to results of this scan only; the right title icon spins
        // while searching.
        adapter.clear();
        getTitleTopBar().getRightImageView().startAnimation(rotateAnimation);
        BleManagerProxy.getInstance().startSearchRefresh(onlyConnect);
        ToastUtils.show(getString(R.string.text_device_searching));
    }

    private void autoRefresh() {
        onRefresh();
    }


    private void stopRefreshDelayed() {
        swipeLayout.endRefreshing();
    }

    @Override
    public void onDeviceClick(DeviceScanItem item, int position) {
        Analytics.trackDeviceClick();
        // Loading stays visible until onConnect hides it; the connect itself starts 100 ms after
        // the tap.
        showLoading();
        if (!isBindedDevice(item.result)) { // 只记录未绑定的设备
            app.util2.ByteUtils.recordDevice(item.result.getDevice());
        }
        postRunnableDelayed(() -> connectDevice(item), 100L);
    }

    private void connectDevice(DeviceScanItem item) {
        // Set before connecting, so even an immediate failure callback shows the failure toast.
        connectRequested = true;
        this.connectingDevice = item.result;
        BleManagerProxy.getInstance().connectDevice(item.result, onlyConnect);
        if (item.result.getDevice() != null && !TextUtils.isEmpty(item.result.getDevice().getName())) {
            EZLog.d("dev search 去连接设备:" + item.result.getDevice().getName());
        }
    }

    private void disconnect(BLEDeviceScanResult result) {
        // The match code is cleared with a null callback before the link is dropped.
        BluetoothLERequestProxy.clearMatchCode(null);
        BleManagerProxy.getInstance().disconnect(result);
    }

    private void getMatchCode(BLEDeviceScanResult result) {
        showLoading();
        // Code 0 opens the bind dialog with the received code; -3 and any other failure show a
        // toast and disconnect, band devices always getting the generic connect-failed text.
        BluetoothLERequestProxy.sendMatchCode(new ValueCallback2<String>() {
            @Override
            public void onResult(int code, String matchCode) {
                hideLoadingForce();
                if (code == 0) {
                    showBindDialog(matchCode, result);
                } else if (code == -3) {
                    ToastUtils.show(WatchModelUtils.isBandDevice(result)?getString(R.string.text_connect_failed):getString(R.string.text_device_sport));
                    disconnect(result);
                } else {
                    ToastUtils.show(WatchModelUtils.isBandDevice(result)?getString(R.string.text_connect_failed):getString(R.string.text_device_send_code_failed));
                    disconnect(result);
                }
            }
        });
    }

    private void showConnectErrorDialog() {
        MessageDialog errorDialog = new MessageDialog(this);
        errorDialog.setGreenButton(true);
        errorDialog.setIconRes(R.mipmap.ic_data_invalid_large);
        errorDialog.setTitleText(getString(R.string.device_yet_connect));
        errorDialog.setConfirmText(getString(R.string.text_custom_support));
        errorDialog.setGravity(Gravity.START);
        // Help for HT8xx models is appended based on the last tapped device.
        errorDialog.setText(getString(R.string.text_connect_error_help) + (WatchModelUtils.isHt8xxDevice(connectingDevice)?getString(R.string.text_connect_error_help_829):""));
        errorDialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnter() {
                PhoneDialer.call(SearchDeviceActivity.this,"400-555-0100");
            }
        });
        errorDialog.show();
    }

    private void showHelpPage() {
        WebActivity.show(this, WebActivity.FAQ_URL);
    }

    private void showGuideDialog() {
        // Built once and reused on later taps; onDestroy drops the reference.
        if(helpDialog==null){
            String[] guideTexts = {getString(R.string.text_device_e), getString(R.string.text_device_e)};
            int[] guideIcons = {R.mipmap.ic_bluetooth_clicked, R.mipmap.ic_bluetooth_opened};
            int[] guideIconBgs = {R.mipmap.right_hand_a, 0};
            int[] guideTitles = {R.string.open_bluetooth_title, R.string.open_bluetooth_title};
            // Each array holds one entry per guide page at the same index, so all six must keep
            // the same length, two here.
            int[] guideActions = {2, 0};
            int[] guideActionBgs = {R.mipmap.ic_bluetooth_open, 0};
            helpDialog = new GuideDialog(this);
            helpDialog.setTitleText(this.getString(R.string.text_device_help));
            helpDialog.setOnGuideClickListener(this::showHelpPage);
            helpDialog.setGuideData(guideTexts, guideIcons, guideIconBgs, guideTitles, guideActions, guideActionBgs);
        }
        helpDialog.show();
    }

    private void showGpsDialog() {
        // A new dialog is created on each call; confirming opens the system location settings.
        gpsDialog = new MessageDialog(this);
        gpsDialog.setTitleText(getString(R.string.text_gps_and_permission));
        gpsDialog.setText(getString(R.string.text_gps_and_permission_for_search));
        gpsDialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnter() {
                GpsStatusUtils.showGpsSetting(SearchDeviceActivity.this);
            }
        });
        gpsDialog.show();
    }

    private void showBindDialog(String result, BLEDeviceScanResult device) {
        // Any bind dialog still showing is dismissed and replaced, so only one exists at a time.
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
            bindDialog = null;
        }
        EZLog.d("SearchDeviceActivity ...... showBindDialog result :" + result);
        bindDialog = new MessageDialog(this);
        bindDialog.setDismissible(false);
        // Three layouts: no code or band device, where EBFS scales ask for weight and others ask
        // for plain confirmation; 017 devices ask for a 6-character device ID; the rest ask for a
        // 4-digit numeric code.
        if (TextUtils.isEmpty(result) || WatchModelUtils.isBandDevice(device)) {// 不需要验证码
            if (WatchModelUtils.isEbfsScanResult(device)) { // 输入体重
                bindDialog.setTitleText("");
                bindDialog.setButtonsHidden(true);
                bindDialog.setGravity(Gravity.START);
                bindDialog.setText(getString(R.string.text_device_check_weight_tips, "（kg）："));
                bindDialog.setInputEnabled(true);
                bindDialog.setAutoDismiss(false);
                getUserInfo();
            } else {
                bindDialog.setTitleText(getString(R.string.text_device_connect));
                bindDialog.setText(getString(R.string.text_device_connect_bind));
            }
        } else {
            if(WatchModelUtils.is017Device(device)){
                bindDialog.setTitleText(getString(R.string.text_input_device_id));
                bindDialog.setText(getString(R.string.text_input_device_id_placeholder));
                bindDialog.setInputType(InputType.TYPE_CLASS_TEXT);
                bindDialog.setCaptcha(true,6);
            }else {
                bindDialog.setTitleText(getString(R.string.text_device_check_code));
                bindDialog.setText(getString(R.string.text_device_check_code_tips));
                bindDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                bindDialog.setCaptcha(true, 4);
            }
            // Auto dismiss is off so onEnter can reject a wrong code and keep the dialog open; it
            // dismisses itself only on a match.
            bindDialog.setAutoDismiss(false);
        }
        bindDialog.setListener(new MessageDialogListener() {
            @Override
            public void onEnter() {
                // Same branch test as the layout above, so each branch validates what its layout
                // asked for. Unparsable weight keeps the dialog open; e.g. "72.5" sends a profile
                // update with weight 72.5, then dismisses.
                if (TextUtils.isEmpty(result) || WatchModelUtils.isBandDevice(device)) {
                    if (WatchModelUtils.isEbfsScanResult(device)) {
                        if (TextUtils.isEmpty(bindDialog.getInputText())) {
                            ToastUtils.show(getString(R.string.text_device_check_weight_tips,""));
                            return;
                        }
                        float weight;
                        try {
                            weight = Float.parseFloat(bindDialog.getInputText());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(getString(R.string.text_device_error_weight_tips));
                            return;
                        }
                        updateUserInfo(weight);
                        bindDialog.dismiss();
                    }
                } else {
                    String code = bindDialog.getInputText();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(WatchModelUtils.is017Device(device)?getString(R.string.text_input_device_id_placeholder):getString(R.string.text_device_check_code_tips));
                        return;
                    }
                    // Exact, case-sensitive comparison against the code from the device or the
                    // UUID tail.
                    if (!code.equals(result)) {
                        ToastUtils.show(WatchModelUtils.is017Device(device)?getString(R.string.text_input_device_id_error):getString(R.string.text_error_captcha));
                        return;
                    }
                    bindDialog.dismiss();
                }
                // The device-side match code is cleared only on the code path; every path that
                // gets here then binds the device.
                if (!TextUtils.isEmpty(result) && !WatchModelUtils.isBandDevice(device)) {
                    BluetoothLERequestProxy.clearMatchCode(null);
                }
                addDevice(device);
            }

            @Override
            public void onCancel() {
                // Cancel disconnects, leaving the device unbound.
                disconnect(device);
            }
        });
        // Not shown once the activity is finishing, since the match-code callback can arrive after
        // the user left.
        if(!isFinishing()) {
            bindDialog.show();
        }
    }

    private void updateUserInfo(float weight) {
        // Every field except weight is copied from userInfo, which is set only when a user-info
        // request succeeded.
        if (userInfo == null) {
            // Without cached info it requests it and retries once it arrives; a failed or null
            // response shows a failure toast and sends no update.
            UserCacheManager.getInstance().requestUserInfo(new ResponseCallback<User.GetUserInfoResponse>() {
                @Override
                public void onResult(int code, String message, User.GetUserInfoResponse info) {
                    if (code == 0 && info != null) {
                        userInfo = info;
                        updateUserInfo(weight);
                    } else {
                        ToastUtils.show(getString(R.string.com_update_fail));
                    }
                }
            });
            return;
        }
        // The request rebuilds the full profile from userInfo with only weight replaced; the
        // response only decides which toast is shown.
        EzonApi.updateUserInfo(this, User.UpdateUserInfoRequest.newBuilder()
                .setNickName(userInfo.getNickName())
                .setRealName(userInfo.getNickName())
                .setGender(userInfo.getGender())
                .setHeight(userInfo.getHeight())
                .setWeight(weight)
                .setStep(userInfo.getStep())
                .setHr(User.UserHeartRate.newBuilder()
                        .setMaxHr(userInfo.getHr().getMaxHr())
                        .setRestHr(userInfo.getHr().getRestHr()))
                .setBirthday(userInfo.getBirthday()).build(), new ResponseCallback<User.UpdateUserInfoResponse>() {
            @Override
            public void onResult(int code, String message, User.UpdateUserInfoResponse info) {
                ToastUtils.show((code==0)?getString(R.string.text_updated):getString(R.string.com_update_fail));
            }
        });
    }
}

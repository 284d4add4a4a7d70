/*
 * Shows one device setting cell as a list of options and pushes each change to the server and then
 * to the watch. A toggle comes in through the adapter's onChanged and is stored in the pending
 * fields. An SMS item is held back until the SMS permission is granted, and app-notification items
 * until notification-listener access is enabled. Each grant is picked up in the permission
 * callback or in onRestart after the user comes back from system settings. updateDeviceSetting
 * uploads the pending cell, and on success onUpdateSettingResponse turns it into a watch value,
 * sends it and posts refresh events.
 */
package com.zalvelio.sport.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import butterknife.BindView;

import app.ble.SettingCellBleProxy;
import app.permission.PermissionHelper;

import ble.broadcast.BroadcastSender;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.EzonApi;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.FloatViewCreator;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.utils.RomUtils;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

import listener.MessageDialogListener;
import permissiondesc.PermissionDescDialog;
import toast.ToastUtils;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public class DeviceDisplayActivity extends BaseActivity
        implements DevicesDisplayAdapter.OptionChangeListener {
    @BindView(R.id.listview_settings)
    ListView mListviewSettings;

    DevicesDisplayAdapter adapter;

    /**
     * Filled from the REQUEST_CELL extra in setupPage and handed to the adapter in initView; its
     * title also becomes the page title.
     */
    Device.SettingCell requestCell;

    private DeviceEntity deviceEntity;
    /**
     * Copied into every ANCSEntity built in buildSettingValue; nothing on this page changes it
     * after setupPage.
     */
    private boolean callIsOpen = false;

    /**
     * The change last reported by onChanged, kept so permission callbacks and onRestart can finish
     * the upload or revert the switch once the user comes back.
     */
    private Device.SettingCell pendingCell;
    private View pendingView;
    private DevicesDisplayAdapter.OptionItem pendingItem;
    /**
     * Set when the user is sent to notification-listener settings or to the MIUI permission page;
     * onRestart reads them to resume the held-back update.
     */
    private boolean waitingNotificationSettings = false;
    private boolean waitingMiuiPermission = false;
    private MessageDialog permissionDialog;

    @Override
    protected MessageDialog initDialog() {
        // Shown through showDialog when an app-notification item is turned on without listener
        // access; it cannot be dismissed, and Enter opens the listener settings and arms
        // onRestart.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText(getString(R.string.com_gen_text479, getString(R.string.app_name_ezon)));
        dialog.setText(getString(R.string.com_gen_text480));
        dialog.setDismissible(false);
        dialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnter() {

                openNotificationListenerSettings(DeviceDisplayActivity.this);
                waitingNotificationSettings = true;

            }
        });
        return dialog;
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_device_display;
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initView(Bundle bundle) {
        adapter = new DevicesDisplayAdapter(this, requestCell);
        adapter.setOptionChangeListener(this);
        mListviewSettings.setAdapter(adapter);
    }

    /**
     * Turning an item off uploads at once, while turning one on must first pass
     * checkPermissionForItem, which may hold it back and start a permission flow.
     */
    @Override
    public void onChanged(Device.SettingCell cell, View view, boolean checked, DevicesDisplayAdapter.OptionItem item) {
        pendingCell = cell;
        pendingView = view;
        pendingItem = item;
        if (checked && !checkPermissionForItem(view, item)) {
            return;
        }
        updateDeviceSetting();
    }

    @Override
    public void onLeftClick() {
        // Without changes no result is set, so the caller gets the default canceled result.
        if (adapter.hasChanges()) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_CELL", adapter.buildSettingCell());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On MIUI a grant reported here is not acted on, so the view and setting are left
        // unchanged by this method.
        if (PermissionUIUtils.isGranted(grantResults) && !RomUtils.isMiui()) {
            updateDeviceSetting();
            if (pendingView instanceof LineItemView) {
                ((LineItemView) pendingView).setSwitchChecked(true, false);
            }
            if (pendingView instanceof CheckBox) {
                ((CheckBox) pendingView).setChecked(true);
            }
            if (pendingView instanceof RadioButton) {
                ((RadioButton) pendingView).setChecked(true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EZLog.d("onRestart needUpdateView  :" + pendingView);
        // Resumes only if access was really granted while away; otherwise the flag stays set and
        // is checked again on the next restart.
        if (waitingNotificationSettings && PermissionUIUtils.checkNotificationIsEnable(getApplicationContext())) {
            if (pendingView instanceof LineItemView) {
                // A Msg item on a LineItemView returns here, leaving the flag set and skipping
                // both the upload and the MIUI check below.
                if (pendingItem.type.equals("Msg")) {
                    return;
                }
                ((LineItemView) pendingView).setSwitchChecked(true, false);
            }
            if (pendingView instanceof CheckBox) {
                ((CheckBox) pendingView).setChecked(true);
            }
            if (pendingView instanceof RadioButton) {
                ((RadioButton) pendingView).setChecked(true);
            }
            waitingNotificationSettings = false;
            updateDeviceSetting();
        }

        // Checked on every restart, but only acts after the MIUI permission page was opened from
        // showMiuiPermissionDialog.
        boolean granted = isPermissionGranted(Manifest.permission.RECEIVE_SMS);
        if (waitingMiuiPermission && granted) {
            if (pendingView instanceof LineItemView) {
                if (pendingItem.type.equals("Msg")) {
                    ((LineItemView) pendingView).setSwitchChecked(granted, false);
                }
                // The upload happens only for a LineItemView; other view kinds just clear the
                // flag.
                updateDeviceSetting();
            }
            waitingMiuiPermission = false;
        }
    }

    @Override
    protected void setupPage(Bundle bundle) {
        super.setupPage(bundle);
        this.requestCell = (Device.SettingCell) getIntent().getSerializableExtra("REQUEST_CELL");
        this.deviceEntity = getIntent().getParcelableExtra("deviceEntity");
        this.callIsOpen = getIntent().getBooleanExtra("callIsOpen", false);
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().setTitle(requestCell.getTitle());
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        FloatViewCreator.getInstance().addActivity(this);
    }

    /**
     * Returns true when the item may be uploaded now. Msg needs RECEIVE_SMS: the switch is set to
     * the current grant and a request starts when it is missing. The listed app types need
     * notification-listener access; without it the switch is turned off and the access dialog
     * shown. Any other type passes.
     */
    private boolean checkPermissionForItem(View view, DevicesDisplayAdapter.OptionItem item) {
        LineItemView switchView = view instanceof LineItemView ? (LineItemView) view : null;
        switch (item.type) {
            case "Msg": {
                boolean granted = isPermissionGranted(Manifest.permission.RECEIVE_SMS);
                if (switchView != null) {
                    switchView.setSwitchChecked(granted, false);
                }
                if (!granted) {
                    requestSmsPermission();
                }
                return granted;
            }
            case "QQ":
            case "Whatsapp":
            case "Other":
            case "Facebook":
            case "Line":
            case "LinkedIn":
            case "Twitter":
            case "Instagram":
            case "Wechat":
            case "KakaoTalk":
            case "SkypeRemind": {
                if (PermissionUIUtils.checkNotificationIsEnable(getApplicationContext())) {
                    return true;
                }
                if (switchView != null) {
                    switchView.setSwitchChecked(false, false);
                }
                showDialog();
                return false;
            }
            default:
                return true;
        }
    }

    /**
     * The description dialog stays up while the system prompt is shown and is dismissed in the
     * callback.
     */
    private void requestSmsPermission() {
        PermissionDescDialog.show(this,
                getString(R.string.permission_desc_title),
                getString(R.string.permission_desc_sms));
        PermissionHelper.forActivity(this)
                .buildRequestFromArray(Manifest.permission.RECEIVE_SMS)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> granted, @NonNull List<String> denied) {
                        PermissionDescDialog.dismiss();
                        if (allGranted) {
                            EZLog.d("sms- 申请权限成功");
                            // On grant only a Msg item on a LineItemView is uploaded; on denial
                            // that switch is turned off and the MIUI permission page is offered
                            // instead.
                            if (pendingView instanceof LineItemView && pendingItem.type.equals("Msg")) {
                                updateDeviceSetting();
                            }
                        } else {
                            EZLog.d("sms- 申请权限失败");
                            if (pendingView instanceof LineItemView && pendingItem.type.equals("Msg")) {
                                ((LineItemView) pendingView).setSwitchChecked(false, false);
                            }
                            showMiuiPermissionDialog();
                        }
                    }
                });
    }

    private boolean isPermissionGranted(String permission) {
        return PermissionUIUtils.isGrantedPermission(this, permission);
    }

    /**
     * Created once and reused; the isShowing check keeps repeated denials from stacking a second
     * copy.
     */
    private void showMiuiPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new MessageDialog(this);
            permissionDialog.setTitleText(getString(R.string.com_gen_text481));
            permissionDialog.setText(getString(R.string.com_gen_text482));
            permissionDialog.setListener(new MessageDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onEnter() {
                    PermissionUIUtils.gotoMiuiPermission(DeviceDisplayActivity.this);
                    waitingMiuiPermission = true;
                }
            });
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * Works from the pending fields, so it always uploads the most recent change that onChanged
     * reported.
     */
    private void updateDeviceSetting() {
        showLoading();
        if (pendingCell == null) {
            return;
        }
        EzonApi.upDeviceSetting(this, pendingCell, deviceEntity.getDeviceId(), true,
                (errorCode, msg, data) -> onUpdateSettingResponse(errorCode, msg, data));
    }

    /**
     * A nonzero error code only hides the loading view; the toast, the watch update and both
     * refresh events happen only on success.
     */
    private void onUpdateSettingResponse(int errorCode, String msg, Device.UpDeviceSettingResponse data) {
        hideLoading();
        if (errorCode != 0) {
            return;
        }
        ToastUtils.show(getString(R.string.text_updated));
        Object settingValue = buildSettingValue(pendingCell);
        EZLog.d("DeviceDisplayActivity 设备界面指令...............：" + settingValue);
        SettingCellBleProxy.updateCellData(pendingCell, this, settingValue, true);
        LiveDataEventBus.getInstance().getChannel("RefreshDeviceSettingEventChannel", Boolean.class).post(true);
        LiveDataEventBus.getInstance().getChannel("RefreshHomeDeviceSettingEventChannel", Boolean.class).post(true);
        // For a Msg item the switch is set back to the item's checked state once the server has
        // accepted it.
        if (pendingItem.type.equals("Msg")) {
            ((LineItemView) pendingView).setSwitchChecked(pendingItem.checked, false);
        }
    }

    /**
     * Tries the public listener-settings action first, then the system Settings activity by
     * explicit component; returns false only when both launches throw.
     */
    private boolean openNotificationListenerSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e1) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(componentName);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Turns the cell's options into the value sent to the watch. No options gives an empty string.
     * Type value 4 appends each option's type when checked and a space when not, in list order, so
     * Msg checked, QQ unchecked, Wechat checked gives "Msg" + " " + "Wechat" = "Msg Wechat". Type
     * value 5 fills one ANCSEntity from the options. Any other type value returns the bare Object.
     */
    private Object buildSettingValue(Device.SettingCell cell) {

        if (cell.getValue().getOptionsList().size() == 0) {
            return "";
        }


        Object value = new Object();

        /**
         * 设置的值都装进去
         */
        for (int i = 0; i < cell.getValue().getOptionsList().size(); i++) {
            Device.SettingCellOption settingCellOption = cell.getValue().getOptions(i);
            EZLog.d("DeviceDisplayActivity 设置项 ："
                    + settingCellOption.getTitle()
                    + "("
                    + settingCellOption.getType()
                    + ") ......isCheck : "
                    + settingCellOption.getChecked());
            if (cell.getTypeValue() == 4) {

                // The first option replaces the placeholder Object with an empty string, and later
                // options append to it.
                if (!(value instanceof String)) {

                    value = "";
                }

                value = value + (settingCellOption.getChecked() ? settingCellOption.getType() : " ");

            } else if (cell.getTypeValue() == 5) {
                // Only the first option creates the entity; later options set further flags on
                // that same instance.
                if (!(value instanceof ANCSEntity)) {

                    value = new ANCSEntity();
                }

                ANCSEntity ancsEntity = (ANCSEntity) value;
                ancsEntity.setCallIsOpen(callIsOpen);
                // Types without a case here, such as SkypeRemind's neighbours not listed, leave
                // the entity unchanged for that option.
                switch (settingCellOption.getType()) {
                    case "KakaoTalk":
                        ancsEntity.setKakaotalkIsOpen(settingCellOption.getChecked());
                        break;
                    case "Wechat":
                        ancsEntity.setWechatIsOpen(settingCellOption.getChecked());
                        break;
                    case "QQ":
                        ancsEntity.setQQIsOpen(settingCellOption.getChecked());
                        break;
                    case "Msg":
                        ancsEntity.setMsgIsOpen(settingCellOption.getChecked());
                        break;
                    case "Other":
                        ancsEntity.setOthersIsOpen(settingCellOption.getChecked());
                        break;
                    case "Facebook":
                        ancsEntity.setFacebookIsOpen(settingCellOption.getChecked());
                        break;
                    case "Line":
                        ancsEntity.setLineIsOpen(settingCellOption.getChecked());
                        break;
                    case "LinkedIn":
                        ancsEntity.setLinkedInIsOpen(settingCellOption.getChecked());
                        break;
                    case "SkypeRemind":
                        ancsEntity.setSkypeIsOpen(settingCellOption.getChecked());
                        break;
                    case "Twitter":
                        ancsEntity.setTwitterIsOpen(settingCellOption.getChecked());
                        break;
                    case "Whatsapp":
                        ancsEntity.setWhatAppIsOpen(settingCellOption.getChecked());
                        break;
                    case "Instagram":
                        ancsEntity.setInstagramIsOpen(settingCellOption.getChecked());
                        break;

                }
                // Called inside the loop, so the entity is broadcast once per option, each time
                // carrying every flag set so far.
                BroadcastSender.sendAncsNotice(ancsEntity);
            }
        }

        return value;
    }
}

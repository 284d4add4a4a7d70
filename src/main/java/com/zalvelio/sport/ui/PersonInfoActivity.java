/*
 * Shows and edits the signed-in user's profile: nickname, gender, birthday, height, weight,
 * stride, maximum and resting heart rate, and the metric or imperial switch. It also links and
 * unlinks third-party login accounts. initView injects the view model and starts observing its
 * LiveData, either at once or after the shared-element enter transition ends; bindUserInfo then
 * renders each row and shows a highlighted input hint for any unset value. Tapping a row opens an
 * input dialog or fragment tagged with a request code from 1000 to 1007, and onActivityResult
 * converts the returned text to metric when the stored unit flag is 1 before passing it to the
 * view model. Third-party authorization ends in viewModel.bindPlatform, reached through
 * onAuthResult or the Google sign-in result.
 */
package com.zalvelio.sport.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import listener.MessageDialogListener;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;
import cn.zalvelio.www.http.track.LoggerUploadManager;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Bind.ThirdPlatform;
import com.zalvelio.protocbuf.entity.EnumerationFile;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.PersonInfoViewModel;
import com.zalvelio.sport.dialog.InfoDialog;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.utils.FragmentLauncher;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sportwatch.util.StrideUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;
import com.cyrorio.lib.base.utils.AppUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import app.di.MainComponentImpl;
import app.di2.MainViewModelModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import share.ThirdPlatManager;
import toast.ToastUtils;
import app.plan.EmptyTransitionListener;

/**
 * Declares the layout and title bar for this screen. The activity is itself the auth callback
 * handed to ThirdPlatManager, the click handler for the rows, and the switch listener for the
 * imperial-units row.
 */
@InitLayoutRes(layoutId = R.layout.activity_person_info, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class PersonInfoActivity extends BaseActivity implements ThirdPlatManager.AuthCallback, View.OnClickListener, LineItemView.OnSwitchCheckedChangeListener {

    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.lineview_nickname)
    LineItemView lineviewNickname;
    @BindView(R.id.lineview_sex)
    LineItemView lineviewSex;
    @BindView(R.id.lineview_birthday)
    LineItemView lineviewBirthday;
    @BindView(R.id.lineview_weight)
    LineItemView lineviewWeight;
    @BindView(R.id.lineview_height)
    LineItemView lineviewHeight;
    @BindView(R.id.lineview_step_size)
    LineItemView lineviewStepSize;
    @BindView(R.id.lineview_max_rate)
    LineItemView lineviewMaxRate;
    @BindView(R.id.lineview_resting_rate)
    LineItemView lineviewRestingRate;
    @BindView(R.id.lineview_is_british)
    LineItemView lineviewIsBritish;
    @BindView(R.id.lineview_phone)
    LineItemView lineviewPhone;
    @BindView(R.id.lineview_wx)
    LineItemView lineviewWx;
    @BindView(R.id.lineview_sina)
    LineItemView lineviewSina;
    @BindView(R.id.lineview_qq)
    LineItemView lineviewQq;
    @BindView(R.id.lineview_fb)
    LineItemView lineviewFb;

    @BindView(R.id.lineview_google)
    LineItemView lineviewGoogle;

    /**
     * Always hidden by initVersionView; only tv_version is used to show the version.
     */
    @BindView(R.id.view_have_version)
    View view_have_version;

    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Holds the WeChat, QQ and Weibo rows; bindUserInfo decides whether this group or
     * parentFbGoogle is visible.
     */
    @BindView(R.id.parentWeQQSina)
    View parentWeQQSina;

    /**
     * Holds the Facebook and Google rows, shown in place of parentWeQQSina unless the account is
     * domestic with a digits-only mobile.
     */
    @BindView(R.id.parentFbGoogle)
    View parentFbGoogle;

    @BindView(R.id.parentPrivacy)
    View parentPrivacy;

    /**
     * True only when launched through startWithUpdateItem with updateItem 1. The screen then
     * auto-opens the stride dialog once and closes after a stride result or a successful update.
     */
    private boolean updateItemMode = false;
    /**
     * Keeps the automatic stride click from repeating each time the user-info LiveData emits
     * again, for example after a save.
     */
    private boolean hasAutoClicked = false;

    /**
     * Created lazily by showInfoDialog and reused afterwards. bindUserInfo refreshes it while it
     * is showing, and onDestroy dismisses and releases it.
     */
    private InfoDialog infoDialog;

    /**
     * Filled in initView by the MainComponentImpl builder. It must be injected before
     * observeViewModel runs, because every observer is registered on it.
     */
    @Inject
    PersonInfoViewModel viewModel;

    /**
     * An empty id means the account is not linked, so the row shows the "bind" label with show
     * type 4 in the main colour. Otherwise it shows the linked name with show type 5 in the title
     * colour. The phone row also uses this method and passes the mobile string as both name and
     * id.
     */
    private void setPlatformItem(LineItemView lineItemView, String name, String id) {
        int colorResId;
        if (TextUtils.isEmpty(id)) {
            lineItemView.setLineRightText(getString(R.string.text_bind));
            lineItemView.setShowType(4);
            colorResId = ContextCompat.getColor(this, R.color.color_main);
        } else {
            lineItemView.setLineRightText(name);
            lineItemView.setShowType(5);
            colorResId = getColorFromAttr( R.attr.ezon_title_text_color);
        }

        lineItemView.setLineRightTextColor(colorResId);
    }

    /**
     * Zero is treated as "not set" and shows the input hint in the main colour. The caller still
     * formats value even then; for example, a height of 0 shows the hint and the formatted "0 cm"
     * text is ignored.
     */
    private void setNumericItem(LineItemView lineItemView, float valueToCheck, String value) {
        int colorResId;
        if (valueToCheck == 0) {
            lineItemView.setLineRightText(getInputHint());
            colorResId = ContextCompat.getColor(this, R.color.color_main);
        } else {
            lineItemView.setLineRightText(value);
            colorResId = getColorFromAttr( R.attr.ezon_title_text_color);
        }
        lineItemView.setLineRightTextColor(colorResId);
    }

    private String getInputHint() {
        return getString(R.string.text_input);
    }


    /**
     * Request code for the Google sign-in intent, kept apart from the 1000–1007 codes used by the
     * profile editors in onActivityResult.
     */
    private final int GOOGLE_SIGN_IN = 999;

    /**
     * getResult throws ApiException when sign-in failed or was cancelled. That case is only
     * logged, so no bind request is made.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String id = account.getId();
            String name= account.getDisplayName();
            account.getPhotoUrl();

            EZLog.d("LoginActivity"," getId="+account.getId()+" getEmail="+account.getEmail()+" getDisplayName="+account.getDisplayName()+"getPhotoUrl="+account.getPhotoUrl());

            // Binds as GMail with an empty union id and icon, and no gender, which the Google
            // account does not carry.
            viewModel.bindPlatform(id,"",name,"",User.UserGender.none,Bind.ThirdPlatform.GMail);

        } catch (ApiException e) {
            EZLog.d("LoginActivity","signInResult:failed code=" + e.getStatusCode());
        }
    }

    /**
     * 按窗口底部 inset 设置 padding
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        // Replaces all padding with bottom-only padding equal to the system-bar inset, so the last
        // rows stay above the navigation bar. The insets are returned unchanged.
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        return insets;
    }


    /**
     * A null status is ignored. Otherwise the loading indicator follows isLoading, and
     * hideLoadingForce is used so it closes regardless of any other pending show.
     */
    private void updateLoading(LoadingStatus loadingStatus){
        if (loadingStatus!=null){
            if (loadingStatus.isLoading()) {
                showLoading();
            } else {
                hideLoadingForce();
            }
            EZLog.d("getLoadingStatus........loadingStatus.isLoading():"+loadingStatus.isLoading());
        }
    }

    /**
     * Only a non-null true opens the dialog. SPUtils then records that the E7 heart-rate tip has
     * been shown.
     */
    private void handleE7HrTip(Boolean show){
        if(show!=null && show){
            showInfoDialog();
            SPUtils.haveShownE7Hr();
        }
    }


    /**
     * Appends a themeType parameter that matches the current skin. It uses "&" when the URL
     * already has a query; for example, "page?a=1" on the white skin becomes
     * "page?a=1&themeType=white", and "page" becomes "page?themeType=white". An empty or null URL
     * opens nothing.
     */
    private void openWebPage(String url){
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(
                    PersonInfoActivity.this,
                    url + (url.contains("?") ? "&" : "?") + "themeType=" + (com.cyrorio.lib.base.skin.SkinManager.getInstance().isWhiteSkin()?"white":"black"),
                    PersonInfoActivity.this.getString(R.string.text_ezon_e7),
                    "");
        }
    }

    /**
     * Reached when the logout LiveData emits. It opens the overseas or domestic login screen, then
     * finishes every activity in ActivityStack so the user cannot navigate back into the
     * signed-out session.
     */
    private void navigateToLogin(Boolean navigateToLogin){
        if (LibApplication.isOverseasVersion()) {
            LoginDirectActivity.show(PersonInfoActivity.this);
        } else {
            show(LoginActivity.class);
        }
        ActivityStack.getInstance().finishAll();
    }


    /**
     * The broadcast goes out on both success and failure, so listeners reload either way. Only a
     * success in update-item mode closes the screen.
     */
    private void onUpdateFinished(boolean isSuccess){
        sendUpdateUserBroadcast();
        if (isSuccess) {
            if (updateItemMode) {
                finish();
            }
        }
    }


    /**
     * The unit flag decides how stored metric values are displayed. With flag 1, height and stride
     * are converted from cm to inches and weight from kg to pounds. Otherwise they are shown in cm
     * and kg. The zero check in setNumericItem always tests the raw metric value, so an unset
     * field shows the hint in either system.
     */
    private void bindUserInfo(User.GetUserInfoResponse userInfo){
        if (userInfo!=null){
            EnumerationFile.FlatType flatType = userInfo.getFlatType();
            EZLog.d("lyq IsBritish(\u66f4\u65b0\u5230\u7684\u516c\u82f1\u52361\uff1a\u82f1\u5236 0\uff1a\u516c\u5236):"+flatType.getNumber());
            if (flatType.getNumber()==1){//英制
                lineviewIsBritish.setSwitchChecked(true,false);
                //身高
                setNumericItem(lineviewHeight, userInfo.getHeight(), NumberUtils.formatIn(NumberUtils.cmToIn(userInfo.getHeight())));
                //迈步长
                setNumericItem(lineviewStepSize, userInfo.getStep(), NumberUtils.formatIn(NumberUtils.cmToIn(userInfo.getStep())));
                //体重
                setNumericItem(lineviewWeight, userInfo.getWeight(), NumberUtils.formatLb(NumberUtils.kgToLb(userInfo.getWeight())));
            }else {//公制
                lineviewIsBritish.setSwitchChecked(false,false);
                setNumericItem(lineviewHeight, userInfo.getHeight(), NumberUtils.formatCm(userInfo.getHeight()));
                //迈步长
                setNumericItem(lineviewStepSize, userInfo.getStep(), NumberUtils.formatCm(userInfo.getStep()));
                //体重
                setNumericItem(lineviewWeight, userInfo.getWeight(), String.format("%s kg", NumberUtils.keepOneNumber(userInfo.getWeight())));
            }

            //昵称
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                lineviewNickname.setLineRightText(getInputHint());
                lineviewNickname.setLineRightTextColor(ContextCompat.getColor(this, R.color.color_main));
            } else {
                lineviewNickname.setLineRightText(userInfo.getNickName());
                lineviewNickname.setLineRightTextColor(getColorFromAttr( R.attr.ezon_title_text_color));
            }
            setGender(userInfo);
            bindBirthday(userInfo);

            // Heart rates of 0 are shown as unset, just like the body measurements.
            setNumericItem(lineviewMaxRate, userInfo.getHr().getMaxHr(), String.valueOf(userInfo.getHr().getMaxHr()));
            setNumericItem(lineviewRestingRate, userInfo.getHr().getRestHr(), String.valueOf(userInfo.getHr().getRestHr()));


            // This value holds an email address on the overseas build (see initView), which is why
            // the digit test below can route the account to the Facebook/Google group.
            String mobileStr = userInfo.getMobile().getMobile();
            setPlatformItem(lineviewPhone, userInfo.getMobile().getMobile(), userInfo.getMobile().getMobile());
            //手机号为纯数字且非海外版时显示微信/QQ/微博分组，否则显示 Facebook/Google 分组
            if((mobileStr.matches("\\d++") && !LibApplication.isOverseasVersion())){

                parentWeQQSina.setVisibility(View.VISIBLE);
                parentFbGoogle.setVisibility(View.GONE);
            }else {
                parentWeQQSina.setVisibility(View.GONE);
                parentFbGoogle.setVisibility(View.VISIBLE);
            }
            //非海外版时，已绑定过的第三方平台所在分组也显示出来
            if(!LibApplication.isOverseasVersion()){
                if(!TextUtils.isEmpty(userInfo.getPlatforms().getWechatId())||!TextUtils.isEmpty(userInfo.getPlatforms().getWeiboId())||!TextUtils.isEmpty(userInfo.getPlatforms().getQqId())) {
                    parentWeQQSina.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(userInfo.getPlatforms().getFacebookId())||!TextUtils.isEmpty(userInfo.getPlatforms().getGmailId())) {
                    parentFbGoogle.setVisibility(View.VISIBLE);
                }
            }
            //平台绑定情况
            setPlatformItem(lineviewWx, userInfo.getPlatforms().getWechatName(), userInfo.getPlatforms().getWechatId());
            setPlatformItem(lineviewSina, userInfo.getPlatforms().getWeiboName(), userInfo.getPlatforms().getWeiboId());
            setPlatformItem(lineviewQq, userInfo.getPlatforms().getQqName(), userInfo.getPlatforms().getQqId());
            setPlatformItem(lineviewFb, userInfo.getPlatforms().getFacebookName(), userInfo.getPlatforms().getFacebookId());
            setPlatformItem(lineviewGoogle, userInfo.getPlatforms().getGmailName(), userInfo.getPlatforms().getGmailId());
            //用户头像
            EzonApi.displayUserAvatar(userInfo.getIcon().getSmallPath(), ivPhoto);
            //E7弹框显示最新数据
            if (infoDialog != null && infoDialog.isShowing()) {
                infoDialog.refreshUserInfo();
            }
            // Opens the stride dialog automatically on the first user-info emission in update-item
            // mode; later emissions do nothing here.
            if(updateItemMode&&!hasAutoClicked){
                hasAutoClicked = true;
                lineviewStepSize.performClick();
            }
        }
    }

    /**
     * Returns true so the long press is consumed. On confirm, the result callback is registered
     * before the upload starts so the outcome reaches showUploadResult; onDestroy clears it again.
     */
    private boolean showUploadLogDialog(View view) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.upload_log));
        dialog.setText(getString(R.string.upload_log_tip));
        dialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnter() {
                LoggerUploadManager.getInstance().setCallback(failed -> showUploadResult(failed));
                LoggerUploadManager.getInstance().startUploadLog(true);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * failed=true shows the failure text; otherwise the success text is shown.
     */
    private void showUploadResult(boolean failed) {
        ToastUtils.show(getString(failed ? R.string.upload_log_fail : R.string.upload_log_suc));
    }

    /**
     * Starts this screen with a shared-element animation on sharedView, using the share_photo
     * string as the transition name. The hasShare extra makes initView wait for the transition to
     * end before loading, and a non-empty icon URL is shown as soon as the view is created.
     */
    public static void show(Activity activity, View sharedView, String userIconUrl) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        ActivityOptionsCompat options =
                ActivityOptionsCompat
                        .makeSceneTransitionAnimation(activity,
                                new Pair<View, String>(sharedView, activity.getResources().getString(R.string.share_photo)));
        intent.putExtra("hasShare", true);
        if (!TextUtils.isEmpty(userIconUrl)) {
            intent.putExtra("userIconUrl", userIconUrl);
        }
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * Only updateItem 1 turns on update-item mode. Any other value opens the normal screen without
     * a transition.
     */
    public static void startWithUpdateItem(Activity activity, int updateItem) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("updateItem", updateItem);
        activity.startActivity(intent);
    }


    /**
     * Gender value 0 means unset and shows the hint. 1 shows male, and any other value shows
     * female.
     */
    private void setGender(User.GetUserInfoResponse userInfo) {
        String genderStr;
        int colorId;
        if (userInfo.getGenderValue() == 0) {
            genderStr = getInputHint();
            colorId = ContextCompat.getColor(this, R.color.color_main);
        } else {
            genderStr = getString(userInfo.getGenderValue() == 1 ? R.string.com_male : R.string.com_female);
            colorId = getColorFromAttr( R.attr.ezon_title_text_color);
        }

        lineviewSex.setLineRightTextColor(colorId);
        lineviewSex.setLineRightText(genderStr);
    }

    /**
     * The birthday is stored as yyyyMMdd. For example, "19900115" becomes "1990" followed by the
     * localized year suffix, so only the year is shown. A parse failure shows the hint but keeps
     * the title colour, because the field was not empty.
     */
    private void bindBirthday(User.GetUserInfoResponse userInfo) {
        String dateStr;
        int colorId;
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            Calendar c = Calendar.getInstance();
            Date curDate = new Date();
            c.setTime(curDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy" + getString(R.string.com_year_format), Locale.US);
            try {
                dateStr = sdf2.format(sdf.parse(userInfo.getBirthday()));
            } catch (ParseException e) {
                e.printStackTrace();
                dateStr = getInputHint();
            }
            colorId = getColorFromAttr( R.attr.ezon_title_text_color);
        } else {
            dateStr = getInputHint();
            colorId = ContextCompat.getColor(this, R.color.color_main);
        }

        lineviewBirthday.setLineRightTextColor(colorId);
        lineviewBirthday.setLineRightText(dateStr);
    }

    /**
     * Runs when the E7 dialog is submitted. It asks the view model for E7 data before closing the
     * dialog.
     */
    private void dismissInfoDialog() {
        viewModel.requestUserE7Data();
        infoDialog.dismiss();
    }

    /**
     * Requires API 21 for the window's shared-element transition. The listener removes itself when
     * it fires, so data loading starts exactly once after the enter animation.
     */
    @TargetApi(21)
    private void listenTransition() {
        //共享元素进入动画结束后再开始加载数据
        Window window = getWindow();
        window.getSharedElementEnterTransition().addListener(new EmptyTransitionListener() {
            @Override
            public void onTransitionEnd(Transition transition) {
                PersonInfoActivity.this.getWindow().getSharedElementEnterTransition().removeListener(this);
                runAfterTransition(PersonInfoActivity.this);
            }
        });
    }

    /**
     * Static bridge used from the anonymous transition listener to start observing.
     */
    static void runAfterTransition(PersonInfoActivity activity) {
        activity.observeViewModel();
    }

    /**
     * Each call adds new observers and triggers another fetch, so it is called only once per
     * creation: from initView or from the end of the transition.
     */
    private void observeViewModel() {
        viewModel.getUpdateSuccessLiveData().observe(this, success -> onUpdateFinished(success));
        viewModel.getUserInfoLiveData().observe(this, userInfo -> bindUserInfo(userInfo));
        observeLiveData();
        initVersionView();
    }

    /**
     * Registers all observers and the auth callback before calling fetchUserInfo, so the loading
     * state and the response reach the screen.
     */
    private void observeLiveData() {
        viewModel.getLoaddingLiveData().observe(this, loadingStatus -> updateLoading(loadingStatus));

        // Any toast text from the view model is shown directly.
        viewModel.getToastLiveData().observe(this, ToastUtils::show);

        // E7数据
        viewModel.getE7HrTipLiveData().observe(this, show -> handleE7HrTip(show));

        //url
        viewModel.getE7DataLiveData().observe(this, url -> openWebPage(url));

        //登出是否成功
        viewModel.getLogoutSuccess().observe(this, navigateToLogin -> navigateToLogin(navigateToLogin));

        //第三方授权回调
        ThirdPlatManager.getInstance().setAuthCallback(this);

        //刷新数据
        viewModel.fetchUserInfo();
    }

    /**
     * Shows the app name and version. A long press on the label opens the log-upload prompt.
     */
    private void initVersionView() {

        tv_version.setText(getResources().getString(R.string.app_name_ezon) + "  " + AppUtils.getVersion(this));
        view_have_version.setVisibility(View.GONE);
        // Uses a colour state list so the label reacts to its pressed state.
        tv_version.setTextColor(getResources().getColorStateList(R.color.gray_color_selector));
        tv_version.setOnLongClickListener(v -> showUploadLogDialog(v));
    }

    /**
     * On confirm, opens the mobile input fragment with the old number and checkPhoneExist set, so
     * the new number can be checked against existing accounts.
     */
    private void showChangeMobileDialog(final String phone){
        MessageDialog dialog = new MessageDialog(this);
        dialog.setRedButton(true);
        dialog.setTitle(getString(R.string.text_change_mobile));
        dialog.setText(getString(R.string.text_msg_change_mobile));
        dialog.setConfirmText(getString(R.string.text_change_mobile_yes));
        dialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onEnter() {
                Bundle args = new Bundle();
                args.putString("title", getString(R.string.text_change_mobile));
                args.putBoolean("checkPhoneExist", true);
                args.putString("old_phone",phone);
                FragmentLoaderActivity.show(PersonInfoActivity.this, "FRAGMENT_BIND_INPUT_MOBILE", args);
            }
        });
        dialog.show();
    }
    /**
     * On confirm, opens the captcha fragment that continues account deletion; no request is sent
     * from this screen.
     */
    private void showLogoffDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setRedButton(true);
        dialog.setTitle(getString(R.string.text_logoff));
        dialog.setText(getString(R.string.text_msg_logoff));
        dialog.setConfirmText(getString(R.string.text_logoff_yes));
        dialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onEnter() {
                FragmentLoaderActivity.show(PersonInfoActivity.this, "FRAGMENT_LOG_OFF_CAPTCHA");
            }
        });
        dialog.show();
    }

    /**
     * On confirm, calls doLogout. A success comes back through getLogoutSuccess and ends in
     * navigateToLogin.
     */
    private void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.text_logout));
        dialog.setText(getString(R.string.text_logout_tips));
        dialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onEnter() {
                doLogout();
            }
        });
        dialog.show();
    }

    private void doLogout(){
        viewModel.logout();
    }

    /**
     * Reuses one dialog instance and shows it only if it is not already visible, so repeated tips
     * do not stack dialogs.
     */
    private void showInfoDialog() {
        if (infoDialog == null) {
            infoDialog = new InfoDialog(this);
            infoDialog.setOnSubmitListener(() -> dismissInfoDialog());
        }
        if (!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }

    /**
     * Unbinding only starts after the red confirm button is pressed; the result then comes back
     * through the view model's LiveData.
     */
    private void showUnbindDialog(final ThirdPlatform platform) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setRedButton(true);
        dialog.setTitle(getString(R.string.text_unBind_platform));
        dialog.setText(getString(R.string.text_msg_unbind));
        dialog.setConfirmText(getString(R.string.text_unbind_yes));
        dialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onEnter() {
                viewModel.unbindPlatform(platform);
            }
        });
        dialog.show();
    }

    /**
     * Sends the "update_user_info" action with no extras; receivers must reload the user data
     * themselves.
     */
    private void sendUpdateUserBroadcast() {
        Intent intent = new Intent();
        intent.setAction("update_user_info");
        sendBroadcast(intent);
        EZLog.d("lyq UserInfo sendUpdateUserBroadcast");
    }

    /**
     * action -1 is a failure and shows the SDK message, or a default text when the message is
     * empty. -2 means cancelled and -3 means a network error. Any other action is treated as
     * success, and the account data is read from the platform's database.
     */
    @Override
    public void onAuthResult(Platform platform, int action, String errorMsg) {
        if (action == -1) {
            if (TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(getString(R.string.text_share_failed));
            } else {
                ToastUtils.show(errorMsg);
            }
        } else if (action == -2) {
            ToastUtils.show(getString(R.string.text_share_cancel));
        } else if (action == -3) {
            ToastUtils.show(getString(R.string.text_share_failed_net));
        } else {
            PlatformDb platformDb = platform.getDb();
            String userGender = platformDb.getUserGender();
            String _open_id = platformDb.getUserId();
            // Weibo overrides this with the user id further down, so for Weibo the union id equals
            // the open id.
            String _unionid = platformDb.get("unionid");
            String _icon = platformDb.getUserIcon();
            String _nickname = platformDb.getUserName();
            EZLog.d("Login- nickname:" + _nickname + ",userIcon:" + _icon);
            ThirdPlatform thirdPlatform = null;
            if (Facebook.NAME.equals(platform.getName())) {
                thirdPlatform = ThirdPlatform.FaceBook;
            } else if (GooglePlus.NAME.equals(platform.getName())) {
                thirdPlatform = ThirdPlatform.GMail;
            } else if (Wechat.NAME.equals(platform.getName())) {
                thirdPlatform = ThirdPlatform.Wechat;
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                _unionid = platformDb.getUserId();
                thirdPlatform = ThirdPlatform.Weibo;
            } else if (QQ.NAME.equals(platform.getName())) {
                thirdPlatform = ThirdPlatform.QQ;
            }
            // A platform outside the five shown here is reported as unsupported and nothing is
            // bound.
            if (thirdPlatform == null) {
                ToastUtils.show(getString(R.string.text_share_no_support));
                return;
            } else {
                ToastUtils.show(getString(R.string.text_share_grant));
                // Any gender other than "m", including an empty value, is sent as female.
                viewModel.bindPlatform(_open_id, _unionid, _nickname, _icon, "m".equals(userGender) ? User.UserGender.male : User.UserGender.female, thirdPlatform);
            }
        }
    }

    /**
     * Paired with onAuthFinish, which closes the loading indicator when authorization ends.
     */
    @Override
    public void onAuthStart() {
        showLoading(true);
    }

    /**
     * Injection comes first because observeViewModel and the listeners use viewModel. A
     * shared-element launch with a new enough API defers observing until listenTransition fires;
     * any other launch observes immediately.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        MainComponentImpl.builder().mainViewModelModule(new MainViewModelModule(this)).build().inject(this);
        updateItemMode = getIntent().getIntExtra("updateItem", 0) == 1;
        if (getIntent().hasExtra("hasShare")) {
            String userIconUrl = getIntent().getStringExtra("userIconUrl");
            if (!TextUtils.isEmpty(userIconUrl)) {
                EzonApi.displayUserAvatar(userIconUrl, ivPhoto);
            }
            if (isKitkatVersionUp()) {
                listenTransition();
            } else {
                observeViewModel();
            }
        } else {
            observeViewModel();
        }
        // The overseas build shows the imperial switch and titles the contact row as email; the
        // domestic build hides the switch and titles it as phone.
        if(LibApplication.isOverseasVersion()){
            lineviewIsBritish.setVisibility(View.VISIBLE);
            lineviewIsBritish.setOnSwitchCheckedChangeListener(this);
            lineviewPhone.setLineTitle(getString(R.string.tv_email));
        }else {
            lineviewIsBritish.setVisibility(View.GONE);
            lineviewPhone.setLineTitle(getString(R.string.com_phone));
        }

        // Applies the bottom system-bar inset to the page's root layout whenever insets are
        // dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.person_center_lay), (v, insets) -> applyWindowInsets(v, insets));
    }

    @Override
    public void onAuthFinish() {
        hideLoadingForce();
    }

    /**
     * Only RESULT_OK results are handled. The cached user info decides the unit system for height,
     * weight and stride, and resultText carries the typed value from the input dialogs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            String resultText = data.getStringExtra("resultText");
            switch (requestCode) {
                case GOOGLE_SIGN_IN:
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleGoogleSignIn(task);
                    break;
                // An empty nickname is ignored, so the current one stays.
                case 1000: {
                    if (!TextUtils.isEmpty(resultText)) {
                        viewModel.setNickName(resultText);
                    }
                    break;
                }
                case 1001: {
                    // With imperial units the text is parsed as inches and converted to cm; for
                    // example, 70 in is 177.8 cm before any rounding done by inToCm. Otherwise it
                    // is read directly as whole centimetres.
                    if (userInfo.getFlatTypeValue() == 1) {
                        float in = Float.parseFloat(resultText);
                        viewModel.setHeight(NumberUtils.inToCm(in));
                    } else {
                        viewModel.setHeight(NumberUtils.getInt(resultText));
                    }
                    break;
                }
                case 1002: {
                    if (userInfo.getFlatTypeValue() == 1) {
                        // Pounds are rounded to one decimal place before conversion to kg; metric
                        // input is rounded the same way and saved as kg.
                        float lb = Float.valueOf(NumberUtils.keepOneNumber(NumberUtils.getFloat(resultText)));
                        viewModel.setWeight(NumberUtils.lbToKg(lb));
                    } else {
                        viewModel.setWeight(Float.valueOf(NumberUtils.keepOneNumber(NumberUtils.getFloat(resultText))));
                    }
                    break;
                }
                case 1003: {
                    // A missing gender extra defaults to 1, which is saved as male.
                    int gender = data.getIntExtra("gender", 1);
                    viewModel.setGender(gender == 1 ? User.UserGender.male : User.UserGender.female);
                    break;
                }
                case 1004: {
                    viewModel.setBirthday(resultText);
                    break;
                }
                case 1005: {
                    if (!TextUtils.isEmpty(resultText)) {
                        viewModel.setMaxHr(NumberUtils.getInt(resultText));
                    }
                    break;
                }
                case 1006: {
                    if (!TextUtils.isEmpty(resultText)) {
                        viewModel.setRestHr(NumberUtils.getInt(resultText));
                    }
                    break;
                }
                case 1007: {
                    // In update-item mode an empty entry saves nothing, and the screen closes 200
                    // ms later whether or not a value was entered. In normal mode the value is
                    // converted and saved just as for height.
                    if (updateItemMode) {
                        if (!TextUtils.isEmpty(resultText)) {
                            if (userInfo.getFlatTypeValue() == 1) {
                                float in = Float.parseFloat(resultText);
                                viewModel.setStep(NumberUtils.inToCm(in));
                            } else {
                                viewModel.setStep(NumberUtils.getInt(resultText));
                            }
                        }
                        postRunnableDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },200);
                    }else {
                        if (userInfo.getFlatTypeValue() == 1) {
                            float in = Float.parseFloat(resultText);
                            viewModel.setStep(NumberUtils.inToCm(in));
                        } else {
                            viewModel.setStep(NumberUtils.getInt(resultText));
                        }
                    }
                    break;
                }
            }
        }
    }
    /**
     * Only the imperial-units row is handled. A checked switch is passed as true to setFlatType.
     */
    @Override
    public void onCheckedChanged(LineItemView lineItemView, boolean check) {
        if (lineItemView == lineviewIsBritish) {
            viewModel.setFlatType(check);
        }
    }

    /**
     * Looks up the cached user info on every click, so each dialog opens with the latest saved
     * values.
     */
    @Override
    @OnClick({2131296940, 2131297151, 2131298950, 2131297162, 2131297135, 2131297142, 2131297183, 2131297166,
            2131297147, 2131297161, 2131297124, 2131297153, 2131297138, 2131297141, 2131297184, 2131297163, 2131297146,
            2131297156, 2131297204, 2131297212, 2131296426})
    public void onClick(View view) {
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        Bundle args;
        String url;
        switch (view.getId()) {
            case R.id.ivPhoto:
                HeadPhotoActivity.startWithTransition(PersonInfoActivity.this, ivPhoto);
                break;
            case R.id.lineview_nickname:
                // Nickname input is text of 1 to 20 characters and returns under request code
                // 1000.
                FragmentLauncher.showInputDialog(this,
                        getString(R.string.text_change_nickname),
                        userInfo.getNickName(),
                        "text",
                        getString(R.string.text_input_nick_name), "", 1, 20, "",
                        1000);
                break;
            case R.id.lineview_sex:
                FragmentLoaderActivity.showForResult(PersonInfoActivity.this, "FRAGMENT_USER_GENDER", 1003);
                break;


            // Only an unlinked Google row reacts; tapping a linked Google or Facebook row does
            // nothing. When Play services are available, the Google Sign-In intent is used with
            // request code 999. Otherwise, authorization falls back to ThirdPlatManager with the
            // GooglePlus platform, and the result comes back through onAuthResult.
            case R.id.lineview_google:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getGmailName())) {
                    GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
                    int code = instance.isGooglePlayServicesAvailable(this);
                        if(code==ConnectionResult.SUCCESS){
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build();
                            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                            startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
                        }else {
                            ThirdPlatManager.getInstance().setAuthCallback(PersonInfoActivity.this);
                            ThirdPlatManager.getInstance().authorize(GooglePlus.NAME);
                        }
                }
                break;

            case R.id.lineview_fb:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getFacebookName())) {
                    ThirdPlatManager.getInstance().setAuthCallback(PersonInfoActivity.this);
                    ThirdPlatManager.getInstance().authorize(Facebook.NAME);
                }
                break;

            // An unlinked WeChat row starts authorization. A linked one offers unbinding, but only
            // on the domestic build.
            case R.id.lineview_wx:
                if (TextUtils.isEmpty(userInfo.getPlatforms().getWechatName())) {
                    ThirdPlatManager.getInstance().setAuthCallback(PersonInfoActivity.this);
                    ThirdPlatManager.getInstance().authorize(Wechat.NAME);
                } else {
                    if (!LibApplication.isOverseasVersion()) {
                        ThirdPlatform platform = ThirdPlatform.Wechat;
                        showUnbindDialog(platform);
                    }

                }
                break;
            // On the overseas build this row binds an email and does nothing once one is set. On
            // the domestic build it binds a phone when empty, and otherwise asks for confirmation
            // before changing the number.
            case R.id.lineview_phone:
                if (LibApplication.isOverseasVersion()) {
                    if(!TextUtils.isEmpty(userInfo.getMobile().getMobile())){
                        return;
                    }
                    args = new Bundle();
                    args.putString("title", getString(R.string.com_gen_text508));
                    args.putBoolean("checkPhoneExist", true);
                    FragmentLoaderActivity.show(PersonInfoActivity.this, "FRAGMENT_BIND_EMAIL_INPUT", args);
                } else {
                    if (TextUtils.isEmpty(userInfo.getMobile().getMobile())) {
                        args = new Bundle();
                        args.putString("title", getString(R.string.text_bind_phone));
                        args.putBoolean("checkPhoneExist", true);
                        FragmentLoaderActivity.show(PersonInfoActivity.this, "FRAGMENT_BIND_INPUT_MOBILE", args);
                    } else {
                        showChangeMobileDialog(userInfo.getMobile().getMobile());
                    }
                }
                break;

            case R.id.lineview_sina://已经绑定的就点击取消绑定
                if (TextUtils.isEmpty(userInfo.getPlatforms().getWeiboName())) {
                    ThirdPlatManager.getInstance().setAuthCallback(PersonInfoActivity.this);
                    ThirdPlatManager.getInstance().authorize(SinaWeibo.NAME);
                } else {
                    ThirdPlatform platform = ThirdPlatform.Weibo;
                    showUnbindDialog(platform);
                }
                break;

            case R.id.lineview_qq://已经绑定的就点击取消绑定
                // QQ link state is judged by the id, while the WeChat and Weibo rows check the
                // name.
                if (TextUtils.isEmpty(userInfo.getPlatforms().getQqId())) {
                    ThirdPlatManager.getInstance().setAuthCallback(PersonInfoActivity.this);
                    ThirdPlatManager.getInstance().authorize(QQ.NAME);
                } else {
                    ThirdPlatform platform = ThirdPlatform.QQ;
                    showUnbindDialog(platform);
                }
                break;
            case R.id.lineview_birthday:

                // The current yyyyMMdd birthday is passed as the picker's starting date; the
                // result comes back as request code 1004.
                args = new Bundle();
                args.putString("title", getString(R.string.com_pick_birthday));
                args.putString("date", userInfo.getBirthday());
                FragmentLoaderActivity.showForResult(PersonInfoActivity.this, "FRAGMENT_DATE_PICKER", args, 1004);
                break;
            case R.id.lineview_height:
                // Imperial mode shows the stored cm value converted to inches and allows 8 to 87
                // in; metric mode allows 22 to 220 cm. A stored 0 opens the dialog empty.
                int flatType = userInfo.getFlatTypeValue();
                int height = userInfo.getHeight();
                String heightTittle;
                String heightUnit;
                String heightInputType;
                String heightInputHint = getString(R.string.com_pick_height_tips);
                int heightMin;
                int heightMax;
                String heightUnitTips ="";
                String heightShow;
                if (flatType == 1) {
                    heightTittle=getString(R.string.com_pick_height);
                    heightShow = height != 0 ? height + "":"";
                    heightShow=  heightShow.equals("")?"":NumberUtils.cmToIn(height)+"";
                    heightInputType ="number";
                    heightUnit="in";
                    heightMin=8;
                    heightMax=87;
                } else {
                    heightTittle=getString(R.string.com_pick_height);
                    heightShow = height == 0 ? "" : height + "";
                    heightInputType ="number";
                    heightUnit="cm";
                    heightMin=22;
                    heightMax=220;
                }
                FragmentLauncher.showInputDialog(this,
                        heightTittle,
                        heightShow,
                        heightInputType,
                        heightInputHint,heightUnit,heightMin,heightMax,heightUnitTips, 1001);
                break;
            case R.id.lineview_weight:
                // Imperial mode shows the stored kg value converted to pounds and allows 22 to 330
                // lb; metric mode allows 10 to 150 kg. Both accept decimals.
                int flatType2 = userInfo.getFlatTypeValue();
                float weight = userInfo.getWeight();
                String weightTittle;
                String weightUnit;
                String weightInputType;
                String weightInputHint= getString(R.string.com_pick_weight_tips);
                int weightMin;
                int weightMax;
                String weightUnitTips ="";
                String weightShow;
                if(flatType2==1){
                    weightTittle =getString(R.string.com_pick_weight);
                    weightShow = weight != 0.0f ? weight + "":"";
                    weightShow=  weightShow.equals("")?"":NumberUtils.kgToLb(weight)+"";
                    weightInputType="numberFloat";
                    weightUnit  = "lb";
                    weightMin=22;
                    weightMax=330;
                }else {
                    weightTittle = getString(R.string.com_pick_weight);
                    weightShow = weight == 0.0f ? "" : weight + "";
                    weightInputType = "numberFloat";
                    weightUnit = "kg";
                    weightMin=10;
                    weightMax=150;
                }
                FragmentLauncher.showInputDialog(this,
                        weightTittle,
                        weightShow,
                        weightInputType,
                        weightInputHint, weightUnit,weightMin,weightMax,weightUnitTips, 1002);
                break;

            // The unit tip shows a recommended maximum computed from the profile by
            // HeartRateZoneCalculator; the allowed input is 120 to 220.
            case R.id.lineview_max_rate:
                int maxHr = userInfo.getHr().getMaxHr();
                int recommendMaxHr = (int) HeartRateZoneCalculator.calcMaxHeartRate(userInfo);
                String maxHrUnitTips = getString(R.string.text_recommend_hr)  + getString(R.string.text_recommend_max_hr, recommendMaxHr);
                String maxHrShow = maxHr == 0 ? "" : maxHr +  "";
                FragmentLauncher.showInputDialog(this,
                        getString(R.string.text_max_hr),
                        maxHrShow,
                        "number",
                        getString(R.string.com_input) + getString(R.string.text_max_hr), "", 120, 220, maxHrUnitTips, 1005
                );
                break;
            // Same pattern for resting heart rate, with a recommended value and an allowed input
            // of 30 to 100.
            case R.id.lineview_resting_rate:
                int restHr = userInfo.getHr().getRestHr();
                int recommendRestHr = (int) HeartRateZoneCalculator.calcBaseHeartRate(userInfo);
                String restHrUnitTops = getString(R.string.text_recommend_hr)  + getString(R.string.text_recommend_rest_hr, recommendRestHr);
                String restHrShow = restHr == 0 ? "" : restHr +  "";
                FragmentLauncher.showInputDialog(this,
                        getString(R.string.text_rest_hr),
                        restHrShow,
                        "number",
                        getString(R.string.com_input) + getString(R.string.text_rest_hr), "", 30, 100, restHrUnitTops, 1006
                );
                break;
            // The recommended stride comes from StrideUtil, using 165 cm when no height is set.
            // Gender 2 uses the female formula; any other value, including unset, uses the male
            // one. Imperial mode converts the recommendation to inches and rounds it, and allows
            // 11 to 79 in; metric allows 30 to 200 cm.
            case R.id.lineview_step_size:
                int flatType3 =userInfo.getFlatTypeValue();
                int gender = userInfo.getGenderValue();
                int step = userInfo.getStep();
                int curHeight = userInfo.getHeight() != 0 ? userInfo.getHeight() : 165;
                String stepTittle;
                String stepInputHint;
                String stepUnit ;
                int stepShow;
                String stepShowString;
                String stepUnitTips;
                int stepMin;
                int stepMax;
                if(flatType3==1){
                    stepTittle = getString(R.string.text_set_step_size);
                    stepShow = Math.round(NumberUtils.cmToIn(StrideUtil.calcStrideLength(curHeight,gender==2?false:true)));
                    stepInputHint= getString(R.string.text_input_step_size) ;
                    stepUnitTips = getString(R.string.text_recommend_step, stepShow);
                    stepUnit="in";
                    stepMin=11;
                    stepMax=79;
                    stepShowString= step==0?"":NumberUtils.cmToIn(step)+"";
                }else {
                    int recommendStep = StrideUtil.calcStrideLength(curHeight, gender==2?false:true);
                    stepShowString = step == 0 ? "" : step + "";
                    stepTittle = getString(R.string.text_set_step_size);
                    stepMin=30;
                    stepMax=200;
                    stepUnitTips = getString(R.string.text_recommend_step, recommendStep);
                    stepInputHint = getString(R.string.text_input_step_size);
                    stepUnit = "cm";
                }
                FragmentLauncher.showInputDialog(this,
                        stepTittle,
                        stepShowString,
                        "number",
                        stepInputHint, stepUnit,stepMin,stepMax,stepUnitTips, 1007);
                break;

            // Picks a bundled HTML file by language tag: "ja" and "zh" have their own files, and
            // every other tag falls back to English.
            case R.id.livPrivacy:
                if(MetaDataUtils.getLanguageTag().equals("ja")){
                    url="file:///android_asset/privacy_statement_ja.html";
                }else if(MetaDataUtils.getLanguageTag().equals("zh")){
                    url="file:///android_asset/privacy_statement_cn.html";
                }else {
                    url="file:///android_asset/privacy_statement_en.html";
                }
                WebActivity.show(this,url);
                break;
            // Same language choice as the privacy page, for the user agreement.
            case R.id.livUserProtocol:
                if(MetaDataUtils.getLanguageTag().equals("ja")){
                    url="file:///android_asset/user_ja.html";
                }else if(MetaDataUtils.getLanguageTag().equals("zh")){
                    url="file:///android_asset/user_cn.html";
                }else {
                    url="file:///android_asset/user_en.html";
                }
                WebActivity.show(this,url);
                break;

            // Passes false to the view model's E7 prompt; the tip dialog opens only if the view
            // model then emits true on getE7HrTipLiveData.
            case R.id.lineview_E7_rate:
                viewModel.promptE7Hr(false);
                break;
            case R.id.lineview_logoff:
                showLogoffDialog();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the callbacks this activity registered on the two shared managers, so later uploads
     * or authorizations no longer call into this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        LoggerUploadManager.getInstance().setCallback(null);
        ThirdPlatManager.getInstance().setAuthCallback(null);
    }

    /**
     * Uses finishAfterTransition so a shared-element launch animates the photo back on exit.
     */
    @Override
    public void onLeftClick() {
        androidx.core.app.ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Colours the title and back text from the theme attribute, and sets the title size in pixels
     * from a dimension resource.
     */
    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr( R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr( R.attr.ezon_title_text_color));
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
    }
}

/*
 * Final step of a phone flow that either resets a password or binds a mobile number, chosen by the
 * isResetPwd argument. initView reads the phone, captcha and area code from the arguments and
 * closes the screen if any is missing. The confirm button in the top bar calls onRightClick, which
 * checks the password length and sends one of two requests. Each request has its own callback: it
 * hides the loading indicator and, on success, closes the flow's earlier screens along with this
 * one. The title set in buildTitleTopBar reads the same resetPwd field.
 */
package com.zalvelio.sport.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.ui.LoginActivity;
import com.zalvelio.sport.ui.MainActivity;
import com.zalvelio.sport.ui.SupportInfoActivity;
import com.zalvelio.sport.utils.PasswordEncryptor;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class BindSetPwdFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback{


    @BindView(R.id.et_pwd)
    EditText etPwd;


    /**
     * Phone, area code, mode flag and captcha are read from the arguments in initView. areaCode
     * can later be overwritten with 0 in onRightClick.
     */
    private String phone;
    private int areaCode;
    private boolean resetPwd;
    private String captcha;

    /**
     * Sends an implicit broadcast with action EXIT_ACTIVITY through the given context, so any
     * receiver registered for that action reacts to it. Only the bind-mobile success path calls
     * it.
     */
    private void sendExitBroadcast(Context mContext) {
        EZLog.d("jdoe ExitReceiver-send");
        Intent exitIntent = new Intent();
        exitIntent.setAction("EXIT_ACTIVITY");
        mContext.sendBroadcast(exitIntent);

    }



    /**
     * Only errorCode 0 acts here. On any other code the loading indicator is hidden and the screen
     * stays open with the error message shown, or a general one when it is empty. On success the
     * phone-entry, captcha and password screens are closed.
     */
    private void onResetPwdResponse(int errorCode, String errorMsg, Bind.ChangePwdResponse response){
        // Runs before the branch so the indicator shown in onRightClick is cleared on success and
        // on failure alike.
        hideLoading();
        if (errorCode == 0) {
            //修改密码成功
            showToast(getResources().getString(R.string.pwd_has_reset));
            // The screens are closed by class name, this fragment included, so the user leaves the
            // flow in one step.
            exitSomeFragmentOrActivity(BindInputMobileFragment.class.getName(),
                    BindMobileCaptchaFragment.class.getName(),
                    BindSetPwdFragment.class.getName());
        } else if (TextUtils.isEmpty(errorMsg)) {
            // A non-empty message is already shown by the request itself.
            showToast(getResources().getString(R.string.msg_error));
        }

    }


    /**
     * Handles the bind-mobile answer. On success it broadcasts EXIT_ACTIVITY, stores the returned
     * user info in the cache and reloads the devices that need binding, before any screen is
     * closed.
     */
    private void onBindMobileResponse(int errorCode, String errorMsg, User.GetUserInfoResponse info) {
        hideLoading();
        if (errorCode == 0) {
            EZLog.d("jdoe ExitReceiver-bindMobile success");

            sendExitBroadcast(getActivity());
            UserCacheManager.getInstance().saveUserInfo(info);
            UserCacheManager.getInstance().reloadNeedBindDevices();
            // The MainActivity check picks the outcome. When MainActivity is absent from the
            // activity stack, SupportInfoActivity is started and the registration-success toast is
            // shown. Otherwise only the bind-success toast appears.
            if (!ActivityStack.getInstance().containsActivity(MainActivity.class)) {
                SupportInfoActivity.start(getActivity());
                showToast(getResources().getString(R.string.reg_success));
            } else {
                showToast(getResources().getString(R.string.bind_success));
            }
            // Unlike the reset path, LoginActivity is also closed here.
            exitSomeFragmentOrActivity(BindInputMobileFragment.class.getName(),
                    BindMobileCaptchaFragment.class.getName(),
                    LoginActivity.class.getName(),
                    BindSetPwdFragment.class.getName());
        } else if (TextUtils.isEmpty(errorMsg)) {
            // A non-empty message is already shown by the request itself.
            showToast(getResources().getString(R.string.msg_error));
        }
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {

        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        // The title depends on resetPwd, so that field must already be set when the top bar is
        // built.
        titleTopBar.setTitle(getString(resetPwd?R.string.reset_pwd:R.string.new_set_pwd));
        titleTopBar.setRightText(getString(R.string.text_sure));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.setOnTopBarClickCallback(this);
        // Puts the cursor in the password field as soon as the bar is set up.
        etPwd.requestFocus();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_set_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        phone = getArguments().getString("phone");
        captcha = getArguments().getString("captcha");
        // -1000 marks a missing area code
        areaCode = getArguments().getInt("areaCode", -1000);
        resetPwd = getArguments().getBoolean("isResetPwd",false);
        // If any required value is missing, the user gets a general error toast and the screen
        // finishes through onLeftClick. initView itself still returns normally.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha) || areaCode==-1000) {
            showToast(getResources().getString(R.string.msg_error));
            onLeftClick();
        }

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast(getResources().getString(R.string.pls_new_pwd));
            return;
        }else{
            // The bounds are inclusive. A 7-character password gets the tip_num_pwd toast, and
            // lengths 8 through 20 are sent.
            if (pwd.length() >= 8 && pwd.length() <= 20){
                // The loading indicator stays up until one of the two response callbacks hides it.
                showLoading();
                if(LibApplication.isLoggedIn()){
                    // When a user is logged in, both requests go out with area code 0 instead of
                    // the value from the arguments.
                    areaCode = 0;
                }
                // Both requests carry the same fields. The password goes through
                // PasswordEncryptor.encrypt, and setEncryption(true) is sent with it.
                if(resetPwd){
                    Bind.ChangePwdRequest changePwdRequest = Bind.ChangePwdRequest.newBuilder()
                            .setAreaCode(areaCode)
                            .setMobile(phone)
                            .setPassword(PasswordEncryptor.encrypt(pwd))
                            .setEncryption(true)
                            .setCaptcha(captcha)
                            .build();
                    // The method reference sends the answer to onResetPwdResponse with the error
                    // code, message and response.
                    EzonApi.changePassword(getActivity(), changePwdRequest, this::onResetPwdResponse);
                }else{
                    Bind.BindMobileRequest bindMobileRequest = Bind.BindMobileRequest.newBuilder()
                            .setAreaCode(areaCode)
                            .setMobile(phone)
                            .setPassword(PasswordEncryptor.encrypt(pwd))
                            .setEncryption(true)
                            .setCaptcha(captcha)
                            .build();
                    EzonApi.bindMobile(getActivity(), bindMobileRequest, this::onBindMobileResponse);
                }
            }else{
                showToast(getResources().getString(R.string.tip_num_pwd));
            }

        }


    }



}

/*
 * Lets a user sign up with an email address by way of a code. The get-code button checks that the
 * email field is not empty and passes the address to the view model's account-existence check, and
 * the agree button sends the email and code for verification. Results come back through the view
 * model's live data: loading shows the sending state, a sent or failed code starts the countdown
 * or resets the button, a registered address shows a toast, and a verified code opens the
 * set-password page with the email and code.
 */
package com.zalvelio.sport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;
import com.zalvelio.sport.view.TimerButton;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;

import javax.inject.Inject;

import app.di.MiscFeatureComponent;
import app.di2.ViewModelModule;
import toast.ToastUtils;
import share.ThirdPlatManager;

@InitLayoutRes(layoutId = R.layout.activity_email_reg, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class EmailRegActivity extends BaseActivity {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_get_captcha)
    TimerButton btnGetCaptcha;
    private String email = "";
    private String captcha = "";

    @OnClick({ R.id.btn_get_captcha,R.id.btn_agree_reg})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_get_captcha) {
            requestCaptcha();
        }else if (i == R.id.btn_agree_reg) {
            verifyCaptcha();
        }
    }


    private void requestCaptcha(){
        String email = etEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            ToastUtils.show(getString(R.string.hint_email));
            etEmail.requestFocus();
            return;
        }
        // The email goes in the mobile field with area code 0, the same pairing used in
        // verifyCaptcha and passed on to the next page.
        Bind.ExistMobileRequest request = Bind.ExistMobileRequest.newBuilder()
                .setAreaCode(0)
                .setMobile(email)
                .build();
        accountViewModel.checkExistAccount(request,true);
    }

    private void showLoading(LoadingStatus status) {
        if (status.isLoading()) {
            btnGetCaptcha.showSending();
        }
    }

    /**
     * true starts the resend countdown and says a code was emailed; false puts the button back so
     * a new code can be requested.
     */
    private void onCaptchaStateChanged(Boolean sent) {
        if (sent) {//请求验证码成功
            btnGetCaptcha.startCountdown();
            ToastUtils.show(getString(R.string.code_has_send_email));
        } else {
            btnGetCaptcha.resetToRegetCode();
        }
    }
    private void onVerifyResult(Boolean verified) {
        if (verified) {//验证码校验成功
            goToBindEmailPassword();
        }
    }

    private void showEmailRegistered(Boolean registered){
        if(registered){
            ToastUtils.show(getResources().getString(R.string.email_has_reg));
        }
    }

    @Inject
    AccountViewModel accountViewModel;
    /**
     * Stores email and captcha in fields, not locals, because goToBindEmailPassword reads them
     * later, once the view model reports a verified code.
     */
    private void verifyCaptcha(){
        email = etEmail.getText().toString();
        if(TextUtils.isEmpty(email)){
            ToastUtils.show(getString(R.string.hint_email));
            etEmail.requestFocus();
            return;
        }
        captcha = etCaptcha.getText().toString();
        if(TextUtils.isEmpty(captcha)){
            ToastUtils.show(getString(R.string.pls_fill_code));
            etCaptcha.requestFocus();
            return;
        }
        Bind.VerifyMobileCaptchaRequest request = Bind.VerifyMobileCaptchaRequest.newBuilder()
                .setAreaCode(0)
                .setMobile(email)
                .setCaptcha(captcha).build();
        accountViewModel.verifyCaptcha(request);
    }

    /**
     * Passes the email under the key "phone" with area code 0 and isResetPwd false, the same
     * values used in the verify request.
     */
    private void goToBindEmailPassword(){
        Bundle bundle = new Bundle();
        bundle.putString("phone", email);
        bundle.putString("captcha", captcha);
        bundle.putInt("areaCode",0);
        bundle.putBoolean("isResetPwd",false);
        FragmentLoaderActivity.show(this, "FRAGMENT_BIND_EMAIL_SETPWD",bundle);
    }

    @Override
    protected boolean isMainBefore() {
        return true;
    }

    /**
     * Must run after injection in initView, since every observer is attached to accountViewModel.
     * Observing with this activity as owner ties each observer to the activity's lifecycle.
     */
    private void observeLiveData(){
        observeToastAndLoading(accountViewModel);
        accountViewModel.getPageLoadingLiveData().observe(this,status->{
            showLoading(status);
        });
        accountViewModel.getCaptchaSentLiveData().observe(this,sent->{
            onCaptchaStateChanged(sent);
        });
        accountViewModel.getCaptchaVerifiedLiveData().observe(this,verified -> {
            onVerifyResult(verified);
        });
        accountViewModel.getExistenceLiveData().observe(this,registered->{
            showEmailRegistered(registered);
        });
    }
    
    public static void show(Context context) {
        context.startActivity(new Intent(context, EmailRegActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setNotifyBarGrayM();
        // Injects accountViewModel before observeLiveData reads it; swapping these two lines would
        // leave the field null.
        MiscFeatureComponent.builder().viewModelModule(new ViewModelModule(this)).build().inject(this);
        observeLiveData();
    }

    @Override
    protected void onDestroy() {
        // Clears the third-party auth callback before the activity goes away.
        ThirdPlatManager.getInstance().setAuthCallback(null);
        super.onDestroy();
    }
}

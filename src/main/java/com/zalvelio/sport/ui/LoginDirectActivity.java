/*
 * Drives the entry login screen, which offers Facebook, Google and email routes into an account. A
 * third-party sign-in reaches signinPlatform by one of two paths: through the ThirdPlatManager
 * callbacks onAuthStart, onAuthResult and onAuthFinish, or, for Google when Play Services are
 * available, through startActivityForResult and onActivityResult. signinPlatform then hands a
 * SignInPlatformRequest to the injected CommonViewModel. The view model's user-info LiveData,
 * observed from initView, feeds onUserInfoLoaded, which caches the user and leaves for the main
 * screen. The view model has to be injected in initView before observeLiveData runs, because
 * observing reads it.
 */
package com.zalvelio.sport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.zalvelio.www.http.UserCacheManager;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.google.GooglePlus;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;
import com.zalvelio.sport.ui.fragment.PrivacyStatementFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.aspect.DebugTrace;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import toast.ToastUtils;

import javax.inject.Inject;

import app.di.MiscFeatureComponent;
import app.di2.ViewModelModule;
import share.ThirdPlatManager;

@InitLayoutRes(layoutId = R.layout.activity_login_direct)
public class LoginDirectActivity extends BaseActivity implements ThirdPlatManager.AuthCallback {
    /**
     * Request code given to startActivityForResult for the Google sign-in intent. onActivityResult
     * compares against this field to recognise that result, so both uses share one value.
     */
    private int googleSignInRequestCode = 999;

    /**
     * Filled by the MiscFeatureComponent injection in initView and null until then.
     */
    @Inject CommonViewModel viewModel;

    @Override
    protected boolean isMainBefore() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The guest button stays in the layout, because the generated binding requires it, but it
        // is hidden here.
        View btnGuest = findViewById(R.id.btn_guest_login);
        btnGuest.setVisibility(View.GONE);
        // Injection has to come before observeLiveData below, which dereferences viewModel.
        MiscFeatureComponent.builder()
                .module(new ViewModelModule(this))
                .build().inject(this);
        showPrivacyStatement();
        observeLiveData();
    }

    private void showPrivacyStatement(){
        // Builds and shows the statement only while SPUtils reports that it has not been shown
        // yet.
        if(!SPUtils.hasPrivacyStatementShown()) {
            PrivacyStatementFragment privacyStatementFragment = new PrivacyStatementFragment();
            privacyStatementFragment.setOkText(getString(R.string.text_accept));
            privacyStatementFragment.setCancelText(getString(R.string.text_reject));
            privacyStatementFragment.setCancelable(false);
            // The English asset is the default. The language tag switches it only on an exact
            // match with "ja" or "zh", so a tag such as "fr" or "zh-TW" keeps the English page.
            String url = "file:///android_asset/privacy_statement_en.html";
            if(MetaDataUtils.getLanguageTag().equals("ja")){
                url = "file:///android_asset/privacy_statement_ja.html";
            }
            else if(MetaDataUtils.getLanguageTag().equals("zh")){
                url = "file:///android_asset/privacy_statement_cn.html";
            }
            privacyStatementFragment.showUrl(this, url);
        }
    }

    /**
     * Every third-party route ends here. The cached user is cleared first, and then the profile
     * fields are packed into a SignInPlatformRequest for viewModel.loginPlatform.
     */
    private void signinPlatform(String openId, String nickname, String iconUrl,
                                User.UserGender gender, Bind.ThirdPlatform platform){
        UserCacheManager.getInstance().clearUserCache();
        EZLog.d("LoginActivity", "signinPlatform ...........");

        Sign.SignInPlatformRequest reqBuilder = Sign.SignInPlatformRequest.newBuilder()
                .setIconUrl(iconUrl)
                .setGender(gender)
                .setPlatform(platform)
                .setNickName(nickname)
                .setOpenId(openId).build();
        viewModel.loginPlatform(reqBuilder);
    }

    @DebugTrace
    private void guestLogin(){
        // When MainActivity is already in the stack, every activity is finished, including this
        // one. Otherwise MainActivity is started with a false bind-check flag before the stack is
        // cleared, whereas onLoginSuccess passes true.
        if (ActivityStack.getInstance().isActivityOpen(MainActivity.class)) {
            ActivityStack.getInstance().finishAll();
            finish();
        } else {
            MainActivity.startWithBindCheck(this, false);
            ActivityStack.getInstance().finishAll();
        }
    }

    private void observeLiveData() {
        // Wires the view model's toast and loading signals through the base-class helper, then
        // routes each user-info emission to onUserInfoLoaded.
        observeToastAndLoading(viewModel);
        viewModel.getUserInfoData().observe(this, this::onUserInfoLoaded);
    }

    private void onUserInfoLoaded(User.GetUserInfoResponse userInfoResponse){
        EZLog.d("LoginAcitivity", " >>>>>>>>>>>>>>>>>>>>>>> userInfoResponse :" + userInfoResponse);
        // Saves the response before onLoginSuccess, so the refresh there runs after the new user
        // info is cached.
        UserCacheManager.getInstance().saveUserInfo(userInfoResponse);
        onLoginSuccess();
    }

    private void onLoginSuccess(){
        UserCacheManager.getInstance().refreshUser(true);
        ToastUtils.showToast(R.string.tip_login_success);
        // Takes the same exit as guestLogin but with the bind-check flag set to true. If
        // MainActivity is open, the whole stack is finished. Otherwise MainActivity is started
        // first and the stack is cleared afterwards.
        if (ActivityStack.getInstance().isActivityOpen(MainActivity.class)) {
            ActivityStack.getInstance().finishAll();
            finish();
        } else {
            MainActivity.startWithBindCheck(this, true);
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void onAuthFinish() {
        // Pairs with showLoading(true) in onAuthStart and closes the loading indicator that covers
        // the third-party authorisation.
        hideLoadingForce();
    }

    @Override
    public void onAuthStart() {
        showLoading(true);
    }

    @Override
    public void onAuthResult(Platform platform, int resultCode, String errorMsg) {
        EZLog.d("LoginDirectActivity", "auth_code :" + resultCode + ", msg :" + errorMsg);
        // Negative codes end the flow with a toast. -1 shows the error message when it is
        // non-empty and the failed text otherwise, -2 shows the cancel text, and -3 shows the
        // failed text. Any other code is treated as success, and the profile is read from the
        // platform's stored data.
        if (resultCode == -1) {
            ToastUtils.showErrorToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.text_share_failed) : errorMsg);

            return;
        } else if (resultCode == -2) {
            ToastUtils.showToast(R.string.text_share_cancel);

            return;
        } else if (resultCode == -3) {
            ToastUtils.showToast(R.string.text_share_failed);

            return;
        }
        PlatformDb db = platform.getDb();
        String gender = db.getUserGender();
        String openId = db.getUserId();
        String userIcon = db.getUserIcon();
        String nickName = db.getUserName();

        // Only Facebook and GooglePlus map to a ThirdPlatform value, and GooglePlus is sent as
        // GMail, the same type the direct Google sign-in uses. Any other platform stops with the
        // unsupported toast.
        Bind.ThirdPlatform platformType = null;
        if (Facebook.NAME.equals(platform.getName())) {
            platformType = Bind.ThirdPlatform.FaceBook;
        } else if (GooglePlus.NAME.equals(platform.getName())) {
            platformType = Bind.ThirdPlatform.GMail;
        }

        if (platformType == null) {
            ToastUtils.showToast(R.string.text_share_no_support);
            return;
        }

        ToastUtils.showToast(R.string.text_share_grant);
        // Gender becomes male only for the exact string "m"; any other string gives female.
        signinPlatform(openId,nickName,userIcon,"m".equals(gender)? User.UserGender.male: User.UserGender.female,platformType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in result is handled here; other request codes get only the
        // superclass call above.
        if (requestCode == googleSignInRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            handleGoogleSignInResult(task);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult with ApiException.class throws that exception for a failed or cancelled
            // sign-in, so the catch below covers both cases.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String openId = account.getId();
            String nickName = account.getDisplayName();
            // A missing photo URL is sent as an empty string.
            String iconUrl = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();

            EZLog.d("LoginDirectActivity", " getId=" + account.getId() + " getEmail=" + account.getEmail() + " getDisplayName=" + account.getDisplayName() +
                    "" + "getPhotoUrl=" + account.getPhotoUrl());

            // The Google account carries no gender.
            signinPlatform(openId,nickName,iconUrl,User.UserGender.none, Bind.ThirdPlatform.GMail);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            EZLog.d("LoginDirectActivity", "signInResult:failed code=" + e.getStatusCode());
            // A cancelled sign-in gets the cancel toast; every other status code gets the generic
            // failure toast.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                ToastUtils.showToast(R.string.text_share_cancel);
            } else {
                ToastUtils.showToast(R.string.text_share_failed);
            }
        }
    }



    /**
     * Static entry point. The slide transition is applied only when the context is an Activity,
     * since overridePendingTransition is an Activity method.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginDirectActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
        }
    }

    @OnClick({R.id.btn_guest_login,R.id.btn_facebook,R.id.btn_google,R.id.btn_email_reg,R.id.btn_email_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_facebook:
                // The callback is registered just before authorising, so the result of this
                // request is delivered to this activity.
                ThirdPlatManager.getInstance().setAuthCallback(this);
                ThirdPlatManager.getInstance().authorize(Facebook.NAME);
                break;
            case R.id.btn_google:
                // Google sign-in prefers the Play Services client. When Play Services report
                // anything other than SUCCESS, it falls back to ThirdPlatManager's GooglePlus
                // authorisation, which returns through onAuthResult instead of onActivityResult.
                int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
                EZLog.d("Google- code:" + (code));
                if (code == ConnectionResult.SUCCESS) {
                    // Email and profile are requested so that the account carries the id, display
                    // name and photo read in handleGoogleSignInResult.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                            GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestProfile()
                            .build();
                    GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, googleSignInRequestCode);
                } else {
                    ThirdPlatManager.getInstance().setAuthCallback(this);
                    ThirdPlatManager.getInstance().authorize(GooglePlus.NAME);
                }
                break;
            case R.id.btn_guest_login:
                guestLogin();
                break;
            case R.id.btn_email_reg:
                EmailRegActivity.show(this);
                break;
            case R.id.btn_email_login:
                LoginEWatchActivity.show(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the manager's callback before destruction, so the manager is left holding no
        // reference to this activity.
        ThirdPlatManager.getInstance().setAuthCallback(null);
        super.onDestroy();
    }
}

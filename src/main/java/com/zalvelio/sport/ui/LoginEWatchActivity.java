/*
 * Runs the email login screen, which signs in with an email and password or through the same
 * Facebook and Google routes as LoginDirectActivity. Typed credentials go from submitLogin to
 * viewModel.login. Third-party sign-ins arrive through the ThirdPlatManager callbacks or
 * onActivityResult and end in signinPlatform and viewModel.loginPlatform. In both cases the view
 * model's user-info LiveData, observed from initView, reaches onUserInfoLoaded, which caches the
 * user, sets SPUtils.setSelectXieyi and leaves for the main screen. The "keyBack" extra written by
 * start decides in setupViews whether the title bar offers a back action.
 */
package com.zalvelio.sport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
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
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import toast.ToastUtils;

import javax.inject.Inject;

import app.di.MiscFeatureComponent;
import app.di2.ViewModelModule;
import share.ThirdPlatManager;

@InitLayoutRes(layoutId = R.layout.activity_login_ezon_watch, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class LoginEWatchActivity extends BaseActivity implements ThirdPlatManager.AuthCallback {
    /**
     * The Google sign-in intent is started with this code, and onActivityResult checks against the
     * same field.
     */
    int googleSignInRequestCode = 999;

    /**
     * These fields are filled by the ButterKnife binding, and initView dereferences several of
     * them, so it relies on them being set.
     */
    @BindView(R.id.btn_login) TextView btnLogin;
    @BindView(R.id.btn_register) TextView btnRegister;
    @BindView(R.id.btn_facebook) View btnFacebook;
    @BindView(R.id.btn_google) View btnGoogle;
    @BindView(R.id.btn_phone) TextView btnPhone;
    @BindView(R.id.et_pwd) EditText etPwd;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.btn_forget) TextView btnFroget;
    @BindView(R.id.tv_email) TextView tvEmail;
    @BindView(R.id.tv_pwd) TextView tvPwd;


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
        setNotifyBarGrayM();
        // The phone and guest buttons are hidden, leaving email, Facebook and Google as the
        // visible routes.
        btnPhone.setVisibility(View.GONE);
        View btnGuest = findViewById(R.id.btn_guest);
        btnGuest.setVisibility(View.GONE);
        // Injection has to come before observeLiveData below, which dereferences viewModel.
        MiscFeatureComponent.builder()
                .module(new ViewModelModule(this))
                .build().inject(this);
        setupViews();
        // Prefills the email field with the value stored under "accountEmail", or empty when
        // nothing is stored. The selection then puts the cursor after the last character.
        String email = SPUtils.readSP("accountEmail", "");
        etEmail.setText(email);
        etEmail.setSelection(email.length());
        // The keyboard action of the password field is routed to handleEditorAction, which submits
        // on Go.
        etPwd.setOnEditorActionListener(this::handleEditorAction);
        observeLiveData();
    }

    /**
     * show and showWithBack both call start with true.
     */
    public static void show(Context context) {
        start(context, true);
    }

    private void observeLiveData() {

        // Any String posted on the "ShowToastChannel" bus channel is shown as a toast while this
        // activity observes it.
        LiveDataEventBus.getInstance().getChannel("ShowToastChannel", String.class)
                .observe(this, this::showToast);
        observeToastAndLoading(viewModel);
        viewModel.getUserInfoData().observe(this, this::onUserInfoLoaded);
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

    public static void showWithBack(Context context) {
        start(context, true);
    }

    /**
     * Stores fromBack as "keyBack" for setupViews. The slide transition is applied only when the
     * context is an Activity.
     */
    private static void start(Context context, boolean fromBack) {
        Intent starter = new Intent(context, LoginEWatchActivity.class);
        starter.putExtra("keyBack", fromBack);
        context.startActivity(starter);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
        }
    }

    private void setupViews() {
        // A missing extra defaults to true, so a launch without "keyBack" still gets the back
        // action.
        boolean showBack = getIntent().getBooleanExtra("keyBack", true);
        titleTopBar.setBackable(showBack);
        getTitleTopBar().getTitleTextView().setText(R.string.text_login_submit);
        etPwd.setHint(getResources().getString(R.string.pls_hint_input_pwd));
        btnFroget.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.VISIBLE);
        btnFacebook.setVisibility(View.VISIBLE);
        btnGoogle.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true for every action, so each editor action is reported as handled, but only
     * IME_ACTION_GO submits.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitLogin();
        }
        return true;
    }

    /**
     * Clears the cached user first, then validates in order. An empty email shows the email hint
     * and stops before the password is checked, and an empty password shows the password hint.
     * Only when both fields are filled does it send the email in the mobile field of a
     * SignInMobileRequest, with area code 0.
     */
    private void submitLogin(){
        UserCacheManager.getInstance().clearUserCache();
        String email = etEmail.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.hint_email));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.hint_input_pwd));
            return;
        }
        Sign.SignInMobileRequest req = Sign.SignInMobileRequest.newBuilder()
                .setMobile(email)
                .setPassword(pwd)
                .setAreaCode(0).build();
        viewModel.login(req);
    }

    private void onUserInfoLoaded(User.GetUserInfoResponse userInfoResponse){
        EZLog.d("LoginAcitivity", " >>>>>>>>>>>>>>>>>>>>>>> userInfoResponse :" + userInfoResponse);
        // Saves the response before onLoginSuccess, so the refresh there runs after the new user
        // info is cached.
        UserCacheManager.getInstance().saveUserInfo(userInfoResponse);
        onLoginSuccess();
    }

    private void onLoginSuccess(){
        System.out.println("xyz privacy loginSuccess setSelectXieyi = true");
        // Set on each successful login through this screen, before the user refresh and the
        // navigation.
        SPUtils.setSelectXieyi(true);
        UserCacheManager.getInstance().refreshUser(true);
        ToastUtils.showToast(R.string.tip_login_success);
        // If MainActivity is open, the whole stack is finished. Otherwise MainActivity is started
        // with a true bind-check flag first and the stack is cleared afterwards.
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
        EZLog.d("LoginActivity", "auth_code :" + resultCode + ", msg :" + errorMsg);
        // Negative codes end the flow with a toast. -1 shows the error message when it is
        // non-empty and the failed text otherwise, -2 shows the cancel text, and -3 shows the
        // failed text. Any other code counts as success.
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
        // GMail. Any other platform stops with the unsupported toast.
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

            EZLog.d("LoginActivity", " getId=" + account.getId() + " getEmail=" + account.getEmail() + " getDisplayName=" + account.getDisplayName() +
                    "" + "getPhotoUrl=" + account.getPhotoUrl());

            // The Google account carries no gender.
            signinPlatform(openId,nickName,iconUrl,User.UserGender.none, Bind.ThirdPlatform.GMail);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            EZLog.d("LoginActivity", "signInResult:failed code=" + e.getStatusCode());
            // A cancelled sign-in gets the cancel toast; every other status code gets the generic
            // failure toast.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                ToastUtils.showToast(R.string.text_share_cancel);
            } else {
                ToastUtils.showToast(R.string.text_share_failed);
            }
        }
    }



    @DebugTrace
    private void guestLogin(){
        // When MainActivity is already in the stack, every activity is finished. Otherwise
        // MainActivity is started with a false bind-check flag before the stack is cleared.
        if (ActivityStack.getInstance().isActivityOpen(MainActivity.class)) {
            ActivityStack.getInstance().finishAll();
            finish();
        } else {
            MainActivity.startWithBindCheck(this, false);
            ActivityStack.getInstance().finishAll();
        }
    }

    @OnClick({R.id.btn_register, R.id.btn_phone, R.id.btn_login,
            R.id.btn_facebook, R.id.btn_google, R.id.btn_guest, R.id.btn_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                EmailRegActivity.show(this);
                break;
            case R.id.btn_phone:
                // The phone button only finishes this screen and starts nothing.
                finish();
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.btn_facebook:
                // The callback is registered just before authorising, so the result of this
                // request is delivered to this activity.
                ThirdPlatManager.getInstance().setAuthCallback(this);
                ThirdPlatManager.getInstance().authorize(Facebook.NAME);
                break;
            case R.id.btn_google:
                // Uses the Play Services sign-in intent when availability is SUCCESS. Otherwise it
                // falls back to ThirdPlatManager's GooglePlus authorisation, whose result arrives
                // in onAuthResult.
                int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

                if (code == ConnectionResult.SUCCESS) {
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
            case R.id.btn_guest:
                guestLogin();
                break;
            case R.id.btn_forget:
                // Opens the "FRAGMENT_BIND_EMAIL_INPUT" fragment with the reset title, with
                // "checkPhoneExist" and "isResetPwd" both true, and with whatever is currently
                // typed in the email field as "input", which may be empty.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.reset_pwd));
                bundle.putBoolean("checkPhoneExist",true);
                bundle.putBoolean("isResetPwd",true);
                bundle.putString("input",etEmail.getText().toString());
                FragmentLoaderActivity.show(this, "FRAGMENT_BIND_EMAIL_INPUT", bundle);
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

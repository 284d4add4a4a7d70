/*
 * Runs the login screen. It offers phone-and-password sign-in, sign-in after authorization on
 * WeChat, Weibo or QQ, and a guest entry that skips sign-in. The login, guest, title-bar right and
 * platform actions each refuse to go on until the agreement checkbox is ticked, and the agreement
 * text opens the policy pages in a web screen. Sign-in requests go to the injected view model, and
 * onLoginSuccess runs only when that view model's user-info LiveData emits: the response is
 * cached, app-level startup runs, and the activity stack closes onto a main screen. Platform
 * authorization reports back through the AuthCallback methods, and the callback is cleared in
 * onDestroy.
 */
package com.zalvelio.sport.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.app.EzonRunningApplication;
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel;
import com.zalvelio.sport.utils.PasswordEncryptor;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.aspect.DebugTrace;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.InitLayoutRes;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import toast.ToastUtils;

import javax.inject.Inject;

import app.di.MiscFeatureComponent;
import app.di2.ViewModelModule;
import share.ThirdPlatManager;

/**
 * The layout and title bar come from this annotation. The bound fields below must all exist in
 * that layout, because the binding class looks up each one as a required view.
 */
@InitLayoutRes(layoutId = R.layout.activity_login, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
public class LoginActivity extends BaseActivity implements ThirdPlatManager.AuthCallback {

    /**
     * Prefilled in initView from the saved "account" preference. Its current text is also the
     * starting input of the reset-password screen.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_guest)
    TextView btnGuest;
    @BindView(R.id.btn_reg)
    TextView btnReg;
    @BindView(R.id.btn_forget)
    TextView btnForget;
    @BindView(R.id.btn_wx)
    ImageView btnWx;
    @BindView(R.id.btn_wb)
    ImageView btnWb;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    /**
     * Read when each click happens. It is the gate for the login, guest, title-bar and platform
     * paths.
     */
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    /**
     * Shows the two-part spannable built in setupAgreementText.
     */
    @BindView(R.id.user_xieyi)
    TextView tvXieyi;

    /**
     * Supplies login, loginPlatform and the user-info LiveData whose emissions end every
     * successful sign-in here.
     */
    @Inject
    CommonViewModel viewModel;

    /**
     * Joins the privacy text and the user text, in that order. In each part, the range from its
     * first "《" to the end of the part is tinted and clickable. Each string resource must contain
     * "《": otherwise indexOf returns -1, and setSpan throws on a negative start.
     */
    private void setupAgreementText() {
        String userPart = LibApplication.getResString(R.string.click_agree_user);
        int userStart = userPart.indexOf("《");
        String privacyPart = LibApplication.getResString(R.string.click_agree_privacy);
        int privacyStart = privacyPart.indexOf("《");
        String source = privacyPart+userPart;
        SpannableString spannableString = new SpannableString(source);
        // Tint for the privacy part, from its "《" to the end of privacyPart.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_agreement));
        spannableString.setSpan(span, privacyStart, privacyPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page language follows MetaDataUtils.isZhLanguage(); any other locale gets
                // the English page.
                String url = MetaDataUtils.isZhLanguage()?"https://runner-app.example/sportPrivacy.html":"https://runner-app.example/sportPrivacy_en.html";
                WebActivity.show(LoginActivity.this, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the paint's link colour and drops the default underline, so the link looks
                // like tinted text.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, privacyStart, privacyPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Second-part offsets are shifted by privacyPart.length(). For example, if privacyPart is 20 chars
        // with "《" at 8 and userPart is 15 chars with "《" at 5, the spans cover [8,20) and [25,35).
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_agreement)), privacyPart.length() + userStart, privacyPart.length()+userPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = MetaDataUtils.isZhLanguage()?"https://runner-app.example/userAgreement.html":"https://runner-app.example/userAgreement_en.html";
                WebActivity.show(LoginActivity.this, url);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, privacyPart.length() + userStart, privacyPart.length()+userPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this movement method, the ClickableSpans would draw but ignore taps.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tvXieyi.setText(spannableString);
    }

    /**
     * Single dispatcher for the seven bound buttons; the binding class routes each one through a
     * debouncing listener. btn_reg opens the privacy page through WebActivity.startFromRegister,
     * and btn_forget opens the reset screen; neither checks the agreement box.
     */
    @OnClick({R.id.btn_login, R.id.btn_guest, R.id.btn_reg, R.id.btn_forget, R.id.btn_wx, R.id.btn_wb, R.id.btn_qq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_guest:
                if(cbAgreement.isChecked()){
                    guestLogin();
                }else {
                    showToast(getString(R.string.gou_privacy));
                }
                break;
            case R.id.btn_forget:
                // Opens the mobile-input fragment in reset mode, with the phone-existence check
                // on, seeded with whatever is typed in the phone field.
                Bundle bundle = new Bundle();
                bundle.putString("title", "重置密码");
                bundle.putBoolean("checkPhoneExist", true);
                bundle.putBoolean("isResetPwd",true);
                bundle.putString("input",etPhone.getText().toString());
                FragmentLoaderActivity.show(this, "FRAGMENT_BIND_INPUT_MOBILE", bundle);
                break;
            case R.id.btn_reg:
                openPrivacyPolicy();
                break;
            case R.id.btn_wx:
                if(cbAgreement.isChecked()){
                    // The callback is set again before every authorize call, because the manager
                    // is a shared singleton and onDestroy sets its callback to null.
                    ThirdPlatManager.getInstance().setAuthCallback(this);
                    ThirdPlatManager.getInstance().authorize(Wechat.NAME);
                }else {
                    showToast(getString(R.string.gou_privacy));
                }
                break;
            case R.id.btn_wb:
                if(cbAgreement.isChecked()){
                    ThirdPlatManager.getInstance().setAuthCallback(this);
                    ThirdPlatManager.getInstance().authorize(SinaWeibo.NAME);
                }else {
                    showToast(getString(R.string.gou_privacy));
                }
                break;
            case R.id.btn_qq:
                if(cbAgreement.isChecked()){
                    ThirdPlatManager.getInstance().setAuthCallback(this);
                    ThirdPlatManager.getInstance().authorize(QQ.NAME);
                }else {
                    showToast(getString(R.string.gou_privacy));
                }
                break;
        }
    }

    @Override
    protected boolean isMainBefore() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupAgreementText(); //设置用户协议与隐私政策的内容
        // Injects viewModel. observeLiveData below dereferences it, so this call must stay ahead
        // of that one.
        MiscFeatureComponent.builder().viewModelModule(new ViewModelModule(this)).build().inject(this);
        getTitleTopBar().getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        // With the guest button hidden, guest entry from this screen goes through onRightClick on
        // the title bar.
        btnGuest.setVisibility(View.GONE);

        // The empty default leaves the field blank when no account has been saved.
        etPhone.setText(SPUtils.readSP("account",""));
        etPwd.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        observeLiveData();
        // Resets the selection flag on each entry. Only onLoginSuccess or guestLogin sets it back
        // to true.
        SPUtils.setSelectXieyi(false);
    }

    /**
     * Only IME_ACTION_GO submits. Returning true marks every editor action as handled, including
     * the ones ignored here.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            attemptLogin();
        }
        return true;
    }

    private void observeLiveData() {
        // Shows toasts posted by any sender on the "ShowToastChannel" bus while this activity is
        // observing.
        LiveDataEventBus.getInstance().getChannel("ShowToastChannel", String.class).observeEvent(this, this::showToast);
        observeToastAndLoading(viewModel);
        // Each user-info emission is cached and treated as a completed login.
        viewModel.getUserInfoData().observe(this, userInfoResponse -> onUserInfoLoaded(userInfoResponse));
    }

    /**
     * Opens the screen without the GUEST extra, so both sign-in paths clear the user cache. The
     * transition override applies only when the context is an Activity.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
        }
    }

    private void onUserInfoLoaded(User.GetUserInfoResponse userInfoResponse) {
        EZLog.d("LoginAcitivity", "Login- >>>>>>>>>>>>>>>>>>>>>>> userInfoResponse :" + userInfoResponse);
        // Saves the response before onLoginSuccess runs its startup steps.
        UserCacheManager.getInstance().saveUserInfo(userInfoResponse);
        onLoginSuccess();
    }

    /**
     * Unless the screen was opened with GUEST true, the user cache is cleared before any
     * validation runs, so an attempt stopped by the checks below has already cleared it. The
     * phone, password and agreement checks then run in that order, and the first failure ends the
     * attempt with a toast.
     */
    private void attemptLogin() {
        if(!getIntent().getBooleanExtra("GUEST",false)){
            UserCacheManager.getInstance().clearUserCache();
        }
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.hint_input_phone));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.hint_input_pwd));
            return;
        }
        if(!cbAgreement.isChecked()){
            showToast(getString(R.string.gou_privacy));
            return;
        }
        // The password is encrypted first, and the request carries an encryption flag of true to
        // match. The area code is fixed at 86 for every number entered.
        String encryptPwd = PasswordEncryptor.encrypt(pwd);
        Sign.SignInMobileRequest request = Sign.SignInMobileRequest.newBuilder()
                .setMobile(phone).setPassword(encryptPwd).setEncryption(true).setAreaCode(86).build();
        viewModel.login(request);
    }

    private void openPrivacyPolicy() {
        WebActivity.startFromRegister(this, MetaDataUtils.isZhLanguage()?"https://runner-app.example/sportPrivacy.html":"https://runner-app.example/sportPrivacy_en.html");
    }

    /**
     * Turns off pending sync, marks the agreement selected, runs the logged-in and SDK startup
     * hooks, and refreshes the user. If MainActivity is already tracked, the whole stack and this
     * screen are finished. Otherwise MainActivity is started with true before finishAll, so a main
     * screen remains once the stack closes.
     */
    private void onLoginSuccess(){
        MovementSyncManager.getInstance().setNeedsSync(false);
        SPUtils.setSelectXieyi(true);
        EzonRunningApplication.getInstance().onUserLoggedIn();
        EzonRunningApplication.getInstance().initSdk();
        UserCacheManager.getInstance().refreshUser(true);
        ToastUtils.show(getString(R.string.tip_login_success));
        if (ActivityStack.getInstance().contains(MainActivity.class)) {
            ActivityStack.getInstance().finishAll();
            finish();
        } else {
            MainActivity.startWithBindCheck(this, true);
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void onAuthStart() {
        showLoading(true);
    }

    @Override
    public void onAuthResult(Platform platform, int auth_code, String msg) {
        // Reads platform.getDb() before the code checks, so this log runs for failed results too.
        EZLog.d("LoginActivity", "auth_code :" + auth_code + ", msg :" + msg+",unionid:"+platform.getDb().get("unionid")+",userid-:"+platform.getDb().getUserId());
        if (auth_code == -1) {
            ToastUtils.show(getString(R.string.text_share_failed));
            return;
        }
        if (auth_code == -2) {
            ToastUtils.show(getString(R.string.text_share_cancel));
            return;
        }
        if (auth_code == -3) {
            ToastUtils.show(getString(R.string.text_share_failed_net));
            return;
        }
        PlatformDb db = platform.getDb();
        String userGender = db.getUserGender();
        String openId = db.getUserId();
        String unionId = db.get("unionid");
        String iconUrl = db.getUserIcon();
        String nickName = db.getUserName();
        Bind.ThirdPlatform thirdPlatform = null;
        if (Wechat.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.Wechat;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            openId = db.getUserId();
            thirdPlatform = Bind.ThirdPlatform.Weibo;
        } else if (QQ.NAME.equals(platform.getName())) {
            thirdPlatform = Bind.ThirdPlatform.QQ;
        }
        // A platform name outside the three handled ones ends here without a request.
        if (thirdPlatform == null) {
            ToastUtils.show(getString(R.string.text_share_no_support));
            return;
        }
        ToastUtils.show(getString(R.string.text_share_grant));
        // Only exactly "m" maps to male; any other value, including null or an empty string,
        // becomes female.
        User.UserGender gender = "m".equals(userGender)? User.UserGender.male: User.UserGender.female;
        signInWithPlatform(openId, unionId, nickName, iconUrl, gender, thirdPlatform);
    }

    /**
     * Uses the same cache rule as attemptLogin: the user cache is cleared unless the screen was
     * opened with GUEST true.
     */
    private void signInWithPlatform(String openId, String unionId, String nickName, String iconUrl, User.UserGender gender, Bind.ThirdPlatform plat) {
        if(!getIntent().getBooleanExtra("GUEST",false)){
            UserCacheManager.getInstance().clearUserCache();
        }
        Sign.SignInPlatformRequest request = Sign.SignInPlatformRequest.newBuilder().setIconUrl(iconUrl).setGender(gender).setPlatform(plat)
                .setNickName(nickName).setOpenId(openId).setUnionId(unionId).build();
        EZLog.d("LoginActivity", "Login- signinPlatform ...........setting:"+request);
        viewModel.loginPlatform(request);
    }

    @Override
    public void onAuthFinish() {
        hideLoadingForce();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the shared manager that onClick set it on.
        ThirdPlatManager.getInstance().setAuthCallback(null);
        super.onDestroy();
    }

    /**
     * Same as show but with GUEST true, which stops attemptLogin and signInWithPlatform from
     * clearing the user cache.
     */
    public static void startGuest(Context context){
        Intent intent = new Intent(context,LoginActivity.class);
        intent.putExtra("GUEST",true);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
        }
    }

    @DebugTrace
    private void guestLogin(){
        SPUtils.setSelectXieyi(true);
        EzonRunningApplication.getInstance().initSdk();
        if (ActivityStack.getInstance().contains(MainActivity.class)) {
            ActivityStack.getInstance().finishAll();
            finish();
        } else {
            MainActivity.startWithBindCheck(this, false);
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void onRightClick() {
        if(cbAgreement.isChecked()){
            guestLogin();
        }else {
            showToast(getString(R.string.gou_privacy));
        }
    }
}

/*
 * Takes phone, areaCode and isResetPwd from the arguments, starts the resend countdown and lets
 * the user type the received code. Next on the top bar sends the entered code with those values to
 * AccountViewModel for verification. When the view model reports success, the set-password page
 * opens with the same values plus the code. The get-code button asks for a new code, and the sent
 * result either restarts the countdown or resets the button. All results come back only through
 * the LiveData observers registered in initView.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;
import com.zalvelio.sport.view.TimerButton;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;
import com.cyrorio.lib.base.widget.TitleTopBar;

import toast.ToastUtils;

import javax.inject.Inject;

import app.di.MiscFeatureComponent;

import app.di2.ViewModelModule;

public class BindEmailCaptchaFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {
    /**
     * Injected in initView through MiscFeatureComponent. It must be set before observeLiveData
     * runs or any click handler uses it.
     */
    @Inject
    AccountViewModel accountViewModel;

    @BindView(R.id.et_captcha)
    EditText etCaptcha;

    @BindView(R.id.btn_get_captcha)
    TimerButton btnGetCaptcha;

    private String phone;
    private int areaCode;
    /**
     * Last code read from the input. It starts empty and is copied into the set-password page's
     * arguments.
     */
    private String captcha="";
    private boolean isResetPwd;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        titleTopBar.setTitle(getResources().getString(R.string.fill_code));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setRightText(getResources().getString(R.string.title_next));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_main));
        titleTopBar.setOnTopBarClickCallback(this);
        etCaptcha.requestFocus();
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // Kept in the field so that openSetPasswordPage passes on the same code that was just sent
        // for verification.
        captcha = etCaptcha.getText().toString();
        if(TextUtils.isEmpty(captcha)) {
            ToastUtils.show(R.string.pls_fill_code);
        } else {
            Bind.VerifyMobileCaptchaRequest request = Bind.VerifyMobileCaptchaRequest.newBuilder()
                    .setAreaCode(areaCode)
                    .setMobile(phone)
                    .setCaptcha(captcha)
                    .build();
            accountViewModel.verifyCaptcha(request);
        }
    }

    @Override
    public void onTitileClick() {
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection comes first because observeLiveData below reads accountViewModel.
        MiscFeatureComponent.builder().viewModelModule(new ViewModelModule(this)).build().inject(this);
        // getArguments must not be null here. Missing keys fall back to an empty string, 0 and
        // false.
        phone = getArguments().getString("phone", "");
        areaCode = getArguments().getInt("areaCode", 0);
        isResetPwd = getArguments().getBoolean("isResetPwd", false);
        ToastUtils.show(R.string.code_has_send_email);
        // The countdown starts at once because the input page opens this one only after its send
        // succeeded.
        btnGetCaptcha.startCountdown();
        observeLiveData();
    }

    /**
     * Only the loading state changes the button here. The end of loading is handled by the sent
     * observer, which starts the countdown or resets the button.
     */
    private void handleLoading(LoadingStatus status) {
        if(status.isLoading()) {
            btnGetCaptcha.showSending();
        }
    }

    private void openSetPasswordPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("captcha", captcha);
        bundle.putInt("areaCode", areaCode);
        bundle.putBoolean("isResetPwd", isResetPwd);
        FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_EMAIL_SETPWD", bundle);
    }

    /**
     * Each observer is tied to this fragment's lifecycle, so updates are delivered only while the
     * fragment is active.
     */
    private void observeLiveData() {
        observeToastAndLoading(accountViewModel);
        accountViewModel.getPageLoadingLiveData().observe(this, status -> handleLoading(status));
        accountViewModel.getCaptchaSentLiveData().observe(this, sent -> {
            if(sent) {
                btnGetCaptcha.startCountdown();
                showToast(getString(R.string.code_has_send_email));
            } else {
                btnGetCaptcha.resetToRegetCode();
            }
        });
        // Only a true result moves on to the next page; false leaves the user on this one.
        accountViewModel.getCaptchaVerifiedLiveData().observe(this, verified -> {
            if(verified) {
                openSetPasswordPage();
            }
        });
        accountViewModel.getExistenceLiveData().observe(this, exists -> {
            if(exists) {
                showToast(getResources().getString(R.string.email_no_reg));
            }
        });
    }

    /**
     * Called through the debounced listener set by the view binding. The resend request is built
     * from phone and isResetPwd with area code 0.
     */
    @OnClick({R.id.btn_get_captcha})
    public void onClick() {
        Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder()
                .setAreaCode(0)
                .setMobile(phone)
                .setChangePwd(isResetPwd)
                .build();
        accountViewModel.sendCaptcha(request);
    }

}

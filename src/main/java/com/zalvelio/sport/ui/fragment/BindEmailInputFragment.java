/*
 * The user enters an address, and Next either asks AccountViewModel to send a code at once or,
 * when checkPhoneExist is set, first asks whether an account exists. The existence answer, read
 * together with isResetPwd, decides between sending the code and showing a toast: a reset needs an
 * existing account, and a new registration needs none. When the view model reports that a code was
 * sent, the captcha page opens with the entered text and isResetPwd. Results arrive through
 * LiveData observers set up in initView, which also prefills and focuses the input.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import toast.ToastUtils;

import javax.inject.Inject;

import app.di.MiscFeatureComponent;

import app.di2.ViewModelModule;

public class BindEmailInputFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {

    @Inject
    AccountViewModel accountViewModel;

    @BindView(R.id.et_email)
    EditText etEmail;
    /**
     * Holds the text entered in etEmail. It is sent as the mobile field of each request and passed
     * to the next page as "phone".
     */
    private String phone="";
    private boolean isResetPwd;
    /**
     * When false, Next skips the existence check and sends a code directly.
     */
    private boolean checkPhoneExist;

    @Override
    protected void buildTitleTopBar(TitleTopBar titleTopBar) {
        // The title comes from the "title" argument, with the register string as fallback;
        // getArguments must not be null.
        titleTopBar.setTitle(getArguments().getString("title", getString(R.string.tips_reg_new)));
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        titleTopBar.setRightText(getResources().getString(R.string.title_next));
        titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        titleTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_main));
        titleTopBar.setOnTopBarClickCallback(this);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        phone = etEmail.getText().toString();
        // Empty input only shows a hint toast, and no request is made.
        if(TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.hint_email);
        } else {
            if(checkPhoneExist) {
                Bind.ExistMobileRequest request = Bind.ExistMobileRequest.newBuilder()
                        .setAreaCode(0)
                        .setMobile(phone)
                        .build();
                accountViewModel.checkExistAccount(request, false);
            } else {
                sendCaptcha();
            }
        }
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_bind_input_email;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come before observeLiveData, which reads accountViewModel.
        MiscFeatureComponent.builder().viewModelModule(new ViewModelModule(this)).build().inject(this);
        String input = getArguments().getString("input", "");
        etEmail.setText(input);
        // Puts the cursor after the prefilled text.
        etEmail.setSelection(input.length());
        isResetPwd = getArguments().getBoolean("isResetPwd", false);
        checkPhoneExist = getArguments().getBoolean("checkPhoneExist", false);
        etEmail.requestFocus();
        etEmail.setShowSoftInputOnFocus(true);
        observeLiveData();
        // Focuses the input again and opens the keyboard 500 ms after setup.
        postRunable(() -> focusEmailInput(), 500);
    }

    private void focusEmailInput() {
        etEmail.requestFocus();
        etEmail.callOnClick();
        InputMethodUtils.showEditTextInput(getActivity(), etEmail);
    }

    /**
     * Shows a loading indicator while a request runs and hides it when the request is no longer
     * loading.
     */
    private void handleLoading(LoadingStatus status) {
        if(status.isLoading()) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void openCaptchaPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putBoolean("isResetPwd", isResetPwd);
        FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_EMAIL_CAPTCHA", bundle);
    }

    private void sendCaptcha() {
        Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder()
                .setAreaCode(0)
                .setMobile(phone)
                .setChangePwd(isResetPwd)
                .build();
        accountViewModel.sendCaptcha(request);
    }

    private void observeLiveData() {
        observeToastAndLoading(accountViewModel);
        accountViewModel.getPageLoadingLiveData().observe(this, status -> handleLoading(status));
        accountViewModel.getCaptchaSentLiveData().observe(this, sent -> {
            // Only a successful send opens the captcha page; a failed send leaves the user here.
            if(sent) {
                openCaptchaPage();
            }
        });
        // A reset with no account, or a registration with an existing one, shows a toast and
        // stops. The other two cases send a code; for example, isResetPwd true and exists true
        // leads to sendCaptcha.
        accountViewModel.getExistenceLiveData().observe(this, exists -> {
            if(isResetPwd) {
                if(!exists) {
                    showToast(getResources().getString(R.string.email_no_reg));
                } else {
                    sendCaptcha();
                }
            } else {
                if(exists) {
                    showToast(getResources().getString(R.string.email_has_reg));
                } else {
                    sendCaptcha();
                }
            }
        });
    }

}

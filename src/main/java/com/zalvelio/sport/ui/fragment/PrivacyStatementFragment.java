/*
 * Shows a web page in a dialog with an ok and a cancel button. showUrl stores the address in the
 * arguments and adds the fragment with that address as its tag. onCreateView then inflates and
 * binds the views, and onActivityCreated loads the stored address into the web view. Pause, resume
 * and destroy are passed on to the web view, and the bindings are released when the view is
 * destroyed.
 */
package com.zalvelio.sport.ui.fragment;

import listener.MessageDialogListener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;

public class PrivacyStatementFragment extends DialogFragment implements UnRefreshCtrlbarWebView.WebViewActionListener {

    @BindView(com.zalvelio.sport.common.R.id.webView)
    UnRefreshCtrlbarWebView webView;
    @BindView(R.id.tv_ok)
    TextView okTv;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.divider_view_hor)
    View divider_view_hor;
    @BindView(R.id.divider_view)
    View divider_view;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    private MessageDialogListener callback;
    private String okText;
    private String cancelText;

    Unbinder unbinder;

    public void setCancelText(String cancelText) {
        // Until onCreateView has bound the views, this returns without storing anything, so the
        // text has to be set once the dialog's view exists.
        if (cancelTv == null) {
            return;
        }

        // An empty or null text hides the button.
        if (TextUtils.isEmpty(cancelText)) {
            cancelTv.setVisibility(View.GONE);
        } else {
            this.cancelText = cancelText;
            cancelTv.setText(cancelText);
            cancelTv.setVisibility(View.VISIBLE);
            // The horizontal divider shows when either button is visible and the vertical one only
            // when both are; with ok visible and cancel gone, for example, only the horizontal
            // divider shows.
            divider_view_hor.setVisibility(okTv.getVisibility() == View.VISIBLE || cancelTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            divider_view.setVisibility(okTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    public void setOkText(String okText) {
        // Uses the same rules as setCancelText, applied to the ok button.
        if (okTv == null) {
            return;
        }
        if (TextUtils.isEmpty(okText)) {
            okTv.setVisibility(View.GONE);
        } else {
            this.okText = okText;
            okTv.setText(okText);
            okTv.setVisibility(View.VISIBLE);
            divider_view_hor.setVisibility(okTv.getVisibility() == View.VISIBLE || cancelTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            divider_view.setVisibility(okTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }


    public void showUrl(FragmentActivity activity, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
        // The url also serves as the fragment tag, and commit schedules the add rather than
        // running it immediately.
        activity.getSupportFragmentManager().beginTransaction().add(this, url).commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on showUrl having set the arguments; a missing "url" key falls back to an empty
        // string.
        String url = getArguments().getString("url", "");
        webView.disableLoadingIndicator();
        webView.loadUrl(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // setStyle has to run before the dialog is created, and onAttach comes before that point
        // in the lifecycle.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_overlay);
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // callback is optional; with none set, the ok button only dismisses the dialog.
                if (callback != null) {
                    callback.onEnter();
                }
                break;
            case R.id.tv_cancel:
                // Cancel makes the content fully transparent before dismissing.
                ll_parent.setAlpha(0f);
                break;
            default:
                // Other ids return early, so only the two buttons dismiss the dialog.
                return;
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_web, container);
        unbinder = ButterKnife.bind(this, view);
        webView.setIsSupportH5(true);
        webView.setOnWebViewActionListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbind runs, because unbind nulls the webView field.
        if (webView != null) {
            webView.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers pause and resume calls made after onDestroyView has unbound the
        // field.
        if (webView != null) {
            webView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resume();
        }
    }

    @Override
    public void canShowClose(boolean bEnable) {

    }

    @Override
    public void exit() {
        // dismissAllowingStateLoss does not throw when the host's state has already been saved,
        // which dismiss would.
        dismissAllowingStateLoss();
    }

    @Override
    public void onReviceTitle(String title) {

    }
}

/*
 * Shows a web page in an overlay dialog and keeps at most one live instance in a static field. The
 * first call to show creates the fragment and adds it. Later calls only point the existing
 * instance at the new URL. A URL is held in the arguments until the web view exists, and after
 * that it goes straight to the view. onDestroyView releases the view and clears the static field.
 */
package com.zalvelio.sport.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;

public class WebFragment extends DialogFragment implements UnRefreshCtrlbarWebView.WebViewActionListener {
    public static void show(FragmentActivity activity, String url) {
        if (instance == null) {
            instance = new WebFragment();
            instance.loadUrl(url);
            // The fragment is added with a plain transaction tagged by the URL, not through
            // DialogFragment.show.
            activity.getSupportFragmentManager().beginTransaction().add(instance, url).commit();
        } else {
            instance.loadUrl(url);
        }
    }

    private static WebFragment instance;

    /**
     * Before onCreateView runs, webView is null, so the URL is saved in the arguments for
     * onCreateView to load. Once the view exists, the URL is loaded directly and the arguments
     * stay as they were.
     */
    public void loadUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            setArguments(bundle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The style is set on attach, before the dialog is built, so that it takes effect.
        setStyle(STYLE_NO_TITLE, com.zalvelio.sport.R.style.fragment_overlay);
    }

    @BindView(R.id.webView)
    UnRefreshCtrlbarWebView webView;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An absent url key yields an empty string. The arguments must already be set, which show
        // guarantees by calling loadUrl before adding the fragment.
        String url = getArguments().getString("url", "");
        View view = inflater.inflate(com.zalvelio.sport.R.layout.dialog_web, container);
        unbinder = ButterKnife.bind(this, view);
        webView.setIsSupportH5(true);
        webView.loadUrl(url);
        webView.setOnWebViewActionListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbinding, because unbind sets the webView field to
        // null.
        if (webView != null) webView.destroy();
        if (unbinder != null) unbinder.unbind();
        // Clearing the static field lets the next show build a new fragment.
        instance = null;
    }

    @Override
    public void onReviceTitle(String title) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume and pause to the web view when one exists, so its page activity follows
        // the fragment's lifecycle.
        if (webView != null) {
            webView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pause();
        }
    }

    @Override
    public void exit() {
        // Allowing state loss keeps the dismiss from throwing if the web view asks to exit after
        // the activity's state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void canShowClose(boolean canShowClose) {
    }
}

/*
 * Shows a web page in an UnRefreshCtrlbarWebView, using a URL that the static launch helpers put
 * into intent extras. initView adds language, theme and login query parameters, sets up the
 * optional register bar and the redirect URI, loads the page, and registers a receiver that closes
 * the activity on an EXIT_ACTIVITY broadcast. The activity also serves as the web view's listener
 * for titles, share data, file picks and URL checks. Share data fills title, subtitle and
 * shareUrl, which the share button passes to the static shareListener. A URL starting with the
 * redirect URI ends the activity, returning its code parameter as the result.
 */
package com.zalvelio.sport.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;

import butterknife.BindView;

import app.config.ApiEndpoints;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.proxy.ImagePickProxy;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.MetaDataUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class WebActivity extends BaseActivity implements UnRefreshCtrlbarWebView.WebViewActionListener, UnRefreshCtrlbarWebView.ShareDataListener, UnRefreshCtrlbarWebView.FilePickListener, UnRefreshCtrlbarWebView.UrlHandler {

    /**
     * These are built once, when the class is initialized, from the hosts ApiEndpoints returns at
     * that moment; a later host change does not update them.
     */
    public static final String FAQ_URL = "https://" + ApiEndpoints.getApiHost() + "/views/faq";
    public static final String EQUIPMENT_LIST_URL = "http://" + ApiEndpoints.getApiHost() + "/ezon_run/equipment_list.html";
    public static final String WECHAT_STEP_URL = "https://" + ApiEndpoints.getApiHost() + "/views/wechat_step.html";
    public static final String TOOL_BOX_URL = "http://" + ApiEndpoints.getDefaultHost() + "/views/toolBox.html";
    public static final String MIANZE_URL = "http://" + ApiEndpoints.getDefaultHost() + "/views/mianze.html";
    // the sport detail pages' heart-rate and chart help links open the FAQ
    public static final String HR_HELP = FAQ_URL;
    public static final String CHART_HELP = FAQ_URL;
    public static final String HELP_PAGE = FAQ_URL;

    /**
     * Global share hook; while it is null, notifyShare does nothing. Being static, it is shared by
     * every WebActivity instance.
     */
    public static ShareListener shareListener;
    @BindView(R.id.webview)
    UnRefreshCtrlbarWebView webview;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.tv_reg_cancel)
    TextView tvRegCancel;
    @BindView(R.id.tv_reg_ok)
    TextView tvRegOk;
    /**
     * title and subtitle start empty and change only in onShareData; the analytics checks in
     * onPause and onResume read title.
     */
    private String title = "";
    /**
     * Cleared at each page start and set from share data; while it is empty, sharing falls back to
     * fullUrl.
     */
    private String shareUrl;
    private String type;
    private String subtitle = "";
    /**
     * Registered in initView and unregistered by whichever of finish or onDestroy runs first;
     * setting it to null afterwards stops a second unregister.
     */
    private ExitReceiver exitReceiver;
    /**
     * Empty unless the intent has KEY_REDIRECT_URI; while it is empty, shouldHandleUrl never
     * intercepts.
     */
    private String redirectUri = "";
    private String fullUrl;
    /**
     * Callback from the web view's file chooser, kept until the picker returns; it is answered
     * once and then cleared.
     */
    private ValueCallback<Uri[]> filePickCallback;


    /**
     * Turns each picked path into a file URI, so two paths give a two-element array; an empty list
     * leaves data null, and null is what the callback receives.
     */
    private void onFilesPicked(List<String> pathList, boolean isFromCamera) {
        Uri[] data = null;
        if (pathList.size() > 0) {
            data = new
                    Uri[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                Uri result = Uri.fromFile(new File(pathList.get(i)));
                data[i] = result;
            }
        }
        // Clearing the field after delivery means the same callback is never answered twice.
        if (filePickCallback != null) {
            filePickCallback.onReceiveValue(data);
            filePickCallback = null;
        }

    }

    @Override
    public void onPick(ValueCallback<Uri[]> filePathCallback) {
        filePickCallback = filePathCallback;
        // Saves the callback before starting the picker, because the result comes back later
        // through onFilesPicked.
        ImagePickProxy.getInstance().pickImages(this, (pathList, isFromCamera) -> onFilesPicked(pathList, isFromCamera), 1, false, "image");
    }

    public interface ShareListener {
        void onShare(Context context, String url, String title, String subtitle);
    }

    /**
     * Opens the page with H5 support on, in the caller's task, with optional title and description
     * extras.
     */
    public static void start(Context context, String url, String txtName, String txtDescription) {
        launch(context, url, true, txtName, txtDescription, false);
    }

    public static void startWithSupportH5(Context context, String url, boolean supportH5) {
        launch(context, url, supportH5, "", "", false);
    }

    /**
     * A null or empty code returns early and the activity stays open; otherwise it finishes with
     * RESULT_OK and the code under WebActivity.RESULT_CODE.
     */
    private void finishWithResult(String code) {
        if (code == null || code.isEmpty()) {
            return;
        }
        Intent btResult = new Intent();
        btResult.putExtra("WebActivity.RESULT_CODE", code);
        setResult(RESULT_OK, btResult);
        finish();
    }

    /**
     * An empty title or description is left out of the intent instead of being stored as an empty
     * string; startInTask adds FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs in order
     * to start an activity.
     */
    public static void launch(Context context, String url, boolean supportH5, String txtName, String txtDescription, boolean startInTask) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_URL", url);
        if (!TextUtils.isEmpty(txtName)) {
            intent.putExtra("KEY_TITLE_NAME", txtName);
        }
        if (!TextUtils.isEmpty(txtDescription)) {
            intent.putExtra("KEY_DESCRIPTION", txtDescription);
        }
        intent.putExtra("KEY_SUPPORT_H5", supportH5);
        if (startInTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Marks the launch as coming from registration, so initView shows the register bar with its
     * confirm and cancel actions.
     */
    public static void startFromRegister(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_SUPPORT_H5", true);
        intent.putExtra("KEY_IS_FROM_REGISTER", true);
        context.startActivity(intent);
    }

    public static void startInNewTask(Context context, String url, String txtName, String txtDescription) {
        launch(context, url, true, txtName, txtDescription, true);
    }


    @Override
    protected int activityResId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean addPageStart() {
        return SPUtils.hasPrivacyStatementShown();
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    public void canShowClose(final boolean canShow) {
        // Shows or hides the top bar's second left text view, as the web view requests.
        getTitleTopBar().getLeftSecondTextView().setVisibility(canShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void exit() {
        finish();
    }

    /**
     * Destroys the web view and unregisters the receiver before the base finish, so a later
     * EXIT_ACTIVITY broadcast does not reach this activity again.
     */
    @Override
    public void finish() {
        webview.destroy();
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
            exitReceiver = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Handles teardown that happens without finish; the null check stops a second unregister
        // after finish has already done it.
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
            exitReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageStarted(String url) {
        // Forgets the previous page's share URL, so sharing uses fullUrl until the new page sends
        // share data.
        shareUrl = "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Joins with & when the URL already has a query and with ? otherwise; for example a/b?x=1
        // becomes a/b?x=1&lang=...&themeType=white&app=runnerKit for a logged-in user with the
        // white theme. KEY_URL must be present, because contains is called on it.
        fullUrl = getIntent().getStringExtra("KEY_URL")
                + (getIntent().getStringExtra("KEY_URL").contains("?") ? "&" : "?")
                + "lang=" + MetaDataUtils.getLanguageTag()
                + (SkinManager.getInstance().isWhiteTheme() ? "&themeType=white" : "&themeType=black")
                + (LibApplication.isLoggedIn() ? "&app=runnerKit" : "&app=ezon");

        // Defaults to true when the extra is missing.
        boolean supportH5 = getIntent().getBooleanExtra("KEY_SUPPORT_H5", true);
        boolean isFromRegister = getIntent().getBooleanExtra("KEY_IS_FROM_REGISTER", false);
        if (isFromRegister) {
            llRegister.setVisibility(View.VISIBLE);
            // Confirm opens the mobile input fragment with the new-user-register title, an empty
            // input and checkPhoneExist set to true.
            tvRegOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", LibApplication.getResString(R.string.new_user_register));
                    bundle.putString("input", "");
                    bundle.putBoolean("checkPhoneExist", true);
                    FragmentLoaderActivity.show(WebActivity.this, "FRAGMENT_BIND_INPUT_MOBILE", bundle);
                }
            });
            tvRegCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.this.finish();
                }
            });
        } else {
            llRegister.setVisibility(View.GONE);
        }

        webview.setIsSupportH5(supportH5);

        if (getIntent().hasExtra("KEY_REDIRECT_URI")) {
            redirectUri = getIntent().getStringExtra("KEY_REDIRECT_URI");
        }

        webview.setOnWebViewActionListener(this);
        // 判断是否需要支持长按识别功能
        if (fullUrl.contains("supLongClick=1")) {
            webview.bindLongClick();
        }

        EZLog.d("Web-Url:" + fullUrl);
        webview.loadUrl(fullUrl);

        exitReceiver = new ExitReceiver();
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("EXIT_ACTIVITY");
        // From Android 13, runtime receiver registration takes an export flag; EXPORTED lets
        // broadcasts sent from outside the app reach this receiver too.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, exitFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(exitReceiver, exitFilter);
        }
        EZLog.d("jdoe ExitReceiver-registerReceiver");

    }

    @Override
    public void onLeftClick() {
        // The top bar's left click goes to the web view's handleBack instead of closing the
        // activity directly.
        webview.handleBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing runs only when the shared title contains the com_gen_text428 string;
        // onResume starts it and onPause ends it.
        if (!TextUtils.isEmpty(title) && title.contains(LibApplication.getResString(R.string.com_gen_text428))) {
            Analytics.onPageEnd(WebActivity.this, getClass().getSimpleName());
        }
        webview.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(title) && title.contains(LibApplication.getResString(R.string.com_gen_text428))) {
            Analytics.onPageStart(WebActivity.this, getClass().getSimpleName());
        }
        webview.resume();
    }

    @Override
    public void onReviceTitle(String title) {
        // Shows each page title the web view reports in the top bar and moves focus to the title
        // view.
        getTitleTopBar().setTitle(title);
        getTitleTopBar().getTitleTextView().requestFocus();
    }

    @Override
    public void onRightClick() {
        Analytics.logShareClick();
        notifyShare();

    }

    private void notifyShare() {
        // Prefers the URL from share data and falls back to the loaded fullUrl when none was sent.
        if (shareListener != null) {
            shareListener.onShare(this,
                    TextUtils.isEmpty(shareUrl) ? fullUrl : shareUrl, title, subtitle);
        }
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // Attaches this activity as the web view's file-pick, share-data and URL handler; the
        // action listener is attached separately in initView.
        webview.setZoomPage(true);
        webview.setOnFilePickListener(this);
        webview.setOnShareDataListener(this);
        webview.setOnHandUrlListener(this);
    }

    @Override
    public void onShareData(String json) {
        // Share data is ignored while logged in, so the share icon and share fields are set only
        // for logged-out users.
        if (LibApplication.isLoggedIn()) {
            return;
        }

        try {
            // Missing keys become empty strings; malformed JSON throws in the constructor before
            // any field changes, and the error is only printed.
            JSONObject jb = new JSONObject(json);
            title = jb.optString("title", "");
            subtitle = jb.optString("subtitle", "");
            type = jb.optString("type", "");
            shareUrl = jb.optString("url", "");
            getTitleTopBar().setRightImage(getColorResIdFromAttr(R.attr.ic_share_night));
            // Starts page timing here as well, because the title can arrive after onResume has
            // already run.
            if (!TextUtils.isEmpty(title) && title.contains(LibApplication.getResString(R.string.com_gen_text428))) {
                Analytics.onPageStart(WebActivity.this, getClass().getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldHandleUrl(Uri uri) {
        EZLog.d("onHandUrl .... uri :" + uri + ", uri.toString()  : " + uri.toString());
        String url = uri.toString();
        // Without a URL or a redirect URI, it returns false and does not intercept.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(redirectUri)) {
            return false;
        }

        if (url.startsWith(redirectUri)) {
            finishWithResult(uri.getQueryParameter("code"));
            return true;
        }

        return false;
    }

    public static void show(Context context, String url) {
        launch(context, url, true, "", "", false);
    }

    /**
     * Closes the owning activity through exit when an EXIT_ACTIVITY broadcast arrives.
     */
    private class ExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EZLog.d("jdoe ExitReceiver-onReceive");
            WebActivity.this.exit();
        }
    }
}

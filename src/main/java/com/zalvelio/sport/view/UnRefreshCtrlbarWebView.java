/*
 * Wraps a NestedWebView in a LinearLayout with a progress bar and a loading/retry view, and routes
 * page events, bridge calls and navigation to optional listeners that the host sets. init inflates
 * the layout and configures the WebView. It installs a chrome client for progress, titles and file
 * picking, and a bridge-aware view client for page start, finish, error and URL overriding. It
 * also registers named JavaScript bridge handlers. The fields level, lastLevel, currentTitle and
 * titleMap track the in-page depth that the page reports through the "level" handler, and
 * handleBack reads them to choose between a bridge back call, WebView history and exit. destroy
 * tears down the WebView once and drops every listener field, after which canGoBack reports false.
 */
package com.zalvelio.sport.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.route.RouteManager;
import com.zalvelio.sport.utils.MediaScanUtils;
import com.zalvelio.sport.utils.PhoneDialer;
import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import app.config.ApiEndpoints;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;
import toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * All three constructors go through init, so every instance gets the same WebView setup however it
 * is created.
 */
public class UnRefreshCtrlbarWebView extends LinearLayout {

	/**
	 * Receives non-empty titles and a request to close the screen. It also learns whether a close
	 * control should show, which is true only while the reported level is above 1.
	 */
	public interface WebViewActionListener {
		public void onReviceTitle(String title);

		public void exit();

		public void canShowClose(boolean canshow);
	}

	/**
	 * Mirrors the load cycle: onLoadStarted on each page start, onProgress with 0 to 100 from the
	 * chrome client, then onLoadFailed on an error or onLoadEnded when a page finishes without
	 * one.
	 */
	public interface LoadProgressListener {
		public void onLoadStarted();

		public void onLoadFailed();

		public void onLoadEnded();

		public void onProgress(int progress);

	}

	public interface CanBackListener {
		public void onCanBack(boolean isBoolean);
	}

	/**
	 * When set, the listener receives the WebView's file chooser callback and must answer it. When
	 * unset, the chooser request is declined.
	 */
	public interface FilePickListener {
		public void onPick(ValueCallback<Uri[]> filePathCallback);
	}

	/**
	 * Consulted first for each non-bridge URL in the String overload of shouldOverrideUrlLoading;
	 * returning true stops the navigation there.
	 */
	public interface InterceptListener {
		public boolean onIntercept(String url);
	}

	/**
	 * Consulted only by the WebResourceRequest overload of shouldOverrideUrlLoading; returning
	 * true stops the navigation.
	 */
	public interface UrlHandler {
		public boolean shouldHandleUrl(Uri url);
	}

	/**
	 * onPageStarted gets each starting URL, and onShareData gets the string form of the page's
	 * ShareData payload; a null payload is skipped.
	 */
	public interface ShareDataListener {
		public void onPageStarted(String url);

		public void onShareData(String json);
	}

	/**
	 * Set once by destroy, so the WebView is torn down only once and canGoBack stops touching it
	 * afterwards.
	 */
	private boolean destroyed = false;

	private NestedWebView webView;
	private LoadingView loadingView;

	private ProgressBar progressBar;
	private WebViewActionListener webViewActionListener;
	private LoadProgressListener loadProgressListener;
	private CanBackListener canBackListener;
	private FilePickListener filePickListener;
	private InterceptListener interceptListener;
	private UrlHandler urlHandler;
	private ShareDataListener shareDataListener;

	private Context context;
	/**
	 * Cleared on each page start and set on error. onPageFinished checks it so the error view
	 * stays up instead of being hidden when the failed page finishes.
	 */
	private boolean loadFailed = false;
	/**
	 * Once false, showLoadStarted no longer reveals the progress bar, and nothing sets it back to
	 * true.
	 */
	private boolean showProgressOnLoad = true;
	/**
	 * h5页面层级关系
	 */
	private int level = -1;
	/**
	 * Set by the host, or by handleLevel (true when the reported level is 1 or more). It decides
	 * whether handleBack looks at the level first and whether titles are kept in currentTitle.
	 */
	private boolean supportH5 = false;
	/**
	 * The last title received while supportH5 was true; handleLevel stores it under the new level
	 * when the depth increases.
	 */
	private String currentTitle = "";
	/**
	 * The level at the previous title-map update, compared with the new level to decide whether to
	 * record or drop a title.
	 */
	private int lastLevel = -1;
	/**
	 * level与title 的备案，返回时用作参考
	 */
	private Map<Integer, String> titleMap = new HashMap<>();
	/**
	 * 缩放到合适页面尺寸
	 */
	private boolean zoomPage = false;

	public UnRefreshCtrlbarWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UnRefreshCtrlbarWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UnRefreshCtrlbarWebView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Saving images by long press is opt-in: only after this call does a long press reach
	 * onLongClick.
	 */
	public void bindLongClick() {
		webView.setOnLongClickListener(this::onLongClick);
	}

	public boolean canGoBack() {
		if (destroyed) {
			return false;
		}
		return webView.canGoBack();
	}

	/**
	 * Listeners are cleared on every call, but the WebView is hidden, emptied and destroyed only
	 * on the first call, guarded by destroyed.
	 */
	public void destroy() {
		loadProgressListener = null;
		webViewActionListener = null;
		if (webView != null) {
			if (!destroyed) {
				destroyed = true;
				webView.setVisibility(View.GONE);
				webView.removeAllViews();
				webView.destroy();
			}
		}
		interceptListener = null;
		filePickListener = null;
		canBackListener = null;
		shareDataListener = null;
		urlHandler = null;
	}

	/**
	 * With supportH5 on and level 3, the page's own "back" handler is called and history is
	 * untouched. At level 1 or less, WebView history is used only while no titles are remembered.
	 * Otherwise, and whenever there is no history, the listener's exit is called. The stored
	 * scroll top is reset before each history step, and the close state is refreshed after it.
	 */
	public void handleBack() {
		if (supportH5) {
			if (level > 1) {
				webView.callHandler("back");
				return;
			} else if (titleMap.size() == 0 && webView.canGoBack()) {
				webView.resetLastScrollTop();
				webView.goBack();
				updateCloseState();
				return;
			}
		} else if (webView.canGoBack()) {
			webView.resetLastScrollTop();
			webView.goBack();
			updateCloseState();
			return;
		}
		if (webViewActionListener != null) {
			webViewActionListener.exit();
		}

	}

	public void loadUrl(String url) {
		EZLog.d("load url :" + url);
		webView.loadUrl(url);
	}

	public String getCurrUrl() {
		return webView.getUrl();
	}

	public void pause() {
		if (webView != null) {
			webView.onPause();
		}
	}

	public void resume() {
		if (webView != null) {
			webView.onResume();
		}
	}

	public void disableLoadingIndicator() {
		showProgressOnLoad = false;
	}

	public void setIsSupportH5(boolean isSupportH5) {
		supportH5 = isSupportH5;
	}

	public void setOnCanBackListener(CanBackListener listener) {
		canBackListener = listener;
	}

	public void setOnFilePickListener(FilePickListener listener) {
		filePickListener = listener;
	}

	public void setOnHandUrlListener(UrlHandler listener) {
		urlHandler = listener;
	}

	public void setOnInterceptListener(InterceptListener listener) {
		interceptListener = listener;
	}

	public void setOnLoadProgressListener(LoadProgressListener listener) {
		loadProgressListener = listener;
	}

	public void setOnShareDataListener(ShareDataListener listener) {
		shareDataListener = listener;
	}

	public void setOnWebScrollListener(NestedWebView.OnWebViewScrollListener listener) {
		webView.setOnWebViewScrollListener(listener);
	}

	public void setOnWebViewActionListener(WebViewActionListener listener) {
		webViewActionListener = listener;
	}

	/**
	 * Passing false only records the flag; settings applied by an earlier true call stay as they
	 * are.
	 */
	public void setZoomPage(boolean zoomPage) {
		this.zoomPage = zoomPage;
		if (zoomPage) {
			applyZoomPage();
		}
	}

	/**
	 * A wide viewport plus overview mode lays the page out at its own width and fits it to the
	 * screen, and a text zoom pinned at 100 stops the system font scale from enlarging page text.
	 */
	private void applyZoomPage() {
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setTextZoom(100);
	}

	/**
	 * The close control is offered only while the page reports a depth above 1; at the initial
	 * level of -1 it is hidden.
	 */
	private void updateCloseState() {
		if (webViewActionListener != null) {
			webViewActionListener.canShowClose(level > 1);
		}
	}

	private void notifyCanBack() {
		if (canBackListener != null) {
			canBackListener.onCanBack(webView.canGoBack());
		}
	}

	/**
	 * The target is a .png in the camera directory named by the current time in milliseconds. The
	 * download result arrives later in onSaveImageResult.
	 */
	private void saveRemoteImage(String url) {
		final String fileName = ConstantValue.DIR_DCIM_CAMERA + File.separator + System.currentTimeMillis() + ".png";
		EzonApi.downloadFileByUrl(getContext(), url, fileName, (status, msg, pair) -> onSaveImageResult(fileName, status, msg, pair));
	}

	/**
	 * Status 0 counts as success: the file is handed to the media scanner and its path is shown.
	 * Any other status shows the failure message.
	 */
	private void onSaveImageResult(String fileName, int status, String msg, String pair) {
		if (status == 0) {
			MediaScanUtils.Companion.broadcastScan(getContext(), fileName);
			ToastUtils.showText(LibApplication.getFormattedString(R.string.pic_have_save_path, fileName));
		} else {
			ToastUtils.showTextRes(R.string.pic_have_fail);
		}
	}

	/**
	 * Without a UrlHandler, every URL is left to the default handling.
	 */
	private boolean interceptUrl(Uri uri) {
		if (urlHandler != null) {
			return urlHandler.shouldHandleUrl(uri);
		}
		return false;
	}

	/**
	 * Only the application context is kept, so activities launched from it need
	 * FLAG_ACTIVITY_NEW_TASK, which startExternalActivity adds.
	 */
	private void init(Context context) {
		this.context = context.getApplicationContext();
		// The view is inflated with attachToRoot false and then added with explicit MATCH_PARENT
		// params, so the child fills this layout.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_unrefresh_ctrlbar_webview, this, false);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webView = (NestedWebView) view.findViewById(R.id.webview);
		FileUtil.clearWebCache(webView);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		progressBar.setProgress(0);

		updateCloseState();

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setUserAgentString("Mozilla/5.0 Google");
		if (zoomPage) {
			applyZoomPage();
		}

		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		String cacheDirPath = ConstantValue.DIR + "/webcache";
		webView.getSettings().setDatabasePath(cacheDirPath);
		// Compatibility mode lets an HTTPS page load some plain-HTTP subresources, as far as the
		// WebView allows.
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Listeners get every value, 100 included; reaching 100 also hides the bar and
				// refreshes the close state.
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					updateCloseState();
				}
				if (loadProgressListener != null) {
					loadProgressListener.onProgress(newProgress);
				}
			}

			// 编辑web标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				EZLog.d("onReceivedTitle:" + title);
				// The raw title is stored only in H5 mode, where handleLevel may file it under the
				// current depth, but it is forwarded either way.
				if (supportH5) {
					currentTitle = title;
				}
				onTitleReceived(title);

				super.onReceivedTitle(view, title);
			}

			/**
			 * 设置文件读取回调
			 */
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				EZLog.d("onShowFileChooser>>>>>>>>>>>>>>>>>>");
				if (filePickListener != null) {
					filePickListener.onPick(valueCallback);
				}
				// Returning true tells the WebView the callback was taken; returning false without
				// a listener lets the WebView cancel the request itself.
				return filePickListener != null;
			}
		});

		webView.setWebViewClient(new CtrlbarWebClient(webView));
		// Each handler below is called by the page by name, with the page's payload and a callback
		// that sends a reply back to JavaScript.
		webView.registerHandler("level", (data, function) -> handleLevel(data, function));
		webView.registerHandler("phoneNumber", (data, function) -> handlePhoneNumber(data, function));
		webView.registerHandler("OpenSettingsInAPP", (data, function) -> jumpPermissionSetting(data, function));
		webView.registerHandler("goto_wechat", (data, function) -> gotoWechat(data, function));
		// getUserId and EZON_UserId give the same reply, and only EZON_Token and EZON_ReloadToken
		// are gated by isOwnPage.
		webView.registerHandler("getUserId", (data, function) -> handleGetUserId(data, function));
		webView.registerHandler("EZON_UserId", (data, function) -> handleUserId(data, function));
		webView.registerHandler("EZON_Token", (data, function) -> handleToken(data, function));
		webView.registerHandler("ShareData", (data, function) -> handleShareData(data, function));
		webView.registerHandler("Transition", (data, function) -> handleTransition(data, function));
		webView.registerHandler("EZON_ReloadToken", (data, function) -> handleReloadToken(data, function));
		webView.registerHandler("webView_close", (data, function) -> handleWebClose(data, function));

		// Any download the page starts is handed to an external viewer by URL instead of being
		// fetched here.
		webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
	}

	/**
	 * Only image hits are handled, where getExtra holds the image URL or data URI. Returning false
	 * for other hits leaves the long press to the WebView.
	 */
	private boolean onLongClick(View view) {
		WebView.HitTestResult hitTestResult = webView.getHitTestResult();
		EZLog.d("addLongClickSave hitTestResult.getType()  :" + hitTestResult.getType());
		if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//用户手机点击了图片
			String extra = hitTestResult.getExtra();
			return saveImageFromLongClick(extra);
		}
		return false;
	}

	private void handleLevel(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler level  >>>>>" + data);
		int newLevel;
		try {
			// The level may arrive as an Integer or as any value whose string form parses. A null
			// or non-numeric payload throws, is swallowed by the catch, and leaves level
			// unchanged.
			if (data instanceof Integer) {
				newLevel = (int) data;
			} else {
				newLevel = Integer.parseInt(data.toString());
			}
			this.level = newLevel;
			updateCloseState();
			if (level >= 1) {
				supportH5 = true;
			} else {
				supportH5 = false;
			}
			EZLog.d("titlemap >>>lastLevel:" + lastLevel + ",level:" + level + ",curTitle:" + currentTitle);
			// Example: title A at level 1 and B at level 2 give titleMap {1:A, 2:B}. A later level
			// 1 removes key 2 and re-sends A as the title. An empty currentTitle or an unchanged
			// level skips this and leaves lastLevel as it was.
			if (!TextUtils.isEmpty(currentTitle) && lastLevel != level) {
				if (lastLevel < level) {
					titleMap.put(level, currentTitle);
				} else if (lastLevel > level) {
					titleMap.remove(lastLevel);
				}
				if (titleMap.size() != 0 && !TextUtils.isEmpty(titleMap.get(level))) {
					onTitleReceived(titleMap.get(level));
				}
				lastLevel = level;
			}
			EZLog.d("titlemap:" + titleMap);

		} catch (Exception e) {
			// 格式错误
			e.printStackTrace();
		}
	}

	private void handlePhoneNumber(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler phoneNumber  >>>>>" + data);
		// The payload's string form is passed as the number, and no reply is sent.
		PhoneDialer.dial(context, data.toString());
	}

	private void handleReloadToken(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler EZON_ReloadToken  >>>>>" + data);
		// Off the app's own hosts, the call returns without invoking the callback, so the page
		// gets no reply at all. Otherwise a fresh token is fetched and onTokenReloaded answers.
		if (!isOwnPage()) {
			return;
		}
		EzonApi.getToken(AbsRunningApplication.getInstance(), (status, message, token) -> onTokenReloaded(function, status, message, token));
	}

	private void handleWebClose(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler webView_close  >>>>>" + data);
		// Closes through the same exit path that handleBack uses when nothing is left to go back
		// to.
		if (webViewActionListener != null) {
			webViewActionListener.exit();
		}
	}

	private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		startExternalActivity(Uri.parse(url));
	}
	private void jumpPermissionSetting(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler jumpPermissionSetting  >>>>>" + data);
		FragmentLoaderActivity.show(getContext(), "FRAGMENT_PERMISSION_SET");
	}


	private void gotoWechat(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler goto_wechat  >>>>>" + data);
		// Opens a fixed custom-scheme URI; if no app handles it, startExternalActivity swallows
		// the failure and nothing is shown.
		startExternalActivity(Uri.parse("weixin://"));
	}

	private void handleGetUserId(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler getUserId  >>>>>" + data);
		function.callback(UserCacheManager.getInstance().getUserId());
	}

	private void handleUserId(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler EZON_UserId  >>>>>" + data);
		function.callback(UserCacheManager.getInstance().getUserId());
	}

	private void handleToken(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler EZON_Token  >>>>>" + data);
		// Pages from other hosts get no reply rather than an empty one.
		if (isOwnPage()) {
			function.callback(UserCacheManager.getInstance().getToken());
		}
	}

	/**
	 * Whether the page shown comes from one of the app's own hosts (the API server's, the default
	 * web host): only such a page is handed the user's token.
	 */
	private boolean isOwnPage() {
		// String.valueOf turns a null URL into "null", which parses to a null authority and so
		// counts as not own. The authority includes any port, so a matching host on a different
		// port does not match.
		String host = Uri.parse(String.valueOf(webView.getUrl())).getAuthority();
		return host != null && (host.equals(Uri.parse(EzonApi.getBaseUrl()).getAuthority())
				|| host.equals(ApiEndpoints.getDefaultHost()) || host.equals(ApiEndpoints.getApiHost()));
	}

	private void handleShareData(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler ShareData  >>>>>" + data);
		if (shareDataListener != null && data != null) {
			shareDataListener.onShareData(data.toString());
		}
	}

	private void handleTransition(Object data, WVJBWebView.WVJBResponseCallback function) {
		EZLog.d("WVJBHandler Transition  >>>>>" + data.toString());
		// The payload's string form is handed to the app's router as a URL to open.
		RouteManager.getInstance().openUrl(getContext(),data.toString());
	}

	private static void onTokenReloaded(WVJBWebView.WVJBResponseCallback function, int status, String message, String token) {
		EZLog.d("WVJBHandler EZON_ReloadToken  >>>>> status :" + status);
		// Status 0 replies with the new token, and any failure replies with the string "1", which
		// the page must tell apart from a token.
		if (status == 0) {
			function.callback(token);//成功后value传给web
		} else {
			function.callback("1");//失败后value传给web
		}

	}

	/**
	 * Most overrides defer to super, so the bridge client's own handling still runs alongside the
	 * load-state updates.
	 */
	private class CtrlbarWebClient extends WVJBWebViewClient {

		public CtrlbarWebClient(WVJBWebView webView) {
			super(webView);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
			// Runs after onPageStarted has reset loadFailed; if an error came in between, the
			// error view stays visible. The close and can-back states are refreshed for every
			// finished page, failed or not.
			if (!loadFailed) {
				showLoadEnded();
			}
			updateCloseState();
			notifyCanBack();
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			super.onPageStarted(webView, url, bitmap);
			if (shareDataListener != null) {
				shareDataListener.onPageStarted(url);
			}
			showLoadStarted();
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			Log.d("CtrlbarWebView", "onReceivedError");
			showLoadFailed();
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setMessage(getResources().getString(R.string.ssl_fail));
			builder.setPositiveButton(getResources().getString(R.string.text_sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.proceed();
				}
			});

			builder.setNegativeButton(getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			AlertDialog currDialog = builder.create();
			currDialog.show();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			return super.shouldInterceptRequest(view, request);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			// This overload consults only the UrlHandler; the InterceptListener is checked in the
			// String overload.
			if (interceptUrl(uri)) {
				return true;
			}
			return super.shouldOverrideUrlLoading(view, request);
		}

		@Override
		public void onLoadResource(WebView webView, String url) {
			if (url.contains("mmbiz.qpic.cn") && url.startsWith("http://")) {
				url = url.replace("http://", "https://");
			}

			super.onLoadResource(webView, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			// Bridge URLs starting with wvjbscheme go straight to super. Others go to the
			// InterceptListener first. Then, unless the current page is on one of two fixed store
			// hosts or the target starts with http, the URL is treated as an app link: one fixed
			// prefix is rewritten to another scheme, and a successful external launch consumes the
			// navigation.
			if (!url.startsWith("wvjbscheme")) {
				EZLog.d("UnRefreshCtrlbarWebView", "shouldOverrideUrlLoading url:" + url);

				if (interceptListener != null) {
					if (interceptListener.onIntercept(url)) {
						return true;
					}
				}

				// webView here is the outer field, not the webview parameter; it still holds the
				// page being left.
				String currentUrl = webView.getUrl();
				if (currentUrl != null && (currentUrl.startsWith("https://brandstore.example/") ||
						currentUrl.startsWith("https://m.brandstore.example/"))) {

				} else if (url.startsWith("http")) {

				} else {
					if (url.startsWith("tmall://page.tm/appLink")) {
						url = url.replace("tmall://page.tm/appLink", "tbopen://m.taobao.com/tbopen/index.html");
					}

					if (startExternalActivity(Uri.parse(url))) {
						return true;
					}
				}

				// A failed launch falls through, like the other non-bridge cases, to resetting the
				// stored scroll top and the default handling.
				webView.resetLastScrollTop();
			}
			return super.shouldOverrideUrlLoading(webview, url);
		}
	}

	/**
	 * Hiding the loading view here also clears an error view left over from an earlier failure.
	 */
	private void showLoadEnded() {
		progressBar.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		if (loadProgressListener != null) {
			loadProgressListener.onLoadEnded();
		}
	}

	/**
	 * The retry listener is set again on each failure. A retry reloads the page, which restarts
	 * the cycle through onPageStarted.
	 */
	private void showLoadFailed() {
		loadFailed = true;
		loadingView.sendResult(false);
		progressBar.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setOnRetryClickListener(this::onRetryClick);
		if (loadProgressListener != null) {
			loadProgressListener.onLoadFailed();
		}
	}

	private void onRetryClick(LoadingView loader) {
		webView.reload();
	}

	private void showLoadStarted() {
		if (showProgressOnLoad) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// Resetting the flag here is what lets a retried or new page end normally after a failure.
		loadFailed = false;
		if (loadProgressListener != null) {
			loadProgressListener.onLoadStarted();
		}
	}

	/**
	 * Returns false when the launch throws, for example when no app can handle the URI. The String
	 * override of shouldOverrideUrlLoading uses that result to fall back to loading in the view.
	 */
	private boolean startExternalActivity(Uri uri) {
		try {
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	private void onTitleReceived(String title) {
		// Empty or null titles are dropped, so the host keeps its previous title.
		if (webViewActionListener != null && !TextUtils.isEmpty(title)) {
			webViewActionListener.onReviceTitle(title);
		}
	}

	/**
	 * 长按图片保存
	 *
	 * @param picString 图片网址 或者 base64 数据 data:image/png;base64,xxxxxx
	 */
	private boolean saveImageFromLongClick(String picString) {
		// http(s) URLs are downloaded asynchronously and count as handled at once. Anything else
		// is read as a data URI. An empty or null string, or one without a comma, throws inside
		// decodeBase64Image and ends in the catch with the failure toast.
		if (!TextUtils.isEmpty(picString) && (picString.startsWith("http://") || picString.startsWith("https://"))) {
			saveRemoteImage(picString);
			return true;
		}
		try {
			Bitmap bitmap = decodeBase64Image(picString);
			EZLog.d("addLongClickSave bitmap  :" + bitmap);
			// A payload that decodes but is not an image gives a null bitmap and returns false
			// without any message.
			if (bitmap != null) {
				String fileName = ConstantValue.DIR_DCIM_CAMERA + File.separator + System.currentTimeMillis() + ".png";
				BitmapUtils.saveImage(bitmap, fileName);
				MediaScanUtils.Companion.broadcastScan(getContext(), fileName);
				ToastUtils.showText(LibApplication.getFormattedString(R.string.pic_have_save_path, fileName));
				return true;
			}
		} catch (Exception e) {
			ToastUtils.showTextRes(R.string.pic_have_fail);
			e.printStackTrace();
		}
		return false;
	}

	private Bitmap decodeBase64Image(String base64Image) {
		// Everything after the first comma is taken as the Base64 payload, so
		// "data:image/png;base64,xxxx" yields "xxxx". Text after a second comma is dropped.
		byte[] bytes = Base64.decode(base64Image.split(",")[1], Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}

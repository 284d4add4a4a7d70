/*
 * Hosts a JavaScript-bridge WebView inside a pull-to-refresh layout, with a top progress bar and a
 * loading/error view. initView inflates the layout, configures the WebView and wires up the chrome
 * client, the page client, two bridge handlers, downloads and refresh. Page start and every
 * progress value below 100 show the progress bar and clear hasError. A load error sets hasError
 * and shows the error view with a retry button. Page finish hides the loading views only when no
 * error was recorded, so an error screen stays visible. Pages can send a level and a phone number
 * through the bridge handlers.
 */
package com.zalvelio.sport.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.PhoneDialer;
import com.elvilio.jsbridge.WVJBWebView;
import com.elvilio.jsbridge.WVJBWebViewClient;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * 带加载进度和下拉刷新的WebView
 * 
 */
public class CtrlbarWebView extends LinearLayout {

	/** Context */
	private Context				context;

	/** WebView */
	private WVJBWebView			webView;

	/** 下拉刷新 */
	private SwipeRefreshLayout	refreshLayout;

	private LoadingView			loadingView;

	private ProgressBar			progressBar;

	private boolean				builtInZoomEnabled	= false;

	/**
	 * Set by showError and cleared by showLoading; onPageFinished reads it to decide whether to
	 * hide the loading view.
	 */
	private boolean				hasError			= false;

	/**
	 * Stays -1 until a page sends a value through the "level" handler.
	 */
	private int					level				= -1;

	private boolean				levelReached		= false;

	public CtrlbarWebView(Context context) {
		super(context);
		initView(context);
	}

	public CtrlbarWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CtrlbarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * 初始化布局
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;

		// Inflated without a parent, then added with match-parent params so it fills this layout.
		View layout = LayoutInflater.from(context).inflate(R.layout.layout_ctrlbar_webview, null);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 初始化基本信息
		webView = (WVJBWebView) layout.findViewById(R.id.webview);
		refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipeLayout);
		loadingView = (LoadingView) layout.findViewById(R.id.loadingView);
		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar1);

		progressBar.setMax(100);
		progressBar.setProgress(0);

		updateState();

		// builtInZoomEnabled still holds its default false here; setBuiltInZoomControls applies
		// any later change.
		webView.getSettings().setBuiltInZoomControls(builtInZoomEnabled);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
				super.onConsoleMessage(message, lineNumber, sourceID);
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				return super.onConsoleMessage(cm);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// At 100 only the thin progress bar is hidden, and onPageFinished hides the
				// loading view; any lower value clears hasError again through showLoading.
				if (newProgress == 100) {
					progressBar.setVisibility(GONE);
					updateState();
				} else {
					showLoading();
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

		});

		webView.setWebViewClient(new CtrlWebViewClient(webView));

		webView.registerHandler("level", new WVJBWebView.WVJBHandler() {
			@Override
			public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
				EZLog.d("WVJBHandler level  >>>>>" + data);
				try {
					// Accepts an Integer or any value whose string parses as an int, so "3" gives
					// 3; a parse failure is printed and leaves level and levelReached unchanged.
					level = data instanceof Integer ? (Integer) data : Integer.parseInt(data.toString());
					updateState();
					// True for a level of 1 or more.
					levelReached = level >= 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		webView.registerHandler("phoneNumber", new WVJBWebView.WVJBHandler() {
			@Override
			public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
				EZLog.d("WVJBHandler phoneNumber  >>>>>" + data);
				// The payload's string form goes straight to PhoneDialer.
				PhoneDialer.dial(context, data.toString());
			}
		});

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// The WebView does not handle downloads; the URL goes to whatever app can view it,
				// and NEW_TASK lets startActivity run from a context that is not an Activity.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is hidden after a fixed 2 s whether or not the reload has finished.
				CtrlbarWebView.this.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
					}
				}, 2000);
				webView.reload();
			}
		});

	}

	private void updateState() {
	}

	/**
	 * Most overrides call the bridge client's method first, so the bridge keeps its own handling.
	 */
	private class CtrlWebViewClient extends WVJBWebViewClient {

		public CtrlWebViewClient(WVJBWebView webView) {
			super(webView);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// If an error arrived during this load, the error view stays on screen.
			if (!hasError) {
				hideLoading();
			}
			updateState();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Clears hasError before each new page.
			showLoading();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("CtrlbarWebView", "onReceivedError");
			showError();
		}

		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
			// Leaves the choice to the user: the positive button continues the load despite the
			// certificate error, and the negative one cancels it.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setMessage(getResources().getString(R.string.ssl_fail));
			builder.setPositiveButton(getResources().getString(R.string.text_sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							handler.proceed();
						}
					});
			builder.setNegativeButton(getResources().getString(R.string.text_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							handler.cancel();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs starting with "weixin" go to an external app through ACTION_VIEW; true is
			// returned even when no app handles them, so the WebView never loads that scheme
			// itself.
			if (url.startsWith("weixin")) { // 如果是微信
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		};
	}

	/**
	 * 显示错误提示
	 */
	private void showError() {
		// Switches the loading view to its failure state and hides the progress bar; each call
		// installs a retry listener that reloads the current page.
		hasError = true;
		loadingView.sendResult(false);
		progressBar.setVisibility(GONE);
		loadingView.setVisibility(VISIBLE);
		loadingView.setOnRetryClickListener(new LoadingView.RetryClickListener() {
			@Override
			public void onRetryClick(LoadingView loadingView) {
				webView.reload();
			}
		});
	}

	/**
	 * 隐藏加载
	 */
	private void hideLoading() {
		progressBar.setVisibility(GONE);
		loadingView.setVisibility(GONE);
	}

	/**
	 * Shows only the progress bar, not the loading view.
	 */
	private void showLoading() {
		progressBar.setVisibility(VISIBLE);
		hasError = false;
	}

	public String getCurrUrl() {
		return webView.getUrl();
	}

	public void setOnTitleReviceListener(OnTitleListener titleListener) {
	}

	public interface OnTitleListener {
	}

	/**
	 * Stores the flag and applies it to the WebView, which exists once the constructor has run.
	 */
	public void setBuiltInZoomControls(boolean builtInZoomEnabled) {
		this.builtInZoomEnabled = builtInZoomEnabled;
		if (this.webView != null) {
			this.webView.getSettings().setBuiltInZoomControls(builtInZoomEnabled);
		}
	}

}

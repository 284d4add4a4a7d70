// Stand-in for the WebViewJavascriptBridge client (com.elvilio.jsbridge, not served by any registry): it puts the
// bridge into every page once the page has loaded.
package com.elvilio.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVJBWebViewClient extends WebViewClient {
    private final WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}

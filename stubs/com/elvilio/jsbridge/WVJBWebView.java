// Stand-in for the WebViewJavascriptBridge WebView (com.elvilio.jsbridge, not served by any registry): a WebView that
// injects a small window.WebViewJavascriptBridge into each page. Pages call Java handlers with
// WebViewJavascriptBridge.callHandler(name, data, callback); Java calls page handlers with callHandler(name).
package com.elvilio.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a page and Java call each other's named handlers through an injected script, but in this
 * stub callHandler takes no response callback and the page handler it reaches is given an empty
 * responder, so anything the page answers is dropped; the WebViewJavascriptBridge native side can
 * also pass a callback that receives the page's response.
 */
public class WVJBWebView extends WebView {
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,f){handlers[n]=f;},"
            + "callHandler:function(n,d,cb){var id='';if(cb){id='cb_'+(++uid);callbacks[id]=cb;}"
            + "WVJBInterface.send(JSON.stringify({handlerName:n,data:d===undefined?null:d,callbackId:id}));},"
            + "_handleResponse:function(id,d){var cb=callbacks[id];if(cb){delete callbacks[id];cb(d);}},"
            + "_handleMessageFromJava:function(n,d){var h=handlers[n];if(h)h(d,function(){});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), "WVJBInterface");
        setWebViewClient(new WVJBWebViewClient(this));
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null);
    }

    public void callHandler(String handlerName, Object data) {
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(handlerName) + "," + toJs(data) + ")", null);
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private static String toJs(Object data) {
        if (data == null) {
            return "null";
        }
        if (data instanceof Number || data instanceof Boolean || data instanceof JSONObject) {
            return data.toString();
        }
        return JSONObject.quote(data.toString());
    }

    /** A message from the page: the handler runs on the main thread, its answer goes back to the page's callback. */
    private void dispatch(String message) {
        try {
            JSONObject json = new JSONObject(message);
            WVJBHandler handler = handlers.get(json.optString("handlerName"));
            String callbackId = json.optString("callbackId");
            Object data = json.isNull("data") ? null : json.get("data");
            if (handler != null) {
                handler.request(data, response -> {
                    if (!callbackId.isEmpty()) {
                        evaluateJavascript("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                                + "," + toJs(response) + ")", null);
                    }
                });
            }
        } catch (JSONException ignored) {
        }
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void send(String message) {
            mainHandler.post(() -> dispatch(message));
        }
    }
}

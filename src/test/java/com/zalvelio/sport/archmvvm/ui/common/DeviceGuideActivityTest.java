/*
 * Opens the device guide through DeviceGuideActivity.show from a bare host activity, then builds
 * the intent it started into the real screen. findWebView finds the WebView nested inside the
 * layout's webview view. One test calls the page's JavaScript bridge the way page script would,
 * asking for the user's token, and checks the answer for a page on the app's base URL and for a
 * page on another host. The other test checks the loaded URL and that the back arrow finishes the
 * screen. Both tests first give LibApplication the test application.
 */
package com.zalvelio.sport.archmvvm.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DeviceGuideActivityTest {

    /**
     * Searches depth first for the first WebView among the descendants of group, not group itself,
     * and returns null when there is none.
     */
    private static WebView findWebView(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof WebView) return (WebView) child;
            if (child instanceof android.view.ViewGroup) {
                WebView found = findWebView((android.view.ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page at url asks the bridge for the user's token; what the bridge answers the page, null for no answer. */
    private static String tokenAnswerTo(String url) throws Exception {
        // A plain activity as host lets its shadow capture the intent that show starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceGuideActivity.show(host, url);
        DeviceGuideActivity screen = Robolectric.buildActivity(DeviceGuideActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowWebView page = Shadows.shadowOf(findWebView(screen.findViewById(R.id.webview)));
        // The screen registers its bridge object under this name; the test calls it directly
        // instead of through page script.
        Object bridge = page.getJavascriptInterface("WVJBInterface");
        Method send = bridge.getClass().getMethod("send", String.class);
        // Lets reflection call send even if the bridge's class is not public.
        send.setAccessible(true);
        // A bridge message asking the EZON_Token handler to answer callback cb_1. An answer is
        // sent back as JavaScript evaluated in the page.
        send.invoke(bridge, "{\"handlerName\":\"EZON_Token\",\"data\":null,\"callbackId\":\"cb_1\"}");
        // Runs any reply the handler posted to the main thread, so it is evaluated before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // ShadowWebView returns null when no JavaScript was evaluated, which is the
        // null-for-no-answer case.
        return page.getLastEvaluatedJavascript();
    }

    @Test
    public void onlyAPageOfTheAppsOwnServerIsHandedTheUsersToken() throws Exception {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        // The token is saved after LibApplication is set, in the same order as the second test's
        // setup.
        UserCacheManager.getInstance().saveToken("token-1");

        // A page on EzonApi's base URL gets the saved token back as a quoted string, while a page
        // on another host gets no evaluated answer at all.
        assertTrue(tokenAnswerTo(EzonApi.getBaseUrl() + "/views/dial_guide").contains("\"token-1\""));
        assertNull(tokenAnswerTo("https://guide.example/dial"));
    }

    @Test
    public void theDialGuideOpensItsPageAndTheBackArrowClosesIt() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceGuideActivity.show(host, "https://guide.example/dial");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        DeviceGuideActivity screen = Robolectric.buildActivity(DeviceGuideActivity.class, started).setup().get();

        UnRefreshCtrlbarWebView page = screen.findViewById(R.id.webview);
        assertEquals("https://guide.example/dial", Shadows.shadowOf(findWebView(page)).getLastLoadedUrl());
        // onLeftClick handles the title bar's back arrow.
        screen.onLeftClick();
        assertTrue(screen.isFinishing());
    }
}

package com.zalvelio.sport.archmvvm.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceGuideActivityTest {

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

    @Test
    public void theDialGuideOpensItsPageAndTheBackArrowClosesIt() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceGuideActivity.show(host, "https://guide.example/dial");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        DeviceGuideActivity screen = Robolectric.buildActivity(DeviceGuideActivity.class, started).setup().get();

        UnRefreshCtrlbarWebView page = screen.findViewById(R.id.webview);
        assertEquals("https://guide.example/dial", Shadows.shadowOf(findWebView(page)).getLastLoadedUrl());
        screen.onLeftClick();
        assertTrue(screen.isFinishing());
    }
}

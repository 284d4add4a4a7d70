/*
 * Abstract base fragment that requires showPage; getShareBitmap does nothing, and never calls its
 * callback, unless a subclass overrides it.
 */
package com.zalvelio.sport.ui.fragment;

import com.cyrorio.lib.base.ui.base.BaseFragment;

import app.callbacks.ScreenshotCallback;

public abstract class ShareBaseFragment extends BaseFragment {

    public abstract void showPage();

    public void getShareBitmap(ScreenshotCallback screenshotCallback) {

    }
}

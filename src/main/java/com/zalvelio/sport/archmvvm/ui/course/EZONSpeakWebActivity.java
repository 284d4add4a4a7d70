/*
 * Opens a web page described by an EzonSpeak model and lets that page upload an image through the
 * app's picker. show puts the model into the intent, and initView reads it back to set the title
 * and load its URL. When the page asks for a file, onPick keeps the page's callback and opens the
 * ImageCaptureHelper dialog. onFinished saves the chosen bitmap as a PNG and returns its URI,
 * while onCancel returns null; both then drop the callback. Activity and permission results go to
 * the helper, and pause, resume and finish go to the web view.
 */
package com.zalvelio.sport.archmvvm.ui.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.EzonSpeak;
import com.zalvelio.sport.R;
import com.zalvelio.sport.proxy.ImageCaptureHelper;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.io.File;
import java.io.FileOutputStream;

public class EZONSpeakWebActivity extends BaseActivity implements UnRefreshCtrlbarWebView.WebViewActionListener, UnRefreshCtrlbarWebView.FilePickListener, ImageCaptureHelper.CaptureCallback {
    /**
     * Intent extra key shared by show, which writes the model, and initView, which reads it back.
     */
    private static final String KEY_MODEL = "KEY_MODEL";
    @BindView(R.id.webview)
    UnRefreshCtrlbarWebView webview;
    @BindView(R.id.tv_all)
    TextView tv_all;
    //处理图片
    private ImageCaptureHelper avatarEditProxy;
    /**
     * Pending file-chooser callback from the web view, set in onPick. It is nulled right after
     * each answer, so one request gets one value.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Picked images are sized to the full screen width and the screen height minus the dp30
     * dimension.
     */
    private void performShowPickDialog(boolean takeListener) {
        avatarEditProxy.setPicSize(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenHeigth(this) - getResources().getDimensionPixelOffset(R.dimen.dp30));
        avatarEditProxy.showPickerDialog(takeListener);
    }

    /**
     * The model is stored as a Serializable extra, which matches the getSerializableExtra cast in
     * initView.
     */
    public static void show(Context context, EzonSpeak.EzonSpeakModel model) {
        Intent intent = new Intent(context, EZONSpeakWebActivity.class);
        intent.putExtra(KEY_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_ezon_speak_web;
    }

    @Override
    public void onReviceTitle(String title) {
        getTitleTopBar().setTitle(title);
        getTitleTopBar().getTitleTextView().requestFocus();
    }

    @Override
    public void canShowClose(boolean canShow) {
        getTitleTopBar().getLeftSecondTextView().setVisibility(canShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onLeftClick() {
        webview.handleBack();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void finish() {
        webview.destroy();
        super.finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        avatarEditProxy = new ImageCaptureHelper(this);
        avatarEditProxy.setCallback(this);
        webview.setIsSupportH5(false);
        // Without the extra, no URL is loaded and the action listener and tv_all click handler are
        // never set.
        if (getIntent().hasExtra(KEY_MODEL)) {
            EzonSpeak.EzonSpeakModel model = (EzonSpeak.EzonSpeakModel) getIntent().getSerializableExtra(KEY_MODEL);
            onReviceTitle(model.getTitle());
            webview.setOnWebViewActionListener(this);
            webview.loadUrl(model.getUrl());
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentLoaderActivity.show(EZONSpeakWebActivity.this, "FRAGMENT_EZON_SPEAK");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the helper can finish the camera or gallery flow it started
        // and then call onFinished or onCancel.
        avatarEditProxy.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        // A null value tells the web chooser that nothing was picked; the guard stops a second
        // answer once the callback has already been used.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

    }

    @Override
    protected void onDestroy() {
        if (avatarEditProxy != null) {
            avatarEditProxy.release();
        }
        super.onDestroy();
    }

    @Override
    public void onFinished(Bitmap bitmap) {
        try {
            Uri uri = null;
            // The file is named from the current time in milliseconds plus "_web.png", for example
            // 1234_web.png for time 1234.
            File saveimgFile = new File(ConstantValue.DIR_BITMAP_CACHES, System.currentTimeMillis() + "_web" + ".png");
            FileOutputStream out = new FileOutputStream(saveimgFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // The PNG is written even when no callback is waiting; only the URI hand-off depends
            // on the callback.
            if (filePathCallback != null) {
                uri = Uri.fromFile(saveimgFile);
                filePathCallback.onReceiveValue(new Uri[]{uri});
                filePathCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while writing, such as a missing cache directory, answers the chooser
            // with null through onCancel.
            onCancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.pause();
    }

    @Override
    public void onPick(ValueCallback<Uri[]> filePathCallback) {
        // A new request replaces any earlier callback that has not yet been answered.
        this.filePathCallback = filePathCallback;
        performShowPickDialog(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        avatarEditProxy.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.resume();
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // The second left text of the title bar becomes a close button that finishes the activity
        // whatever the page history is.
        getTitleTopBar().getLeftSecondTextView().setText(getString(R.string.close));
        getTitleTopBar().getLeftSecondTextView().setTextColor(getResources().getColorStateList(this.getColorResIdFromAttr(R.attr.title_color_selector)));
        getTitleTopBar().setOnSecondTextClickCallback(new TitleTopBar.OnSecondTextClickCallback() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The file-pick listener is registered here rather than in initView, so it is set even
        // when no model extra is present.
        webview.setOnFilePickListener(this);
    }

    @Override
    protected int topBarId() {
        // The top bar ID comes from the http module's R class, not the app's own R.
        return cn.zalvelio.www.http.R.id.title_bar;
    }
}

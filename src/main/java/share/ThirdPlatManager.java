/*
 * Shares links, image files and videos to third-party platforms through ShareSDK, and runs
 * platform authorization. It keeps one process-wide instance that holds the auth callback, the
 * one-shot result callback and the analytics mode. Link shares go from the public overloads to
 * shareWithPhoto, which picks or downloads a bitmap, then to shareToPlatform, which builds the
 * share params. Image and video shares build their params directly. Each share installs its own
 * listener on the platform and authorization installs the manager itself, so whichever call ran
 * last receives the platform's events. Every listener posts its work to the main looper before
 * showing toasts or calling back.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;

import cn.zalvelio.www.http.EzonApi;
import cn.sharesdk.douyin.Douyin;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tiktok.Tiktok;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalvelio.sport.R;
import com.zalvelio.sport.app.AbsRunningApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NetworkUtils;

import toast.ToastUtils;

import java.io.File;
import java.util.HashMap;

public class ThirdPlatManager implements PlatformActionListener {

    // 授权结果回调接口
    public interface AuthCallback {
        /**
         * The code is 0 on completion, -1 on an error or an unknown platform, -2 on cancel and -3
         * when there is no network; errorMsg is then empty, the exception message, "invalid
         * platform" or null.
         */
        void onAuthResult(Platform platform, int i, String errorMsg);
        /**
         * Called only by authorize, after the network and platform checks pass.
         */
        void onAuthStart();
        /**
         * On complete, cancel and error it always arrives just before onAuthResult; the early
         * returns in authorize skip it.
         */
        void onAuthFinish();
    }

    // 简单结果回调接口
    public interface ResultCallback {
        /**
         * True after a platform completion and false after an error; a user cancel never reaches
         * this callback.
         */
        void onResult(boolean success);
    }

    // 位图处理接口
    public interface BitmapProcessor {
        /**
         * Applied to a downloaded image before it is shared; the returned bitmap is the one sent.
         */
        Bitmap process(Bitmap source);
    }

    // 原样返回位图的处理器（默认）
    private class IdentityBitmapProcessor implements BitmapProcessor {
        @Override
        public Bitmap process(Bitmap bitmap) {
            return bitmap;
        }
    }

    // 回调类型常量
    private static final int TYPE_IN_APP = 0;
    private static final int TYPE_EXTERNAL = 1;
    /**
     * Static, and -1 means no analytics are reported; a value set once stays for every later share
     * until setCallbackType changes it.
     */
    private static int callbackType = -1;

    // 回调实例
    private AuthCallback authCallback;
    /**
     * One-shot: it is cleared after its first notification.
     */
    private ResultCallback resultCallback;

    // 主线程处理器
    private final Handler mainHandler;

    // 单例实例
    private static ThirdPlatManager instance;

    // 当前使用的图片处理器
    private BitmapProcessor imageProcessor;

    //region 分享开始统计

    /**
     * 分享开始时上报统计
     */
    private void onAuthStart() {
        // Despite its name, this reports the share-start event; only shareWithPhoto calls it.
        if (callbackType == -1) {
            return;
        }
        switch (callbackType) {
            case TYPE_IN_APP:
                Analytics.onInAppShareStart();
                break;
            case TYPE_EXTERNAL:
                Analytics.onExternalShareStart();
                break;
            default:
                break;
        }
    }

    //endregion

    //region 结果回调通知方法 (onResultXxx)

    /**
     * 分享成功回调
     */
    private void onResultSuccess() {
        // 先通知结果回调
        if (resultCallback != null) {
            // The callback is notified before analytics and then dropped, so it fires at most once
            // per setResultCallback; later shares only report analytics.
            resultCallback.onResult(true);
            resultCallback = null;
        }

        // 再上报统计
        if (callbackType == -1) {
            return;
        }
        switch (callbackType) {
            case TYPE_IN_APP:
                Analytics.onInAppShareSuccess();
                break;
            case TYPE_EXTERNAL:
                Analytics.onExternalShareSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * 分享失败回调
     */
    private void onResultFailure() {
        // 先通知结果回调
        if (resultCallback != null) {
            // Same order as on success: notify once, clear, then report the failure event.
            resultCallback.onResult(false);
            resultCallback = null;
        }

        // 再上报统计
        if (callbackType == -1) {
            return;
        }
        switch (callbackType) {
            case TYPE_IN_APP:
                Analytics.onInAppShareFail();
                break;
            case TYPE_EXTERNAL:
                Analytics.onExternalShareFail();
                break;
            default:
                break;
        }
    }

    //endregion

    private ThirdPlatManager() {
        // Starts with the pass-through processor, which shareWithOptions uses for every downloaded
        // image.
        imageProcessor = new IdentityBitmapProcessor();
        // Bound to the main looper so posted work runs on the UI thread, whatever thread the SDK
        // calls back on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazy, synchronized creation of the single instance; every caller shares its callbacks and
     * state.
     */
    public static synchronized ThirdPlatManager getInstance() {
        if (instance == null) {
            instance = new ThirdPlatManager();
        }
        return instance;
    }

    /**
     * Runs from the delayed runnable in startAuthorize, after the old account has been removed and
     * the listener set.
     */
    private static void doAuthorize(Platform platform) {
        platform.SSOSetting(false);
        EZLog.d("ThirdPlatManager", "authorize");
        platform.authorize();
    }

    private void runOnMain(Runnable action) {
        mainHandler.post(action);
    }

    /**
     * Cancel maps to code -2 with an empty message.
     */
    private void handleAuthCancel(Platform platform) {
        if (authCallback != null) {
            authCallback.onAuthFinish();
            authCallback.onAuthResult(platform, -2, "");
        }
    }

    private void handleAuthComplete(Platform platform) {
        if (authCallback != null) {
            authCallback.onAuthFinish();
            authCallback.onAuthResult(platform, 0, "");
        }
    }

    /**
     * Error maps to code -1 with the throwable's message, which may be null.
     */
    private void handleAuthError(Platform platform, Throwable throwable) {
        if (authCallback != null) {
            authCallback.onAuthFinish();
            authCallback.onAuthResult(platform, -1, throwable.getMessage());
        }
    }

    /**
     * Uses the application context for resource loading and network checks, so no Activity is
     * needed.
     */
    private Context getContext() {
        return AbsRunningApplication.getInstance();
    }

    /**
     * 分享到平台的核心方法
     */
    private void shareToPlatform(String platName, Bitmap photoBitmap, String title,
                                 String text, String url, boolean isRecord, Activity activity) {
        // An unregistered name returns null, and then nothing is shared and no callback or
        // analytics end event follows.
        Platform plat = ShareSDK.getPlatform(platName);
        if(plat == null) {
            return;
        }

        // 创建分享参数
        Platform.ShareParams shareParams = null;
        // Params are created only for these six platforms; Douyin and TikTok also receive the
        // Activity when one is given.
        if (Wechat.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (WechatMoments.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (SinaWeibo.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (QQ.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if(Douyin.NAME.equals(platName)) { // 抖音
            shareParams = new Platform.ShareParams();
            if (activity != null) {
                shareParams.setActivity(activity);
            }
        } else if(Tiktok.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
            if (activity != null) {
                shareParams.setActivity(activity);
            }
        }

        // 设置平台事件监听器
        plat.setPlatformActionListener(new PlatformActionListener() {
            private void handleSuccess(Platform p) {
                if (WechatMoments.NAME.equals(p.getName())) {
                    // Only Moments gets the extra success toast; every platform reports success.
                    ToastUtils.showRes(R.string.com_gen_text422);
                }

                ThirdPlatManager.this.onResultSuccess();
            }

            private void handleError(Throwable t) {
                String errorInfo = LibApplication.getResString(R.string.com_gen_text423) + t.getLocalizedMessage();
                ToastUtils.showText(errorInfo);
                ThirdPlatManager.this.onResultFailure();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Posted to the main thread so the toast and the callbacks run on the UI thread.
                runOnMain(() -> handleSuccess(platform));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                t.printStackTrace();
                runOnMain(() -> handleError(t));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // Cancel shows a toast only; neither the result callback nor any analytics event
                // is triggered.
                ToastUtils.showRes(R.string.com_gen_text424);
            }
        });

        // 设置分享参数
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(title))
            shareParams.setTitle(title);
        if (!TextUtils.isEmpty(text))
            shareParams.setText(text);

        // 处理运动页面的分享（微信使用小程序）
        if (isRecord) {
            // Example: for url "a/views/run.html?abc123,7", the text from "html?" to the first
            // comma is "html?abc123", and dropping 5 characters leaves moveId "abc123". The text
            // from "views/" to ".html", less its first 6 characters, gives htmlName "run". A
            // record url needs all of these markers, with the comma after "html?".
            int indexHtml = url.indexOf("html?");
            String moveId = url.substring(indexHtml, url.indexOf(",")).substring(5);
            String htmlName = url.substring(url.indexOf("views/"), url.indexOf(".html")).substring(6);

            String path = "pages/movement_share/movement_share?url_encodeid=" + moveId
                    + "&htmlname=" + htmlName;
            // Wechat record shares become a mini-program share whose path carries the parsed id
            // and page name; share type 11 and mini-program type 0 are set alongside. The url gets
            // no theme parameter in this case.
            if (Wechat.NAME.equals(platName)) {
                shareParams.setShareType(11);
                shareParams.setWxMiniProgramType(0);
                shareParams.setWxUserName("gh_placeholder");
                shareParams.setWxPath(path);
            } else {
                // Other platforms append the current theme with "&" if the url already has a
                // query, else with "?".
                StringBuilder urlBuilder = new StringBuilder(url);
                urlBuilder.append(url.contains("?") ? "&" : "?");
                if (SkinManager.getInstance().isWhiteTheme()) {
                    urlBuilder.append("themeType=white");
                } else {
                    urlBuilder.append("themeType=black");
                }
                url = urlBuilder.toString();
            }
        } else {
            // Example: "x?a=1" becomes "x?a=1&themeType=white" under the white theme, and "x"
            // becomes "x?themeType=black" otherwise.
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append(url.contains("?") ? "&" : "?");
            if (SkinManager.getInstance().isWhiteTheme()) {
                urlBuilder.append("themeType=white");
            } else {
                urlBuilder.append("themeType=black");
            }
            url = urlBuilder.toString();
        }

        // 设置图片
        if (Wechat.NAME.equals(platName) || WechatMoments.NAME.equals(platName)) {
            if (photoBitmap != null) {
                // The Wechat platforms get the bitmap both as a PNG file in the cache directory
                // and as data. The file is named by the current millisecond time, so each share
                // writes a new file.
                String imagePath = ConstantValue.DIR_BITMAP_CACHES + File.separator +
                        System.currentTimeMillis() + ".png";
                BitmapUtils.saveImage(photoBitmap, imagePath);
                shareParams.setImagePath(imagePath);
                shareParams.setImageData(photoBitmap);
            }
        } else {
            // Other platforms get only the bitmap data.
            if (photoBitmap != null) {
                shareParams.setImageData(photoBitmap);
            }
        }

        // 设置URL
        shareParams.setTitleUrl(url);
        // Both URL fields get the final url, with the theme parameter added except for Wechat
        // record shares.
        shareParams.setUrl(url);

        // 执行分享
        plat.share(shareParams);
    }

    //region 简化版分享方法

    public void shareSimple(String platName, String photoPath, String title, String text, String url) {
        // Link share without a record page, using the app icon as the fallback image and the
        // pass-through processor.
        shareWithOptions(platName, photoPath, title, text, url, false, R.mipmap.ezon_ic, null);
    }

    public void shareWithActivity(String platName, String photoPath, String title, String text, String url, Activity activity) {
        // Same as shareSimple, but passes the Activity that Douyin and TikTok need.
        shareWithOptions(platName, photoPath, title, text, url, false, R.mipmap.ezon_ic, activity);
    }

    //endregion

    //region 重载方法

    public void shareWithProcessor(String platName, String photoPath, String title,
                                     String text, String url, Activity activity, BitmapProcessor processor) {
        // The only entry point that takes a caller-supplied processor instead of the pass-through
        // field.
        shareWithPhoto(platName, photoPath, title, text, url, false, processor,
                R.mipmap.ezon_ic, activity);
    }

    public void shareWithOptions(String platName, String photoPath, String title, String text,
                                 String url, boolean isRecord, int defaultIcon, Activity activity) {
        // Uses the manager's own processor field, which the constructor sets to the pass-through
        // one.
        shareWithPhoto(platName, photoPath, title, text, url, isRecord, imageProcessor,
                defaultIcon, activity);
    }

    //endregion

    //region 核心分享方法
    public void shareWithPhoto(final String platName, String photoPath, final String title,
                                 final String text, final String url, final boolean isRecord,
                                 final BitmapProcessor processor, int defaultIcon, final Activity activity) {
        EZLog.d("platName:" + platName + ",photoPath:" + photoPath + ",title:" + title
                + ",text:" + text + ",url:" + url);

        // The start event is reported before any image work, so it is counted even if the download
        // is cancelled and nothing is shared.
        this.onAuthStart();

        // With a null or empty path, the default icon is decoded right away and the share starts
        // immediately.
        if (TextUtils.isEmpty(photoPath)) {
            Bitmap bitmap = BitmapUtils.loadBitmapRes(getContext(), defaultIcon);
            shareToPlatform(platName, bitmap, title, text, url, isRecord, activity);
            return;
        }

        // 使用网络加载图片
        EzonApi.loadSportIcon(photoPath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed download falls back to the default icon, so the share still goes out.
                Bitmap defaultBitmap = BitmapUtils.loadBitmapRes(getContext(), defaultIcon);
                shareToPlatform(platName, defaultBitmap, title, text, url, isRecord, activity);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The processor's output, not the raw download, is shared.
                Bitmap processed = processor.process(loadedImage);
                shareToPlatform(platName, processed, title, text, url, isRecord, activity);
            }

            // A cancelled download shares nothing and fires no result callback.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    //endregion

    /**
     * 授权方法
     */
    public void authorize(String platName) {
        Platform plat = ShareSDK.getPlatform(platName);

        // 检查网络状态
        if (!NetworkUtils.ifNetworkEnable(getContext())) {
            if (authCallback != null) {
                authCallback.onAuthResult(plat, -3, null);
            }
            return;
        }

        // An unknown name yields code -1 without onAuthStart or onAuthFinish.
        if (plat == null) {
            if (authCallback != null) {
                authCallback.onAuthResult(null, -1, "invalid platform");
            }
            return;
        }

        // 通知授权开始
        if (authCallback != null) {
            authCallback.onAuthStart();
        }

        startAuthorize(plat);
    }

    /**
     * 启动授权流程
     */
    private void startAuthorize(final Platform plat) {
        // 移除之前的账户
        plat.removeAccount(true);

        // Makes the manager the listener, so the three overrides below route to authCallback; a
        // later share call would replace it.
        plat.setPlatformActionListener(this);

        // 延迟 100ms 后发起授权
        mainHandler.postDelayed(() -> {
            doAuthorize(plat);
        }, 100);
    }

    // PlatformActionListener 实现方法
    @Override
    public void onCancel(Platform platform, int action) {
        EZLog.d("ThirdPlatManager", "onCancel");
        // Like every SDK event here, the callback work is posted to the main thread.
        runOnMain(() -> handleAuthCancel(platform));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        EZLog.d("ThirdPlatManager", "onComplete i :" + action
                + ",hashMap :" + hashMap + ", callback :" + authCallback);
        runOnMain(() -> handleAuthComplete(platform));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        EZLog.d("ThirdPlatManager", "onError");
        runOnMain(() -> handleAuthError(platform, throwable));
        // The stack trace is printed after the callback work has been posted.
        throwable.printStackTrace();
    }

    /**
     * 分享图片文件到平台
     */
    public void shareImageFile(final String platName, final String photoPath,
                               final String title, final String text, final String url, final Activity activity) {
        // 1. 初始化平台
        Platform plat = ShareSDK.getPlatform(platName);
        // An unknown platform ends the call silently.
        if(plat == null) {
            return;
        }

        // 2. 创建分享参数
        Platform.ShareParams shareParams = null;
        if (Wechat.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (WechatMoments.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (SinaWeibo.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (QQ.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if(Tiktok.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
            // TikTok and Douyin take the file path as a one-element image array, plus the Activity
            // and an empty hashtag list.
            shareParams.setImageArray(new String[]{photoPath});
            shareParams.setActivity(activity);
            shareParams.setHashtags(new String[]{});
        } else if(Douyin.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
            shareParams.setImageArray(new String[]{photoPath});
            shareParams.setActivity(activity);
            shareParams.setHashtags(new String[]{});
        }

        // 3. 设置平台事件监听器
        plat.setPlatformActionListener(new PlatformActionListener() {
            private void handleSuccess(Platform p) {
                if (WechatMoments.NAME.equals(p.getName())) {
                    ToastUtils.showRes(R.string.com_gen_text422);
                }

                ThirdPlatManager.this.onResultSuccess();
            }

            private void handleError(Throwable t) {
                // The message uses toString, which includes the exception class, unlike the
                // localized message used by the other share listeners.
                String errorInfo = LibApplication.getResString(R.string.com_gen_text423) + t.toString();
                ToastUtils.showText(errorInfo);
                ThirdPlatManager.this.onResultFailure();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                runOnMain(() -> handleSuccess(platform));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                EZLog.d("xyz platform:" + platform + ",i:" + action + ",throwable:" + throwable.getMessage());
                throwable.printStackTrace();
                runOnMain(() -> handleError(throwable));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                // 用户取消时不提示
            }
        });

        // 4. 设置分享参数
        shareParams.setShareType(Platform.SHARE_IMAGE);
        // Title and text are applied to every listed platform except QQ, which gets only the
        // image.
        if(Wechat.NAME.equals(platName) || WechatMoments.NAME.equals(platName) || SinaWeibo.NAME.equals(platName)
                || Douyin.NAME.equals(platName) || Tiktok.NAME.equals(platName)) {
            if (!TextUtils.isEmpty(title)) {
                shareParams.setTitle(title);
            }
            if (!TextUtils.isEmpty(text)) {
                shareParams.setText(text);
            }
        }

        // 5. 设置图片路径
        shareParams.setImagePath(photoPath);

        // 6. 执行分享
        plat.share(shareParams);
    }

    /**
     * Video share follows the same params, listener and toast pattern as the link share, but sets
     * no url.
     */
    public void shareVideo(String platName, String title, String text,
                           String videoPath, Activity activity) {
        Platform plat = ShareSDK.getPlatform(platName);
        if (plat == null) {
            return;
        }

        Platform.ShareParams shareParams = null;
        if (Wechat.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (WechatMoments.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (SinaWeibo.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (QQ.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
        } else if (Tiktok.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
            // TikTok and Douyin take the video as a one-element path array, plus the Activity.
            shareParams.setVideoPathArray(new String[]{videoPath}); // 设置视频路径数组
            shareParams.setActivity(activity); // 传入 Activity 实例
            shareParams.setHashtags(new String[]{});
        } else if (Douyin.NAME.equals(platName)) {
            shareParams = new Platform.ShareParams();
            shareParams.setVideoPathArray(new String[]{videoPath});
            shareParams.setActivity(activity);
            shareParams.setHashtags(new String[]{});
        }

        plat.setPlatformActionListener(new PlatformActionListener() {
            private void handleSuccess(Platform p) {
                if (WechatMoments.NAME.equals(p.getName())) {
                    ToastUtils.showRes(R.string.com_gen_text422);
                }

                ThirdPlatManager.this.onResultSuccess();
            }

            private void handleError(Throwable t) {
                String errorInfo = LibApplication.getResString(R.string.com_gen_text423) + t.getLocalizedMessage();
                ToastUtils.showText(errorInfo);
                ThirdPlatManager.this.onResultFailure();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                runOnMain(() -> handleSuccess(platform));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                t.printStackTrace();
                runOnMain(() -> handleError(t));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.showRes(R.string.com_gen_text424);
            }
        });

        shareParams.setShareType(Platform.SHARE_VIDEO);
        if (!TextUtils.isEmpty(title)) {
            shareParams.setTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            shareParams.setText(text);
        }

        // The Wechat platforms get the app icon as the thumbnail, saved to a new timestamped PNG
        // in the cache directory and also passed as data.
        if (Wechat.NAME.equals(platName) || WechatMoments.NAME.equals(platName)) {
            Bitmap bitmap = BitmapUtils.loadBitmapRes(getContext(), R.mipmap.ezon_ic);
            if (bitmap != null) {
                String imagePath = ConstantValue.DIR_BITMAP_CACHES + File.separator +
                        System.currentTimeMillis() + ".png";
                BitmapUtils.saveImage(bitmap, imagePath);
                shareParams.setImagePath(imagePath);
                shareParams.setImageData(bitmap);
            }
        }

        // The video path is also set as the file path for every platform.
        shareParams.setFilePath(videoPath);
        plat.share(shareParams);
    }

    // 设置回调类型（链式调用）
    public ThirdPlatManager setCallbackType(int type) {
        // Writes the static field, so the mode applies to all later shares, not only the next one;
        // it returns this for chaining.
        callbackType = type;
        return this;
    }

    // 设置授权回调
    public void setAuthCallback(AuthCallback callback) {
        // Not chainable and never cleared by the manager; the callback stays until it is replaced.
        this.authCallback = callback;
    }

    // 设置通用结果回调
    public ThirdPlatManager setResultCallback(ResultCallback callback) {
        // Returns this so it can be chained before a share call; the callback is dropped after its
        // first result.
        this.resultCallback = callback;
        return this;
    }
}

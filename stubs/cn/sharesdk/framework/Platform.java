// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk, not served by any registry): no platform can be reached,
// so every sign-in and share answers its listener with onError.
package cn.sharesdk.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean sso = true;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored but never read, so authorize() fails the same way either way. In
     * ShareSDK, disabling SSO makes sign-in go through a web page instead of the platform's app.
     */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    /**
     * removeCookie is ignored; only the stored account values are cleared.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    private void fail(int action) {
        final PlatformActionListener target = listener;
        if (target != null) {
            handler.post(() -> target.onError(this, action,
                    new IllegalStateException(name + " cannot be reached: no share or sign-in service here")));
        }
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    /** What to share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imagePath;
        private Bitmap imageData;
        private String[] imageArray;
        private String[] videoPathArray;
        private String filePath;
        private String[] hashtags;
        private Activity activity;
        private int wxMiniProgramType;
        private String wxUserName;
        private String wxPath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
        }

        public void setVideoPathArray(String[] videoPathArray) {
            this.videoPathArray = videoPathArray;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setHashtags(String[] hashtags) {
            this.hashtags = hashtags;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setWxMiniProgramType(int type) {
            wxMiniProgramType = type;
        }

        public void setWxUserName(String userName) {
            wxUserName = userName;
        }

        public void setWxPath(String path) {
            wxPath = path;
        }
    }
}

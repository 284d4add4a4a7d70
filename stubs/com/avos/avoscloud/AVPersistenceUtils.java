// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the SDK's own class and
// member names: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// Where the SDK keeps its cache files.
package com.avos.avoscloud;

import java.io.File;

public class AVPersistenceUtils {
    /** The cache folder: the app's cache dir once AVOSCloud is initialized. */
    public static File getCacheDir() {
        return AVOSCloud.context != null ? AVOSCloud.context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
    }
}

// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the member names its
// callers use: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// Where the SDK keeps its cache files.
package com.avos.avoscloud;

import java.io.File;

public class u_2 {
    /** The cache folder: the app's cache dir once AVOSCloud is initialized. */
    public static File b() {
        return AVOSCloud.context != null ? AVOSCloud.context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
    }
}

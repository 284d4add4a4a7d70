// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the member names its
// callers use: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// The SDK's request client.
package com.avos.avoscloud;

import java.util.Map;

public class w0_2 {
    private static final w0_2 INSTANCE = new w0_2();

    public static w0_2 T() {
        return INSTANCE;
    }

    /** A GET of path; it fails at once with status 0, since the server cannot be reached. */
    public void w(String path, Map<String, String> parameters, boolean sync, Map<String, String> headers, m0_2 callback) {
        callback.c(0, new AVException(AVException.CONNECTION_FAILED, "feedback server unreachable: " + path), null);
    }
}

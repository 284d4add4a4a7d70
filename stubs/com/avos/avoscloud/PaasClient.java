// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the SDK's own class and
// member names: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// The SDK's request client.
package com.avos.avoscloud;

import java.util.Map;

public class PaasClient {
    private static final PaasClient INSTANCE = new PaasClient();

    public static PaasClient storageInstance() {
        return INSTANCE;
    }

    /** A GET of path; it fails at once with status 0, since the server cannot be reached. */
    public void getObject(String path, Map<String, String> parameters, boolean sync, Map<String, String> headers, GenericObjectCallback callback) {
        callback.onFailure(0, new AVException(AVException.CONNECTION_FAILED, "feedback server unreachable: " + path), null);
    }
}

// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the SDK's own class and
// member names: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// The callback of a raw request: onSuccess gets the content, onFailure a failure.
package com.avos.avoscloud;

public abstract class GenericObjectCallback {
    public abstract void onSuccess(String content, AVException e);

    /** A failed request; the default does nothing more. */
    public void onFailure(int statusCode, Throwable error, String content) {
    }
}

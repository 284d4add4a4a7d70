// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the member names its
// callers use: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// The callback of a raw request: f gets the content, c a failure.
package com.avos.avoscloud;

public abstract class m0_2 {
    public abstract void f(String content, AVException e);

    /** A failed request; the default does nothing more. */
    public void c(int statusCode, Throwable error, String content) {
    }
}

// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the SDK's own class and
// member names: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int CONNECTION_FAILED = 100;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

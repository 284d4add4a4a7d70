// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A connection failure and whether a retry follows.
package com.garmetor.wristband2.bean;

public class ConnectionError {
    private Throwable throwable;
    private boolean retry;

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isRetry() {
        return retry;
    }

    public ConnectionError(Throwable throwable, boolean retry) {
        this.throwable = throwable;
        this.retry = retry;
    }
}

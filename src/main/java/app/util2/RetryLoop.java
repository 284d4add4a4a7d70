/*
 * Runs doWork in a loop bracketed by a Session, allowing at most maxRetries + 1 attempts; the
 * default is 2 retries, so 3 attempts. Loop state changes only through onAttemptDone and
 * stopRetrying. So execute returns only after one of them is called or the session stops being
 * active.
 */
package app.util2;

import com.cyrorio.lib.base.utils.EZLog;

public abstract class RetryLoop {
    private boolean finished = false;
    private int maxRetries;
    private int retryCount = 0;
    private Session callback;
    private boolean continueOnFail;
    private boolean retryEnabled = true;

    public RetryLoop(int maxRetries, Session callback) {
        this(maxRetries, callback, false);
    }

    public RetryLoop(int maxRetries, Session callback, boolean continueOnFail) {
        this.maxRetries = maxRetries;
        this.callback = callback;
        this.continueOnFail = continueOnFail;
    }

    public RetryLoop(Session callback) {
        this(callback, false);
    }

    public RetryLoop(Session callback, boolean continueOnFail) {
        this(2, callback, continueOnFail);
    }

    protected abstract void doWork();

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Trace with maxRetries 2: failures at retryCount 0 and 1 raise it to 1 and then 2. A third
     * failure fails the < test, marks the loop finished and calls stop unless continueOnFail is
     * set. A success ends looping without setting finished, and start runs in every case.
     */
    protected void onAttemptDone(boolean success) {
        if (!success) {
            EZLog.dFile("abc file publish retry :" + retryCount + " retryLoop:" + retryEnabled + ",MAX_RETRY:" + maxRetries + ",continueIfFail:" + continueOnFail);
            if (this.retryCount < this.maxRetries && this.retryEnabled) {
                int i = this.retryCount;
                this.retryCount = i + 1;
            } else {
                this.finished = true;
                this.retryEnabled = false;
                if (!this.continueOnFail) {
                    this.callback.stop();
                }
            }
        } else {
            this.retryEnabled = false;
        }
        this.callback.start();
    }

    protected void stopRetrying() {
        this.retryEnabled = false;
    }

    public void execute() {
        while (this.retryCount <= this.maxRetries && this.retryEnabled) {
            // release precedes every retry but never the first attempt.
            if (this.retryCount > 0) {
                this.callback.release();
            }
            this.callback.pause();
            if (!this.callback.isActive()) {
                return;
            }
            doWork();
            this.callback.resume();
            if (!this.callback.isActive()) {
                return;
            }
        }
    }
}

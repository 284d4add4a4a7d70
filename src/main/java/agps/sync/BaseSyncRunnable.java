/*
 * Gives sync tasks a one-slot handshake between a worker thread and reply callbacks: resume()
 * blocks until start() sets the signalled flag under the shared lock. failed and failMessage carry
 * the outcome, and isActive follows whether BLEManager reports the device ready. stop() marks the
 * task failed with an empty message; pause() and release() do nothing.
 */
package agps.sync;

import app.util2.Session;

import cn.zalvelio.www.ble.BLEManager;

import com.cyrorio.lib.base.utils.EZLog;

public abstract class BaseSyncRunnable implements Runnable, Session {

    protected boolean failed = false;
    String failMessage = "";
    private final Object lock = new Object();
    private boolean signalled = false;

    protected void awaitSignal() {
        try {
            synchronized (lock) {
                while (!signalled) {
                    lock.wait();
                }
                // Clearing the flag lets each start() release only one resume(). Two starts before
                // a single wait still release it only once.
                signalled = false;
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait without consuming a signal, so resume() returns as if a
            // reply had arrived.
            e.printStackTrace();
        }
    }

    /**
     * notify wakes one thread waiting on lock. A notify sent while no thread waits is kept until
     * the next wait.
     */
    protected void notifyWaiter() {
        synchronized (lock) {
            signalled = true;
            lock.notify();
        }
    }

    @Override
    public boolean isActive() {
        return BLEManager.getInstance().isDeviceReady();
    }

    protected void markFailed() {
        failed = true;
    }

    protected void failWithMessage(String text) {
        EZLog.d("failAndResult text :" + text);
        failMessage = text;
        markFailed();
    }

    @Override
    public void start() {
        notifyWaiter();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        awaitSignal();
    }

    @Override
    public void stop() {
        failWithMessage("");
    }

    @Override
    public void release() {

    }
}

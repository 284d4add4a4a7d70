/*
 * Runs when the one-second delay after a successful connect expires, enabling notifications with
 * the handler's address and listener.
 */
package app.base;

class DelayedConnectRunnable implements Runnable {
    final ConnectResponseHandler handler;

    DelayedConnectRunnable(ConnectResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ConnectResponseHandler handler = this.handler;
        handler.deviceManager.enableNotification(handler.mac, handler.callback);
    }
}

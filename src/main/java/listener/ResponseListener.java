package listener;

/**
 * The common type of the watch's answer listeners: each kind of answer has its own sub-interface
 * (app.ble.callback), and a handler casts to the one its command expects.
 */
public interface ResponseListener {
}

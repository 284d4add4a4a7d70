/*
 * Routes a 20-byte notification to a CompositeCallback method chosen by the uuid string and the
 * packet's leading bytes. Shorter packets and unknown uuids produce no callback, and a packet that
 * matches none of a branch's patterns is dropped without notice. The auto_callback_oprate branch
 * splits again on byte 1 into auto-callback and PTT handling, each keyed on byte 3.
 */
package app.device;

import app.ble.callback.CompositeCallback;
import app.util.ByteUtils;
import app.util.Logger;

public class ResponseRouter {

    public void dispatch(String uuid, byte[] data, CompositeCallback callback) {

        // This check guarantees that indices up to 19 exist for every test below, including the
        // zero scan in isPnoneAllZero.
        if (data.length < 20) {
            return;
        }

        if (uuid.equals("pnone_message")) {
            // If byte 1 is 2 and bytes 2-19 are all zero, success is reported. If byte 1 is 3,
            // failure is reported. Any other pnone_message packet is ignored.
            if (isPnoneAllZero(data)) {
                callback.onSuccess();
            } else if (isPnoneReject(data)) {
                callback.onFailure();
            }
        } else if (uuid.equals("sos_oprate")) {
            if (isSosOpen(data)) {
                callback.onComplete();
            }
        } else if (uuid.equals("knock_notify_oprate")) {
            if (isKnockNotify(data)) {
                int[] resp = ByteUtils.toIntArray(data);
                // Byte 2 of the packet is passed on as the index.
                callback.onIndex(resp[2]);
            }
        } else if (uuid.equals("auto_callback_oprate")) {
            int[] values = ByteUtils.toIntArray(data);
            int typeValue = values[1];

            // Byte 1 picks the sub-protocol: 1 for auto-callback states and 2 for PTT open and
            // close. Any other value does nothing.
            if (typeValue == 1) {
                handleAutoCallback(callback, values);
            } else if (typeValue == 2) {
                handlePtt(callback, values);
            }
        }
    }

    /**
     * All three auto-callback tests need byte 2 to be 1 and differ only in byte 3: 1 is start, 2
     * is pause, 4 is done.
     */
    public boolean isAutoCallbackStart(int[] values) {
        return values[2] == 1 && values[3] == 1;
    }

    public boolean isAutoCallbackPause(int[] values) {
        return values[2] == 1 && values[3] == 2;
    }

    public boolean isAutoCallbackDone(int[] values) {
        return values[2] == 1 && values[3] == 4;
    }

    public boolean isPnoneAllZero(byte[] data) {
        boolean result = true;
        byte value = data[1];

        // Only byte 1 = 2 can succeed, and then bytes 2 to 19 must all be zero. The loop keeps
        // scanning after a mismatch, but the result stays false.
        if (value == 2) {//都是零
            for (int i = 2; i <= 19; i++) {
                if (data[i] != 0) {
                    result = false;
                }
            }
        } else {
            result = false;
        }

        return result;
    }

    public boolean isPnoneReject(byte[] data) {
        return data[1] == 3;
    }

    public boolean isSosOpen(byte[] data) {
        // The packet counts as open when bytes 1 and 2 are both 1, or whenever byte 1 is 4,
        // whatever byte 2 holds.
        return (data[1] == 1 && data[2] == 1)
                || (data[1] == 4);
    }

    public boolean isKnockNotify(byte[] data) {
        return data[1] == 1;
    }

    private void handleAutoCallback(CompositeCallback listener, int[] values) {

        // Since each test needs a different byte 3, at most one branch matches. Done maps to
        // onDisconnected and pause to onTimeout.
        if (isAutoCallbackStart(values)) {
            listener.onConnected();
        } else if (isAutoCallbackDone(values)) {
            listener.onDisconnected();
        } else if (isAutoCallbackPause(values)) {
            listener.onTimeout();
        }
    }

    private void handlePtt(CompositeCallback listener, int[] values) {
        Logger.d("handlerPtt");
        int value = values[3];

        // Byte 3 equal to 1 opens and 2 closes, and any other value is ignored.
        if (value == 1) {
            listener.onOpen();
        } else if (value == 2) {
            listener.onClose();
        }
    }
}

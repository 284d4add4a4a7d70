package app.command;

import com.zalvelio.sportwatch.ble.service.CommandReceiver;

import app.notify.PrefixHandler;

/**
 * "FINDMYPHONE" from the watch: the phone is asked to ring.
 */
public class FindPhoneCommand implements PrefixHandler {
    @Override
    public byte[][] handle(byte[] data) {
        CommandReceiver.sendFindPhone();
        return null;
    }
}

package app.command;

import com.zalvelio.sportwatch.ble.service.CommandReceiver;

import app.notify.PrefixHandler;

/**
 * "TAKEPHOTOS" from the watch: the camera screen takes a picture.
 */
public class TakePhotoCommand implements PrefixHandler {
    @Override
    public byte[][] handle(byte[] data) {
        CommandReceiver.sendCommandBroadcast();
        return null;
    }
}

/*
 * Reports the watch's volume to a VolumeCallbackListener when a reply's second byte is 5, after
 * the base handler has seen the reply.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.VolumeCallbackListener;
import listener.ResponseListener;

public class ConfigHandler extends WatchCommandHandler {

    VolumeCallbackListener controller;


    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
        super.onRawReceived(value,listener);
        controller=(VolumeCallbackListener)listener;
        int key = value[1];
        switch (key){
            case (byte)5:{
                // value[2] is a signed byte, so values of 0x80 and above arrive as negative
                // numbers.
                int data=value[2];
                controller.onVolume(data);
                break;
            }
        }
    }


}

/*
 * ResponseListener extension that reports a camera status as one ECameraStatus value through
 * onCameraStatus.
 */
package app.ble.callback;

import com.veepoo.protocol.model.enums.ECameraStatus;
import listener.ResponseListener;

public interface CameraStatusCallbackListener extends ResponseListener {
    void onCameraStatus(ECameraStatus eCameraStatus);
}

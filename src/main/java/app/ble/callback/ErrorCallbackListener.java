/*
 * ResponseListener extension that reports an EOprateStauts operation status through
 * onOperateStatus.
 */
package app.ble.callback;

import com.veepoo.protocol.model.enums.EOprateStauts;
import listener.ResponseListener;

public interface ErrorCallbackListener extends ResponseListener {
    void onOperateStatus(EOprateStauts status);
}

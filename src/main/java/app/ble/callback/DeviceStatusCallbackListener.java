/*
 * ResponseListener extension that reports a start and float progress. It delivers single
 * SportOriginHeadData results through onStatus and a TreeNode list through onStatusList.
 */
package app.ble.callback;

import device.data.SportOriginHeadData;
import device.data.TreeNode;
import listener.ResponseListener;

import java.util.List;

public interface DeviceStatusCallbackListener  extends ResponseListener {
    void onStatus(SportOriginHeadData oriData);

    void onStart();

    void onProgress(float progress);

    void onStatusList(List<TreeNode> arrayData);
}

/*
 * Sends a list of display nodes to the device and reports whether it was accepted; each node is a
 * type with optional sub-types. create copies the caller's entities into its own list,
 * onProtoBufMsgData turns each one into a DisplayNode inside a single DeviceDisplayPush under type
 * 0x44, and the CommonBoolPull reply decides getResult.
 */
package app.device.settings;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntity;
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class DisplayNodeAction extends BaseAction<Boolean> {
    private List<DisplayNodeEntity> displayNodes = new ArrayList<DisplayNodeEntity>();

    private DeviceCommon.CommonBoolPull pullResult;

    private DisplayNodeAction() {}

    public static DisplayNodeAction create(List<DisplayNodeEntity> displayNodes) {
        DisplayNodeAction action = new DisplayNodeAction();
        // Copies the list but not the entities, so later adds or removals on the caller's list
        // don't change what is sent; a null list throws.
        action.displayNodes.addAll( displayNodes);
        return action;
    }

    @Override
    protected Boolean getResult() {
        return pullResult != null && pullResult.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] result) throws InvalidProtocolBufferException {
        this.pullResult = DeviceCommon.CommonBoolPull.parseFrom(result);
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x44;
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Settings.DeviceDisplayPush.Builder push = Settings.DeviceDisplayPush.newBuilder();
        // Nodes keep the list order; an empty list sends a message with no nodes.
        for (int i = 0; i < displayNodes.size(); i++){
            DisplayNodeEntity displayNode = displayNodes.get(i);
            Settings.DisplayNode.Builder node = Settings.DisplayNode.newBuilder();
            node.setTypeValue(displayNode.getType());
            List<Integer> subTypes = displayNode.getSubTypeList();
            // A node with no sub-types is sent with its type only.
            if (subTypes.size() > 0)
                node.addAllSubTypeValue(subTypes);
            push.addTypeList(node);
        }
        return push.build().toByteArray();
    }
}

/*
 * Feeds a RecyclerView list of scanned BLE devices and passes taps on rows to a listener. Bound
 * items are appended at the tail, and unbound items are inserted just before that bound block, so
 * unbound devices come first and bound devices last. A repeat scan of a name already listed never
 * adds a row: if the signal strength changed, the new strength is copied into the stored item and
 * that row is refreshed; if it is unchanged, nothing happens. Rows for devices the BLE manager
 * reports as connected get no click handlers, and each tap is checked again against the connection
 * state before it is forwarded.
 */
package app.activity.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ble.BleManagerProxy;
import com.zalvelio.sport.common.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceSearchAdapter extends RecyclerView.Adapter<DeviceViewHolder>{

    private List<DeviceScanItem> devices = Collections.synchronizedList(new ArrayList<>());
    private long timestamp = 0;
    private OnDeviceClickListener deviceClickListener;
    /**
     * Number of bound items at the end of the list; unbound inserts use it to land just before
     * them, and clear resets it to zero.
     */
    private int pinnedCount = 0;
    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * 清空设备列表
     */
    public void clear() {
        // The size is read before clearing so that the removal notice covers exactly the rows that
        // were shown.
        int oldSize = devices.size();
        devices.clear();
        pinnedCount = 0;
        notifyItemRangeRemoved(0, oldSize);
    }

    /**
     * 设备信息绑定
     * @param result 设备搜索结果
     * @param bindResult 是否绑定
     */
    public void addDevice(DeviceScanItem result,boolean bindResult) {
        if (result == null) {
            return;
        }
        // Either the item's own flag or the caller's flag is enough to place the item in the bound
        // block.
        if (result.bound || bindResult) {
            addOrUpdatePinned(result);
            return;
        }
        addOrUpdateUnpinned(result);
    }

    private void addOrUpdatePinned(DeviceScanItem result) {
        int i = indexOfDevice(result);
        if (i == -1) {
            pinnedCount++;
            devices.add(result);
            notifyItemInserted(devices.size() - 1);
            // Every row is rebound after an insert because click handlers capture their position
            // at bind time and would otherwise keep stale positions.
            notifyItemRangeChanged(0, devices.size());
            return;
        }
        // A result of -2 (same name, same strength) fails this check, so nothing is refreshed.
        if (i >= 0) {
            notifyItemRangeChanged(i, 1);
        }
    }

    private void addOrUpdateUnpinned(DeviceScanItem result) {
        int i = indexOfDevice(result);
        if (i == -1) {
            // With 5 rows of which 2 are bound, the new item goes to index 3, directly ahead of
            // the bound block.
            int index = Math.max(0, devices.size() - pinnedCount);
            devices.add(index, result);
            notifyItemInserted(index);
            notifyItemRangeChanged(0, devices.size());
            return;
        }
        if (i >= 0) {
            notifyItemRangeChanged(i, 1);
        }
    }

    /**
     * 查看设备是否存在列表中，存在时更新信号强度
     * @param result 设备信息
     * @return 所在位置，不存在为-1，信号强度未变为-2
     */
    private int indexOfDevice(DeviceScanItem result) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceScanItem item = devices.get(i);
            // Rows match on name alone, so two devices with the same name share one row; every
            // stored and incoming name must be non-null.
            if (item.result.getName().equals(result.result.getName())) {
                if (item.result.getRssi() == result.result.getRssi()) {
                    return -2;
                }
                // The stored item is updated in place, and the incoming item object is dropped.
                item.result.setRssi(result.result.getRssi());
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        DeviceScanItem deviceScanItem = devices.get(position);
        boolean connected = BleManagerProxy.getInstance().isConnectedDevice(deviceScanItem.result.getName());
        holder.bind(deviceScanItem, connected, position);
        if (connected) {
            holder.mainButton.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        } else {
            // These lambdas capture the position; later inserts rely on the full-range rebind to
            // refresh it.
            holder.mainButton.setOnClickListener((v) -> onButtonClick(deviceScanItem, position, v));
            holder.itemView.setOnClickListener((v) -> onItemViewClick(deviceScanItem, position, v));
        }
    }

    private void onButtonClick(DeviceScanItem result, int position, View view) {
        dispatchClick(result, position);
    }

    private void onItemViewClick(DeviceScanItem result, int position, View view) {
        dispatchClick(result, position);
    }

    private void dispatchClick(DeviceScanItem result, int position) {
        // The connection state is read again at tap time, since it may have changed after the row
        // was bound.
        boolean connected = BleManagerProxy.getInstance().isConnectedDevice(result.result.getName());
        if(deviceClickListener != null && !connected){
            // The item forwarded is the one now at the captured position, looked up again from the
            // list.
            deviceClickListener.onDeviceClick(devices.get(position), position);
        }
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeviceViewHolder holder = new DeviceViewHolder(inflater.inflate(R.layout.item_search_device, parent, false));
        return holder;
    }


    public void setOnDeviceClickListener(OnDeviceClickListener listener){
        this.deviceClickListener = listener;
    }
    public interface OnDeviceClickListener{
        void onDeviceClick(DeviceScanItem deviceScanItem, int position);
    }
}

/*
 * Fills one device-search row: a device-type icon, a display name with its UUID, a title colour
 * that marks connected devices, and a five-bar signal meter. The name starts from the scan result
 * and is replaced by the name of a matching saved device entity when that name is non-empty. The
 * signal strength is mapped to a level from 0 to 5, and that many bars are drawn filled.
 */
package app.activity.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.List;

import soup.neumorphism.NeumorphCardView;
import store.BLEEventBus;

public class DeviceViewHolder extends RecyclerView.ViewHolder {
    private ImageView bindIcon;
    private TextView typeView;
    private TextView uuidView;
    public NeumorphCardView mainButton;
    /**
     * Signal bars in display order; bar i is filled when i is below the level.
     */
    private View[] signViews = new View[5];
    private View container;
    private static int[] signColors = new int[0];

    public DeviceViewHolder(View itemView) {
        super(itemView);
        // Every holder constructor rebuilds this static array from the current context's theme
        // attributes.
        signColors = new int[]{ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign1),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign2),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign3),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign4),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign5),
                ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.icon_sign6)};
        container = itemView.findViewById(R.id.parent);
        mainButton = itemView.findViewById(R.id.mainBtn);
        typeView = itemView.findViewById(R.id.tv_device_type);
        uuidView = itemView.findViewById(R.id.tv_device_uuid);
        bindIcon = itemView.findViewById(R.id.iv_bind_device);
        signViews[0] = itemView.findViewById(R.id.vSign1);
        signViews[1] = itemView.findViewById(R.id.vSign2);
        signViews[2] = itemView.findViewById(R.id.vSign3);
        signViews[3] = itemView.findViewById(R.id.vSign4);
        signViews[4] = itemView.findViewById(R.id.vSign5);
    }

    /**
     * Uses the entities held by BLEEventBus; when several match the type and UUID, the last one
     * with a non-empty name wins.
     */
    private void bindDeviceName(BLEDeviceScanResult result) {
        String showName = result.getShowType();
        List<DeviceEntity> types = BLEEventBus.getInstance().getDeviceEntities();
        //根据已保存的设备信息获取设备所展示的名称
        for (DeviceEntity type : types) {
            if (result.compare(type.getType(), type.getUuid())) {
                if (!TextUtils.isEmpty(type.getName())) {
                    showName = type.getName();
                }
            }
        }
        typeView.setText(showName);
        uuidView.setText(result.getUUid());
    }

    /**
     * A value of -90 or below gives 0, each band up to -45 adds one, and -45 or above gives 5; for
     * example, -70 is not below -75 but is below -65, so it yields 2.
     */
    private int rssiToLevel(int level) {
        if (level <= -90) {
            level = 0;
        } else if (level < -75) {
            level = 1;
        } else if (level < -65) {
            level = 2;
        } else if (level < -55) {
            level = 3;
        } else if (level < -45) {
            level = 4;
        } else {
            level = 5;
        }
        return level;
    }

    public void bind(DeviceScanItem scanItem, boolean connected, int position) {
        // Failures in the icon lookup are only printed, so the rest of the row is still bound.
        try {
            EZLog.d("DeviceProfile .... result : " + scanItem.result);
            Integer did = UserCacheManager.getInstance().getDeviceTypeId(scanItem.result.getType());
            // The type id is turned into a string key for the icon, with a default mipmap passed
            // alongside it.
            EzonApi.displayDeviceTypeIcon(String.valueOf(did), R.mipmap.night_img_default_device, bindIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connected devices get the gray title colour; all others get the normal title colour.
        typeView.setTextColor(ResourceUtil.getColorFromAttr(itemView.getContext(), connected ? R.attr.ezon_bg_system_gray : R.attr.ezon_title_text_color));
        bindDeviceName(scanItem.result);
        int rssiLevel = rssiToLevel(scanItem.result.getRssi());
        for (int i = 0; i < signViews.length; i++) {
            // With level 3, bars 0 to 2 are filled and bars 3 and 4 are empty; level 5 fills all
            // five.
            signViews[i].setBackgroundResource(i < rssiLevel ? R.drawable.bg_sign_full : R.drawable.bg_sign_empty);
        }
    }
}

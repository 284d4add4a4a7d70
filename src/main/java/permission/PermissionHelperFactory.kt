/*
 * Chooses the helper subclass for the current ROM through RomUtils checks tried in a fixed order;
 * the first true check wins, and the base PermissionHelper is returned when none match. Each call
 * builds a new instance, whose construction runs checkAllPermissions and updates the shared flags.
 */
package permission

import android.app.Activity
import com.zalvelio.sport.utils.RomUtils

/**
 * 权限帮助类工厂
 * 根据设备ROM类型创建相应的权限帮助类实例
 * 不同厂商的ROM对权限管理有不同的实现方式，需要特殊处理
 */
class PermissionHelperFactory {
    companion object{
        fun createHelper(activity:Activity):PermissionHelper{
            if (RomUtils.isEmui()) {
                return HuaweiPermissionHelper(activity)
            }
            if (RomUtils.isMiui()) {
                return MiuiPermissionHelper(activity)
            }
            if (RomUtils.isVivo()) {
                return VivoPermissionHelper(activity)
            }
            if (RomUtils.isOppo()) {
                return OppoPermissionHelper(activity)
            }
            return PermissionHelper(activity)
        }
    }

}

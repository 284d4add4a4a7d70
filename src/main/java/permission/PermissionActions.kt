/*
 * Declares openPowerSettings with an empty default body, so the base helper does nothing when it
 * is called.
 */
package permission

/**
 * 权限相关操作接口
 */
interface PermissionActions {
    fun openPowerSettings()
    {

    }
}

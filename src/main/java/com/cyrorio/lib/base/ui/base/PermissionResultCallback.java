package com.cyrorio.lib.base.ui.base;

/**
 * The outcome of one BaseActivity.reqPermissions request.
 */
public interface PermissionResultCallback {
    void onResult(int requestCode, String[] permissions, int[] grantResults);
}

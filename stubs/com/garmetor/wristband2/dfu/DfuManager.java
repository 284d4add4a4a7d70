// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A firmware update needs a connected wristband, so start() answers the callback with
// ERROR_TYPE_DFU_PROCESS / ERROR_CODE_NOT_READY.
package com.garmetor.wristband2.dfu;

import android.content.Context;

public class DfuManager {
    public static final int ERROR_TYPE_DFU_PROCESS = 4;
    public static final int ERROR_CODE_NOT_READY = 2147483646;

    private final Context context;
    private DfuCallback callback;

    public DfuManager(Context context) {
        this.context = context;
    }

    public void setDfuCallback(DfuCallback callback) {
        this.callback = callback;
    }

    public void init() {
    }

    public void start(String filePath, boolean firmware) {
        if (callback != null) {
            callback.onError(ERROR_TYPE_DFU_PROCESS, ERROR_CODE_NOT_READY);
        }
    }

    public void release() {
        callback = null;
    }
}

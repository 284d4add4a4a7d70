// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// The firmware-update callback the project passes in.
package com.garmetor.wristband2.dfu;

public interface DfuCallback {
    void onStateChanged(int state, boolean upgrading);

    void onProgressChanged(int progress);

    void onSuccess();

    void onError(int errorType, int errorCode);
}

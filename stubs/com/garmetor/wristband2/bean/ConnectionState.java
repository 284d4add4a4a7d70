// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// The states of the link to a wristband.
package com.garmetor.wristband2.bean;

public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
}

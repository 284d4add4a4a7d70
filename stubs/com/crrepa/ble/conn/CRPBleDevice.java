// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// No watch can be reached here, so a connection reports the disconnected state.
package com.crrepa.ble.conn;

public class CRPBleDevice {
    private final String address;
    private CRPBleConnection connection;

    public CRPBleDevice(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public CRPBleConnection connect() {
        connection = new CRPBleConnection();
        return connection;
    }

    public void disconnect() {
        if (connection != null) {
            connection.close();
        }
    }
}

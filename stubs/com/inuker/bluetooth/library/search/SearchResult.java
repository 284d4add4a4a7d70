// Stand-in for the BluetoothKit BLE library (com.inuker.bluetooth.library, not served by any registry), under the
// member names its callers use; no radio work. A device found by a search.
package com.inuker.bluetooth.library.search;

public class SearchResult {
    private final String address;
    private final byte[] scanRecord;

    public SearchResult(String address, byte[] scanRecord) {
        this.address = address;
        this.scanRecord = scanRecord;
    }

    public String getAddress() {
        return address;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}

// Stand-in for the BluetoothKit BLE library (com.inuker.bluetooth.library, not served by any registry), under the
// member names its callers use; no radio work. Connect retries and timeouts, built with b_2.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    private final int connectRetry;
    private final int connectTimeout;
    private final int serviceDiscoverRetry;
    private final int serviceDiscoverTimeout;

    BleConnectOptions(b_2 builder) {
        connectRetry = builder.connectRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    /** Builder. */
    public static class b_2 {
        private int connectRetry;
        private int connectTimeout;
        private int serviceDiscoverRetry;
        private int serviceDiscoverTimeout;

        public b_2 f(int retry) {
            connectRetry = retry;
            return this;
        }

        public b_2 g(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public b_2 h(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public b_2 i(int timeout) {
            serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions e() {
            return new BleConnectOptions(this);
        }
    }
}

// Stand-in for the BluetoothKit BLE library (com.inuker.bluetooth.library, not served by any registry), under the
// member names its callers use; no radio work. A search plan, built with b_2.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int duration;
    private final int times;

    SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    /** Builder. */
    public static class b_2 {
        private int duration;
        private int times;

        /** A BLE search of this many milliseconds, this many times. */
        public b_2 c(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest a() {
            return new SearchRequest(duration, times);
        }
    }
}

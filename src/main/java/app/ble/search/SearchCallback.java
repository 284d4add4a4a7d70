package app.ble.search;

import com.inuker.bluetooth.library.search.SearchResult;

/**
 * Hears a device search: its start, each device found, and its end by timeout or by cancel.
 */
public interface SearchCallback {
    void onSearchStart();

    void onDeviceFound(SearchResult result);

    void onSearchStop();

    /** A cancelled search; listeners that treat it as a stop need not say so. */
    default void onSearchCanceled() {
    }
}

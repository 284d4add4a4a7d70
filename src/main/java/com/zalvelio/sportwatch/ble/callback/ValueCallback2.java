/*
 * Delivers one typed result tagged with an integer index.
 */
package com.zalvelio.sportwatch.ble.callback;

public interface ValueCallback2<T> {
	void onResult(int index, T result);
}

/*
 * Reports a failure at one step, or completion with the total step count and the current step.
 */
package com.zalvelio.sportwatch.ble.callback;

public interface StatusCallback {
	void onError(int index,String resultMsg);

	void onComplete(int totle,int index,String resultMsg);	
}

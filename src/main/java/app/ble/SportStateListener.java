/*
 * Receives step count and distance updates and a finish signal.
 */
package app.ble;

public interface SportStateListener {
	void onStepChanged(int step);

	void onDistanceChanged(float distance);

	void onFinished();
}

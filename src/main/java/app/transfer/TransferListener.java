/*
 * Callbacks for a transfer's start, integer progress updates and boolean outcome.
 */
package app.transfer;

public interface TransferListener {
	void onStart();

	void onProgress(int progress);

	void onResult(boolean result);
}

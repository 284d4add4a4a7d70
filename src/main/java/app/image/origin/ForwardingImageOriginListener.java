/*
 * Fans each image-loaded event out to every non-null listener in the list, in the order they were
 * added. Dispatch, add and remove all lock on this object, so another thread cannot change the
 * list during a dispatch. An exception thrown by one listener is logged, and the remaining
 * listeners are still called.
 */
package app.image.origin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.logging.LogHelper;

/**
 * ForwardingImageOriginListener
 */

public class ForwardingImageOriginListener implements ImageOriginListener {
	private final List<ImageOriginListener> listeners;

	public ForwardingImageOriginListener(ImageOriginListener... inListeners) {
		this.listeners = new ArrayList<>(inListeners.length);
		Collections.addAll(listeners, inListeners);
	}

	@Override
	public synchronized void onImageLoaded( String imageId, int loadSource,boolean successful) {
		int listenerCount = listeners.size();
		for (int i = 0; i < listenerCount; i++) {
			ImageOriginListener listener = listeners.get(i);
			if (listener != null) {
				try {
					listener.onImageLoaded(imageId, loadSource, successful);
				} catch (Exception e) {
					LogHelper.logError("ForwardingImageOriginListener",
							"InternalListener exception in onImageLoaded", e);
				}
			}
		}
	}

	public synchronized void addListener(ImageOriginListener listener) {
		this.listeners.add(listener);
	}

	public synchronized void removeListener(ImageOriginListener listener) {
		this.listeners.remove(listener);
	}
}

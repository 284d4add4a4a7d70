/*
 * Request listener that holds an image id, which setImageId can replace later, and an optional
 * origin listener that is fixed at construction.
 */
package app.image.origin;

import javax.annotation.Nullable;

import app.request.RequestListenerBase;

public class ImageOriginContext extends RequestListenerBase {

    private String imageId;

    @Nullable
    private final ImageOriginListener listener;

    public ImageOriginContext(String imageId, @Nullable ImageOriginListener listener) {
        this.listener = listener;
        setImageId(imageId);
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

}

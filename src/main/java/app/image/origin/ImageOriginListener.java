/*
 * Callback reporting whether an image, given by id, loaded, along with an origin code.
 */
package app.image.origin;

public interface ImageOriginListener {


    void onImageLoaded( String imageId, int origin, boolean successful);

}

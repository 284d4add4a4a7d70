/*
 * Callback given a value to release; CloseableReference passes one into SharedReference.
 */
package app.reference;

public interface ResourceReleaser<T> {
    void release(T value);
}

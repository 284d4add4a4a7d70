package callback;

/**
 * Receives the result of a database query that runs off the caller's thread.
 */
public interface DataCallback<T> {
    void onDataLoaded(T data);
}

/*
 * Declares a source that accepts subscribers for values of T.
 */
package reactive.stream;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}

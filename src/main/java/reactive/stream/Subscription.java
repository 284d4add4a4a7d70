/*
 * Declares the handle a subscriber uses to request a number of values or to cancel.
 */
package reactive.stream;

public interface Subscription {
    void cancel();

    void request(long count);
}

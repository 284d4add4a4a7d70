/*
 * Declares the callbacks for a subscription handoff, each value, completion and errors.
 */
package reactive.stream;

public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable t);

    void onNext(T t);

    void onSubscribe(Subscription subscription);
}

/*
 * Combines a subscriber of T and a publisher of R in one stage.
 */
package reactive.stream;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}

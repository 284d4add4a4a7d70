/*
 * Drains a queue into a Subscriber after the source has completed, honouring the subscriber's
 * requests. One AtomicLong is shared by c, d and postCompleteRequest: its top bit marks that
 * completion was reached, and its low 63 bits hold the outstanding request count. c emits what is
 * already requested, then sets the top bit, and later requests resume draining through
 * postCompleteRequest.
 */
package io.reactivex.internal.util;

import functions.BooleanSupplier;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import queue.PlainQueue;

import reactive.stream.Subscriber;
import reactive.stream.Subscription;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Utility methods to help with draining and emitting events efficiently through a child Subscriber.
 * In the state, the high bit marks completion and the lower bits hold the requested amount.
 */
public final class i_2 {

    public static <T> PlainQueue<T> createQueue(int capacityHint) {
        // A negative hint selects the linked queue sized from its magnitude: -16 gives
        // SpscLinkedArrayQueue(16), while 16 gives SpscArrayQueue(16).
        if (capacityHint < 0) {
            return new SpscLinkedArrayQueue<>(-capacityHint);
        }
        return new SpscArrayQueue<>(capacityHint);
    }

    static boolean isCancelled(BooleanSupplier cancelled) {
        try {
            return cancelled.getAsBoolean();
        } catch (Throwable ex) {
            // A supplier that throws is treated as cancelled, so draining stops.
            Exceptions.b(ex);
            return true;
        }
    }

    public static <T> void c(
            final Subscriber<? super T> downstream,
            final Queue<T> queue,
            final AtomicLong state,
            BooleanSupplier cancelled) {
        if (queue.isEmpty()) {
            downstream.onComplete();
            return;
        }

        if (d(state.get(), downstream, queue, state, cancelled)) {
            return;
        }

        for (;;) {
            long r = state.get();

            if ((r & 0x8000000000000000L) != 0) {
                return;
            }

            // Retries the CAS until the top bit is set; a nonzero count means requests arrived
            // meanwhile, so d drains them now.
            long u = r | 0x8000000000000000L;
            if (state.compareAndSet(r, u)) {
                if (r != 0L) {
                    d(u, downstream, queue, state, cancelled);
                }
                return;
            }
        }
    }

    static <T> boolean d(
            long r,
            final Subscriber<? super T> downstream,
            final Queue<T> queue,
            final AtomicLong state,
            BooleanSupplier cancelled) {
        // e starts at r's top bit, so e equals r once the emitted count matches the request: r =
        // top|3 emits three items.
        long e = r & 0x8000000000000000L;
        for (;;) {
            while (e != r) {
                if (isCancelled(cancelled)) {
                    return true;
                }

                T t = queue.poll();

                if (t == null) {
                    downstream.onComplete();
                    return true;
                }

                downstream.onNext(t);

                e++;
            }

            if (isCancelled(cancelled)) {
                return true;
            }

            if (queue.isEmpty()) {
                downstream.onComplete();
                return true;
            }

            r = state.get();
            if (r == e) {
                // No new requests arrived, so the emitted count is subtracted: top|3 minus 3
                // leaves top, and d returns false to await more.
                r = state.addAndGet(-(e & 0x7fffffffffffffffL));

                if ((r & 0x7fffffffffffffffL) == 0L) {
                    return false;
                }

                e = r & 0x8000000000000000L;
            }
        }
    }

    public static <T> boolean postCompleteRequest(long n,
                                                  Subscriber<? super T> downstream, Queue<T> queue, AtomicLong state,
                                                  BooleanSupplier cancelled) {

        for (;;) {
            long r = state.get();

            long u = (r & 0x8000000000000000L) | BackpressureHelper.c(r & 0x7fffffffffffffffL, n);

            if (state.compareAndSet(r, u)) {

                // A state of exactly the top bit means completed with nothing outstanding, so this
                // request restarts the drain itself.
                if (r == 0x8000000000000000L) {
                    d(u | 0x8000000000000000L, downstream, queue, state, cancelled);
                    return true;
                }
                return false;
            }
        }
    }

    public static void request(Subscription s, int n) {
        // A negative n becomes an unbounded request.
        s.request(n < 0 ? Long.MAX_VALUE : n);
    }

}

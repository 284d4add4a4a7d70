/*
 * Hands out notification uids from one process-wide counter that starts at 1 and grows by one per
 * call.
 */
package app.notify;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知包序号自增生成器
 */
public class SequenceCounter {
    private static final Object lock = new Object();
    private static SequenceCounter instance;
    private AtomicInteger counter;

    private SequenceCounter() {
        counter = new AtomicInteger(1);
    }

    public static synchronized SequenceCounter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SequenceCounter();
                }
            }
        }
        return instance;
    }

    /**
     * getAndIncrement is atomic, so concurrent callers get distinct values, e.g. 1, 2, 3.
     */
    public int nextId() {
        return counter.getAndIncrement();
    }
}

package com.zalvelio.sport.view;

/**
 * Holds the calling thread for a while (the sport-end dialog waits before drawing its heart-rate
 * pie). An interrupt ends the wait early and keeps the thread's interrupt flag.
 */
public class DelayHelper {
    public void delay(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

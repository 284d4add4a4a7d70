package com.zalvelio.sport.view;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Holds the calling thread for a while (the sport-end dialog waits before drawing its heart-rate
 * pie). An interrupt ends the wait early and keeps the thread's interrupt flag. As an item
 * animator, it lets the sport screen's heart-rate bars come in slowly.
 */
public class DelayHelper extends DefaultItemAnimator {
    public void delay(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

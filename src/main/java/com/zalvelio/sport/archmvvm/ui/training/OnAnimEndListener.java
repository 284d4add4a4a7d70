/*
 * Single-method callback, animEnd, with no arguments; usable as a lambda.
 */
package com.zalvelio.sport.archmvvm.ui.training;

public interface OnAnimEndListener {
    public void animEnd();
}

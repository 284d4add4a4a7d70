/*
 * Runs a queued task and returns its results as an Observable.
 */
package com.garmetor.wristband2.operation;

import io.reactivex.Observable;

/**
 * 队列操作
 *
 */

public interface Operation<T> {

    Observable<T> execute(OperationTicket ticket);
}

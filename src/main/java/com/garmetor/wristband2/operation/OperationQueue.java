/*
 * Runs operations and can be cleared or bound to an address.
 */
package com.garmetor.wristband2.operation;

import io.reactivex.Observable;

public interface OperationQueue {

    <T> Observable<T> execute(Operation<T> operation);

    void clear();

    void setAddress(String address);
}

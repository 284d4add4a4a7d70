package com.garmetor.wristband2.operation;

import pc.m_2;

/**
 * WristbandOperations sets the address on CONNECTED and calls clear on DISCONNECTED.
 */
public interface OperationQueue {

    <T> m_2<T> execute(Operation<T> operation);

    void clear();

    void setAddress(String address);
}

package com.garmetor.wristband2.operation;

import pc.m_2;

/**
 * 队列操作
 *
 */

public interface Operation<T> {

    /**
     * Implementations pass this ticket on to their device writes, as EcgStartOperation does.
     */
    m_2<T> execute(OperationTicket ticket);
}

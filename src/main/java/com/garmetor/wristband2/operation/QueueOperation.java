package com.garmetor.wristband2.operation;

import com.garmetor.wristband2.internal.connection.BandConnection;
import com.garmetor.wristband2.utils.WristbandLog;

import pc.m_2;
import pc.n_2;
import pc.o_2;

/**
 * 队列操作
 *
 */

public abstract class QueueOperation<T> implements Operation<T> {

    protected BandConnection device;

    public QueueOperation(BandConnection device) {
        this.device = device;
    }

    @Override
    public final m_2<T> execute(final OperationTicket ticket) {
        // doExecute is deferred into subscribe, so nothing runs when execute is called.
        return m_2.l(new o_2<T>() {
            @Override
            public void subscribe(n_2<T> emitter) {
                try {
                    doExecute(emitter, ticket);
                } catch (Throwable t) {
                    // Throwable is caught, not just Exception, so even Errors from doExecute reach
                    // the emitter and the log instead of escaping subscribe.
                    emitter.tryOnError(t);
                    WristbandLog.e(t, "QueueOperation terminated with an unexpected exception");
                }
            }
        });
    }

    protected abstract void doExecute(n_2<T> emitter, OperationTicket ticket);
}

/*
 * Base class for band operations. execute only wraps doExecute in an Observable, so the work runs
 * when that Observable is subscribed, once for each subscription, and receives the emitter and the
 * ticket. A throwable escaping doExecute is passed to tryOnError and logged, so subclasses need
 * not catch their own failures.
 */
package com.garmetor.wristband2.operation;

import com.garmetor.wristband2.internal.connection.BandConnection;
import com.garmetor.wristband2.utils.WristbandLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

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
    public final Observable<T> execute(final OperationTicket ticket) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    doExecute(emitter, ticket);
                } catch (Throwable t) {
                    emitter.tryOnError(t);
                    WristbandLog.e(t, "QueueOperation terminated with an unexpected exception");
                }
            }
        });
    }

    /**
     * Subclasses emit results and the terminal event through the emitter.
     */
    protected abstract void doExecute(ObservableEmitter<T> emitter, OperationTicket ticket);
}

/*
 * TaskScheduler that turns each runnable into a Message posted to a Handler, optionally marked
 * asynchronous. Runnables first pass through ReactiveHooks.onSchedule and are wrapped in
 * ScheduledRunnable, which sends thrown errors to ReactiveHooks.onError and whose dispose removes
 * the pending callback. Workers tag their messages with themselves as the token, so disposing a
 * worker removes all of its pending messages at once. A volatile flag is checked before and after
 * posting to handle a dispose racing a schedule.
 */
package rx.android.schedulers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import hooks.ReactiveHooks;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import reactive.TaskScheduler;

/** {@link TaskScheduler} which uses a {@link Handler} to execute runnables. */
final class HandlerScheduler extends TaskScheduler {
    private final Handler handler;
    /**
     * When true, every posted Message is flagged asynchronous, so looper synchronization barriers
     * do not hold it back.
     */
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override public TaskWorker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");


        // The hook may return a different runnable, and that returned one is what gets wrapped and
        // posted.
        run = ReactiveHooks.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // The delay is converted to whole milliseconds, so for example 500 microseconds becomes 0
        // and the message is posted with no delay.
        handler.sendMessageDelayed(message, unit.toMillis(delay));


        return scheduled;
    }

    private static final class HandlerWorker extends TaskWorker {
        private final Handler handler;
        private final boolean async;

        /**
         * Volatile so that a dispose on another thread is seen by schedule's checks before and
         * after posting.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Returns early so nothing is posted for a worker that is already disposed.
            if (disposed) {
                return Disposables.disposed();
            }


            run = ReactiveHooks.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, unit.toMillis(delay));


            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override public void dispose() {
            // The flag is set before the removal, so a schedule racing this call sees it on its
            // re-check and removes its own message.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override public void dispose() {
            // Removes any still-queued posting of this wrapper from the handler, then marks it
            // disposed.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        @Override public void run() {
            // Catching Throwable sends failures to the error hook instead of letting them escape
            // the Handler's dispatch on the looper thread.
            try {
                runnable.run();
            } catch (Throwable t) {
                ReactiveHooks.onError(t);
            }
        }
    }
}

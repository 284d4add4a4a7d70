/*
 * Supplies a TaskScheduler that runs work on the Android main thread through a Handler on the main
 * looper. The holder instance is created only when the Callable given to MainThreadHooks is
 * invoked. Each mainThread() call also passes the result through MainThreadHooks, so a hook can
 * swap the scheduler.
 */
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import mainhooks.MainThreadHooks;
import reactive.TaskScheduler;

/**
 * Schedulers for Android.
 */
public final class AndroidSchedulers {
    private static final TaskScheduler MAIN_THREAD_SCHEDULER = MainThreadHooks.initMainThreadScheduler(new Callable<TaskScheduler>() {
        @Override
        public TaskScheduler call() {
            return MainThreadHolder.INSTANCE;
        }
    });

    /**
     * A {@link TaskScheduler} which executes actions on the Android UI thread.
     */
    public static TaskScheduler mainThread() {
        return MainThreadHooks.onMainThreadScheduler(MAIN_THREAD_SCHEDULER);
    }

    private static final class MainThreadHolder {
        /**
         * With async false, messages keep normal looper ordering and are not marked asynchronous.
         */
        static final TaskScheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}

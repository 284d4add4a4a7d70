package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily creates two shared helpers: one cached thread pool, rebuilt whenever it is found shut
 * down, and one Handler on the main looper.
 */
public class ThreadUtils {
    private static ExecutorService executor;
    private static Handler mainHandler;

    public static synchronized ExecutorService getExecutor() {
        //默认不包含核心线程，但是当线程没使用了会会默认有60s的存活时间
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static Handler getMainHandler() {
        // Checked once without the lock and again inside it, so only the first concurrent callers
        // wait on the class lock.
        if (null == mainHandler) {
            synchronized (ThreadUtils.class) {
                if (null == mainHandler) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}

package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's one background pool: tasks run off the calling thread, several at once.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private ExecutorService pool = newPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static TaskExecutor instance() {
        return INSTANCE;
    }

    private static ExecutorService newPool() {
        return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    private synchronized ExecutorService pool() {
        if (pool.isShutdown()) {
            pool = newPool();
        }
        return pool;
    }

    public void execute(Runnable task) {
        pool().execute(task);
    }

    public Future<?> submit(Runnable task) {
        return pool().submit(task);
    }

    public void post(Runnable task) {
        execute(task);
    }

    public void async(Runnable task) {
        execute(task);
    }

    /** Stops taking tasks; the next task given starts a new pool. */
    public synchronized void shutdown() {
        pool.shutdown();
    }
}

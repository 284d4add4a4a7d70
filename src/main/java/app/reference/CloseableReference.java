/*
 * Handle around a SharedReference, where each handle keeps its own closed flag and clones share
 * the same SharedReference with the handle they came from. Closing a handle marks only that handle
 * and calls d() on the shared object at most once. get and clone fail a state check on a closed
 * handle, while cloneIfAlive returns null instead. of wraps a Closeable with a releaser that
 * closes it, and finalize logs and closes handles that were dropped without close.
 */
package app.reference;

import com.facebook.common.references.SharedReference;
import com.facebook.infer.annotation.PropagatesNullable;

import java.io.Closeable;
import java.io.IOException;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import app.internal.CheckUtils;
import app.internal.CloseableUtils;
import app.logging.FormattedLog;

public final class CloseableReference<T> implements Cloneable, java.io.Closeable {

    private static Class<CloseableReference> selfClass = CloseableReference.class;

    /**
     * Releaser used by of: passes the value to CloseableUtils.close with true and drops any
     * IOException, so release never throws it.
     */
    private static final ResourceReleaser<Closeable> NO_OP_RELEASER = new ResourceReleaser<Closeable>() {
        @Override
        public void release(Closeable value) {
            try {
                CloseableUtils.close(value, true);
            } catch (IOException e) {
            }
        }
    };
    private final SharedReference<T> sharedReference;

    @GuardedBy("this")
    private boolean closed = false;

    /**
     * Clone path: rejects a null SharedReference through CheckUtils and calls b() on it; the
     * value-taking constructor below creates a fresh SharedReference and does not call b().
     */
    private CloseableReference(SharedReference<T> sharedReference) {
        this.sharedReference = CheckUtils.checkNotNull(sharedReference);
        sharedReference.b();
    }

    private CloseableReference(T t, ResourceReleaser<T> resourceReleaser) {
        this.sharedReference = new SharedReference<T>(t, resourceReleaser);
    }

    @Nullable
    public static <T> CloseableReference<T> cloneOrNull(@Nullable CloseableReference<T> ref) {
        return ref != null ? ref.cloneIfAlive() : null;
    }

    public static void closeSafely(@Nullable CloseableReference<?> ref) {
        if (ref != null) {
            ref.close();
        }
    }

    public static boolean isValid(@Nullable CloseableReference<?> ref) {
        return ref != null && ref.isOpen();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Closeable> CloseableReference<T> of(@PropagatesNullable T t) {
        // Null input gives null; the cast lets the one shared Closeable releaser serve any T that
        // extends Closeable.
        if (t == null) {
            return null;
        }
        return new CloseableReference<T>(t, (ResourceReleaser<T>) NO_OP_RELEASER);
    }

    @Override
    public synchronized CloseableReference<T> clone() {
        CheckUtils.checkState(isOpen());
        return new CloseableReference<T>(sharedReference);
    }

    @Override
    public void close() {
        // The flag is flipped inside the lock but d() runs outside it, so a repeated or concurrent
        // close returns early and d() runs at most once per handle.
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        sharedReference.d();
    }


    @Nullable
    public synchronized CloseableReference<T> cloneIfAlive() {
        // Synchronized like clone, so the open check and the clone see the same flag and no failed
        // state check can occur here.
        if (isOpen()) {
            return clone();
        }

        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        // For handles never closed: logs the identity hashes of this handle and its shared object
        // and the class of f()'s value, then closes; super.finalize runs even if logging throws.
        try {
            synchronized (this) {
                if (closed) {
                    return;
                }
            }
            FormattedLog.log(
                    selfClass,
                    "Finalized without closing: %x %x (type = %s)",
                    System.identityHashCode(this),
                    System.identityHashCode(sharedReference),
                    sharedReference.f().getClass().getName());
            close();
        } finally {
            super.finalize();
        }
    }

    public synchronized T get() {
        CheckUtils.checkState(!closed);
        return sharedReference.f();
    }

    public int identityHash() {
        // Gives 0 once this handle is closed, so it cannot be told apart from an open value whose
        // identity hash is 0.
        return isOpen() ? System.identityHashCode(sharedReference.f()) : 0;
    }

    public synchronized boolean isOpen() {
        return !closed;
    }
}

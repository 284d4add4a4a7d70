/*
 * Caches values keyed by a model plus a width and height, in Glide's LruCache. Lookups borrow a
 * CacheKey from a shared pool and return it right after, so get allocates no key while the pool
 * has spares. Keys passed to put stay owned by the cache until eviction, when onItemEvicted
 * returns them to the pool.
 */
package app.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.util.LruCache;

import java.util.Queue;

public class ModelCache<A, B> {
    private final LruCache<CacheKey<A>, B> cache;

    /**
     * With LruCache's default item size of one, size is the maximum number of entries.
     */
    public ModelCache(long size) {
        cache = new LruCache<CacheKey<A>, B>(size) {
            @Override
            protected void onItemEvicted(@NonNull CacheKey<A> key, @Nullable B value) {
                key.recycle();
            }
        };
    }

    @Nullable
    public B get(A model, int width, int height) {
        CacheKey<A> key = CacheKey.obtain(model, width, height);
        B result = cache.get(key);
        // The key is only needed for the lookup, so it goes back to the pool at once; put instead
        // leaves its key with the cache.
        key.recycle();
        return result;
    }

    public void put(A model, int width, int height, B value) {
        CacheKey<A> key = CacheKey.obtain(model, width, height);
        cache.put(key, value);
    }

    @VisibleForTesting
    static final class CacheKey<A> {
        private static final Queue<CacheKey<?>> POOL = Util.createQueue(0);
        private int width;
        private int height;
        private A model;

        static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<A> result;
            // The pool is static and shared by every cache, so each poll and offer locks it.
            synchronized (POOL) {
                result = (CacheKey<A>) POOL.poll();
            }
            // An empty pool yields null, so a new key is made.
            if (result == null) {
                result = new CacheKey<>();
            }
            result.init(model, width, height);
            return result;
        }

        private CacheKey() {
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void recycle() {
            synchronized (POOL) {
                POOL.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                // Keys match on equal width, height and model; because model.equals and
                // model.hashCode are called directly, a null model throws.
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}

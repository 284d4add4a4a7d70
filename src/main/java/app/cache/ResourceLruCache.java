/*
 * LRU cache of Glide Resources keyed by Key. Each entry weighs the size its resource reports, and
 * the cache shrinks in response to system memory-trim levels. Each eviction of a non-null value
 * goes to the single listener set through setListener, if one is set.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import option.Key;
import util.LruCache;

public class ResourceLruCache extends LruCache<Key, Resource<?>> implements MemoryCache {
  private MemoryCache.ResourceRemovedListener listener;

  public ResourceLruCache(long size) {
    super(size);
  }

  @SuppressLint("InlinedApi")
  @Override
  public void trim(int level) {
    // TRIM_MEMORY_BACKGROUND (40) and higher empty the cache. UI_HIDDEN (20) and RUNNING_CRITICAL
    // (15) cut it to half the max size. Lower levels, such as RUNNING_LOW (10), leave it
    // unchanged.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      clear();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
            || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(getMaxSize() / 2);
    }
  }

  @Override
  public void setListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
    this.listener = listener;
  }

  @Override
  protected int sizeOf(@Nullable Resource<?> item) {
    if (item == null) {
      return super.sizeOf(null);
    }
    return item.getSize();
  }

  @Override
  protected void onItemEvicted(@NonNull Key key, @Nullable Resource<?> item) {
    // A null value or an unset listener means the eviction goes unreported.
    if (listener != null && item != null) {
      listener.onResourceRemoved(item);
    }
  }
}

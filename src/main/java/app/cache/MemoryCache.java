/*
 * Contract for a keyed in-memory store of Glide Resources, with put, remove, clear, level-based
 * trim and a listener told of dropped resources.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import option.Key;

public interface MemoryCache {
  void trim(int level);

  void clear();

  @Nullable
  Resource<?> remove(@NonNull Key key);

  void setListener(@NonNull MemoryCache.ResourceRemovedListener listener);

  @Nullable
  Resource<?> put(@NonNull Key key, @Nullable Resource<?> resource);

  interface ResourceRemovedListener {
    void onResourceRemoved(@NonNull Resource<?> removed);
  }
}

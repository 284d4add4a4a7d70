package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple resource wrapper for a value that does not need pooling or have any cleanup to do when
 * cleared.
 *
 * @param <T> The type of the wrapped value.
 */
public class SimpleResource<T> implements Resource<T> {
  /**
   * Set once in the constructor and never reassigned, so get() always returns the same object.
   */
  protected final T value;

  @SuppressWarnings("unchecked")
  public SimpleResource(@NonNull T value) {
    // Rejects a null value here so that get() and getResourceClass() can use the value without
    // further checks.
    this.value = Preconditions.checkNotNull(value);
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public Class<T> getResourceClass() {
    // The class comes from the runtime value, so a subclass instance reports its own concrete
    // class rather than T.
    return (Class<T>) value.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    // Always reports a size of 1, whatever the wrapped value holds.
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing since there is nothing to do.
  }
}

/*
 * A named option with a nullable default value and an Updater that writes the option into a
 * MessageDigest. Identity rests on the key alone; update passes the cached key bytes, a value and
 * the digest to the updater.
 */
package option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * An option identified by its key, with an optional default value.
 *
 * @param <T> The type of the option's value.
 */
public final class Option<T> {
  /**
   * Shared no-op updater for withoutDefault and withDefault; options built with it leave the
   * digest unchanged.
   */
  private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
    @Override
    public void update(@NonNull byte[] keyBytes, @NonNull Object value,
        @NonNull MessageDigest messageDigest) {
      // Do nothing.
    }
  };

  private final T value;
  private final String key;
  private final Updater<T> updater;
  /**
   * Filled lazily by getKeyBytes from Key.CHARSET and then reused; volatile so the write is seen
   * by other threads.
   */
  private volatile byte[] keyBytes;

  private Option(@NonNull String key, @Nullable T defaultValue,
      @NonNull Updater<T> updater) {
    // The key must be non-empty and the updater non-null; the default may be null.
    this.key = Preconditions.checkNotEmpty(key);
    this.value = defaultValue;
    this.updater = Preconditions.checkNotNull(updater);
  }

  @NonNull
  public static <T> Option<T> of(@NonNull String key, @Nullable T defaultValue,
      @NonNull Updater<T> updater) {
    return new Option<T>(key, defaultValue, updater);
  }

  @NonNull
  private static <T> Updater<T> getEmptyUpdater() {
    return (Updater<T>) EMPTY_UPDATER;
  }

  @NonNull
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(Key.CHARSET);
    }
    return keyBytes;
  }

  @NonNull
  public static <T> Option<T> withoutDefault(@NonNull String key) {
    return new Option<>(key, null /*defaultValue*/, Option.<T>getEmptyUpdater());
  }

  @NonNull
  public static <T> Option<T> withDefault(@NonNull String key, @NonNull T defaultValue) {
    return new Option<>(key, defaultValue, Option.<T>getEmptyUpdater());
  }

  @Nullable
  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    // Only keys are compared, so two options with the same key but different defaults or updaters
    // are equal and hash alike.
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{"
        + "key='"
        + key
        + '\''
        + '}';
  }

  /** An interface for callbacks to be notified when an {@link Option} is used. */
  public interface Updater<T> {

    void update(
        @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }

  public void update(@NonNull T value, @NonNull MessageDigest md) {
    updater.update(getKeyBytes(), value, md);
  }
}

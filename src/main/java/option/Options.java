package option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * 自定义的Key，保存各个Option及其取值
 */
public final class Options implements Key {
  private final androidx.collection.ArrayMap<Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  private static <T> void updateEntry(@NonNull Option<T> option, @NonNull Object value,
      @NonNull MessageDigest md) {
    // The cast holds because set only stores a value typed by its own option.
    option.update((T) value, md);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      // Each entry writes through its option's updater, so entries with the empty updater leave
      // the digest unchanged.
      updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // containsKey decides, so the default is used only when nothing was set for this option.
    return values.containsKey(option)
        ? (T) values.get(option)
        // If we've never inserted a value into this Option for this instance, the original default
        // value sent into the client for this instance will be retained.
        : option.getValue();
  }

  /**
   * Adds all values from the {@link Options} object into the object the method is called on.
   *
   * @param other An Options object containing all the entries you wish to add to this one.
   */
  public void putAll(@NonNull Options other) {
    values.putAll(other.values);
  }

  @NonNull
  public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Compares stored entries only. An explicit value equal to the default still makes two
      // objects unequal.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{"
        + "values="
        + values
        + '}';
  }
}

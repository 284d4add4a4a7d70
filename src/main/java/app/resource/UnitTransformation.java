package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import option.ResourceTransformation;

import java.security.MessageDigest;

/**
 * A {@link ResourceTransformation} that does not transform the given {@link Resource}.
 *
 * @see #getInstance()
 */
public final class UnitTransformation<T> implements ResourceTransformation<T> {
  /**
   * One shared instance serves every type parameter. It keeps no state, so the unchecked cast in
   * getInstance() does not change its behaviour.
   */
  private static final ResourceTransformation<?> INSTANCE = new UnitTransformation<>();

  private UnitTransformation() { }

  /**
   * Returns a {@link ResourceTransformation} that does not actually do anything to the given
   * {@link Resource}.
   */
  @NonNull
  public static <T> UnitTransformation<T> getInstance() {
    // UnitTransformation is safely cast to be a transformation of any type.
    return (UnitTransformation<T>) INSTANCE;
  }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context,
      @NonNull Resource<T> resource, int outWidth, int outHeight) {
    // Returns the same resource object it was given. outWidth and outHeight are ignored.
    return resource;
  }

  /**
   * Writes nothing to the digest, so applying this transformation leaves the disk cache key
   * unchanged.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}

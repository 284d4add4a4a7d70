package option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * 数据资源解析，源数据T -> Z资源数据
 *
 * @param <T> 需要解码的源数据
 * @param <Z> 解码转换后的数据类型
 */
public interface ResourceDecoder<T, Z> {
  /**
   * Returns true if this decoder is capable of decoding the given source and false otherwise.
   * 判断源数据类型是否可以处理
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Null means no resource was produced, so callers must check before use.
   */
  @Nullable
  Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}

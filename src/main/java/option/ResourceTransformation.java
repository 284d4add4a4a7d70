package option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * 资源数据再次变换的功能接口
 *
 * @param <T> The type of {@link Resource} contained by this transformation.
 */
public interface ResourceTransformation<T> extends Key {

    /** Returns the transformed resource whose transformed data matches the output width and height. */
    @NonNull
    Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);

}

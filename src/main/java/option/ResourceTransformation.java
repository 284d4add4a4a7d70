package option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.s_2;

/**
 * 资源数据再次变换的功能接口
 *
 * @param <T> The type of {@link s_2} contained by this transformation.
 */
public interface ResourceTransformation<T> extends Key {

    /** Returns the transformed resource whose transformed data matches the output width and height. */
    @NonNull
    s_2<T> transform(
            @NonNull Context context, @NonNull s_2<T> resource, int outWidth, int outHeight);

}

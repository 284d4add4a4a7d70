/*
 * Turns a RemoteUrl into Glide load data backed by HttpUrlFetcher, reading a timeout from the
 * request options. The Factory holds a single ModelCache and passes it to every loader it builds.
 * All those loaders therefore share one cache that deduplicates equal urls.
 */
package app.stream.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import app.fetcher.HttpUrlFetcher;
import app.http.ModelCache;
import app.http.ModelLoaderFactory;
import app.http.RemoteUrl;

import option.Option;
import option.Options;

import java.io.InputStream;

public class HttpUrlStreamLoader implements ModelLoader<RemoteUrl, InputStream> {
    /**
     * Option key with a default of 2500, registered once in the static block and read per request
     * in buildLoadData.
     */
    public static final Option<Integer> TIMEOUT;

    static {
        TIMEOUT =
                Option.withDefault(
                        "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    }

    @Nullable
    private final ModelCache<RemoteUrl, RemoteUrl> modelCache;

    /** Factory for {@link HttpUrlStreamLoader}s. */
    public static class Factory implements ModelLoaderFactory<RemoteUrl, InputStream> {
        /**
         * Created with 500L and kept for the Factory's lifetime; teardown leaves it untouched.
         */
        private final ModelCache<RemoteUrl, RemoteUrl> modelCache = new ModelCache<>(500L);

        public Factory() {
        }

        @Override
        @NonNull
        public ModelLoader<RemoteUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlStreamLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }

    public HttpUrlStreamLoader(@Nullable ModelCache<RemoteUrl, RemoteUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull RemoteUrl model,
                                                               int width, int height, @NonNull Options options) {
        // Reuse an equal url from the cache if there is one, otherwise remember this one.
        RemoteUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0, so an entry is found by url alone regardless of the
            // requested size.
            RemoteUrl cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = cached;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull RemoteUrl model) {
        // Accepts every RemoteUrl; no filtering by scheme happens at this stage.
        return true;
    }


}

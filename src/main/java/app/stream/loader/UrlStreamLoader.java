/*
 * Adapts a java.net.URL to the RemoteUrl to InputStream loader obtained from the
 * MultiModelLoaderFactory. It wraps the URL directly in a RemoteUrl and forwards width, height and
 * options unchanged.
 */
package app.stream.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.model.ModelLoaderFactory;
import app.http.RemoteUrl;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<RemoteUrl, InputStream> urlLoader;

    /** Factory for {@link UrlStreamLoader}. */
    public static class Factory implements ModelLoaderFactory<URL, InputStream> {

        public Factory() {
        }

        @Override
        @NonNull
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is looked up once, when the Factory builds this loader, not per
            // request.
            return new UrlStreamLoader(multiFactory.build(RemoteUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {}
    }

    public UrlStreamLoader(ModelLoader<RemoteUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height,
                                                               @NonNull Options options) {
        return urlLoader.buildLoadData(new RemoteUrl(url), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL url) {
        // Every URL is accepted whatever its protocol, unlike the Uri loader, which limits itself
        // to http and https.
        return true;
    }


}

/*
 * Adapts an android Uri to the RemoteUrl loader that the MultiModelLoaderFactory provides, so uri
 * requests reuse the RemoteUrl to InputStream pipeline. The Uri is turned into its string form and
 * wrapped in a RemoteUrl, while width, height and options are passed through unchanged.
 */
package app.stream.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.model.ModelLoaderFactory;
import app.http.RemoteUrl;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    /**
     * Matched with String equality, so the check is case-sensitive and an upper-case scheme would
     * not be accepted.
     */
    private static final Set<String> schemes =
            Collections.unmodifiableSet(
                    new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<RemoteUrl, InputStream> urlLoader;

    /** Factory for {@link UriStreamLoader}. */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public Factory() {
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriStreamLoader(multiFactory.build(RemoteUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {}
    }

    public UriStreamLoader(ModelLoader<RemoteUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
                                                               @NonNull Options options) {
        return urlLoader.buildLoadData(new RemoteUrl(uri.toString()), width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // A uri with no scheme yields null from getScheme, and contains on this HashSet then
        // returns false, so such a uri is not handled.
        return schemes.contains(uri.getScheme());
    }


}

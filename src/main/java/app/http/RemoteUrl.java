/*
 * Identifies a remote image URL plus its request headers as a Glide cache key. The constructors
 * set exactly one of urlString and url, and getUrlString reads whichever is present. The disk
 * cache key is the URL's bytes alone, while equals and hashCode also compare headers. The encoded
 * URL, the parsed URL, the key bytes and the hash are each computed on first use and then kept.
 */
package app.http;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Key;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class RemoteUrl implements Key {

    @Nullable private final String urlString;
    @Nullable private final URL url;
    private final Headers headers;
    @Nullable private String safeUrl;
    @Nullable private URL parsedUrl;
    @Nullable private volatile byte[] cacheKeyBytes;
    private int hash;

    public RemoteUrl(String url) {
        this(url, Headers.DEFAULT);
    }

    public RemoteUrl(String url, Headers headers) {
        this.url = null;
        this.urlString = Preconditions.checkNotEmpty(url);
        this.headers = Preconditions.checkNotNull(headers);
    }

    public RemoteUrl(URL url) {
        this(url, Headers.DEFAULT);
    }

    public RemoteUrl(URL url, Headers headers) {
        this.url = Preconditions.checkNotNull(url);
        this.urlString = null;
        this.headers = Preconditions.checkNotNull(headers);
    }

    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            // Headers are not part of these bytes, so two instances with the same URL but
            // different headers write the same disk cache key.
            cacheKeyBytes = getUrlString().getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    private String buildSafeUrl() {
        if (TextUtils.isEmpty(safeUrl)) {
            String toEncode = urlString;
            if (TextUtils.isEmpty(toEncode)) {
                toEncode = Preconditions.checkNotNull(url).toString();
            }
            // Characters in the list stay as they are, so existing %XX escapes and URL delimiters
            // survive while a space becomes %20.
            safeUrl = Uri.encode(toEncode, "@#&=*+-_.,:!?()/~'%;$");
        }
        return safeUrl;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    public String getUrlString() {
        return urlString != null ? urlString : Preconditions.checkNotNull(url).toString();
    }

    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RemoteUrl) {
            RemoteUrl other = (RemoteUrl) o;
            return getUrlString().equals(other.getUrlString())
                    && headers.equals(other.headers);
        }
        return false;
    }

    public String getSafeUrl() {
        return buildSafeUrl();
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed; a hash that really is zero is just recomputed
        // on each call.
        if (hash == 0) {
            hash = getUrlString().hashCode();
            hash = 31 * hash + headers.hashCode();
        }
        return hash;
    }

    private URL getParsedUrl() throws MalformedURLException {
        if (parsedUrl == null) {
            // If parsing throws MalformedURLException, parsedUrl stays null and the next call
            // tries again.
            parsedUrl = new URL(buildSafeUrl());
        }
        return parsedUrl;
    }

    public URL toUrl() throws MalformedURLException {
        return getParsedUrl();
    }

    @Override
    public String toString() {
        return getUrlString();
    }
}

/*
 * Holds HTTP headers as lists of values per name and, on first request, turns them into a map of
 * name to comma-joined value that is then reused. getHeaders builds that map once under
 * double-checked locking and wraps it unmodifiable. The Builder supplies only the default headers:
 * a User-Agent taken from the http.agent system property, with control and non-ASCII characters
 * replaced. Equality and hash use the raw value lists, so two instances with equal lists are
 * interchangeable as parts of a cache key.
 */
package app.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements Headers {
    private final Map<String, List<HeaderValue>> headers;
    /**
     * Volatile so that a thread seeing the non-null map also sees it fully built; null means it
     * has not been built yet.
     */
    private volatile Map<String, String> headersCache;

    LazyHeaders(Map<String, List<HeaderValue>> headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @NonNull
    private String joinValues(@NonNull List<HeaderValue> values) {
        StringBuilder sb = new StringBuilder();
        // Empty or null values are skipped, and a comma follows each kept value that is not at the
        // last index: values "a" and "b" give "a,b".
        for (int i = 0, size = values.size(); i < size; i++) {
            HeaderValue value = values.get(i);
            String headerValue = value.getValue();
            if (!TextUtils.isEmpty(headerValue)) {
                sb.append(headerValue);
                if (i != values.size() - 1) {
                    sb.append(',');
                }
            }
        }
        return sb.toString();
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<HeaderValue>> entry : headers.entrySet()) {
            String value = joinValues(entry.getValue());
            // A name whose values are all empty is left out of the result map.
            if (!TextUtils.isEmpty(value)) {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The first check avoids locking once the map is built; the second, under the lock, stops
        // two threads from both building it.
        if (headersCache == null) {
            synchronized (this) {
                if (headersCache == null) {
                    headersCache = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return headersCache;
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }

    @Override
    public String toString() {
        return "LazyHeaders{"
                + "headers=" + headers
                + '}';
    }


    public static final class Builder {
        private static final String USER_AGENT = sanitizeUserAgent();
        private static final Map<String, List<HeaderValue>> DEFAULT_HEADERS;
        
        static {
            Map<String, List<HeaderValue>> temp = new HashMap<>(2);
            // When http.agent is unset or empty, the defaults hold no User-Agent and the map is
            // empty.
            if (!TextUtils.isEmpty(USER_AGENT)) {
                temp.put("User-Agent", Collections.<HeaderValue>singletonList(new StringHeader(USER_AGENT)));
            }
            DEFAULT_HEADERS = Collections.unmodifiableMap(temp);
        }
        
        /**
         * Starts as the shared unmodifiable defaults; build passes this map on as it is.
         */
        private Map<String, List<HeaderValue>> headers = DEFAULT_HEADERS;

        private boolean copyOnModify = true;
        private boolean isEncodingDefault = true;

        @VisibleForTesting
        static String sanitizeUserAgent() {
            String defaultUserAgent = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(defaultUserAgent)) {
                int length = defaultUserAgent.length();
                StringBuilder sb = new StringBuilder(defaultUserAgent.length());
                for (int i = 0; i < length; i++) {
                    char c = defaultUserAgent.charAt(i);
                    // Tab and the characters from space up to tilde are kept, and anything else
                    // becomes '?', so an accented letter in the agent turns into a question mark.
                    if ((c > '\u001f' || c == '\t') && c < '\u007f') {
                        sb.append(c);
                    } else {
                        sb.append('?');
                    }
                }
                defaultUserAgent = sb.toString();
            }
            return defaultUserAgent;
        }

        public LazyHeaders build() {
            copyOnModify = true;
            return new LazyHeaders(headers);
        }
    }

    static final class StringHeader implements HeaderValue {
        @NonNull
        private final String value;

        StringHeader(@NonNull String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof StringHeader) {
                StringHeader other = (StringHeader) o;
                return value.equals(other.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "StringHeaderFactory{"
                    + "value='" + value + '\''
                    + '}';
        }
    }
}

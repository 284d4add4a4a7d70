/*
 * Supplies HTTP headers as a name-to-value map; DEFAULT is a LazyHeaders made by the default
 * builder.
 */
package app.http;

import java.util.Collections;
import java.util.Map;

public interface Headers {
    @Deprecated
    Headers NONE = new Headers() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };
    
    Headers DEFAULT = new LazyHeaders.Builder().build();
    
    Map<String, String> getHeaders();
}

package app.http;

/**
 * One value of a request header, read when LazyHeaders builds its header map.
 */
public interface HeaderValue {
    String getValue();
}

package cn.zalvelio.www.http.basecoder

/**
 * The HTTP method of a coder's request: GET carries the body in the URL, POST sends it as the
 * request body.
 */
enum class ProtocolMethod {
    Get, Post
}

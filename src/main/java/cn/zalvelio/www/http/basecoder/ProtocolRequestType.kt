package cn.zalvelio.www.http.basecoder

/**
 * How BaseProtocolCoder builds a request and reads its response.
 */
enum class ProtocolRequestType {
    /** Protobuf body to the API base URL, signed query, protobuf BaseResponse back. */
    Data,

    /** Form fields from appendParams, answered with a string. */
    Form,

    /** Plain download of the coder's URL. */
    File,

    /** Download with the signed query parameters. */
    FileWithParams,

    /** Multipart upload of the protobuf body and files, protobuf BaseResponse back. */
    FileFormWithProto
}

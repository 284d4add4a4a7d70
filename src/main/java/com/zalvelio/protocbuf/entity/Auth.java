/*
 * Defines four protocol-buffer messages: two request/response pairs made of UTF-8 string fields,
 * with the last response adding an unsigned 32-bit integer. Each message is an immutable class
 * with a mutable Builder, a shared PARSER and a DEFAULT_INSTANCE. Reading goes from parseFrom
 * through PARSER into a private stream constructor that fills fields tag by tag. Writing goes
 * through writeTo and getSerializedSize, which skip any field still at its empty or zero default.
 * String fields are held as either a String or a UTF-8 ByteString and converted lazily, keeping
 * whichever form was asked for last. The outer class's static block builds the schema descriptor
 * and one accessor table per message, and every message and Builder reads these for
 * descriptor-based access; fields with unrecognised numbers are dropped rather than kept.
 */
package com.zalvelio.protocbuf.entity;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Serves only as a container for the four message classes, their read-only interfaces and the
 * static descriptor state they share; the private constructor below stops anyone from creating an
 * Auth object.
 */
public final class Auth {
  private Auth() {}
  /**
   * The body is empty, so the registry is left unchanged and calling this before parsing makes no
   * difference to these messages.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast matters: ExtensionRegistry extends ExtensionRegistryLite, so without the cast Java
    // would pick this same, more specific overload and recurse until the stack overflows; with it
    // the call lands on the empty Lite overload above.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

/**
 * Protobuf type {@code models.GetCodeRequest}
 */
public static final class GetCodeRequest extends GeneratedMessageV3 implements GetCodeRequestOrBuilder {
  /**
   * GetCodeRequest is an immutable message of seven UTF-8 string fields numbered 1 to 7. Instances
   * come from Builder.buildPartial, from the stream constructor that PARSER calls, or from the
   * no-argument constructor that creates DEFAULT_INSTANCE. No public method changes a field's text
   * after construction; only its String or ByteString form changes.
   */
  private static final long serialVersionUID = 0L;
  // Use GetCodeRequest.newBuilder() to construct.
  private GetCodeRequest(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes only builder-level state. buildPartial assigns all seven fields
    // straight after this call, so a message made here is not complete until buildPartial returns.
    super(builder);
  }
  /**
   * Starts every field at the empty string rather than null, which lets the getters, writeTo and
   * equals assume a non-null value. DEFAULT_INSTANCE comes from this constructor, and the stream
   * constructor calls it first so that fields absent from the input stay empty.
   */
  private GetCodeRequest() {
    clientName_ = "";
    machineCode_ = "";
    osSystem_ = "";
    osModel_ = "";
    osLang_ = "";
    osVer_ = "";
    appVer_ = "";
  }

  /**
   * Reports an empty set in every case. The stream constructor skips unrecognised fields instead
   * of keeping them, and the Builder discards any it is given. A message read from bytes that
   * carry extra field numbers therefore loses those fields when written back out by writeTo.
   */
  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }
  /**
   * Fills a new message straight from wire bytes; PARSER is its only caller. It reads one tag at a
   * time, stores each known field by overwriting it, skips anything else, and stops at end of
   * input. When the same field number appears twice, the later value wins because each case simply
   * assigns: bytes holding client_name "a" and then "b" yield "b".
   */
  private GetCodeRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Runs the no-argument constructor first so every field holds "" before any tag is read;
    // without it, fields missing from the input would stay null and break the getters.
    this();
    try {
      boolean done = false;
      while (!done) {
        // A tag packs the field number and the wire type as number * 8 + type. readTag returns 0
        // once the input is exhausted, which is why case 0 ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // 10 is field 1 with wire type 2 (length-delimited): 1 * 8 + 2. The later cases follow
          // the same formula, so 18 is field 2, 26 field 3, and so on up to 58 for field 7.
          case 10: {
            // The UTF-8 check throws InvalidProtocolBufferException on malformed bytes, and the
            // catch below turns that into a failure that carries the fields read so far.
            String s = input.readStringRequireUtf8();

            clientName_ = s;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            machineCode_ = s;
            break;
          }
          case 26: {
            String s = input.readStringRequireUtf8();

            osSystem_ = s;
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();

            osModel_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            osLang_ = s;
            break;
          }
          case 50: {
            String s = input.readStringRequireUtf8();

            osVer_ = s;
            break;
          }
          case 58: {
            String s = input.readStringRequireUtf8();

            appVer_ = s;
            break;
          }
          // Unrecognised tags are skipped and dropped. This includes a known number sent with an
          // unexpected wire type, such as tag 8 for field 1 as a varint. skipField returns false
          // on an end-group tag, which ends the loop as though the input had run out.
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching this half-filled object lets Builder.mergeFrom recover the fields decoded before
      // the error and merge them before the exception is rethrown.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures from the underlying stream are wrapped so that the constructor throws
      // only InvalidProtocolBufferException, while still carrying the partial message.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so even the partial message attached to an exception has
      // been through the same finishing step as a complete one.
      makeExtensionsImmutable();
    }
  }
  /**
   * Reading this static field of Auth makes the JVM run Auth's static block first if it has not
   * run yet, so the descriptor returned here is already assigned.
   */
  public static final Descriptors.Descriptor
  getDescriptor() {
    return Auth.internal_static_models_GetCodeRequest_descriptor;
  }

  /**
   * Descriptor-based access by field name, as used by the library's getField and setField, goes
   * through this table. ensureFieldAccessorsInitialized binds it to this class and Builder on the
   * first call, matching the camel-case names listed in the static block to the getter and setter
   * methods.
   */
  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return Auth.internal_static_models_GetCodeRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetCodeRequest.class, Builder.class);
  }

  /**
   * Field numbers are the wire identifiers. They have to agree with the descriptor and with the
   * tag cases in the stream constructor, or reading and writing would disagree about which field
   * is which.
   */
  public static final int CLIENT_NAME_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString; the two getters convert between the forms on
   * demand and store the converted one. It is volatile so that a form written by one thread's
   * getter is fully visible to another thread reading the same message.
   */
  private volatile Object clientName_;
  /**
   * <code>string client_name = 1;</code>
   */
  public String getClientName() {
    // Reads the field once into a local so the type check and the cast act on the same object.
    // After a parse the field already holds a String and is returned as is; a ByteString, as set
    // through setClientNameBytes, is decoded once and the resulting String stored back.
    Object ref = clientName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      clientName_ = s;
      return s;
    }
  }
  /**
   * <code>string client_name = 1;</code>
   */
  public ByteString
      getClientNameBytes() {
    // Encodes to UTF-8 and stores the bytes back in the field; for example "héllo" becomes a
    // 6-byte ByteString because é takes two bytes. writeTo and getSerializedSize call this before
    // each field, so repeated sizing and writing without String reads in between reuse one
    // encoding.
    Object ref = clientName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      clientName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 2, read under tag 18. Its two getters follow the same store-the-other-form pattern as
   * client_name.
   */
  public static final int MACHINE_CODE_FIELD_NUMBER = 2;
  private volatile Object machineCode_;
  /**
   * <code>string machine_code = 2;</code>
   */
  public String getMachineCode() {
    Object ref = machineCode_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      machineCode_ = s;
      return s;
    }
  }
  /**
   * <code>string machine_code = 2;</code>
   */
  public ByteString
      getMachineCodeBytes() {
    Object ref = machineCode_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      machineCode_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 3, read under tag 26.
   */
  public static final int OS_SYSTEM_FIELD_NUMBER = 3;
  private volatile Object osSystem_;
  /**
   * <code>string os_system = 3;</code>
   */
  public String getOsSystem() {
    Object ref = osSystem_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      osSystem_ = s;
      return s;
    }
  }
  /**
   * <code>string os_system = 3;</code>
   */
  public ByteString
      getOsSystemBytes() {
    Object ref = osSystem_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      osSystem_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 4, read under tag 34.
   */
  public static final int OS_MODEL_FIELD_NUMBER = 4;
  private volatile Object osModel_;
  /**
   * <code>string os_model = 4;</code>
   */
  public String getOsModel() {
    Object ref = osModel_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      osModel_ = s;
      return s;
    }
  }
  /**
   * <code>string os_model = 4;</code>
   */
  public ByteString
      getOsModelBytes() {
    Object ref = osModel_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      osModel_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 5 here, tag 42. The token request below numbers its os_lang as 4, so bytes of the two
   * messages are not interchangeable even where the field names match.
   */
  public static final int OS_LANG_FIELD_NUMBER = 5;
  private volatile Object osLang_;
  /**
   * <code>string os_lang = 5;</code>
   */
  public String getOsLang() {
    Object ref = osLang_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      osLang_ = s;
      return s;
    }
  }
  /**
   * <code>string os_lang = 5;</code>
   */
  public ByteString
      getOsLangBytes() {
    Object ref = osLang_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      osLang_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 6, tag 50; the token request uses 5 for its os_ver.
   */
  public static final int OS_VER_FIELD_NUMBER = 6;
  private volatile Object osVer_;
  /**
   * <code>string os_ver = 6;</code>
   */
  public String getOsVer() {
    Object ref = osVer_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      osVer_ = s;
      return s;
    }
  }
  /**
   * <code>string os_ver = 6;</code>
   */
  public ByteString
      getOsVerBytes() {
    Object ref = osVer_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      osVer_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 7, tag 58, and the last field writeTo emits. app_ver is 6 in the token request.
   */
  public static final int APP_VER_FIELD_NUMBER = 7;
  private volatile Object appVer_;
  /**
   * <code>string app_ver = 7;</code>
   */
  public String getAppVer() {
    Object ref = appVer_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      appVer_ = s;
      return s;
    }
  }
  /**
   * <code>string app_ver = 7;</code>
   */
  public ByteString
      getAppVerBytes() {
    Object ref = appVer_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      appVer_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Three-state cache: -1 means not yet checked, 1 initialized, 0 not initialized. With no
   * required fields the check can only succeed, so it settles at 1 on the first call and stays
   * there.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending number order and omits any field whose value is empty, the proto3
   * default, so an all-empty message writes zero bytes and reads back equal. Example: with only
   * client_name "ab" set, the output is four bytes: tag 10, length 2, then the two UTF-8 bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // The emptiness test goes through the bytes getter, so afterwards the field holds a ByteString
    // and writeString copies bytes without encoding the text again.
    if (!getClientNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, clientName_);
    }
    if (!getMachineCodeBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, machineCode_);
    }
    if (!getOsSystemBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, osSystem_);
    }
    if (!getOsModelBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, osModel_);
    }
    if (!getOsLangBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 5, osLang_);
    }
    if (!getOsVerBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, osVer_);
    }
    if (!getAppVerBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 7, appVer_);
    }
  }

  /**
   * Returns the exact byte count writeTo will produce and caches it in memoizedSize, where -1
   * means not yet computed. Worked case: client_name "ab" costs 1 tag byte + 1 length byte + 2 =
   * 4, and app_ver "1.0" costs 1 + 1 + 3 = 5, so the total is 9.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getClientNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, clientName_);
    }
    if (!getMachineCodeBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, machineCode_);
    }
    if (!getOsSystemBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, osSystem_);
    }
    if (!getOsModelBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, osModel_);
    }
    if (!getOsLangBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(5, osLang_);
    }
    if (!getOsVerBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, osVer_);
    }
    if (!getAppVerBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(7, appVer_);
    }
    // The cache stays correct because a message's field values do not change after construction.
    // Only their String or ByteString form changes, and both forms encode to the same bytes.
    memoizedSize = size;
    return size;
  }

  /**
   * Compares the decoded String forms, so a field held as a ByteString in one message and as a
   * String in the other still counts as equal when the text matches.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Any other object, including a Builder, is passed to the base-class comparison rather than
    // rejected here.
    if (!(obj instanceof GetCodeRequest)) {
      return super.equals(obj);
    }
    GetCodeRequest other = (GetCodeRequest) obj;

    // Each && short-circuits, so after the first differing field the remaining getters are not
    // called and those fields keep their current form.
    boolean result = true;
    result = result && getClientName()
        .equals(other.getClientName());
    result = result && getMachineCode()
        .equals(other.getMachineCode());
    result = result && getOsSystem()
        .equals(other.getOsSystem());
    result = result && getOsModel()
        .equals(other.getOsModel());
    result = result && getOsLang()
        .equals(other.getOsLang());
    result = result && getOsVer()
        .equals(other.getOsVer());
    result = result && getAppVer()
        .equals(other.getAppVer());
    return result;
  }

  /**
   * Caches the hash in memoizedHashCode and treats 0 as not computed, so a hash that happens to
   * come out exactly 0 is recomputed on every call. The arithmetic overflows and wraps as int
   * does, which only scrambles the value further.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor first so that two message types with identical field values tend to
    // hash apart. For each field it then adds the field number before the value, so the same text
    // in different fields contributes differently.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CLIENT_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getClientName().hashCode();
    hash = (37 * hash) + MACHINE_CODE_FIELD_NUMBER;
    hash = (53 * hash) + getMachineCode().hashCode();
    hash = (37 * hash) + OS_SYSTEM_FIELD_NUMBER;
    hash = (53 * hash) + getOsSystem().hashCode();
    hash = (37 * hash) + OS_MODEL_FIELD_NUMBER;
    hash = (53 * hash) + getOsModel().hashCode();
    hash = (37 * hash) + OS_LANG_FIELD_NUMBER;
    hash = (53 * hash) + getOsLang().hashCode();
    hash = (37 * hash) + OS_VER_FIELD_NUMBER;
    hash = (53 * hash) + getOsVer().hashCode();
    hash = (37 * hash) + APP_VER_FIELD_NUMBER;
    hash = (53 * hash) + getAppVer().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom overload hands the input to PARSER, which runs the stream constructor and
   * throws InvalidProtocolBufferException for malformed or truncated bytes. The registry argument
   * is passed along, but the stream constructor does not consult it.
   */
  public static GetCodeRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetCodeRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetCodeRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetCodeRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The InputStream variants use parseWithIOException, which lets an I/O failure from the stream
   * surface as its original IOException rather than as a protocol-buffer exception.
   */
  public static GetCodeRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetCodeRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then parses exactly that many bytes. Several messages
   * written one after another with writeDelimitedTo can therefore be read back from a single
   * stream in turn.
   */
  public static GetCodeRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GetCodeRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from the stream's current position until it reports end of input or meets an end-group
   * tag.
   */
  public static GetCodeRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetCodeRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Both newBuilderForType and newBuilder start from DEFAULT_INSTANCE, whose toBuilder returns a
   * fresh, empty Builder without merging.
   */
  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * The prototype is merged, so only its non-empty fields are copied. The result still equals the
   * prototype, because every other field is empty in both.
   */
  public static Builder newBuilder(GetCodeRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity check avoids merging the default instance, which would change nothing. Any
    // other message gets a new Builder with its non-empty fields merged in.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * The library uses this when this message's builder sits inside a parent builder; the parent is
   * passed on so that onChanged notifications go upward.
   */
  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code models.GetCodeRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:models.GetCodeRequest)
      GetCodeRequestOrBuilder {
    /**
     * The Builder keeps its own mutable copy of the seven fields, again as String or ByteString,
     * and produces messages through build or buildPartial. Its fields are not volatile, so sharing
     * one Builder across threads without outside locking gives no visibility guarantee.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Auth.internal_static_models_GetCodeRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Auth.internal_static_models_GetCodeRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetCodeRequest.class, Builder.class);
    }

    /**
     * Used by toBuilder and newBuilder; the fields already start at their declared empty strings.
     */
    private Builder() {
      maybeForceBuilderInitialization();
    }

    /**
     * Parent-linked form for nested builders; super(parent) records where change notifications are
     * sent.
     */
    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }
    /**
     * super.clear resets the base-class builder state. Each field is then set back to the empty
     * string, matching DEFAULT_INSTANCE, and the same Builder is returned for chaining.
     */
    @Override
    public Builder clear() {
      super.clear();
      clientName_ = "";

      machineCode_ = "";

      osSystem_ = "";

      osModel_ = "";

      osLang_ = "";

      osVer_ = "";

      appVer_ = "";

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Auth.internal_static_models_GetCodeRequest_descriptor;
    }

    @Override
    public GetCodeRequest getDefaultInstanceForType() {
      return GetCodeRequest.getDefaultInstance();
    }

    /**
     * isInitialized on the message returns true in every case, so the exception branch is never
     * taken for this type and build returns the same result buildPartial would.
     */
    @Override
    public GetCodeRequest build() {
      GetCodeRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetCodeRequest buildPartial() {
      // Passes the Builder's current references to the new message. Every setter replaces the
      // reference instead of changing an object, so later changes to this Builder do not reach
      // messages already built from it.
      GetCodeRequest result = new GetCodeRequest(this);
      result.clientName_ = clientName_;
      result.machineCode_ = machineCode_;
      result.osSystem_ = osSystem_;
      result.osModel_ = osModel_;
      result.osLang_ = osLang_;
      result.osVer_ = osVer_;
      result.appVer_ = appVer_;
      onBuilt();
      return result;
    }

    /**
     * clone and the descriptor-based setters below only narrow the base-class return type to
     * Builder, so calls chain without casts; the work itself is done by the library.
     */
    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return (Builder) super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.addRepeatedField(field, value);
    }
    /**
     * Messages of the same type go to the typed merge below. Any other Message falls back to the
     * library's descriptor-driven merge.
     */
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof GetCodeRequest) {
        return mergeFrom((GetCodeRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Copies only the fields that are non-empty in other, so a merge can set values but never
     * clear them. Example: this Builder holds os_ver "10", and other has os_ver "" and app_ver
     * "2.1"; afterwards os_ver is still "10" and app_ver is "2.1". Merging the default instance
     * returns at once, since it would change nothing.
     */
    public Builder mergeFrom(GetCodeRequest other) {
      if (other == GetCodeRequest.getDefaultInstance()) return this;
      if (!other.getClientName().isEmpty()) {
        // other.getClientName() in the test has just stored the decoded String in other's field,
        // so the raw field copied here is that String and needs no second conversion.
        clientName_ = other.clientName_;
        onChanged();
      }
      if (!other.getMachineCode().isEmpty()) {
        machineCode_ = other.machineCode_;
        onChanged();
      }
      if (!other.getOsSystem().isEmpty()) {
        osSystem_ = other.osSystem_;
        onChanged();
      }
      if (!other.getOsModel().isEmpty()) {
        osModel_ = other.osModel_;
        onChanged();
      }
      if (!other.getOsLang().isEmpty()) {
        osLang_ = other.osLang_;
        onChanged();
      }
      if (!other.getOsVer().isEmpty()) {
        osVer_ = other.osVer_;
        onChanged();
      }
      if (!other.getAppVer().isEmpty()) {
        appVer_ = other.appVer_;
        onChanged();
      }
      onChanged();
      return this;
    }

    /**
     * No field is required, so a Builder is ready to build at any point.
     */
    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message from the stream and merges its non-empty fields into this Builder. If
     * parsing fails, the finally block still merges whatever was decoded before the error and the
     * exception then propagates, so the Builder can end up partly updated.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      GetCodeRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (GetCodeRequest) e.getUnfinishedMessage();
        // unwrapIOException returns the original IOException when the failure was a wrapped I/O
        // error, and otherwise the protocol exception itself.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Builder-side copy of field 1. It stays empty until set, and writeTo treats empty as absent.
     */
    private Object clientName_ = "";
    /**
     * <code>string client_name = 1;</code>
     */
    public String getClientName() {
      // Same lazy conversion as on the message. The test is inverted so the String case is the
      // else branch, which does not change the result.
      Object ref = clientName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        clientName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string client_name = 1;</code>
     */
    public ByteString
        getClientNameBytes() {
      // Encodes once and stores the ByteString, so text set with setClientName and then read as
      // bytes is converted only on the first read.
      Object ref = clientName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        clientName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string client_name = 1;</code>
     */
    public Builder setClientName(
        String value) {
      // Rejects null so the field is never null for the getters and writeTo. The empty string is
      // accepted and behaves exactly like clearClientName, since writeTo omits empty fields.
      if (value == null) {
  throw new NullPointerException();
}

      clientName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string client_name = 1;</code>
     */
    public Builder clearClientName() {
      
      // Takes the value from DEFAULT_INSTANCE, the empty string, so a cleared field matches the
      // default message.
      clientName_ = getDefaultInstance().getClientName();
      onChanged();
      return this;
    }
    /**
     * <code>string client_name = 1;</code>
     */
    public Builder setClientNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8, so
  // every stored value decodes back to text. The ByteString is kept as given, and decoding waits
  // until getClientName is called.
  checkByteStringIsUtf8(value);
      
      clientName_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 2. Its getters, setters and clear method behave like those for
     * client_name.
     */
    private Object machineCode_ = "";
    /**
     * <code>string machine_code = 2;</code>
     */
    public String getMachineCode() {
      Object ref = machineCode_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        machineCode_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string machine_code = 2;</code>
     */
    public ByteString
        getMachineCodeBytes() {
      Object ref = machineCode_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        machineCode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string machine_code = 2;</code>
     */
    public Builder setMachineCode(
        String value) {
      // Null is refused here too. Any other String, including non-ASCII text, is stored unencoded
      // until bytes are requested.
      if (value == null) {
  throw new NullPointerException();
}

      machineCode_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string machine_code = 2;</code>
     */
    public Builder clearMachineCode() {
      
      machineCode_ = getDefaultInstance().getMachineCode();
      onChanged();
      return this;
    }
    /**
     * <code>string machine_code = 2;</code>
     */
    public Builder setMachineCodeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 validation as setClientNameBytes; invalid bytes leave the field untouched because
  // the check runs before the assignment.
  checkByteStringIsUtf8(value);
      
      machineCode_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 3, starting empty.
     */
    private Object osSystem_ = "";
    /**
     * <code>string os_system = 3;</code>
     */
    public String getOsSystem() {
      Object ref = osSystem_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        osSystem_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string os_system = 3;</code>
     */
    public ByteString
        getOsSystemBytes() {
      Object ref = osSystem_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        osSystem_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string os_system = 3;</code>
     */
    public Builder setOsSystem(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      osSystem_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string os_system = 3;</code>
     */
    public Builder clearOsSystem() {
      
      osSystem_ = getDefaultInstance().getOsSystem();
      onChanged();
      return this;
    }
    /**
     * <code>string os_system = 3;</code>
     */
    public Builder setOsSystemBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Validates before storing, so a failed call leaves the previous os_system value in place.
  checkByteStringIsUtf8(value);
      
      osSystem_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 4, starting empty.
     */
    private Object osModel_ = "";
    /**
     * <code>string os_model = 4;</code>
     */
    public String getOsModel() {
      Object ref = osModel_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        osModel_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string os_model = 4;</code>
     */
    public ByteString
        getOsModelBytes() {
      Object ref = osModel_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        osModel_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string os_model = 4;</code>
     */
    public Builder setOsModel(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      osModel_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string os_model = 4;</code>
     */
    public Builder clearOsModel() {
      
      // Resets to the default instance's empty value; the field is then left out of the next
      // build's wire output.
      osModel_ = getDefaultInstance().getOsModel();
      onChanged();
      return this;
    }
    /**
     * <code>string os_model = 4;</code>
     */
    public Builder setOsModelBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      osModel_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 5, which is tag 42 once written.
     */
    private Object osLang_ = "";
    /**
     * <code>string os_lang = 5;</code>
     */
    public String getOsLang() {
      Object ref = osLang_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        osLang_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string os_lang = 5;</code>
     */
    public ByteString
        getOsLangBytes() {
      Object ref = osLang_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        osLang_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string os_lang = 5;</code>
     */
    public Builder setOsLang(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      osLang_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string os_lang = 5;</code>
     */
    public Builder clearOsLang() {
      
      osLang_ = getDefaultInstance().getOsLang();
      onChanged();
      return this;
    }
    /**
     * <code>string os_lang = 5;</code>
     */
    public Builder setOsLangBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      osLang_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 6, starting empty.
     */
    private Object osVer_ = "";
    /**
     * <code>string os_ver = 6;</code>
     */
    public String getOsVer() {
      Object ref = osVer_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        osVer_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string os_ver = 6;</code>
     */
    public ByteString
        getOsVerBytes() {
      Object ref = osVer_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        osVer_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string os_ver = 6;</code>
     */
    public Builder setOsVer(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      osVer_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string os_ver = 6;</code>
     */
    public Builder clearOsVer() {
      
      osVer_ = getDefaultInstance().getOsVer();
      onChanged();
      return this;
    }
    /**
     * <code>string os_ver = 6;</code>
     */
    public Builder setOsVerBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      osVer_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 7, the last field of the message.
     */
    private Object appVer_ = "";
    /**
     * <code>string app_ver = 7;</code>
     */
    public String getAppVer() {
      Object ref = appVer_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        appVer_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string app_ver = 7;</code>
     */
    public ByteString
        getAppVerBytes() {
      Object ref = appVer_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        appVer_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string app_ver = 7;</code>
     */
    public Builder setAppVer(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      // Stores the String unencoded; getAppVerBytes or writeTo on the built message does the UTF-8
      // encoding later.
      appVer_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string app_ver = 7;</code>
     */
    public Builder clearAppVer() {
      
      appVer_ = getDefaultInstance().getAppVer();
      onChanged();
      return this;
    }
    /**
     * <code>string app_ver = 7;</code>
     */
    public Builder setAppVerBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      appVer_ = value;
      onChanged();
      return this;
    }
    /**
     * Both unknown-field hooks ignore their argument and return this Builder, so unknown fields
     * handed to a Builder, including by the library's own merges, are dropped rather than stored.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    // @@protoc_insertion_point(builder_scope:models.GetCodeRequest)
  }

  // @@protoc_insertion_point(class_scope:models.GetCodeRequest)
  private static final GetCodeRequest DEFAULT_INSTANCE;
  static {
    // Created once when the class initializes, from the no-argument constructor, so every field is
    // empty. toBuilder and the typed merges compare against this one object by reference.
    DEFAULT_INSTANCE = new GetCodeRequest();
  }

  public static GetCodeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Shared parser holding no state of its own. parsePartialFrom creates a new message for each
   * call through the stream constructor, and the inherited parseFrom methods add the
   * initialization check, which passes for this type.
   */
  private static final Parser<GetCodeRequest>
      PARSER = new AbstractParser<GetCodeRequest>() {
    @Override
    public GetCodeRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new GetCodeRequest(input, extensionRegistry);
    }
  };

  /**
   * Exposes the same PARSER instance for code that reads messages through the Parser interface.
   */
  public static Parser<GetCodeRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetCodeRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public GetCodeRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

/**
 * Protobuf type {@code models.GetCodeResponse}
 */
public static final class GetCodeResponse extends GeneratedMessageV3 implements GetCodeResponseOrBuilder {
  /**
   * GetCodeResponse carries one UTF-8 string, code, as field 1. It uses the same mechanisms as the
   * request above with a single field.
   */
  private static final long serialVersionUID = 0L;
  // Use GetCodeResponse.newBuilder() to construct.
  private GetCodeResponse(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private GetCodeResponse() {
    // Empty default, so a response parsed from zero bytes has code "" rather than null.
    code_ = "";
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // As with the request, unknown fields from the input are not kept; the stream constructor
    // recognises only tag 10.
    return UnknownFieldSet.getDefaultInstance();
  }
  /**
   * Reads tags until end of input. Tag 10 (field 1, length-delimited) fills code, and repeated
   * occurrences overwrite, so the last one wins. For example, bytes 0x0A, 0x03 and three UTF-8
   * bytes give a three-character code.
   */
  private GetCodeResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            String s = input.readStringRequireUtf8();

            code_ = s;
            break;
          }
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
  getDescriptor() {
    return Auth.internal_static_models_GetCodeResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return Auth.internal_static_models_GetCodeResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetCodeResponse.class, Builder.class);
  }

  public static final int CODE_FIELD_NUMBER = 1;
  /**
   * Either a String or a ByteString, converted on demand by getCode and getCodeBytes and kept in
   * the new form.
   */
  private volatile Object code_;
  /**
   * <code>string code = 1;</code>
   */
  public String getCode() {
    Object ref = code_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      code_ = s;
      return s;
    }
  }
  /**
   * <code>string code = 1;</code>
   */
  public ByteString
      getCodeBytes() {
    Object ref = code_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      code_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Settles at 1 on the first call, since the response has no required field.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes nothing when code is empty, so the default response serialises to zero bytes. A code of
   * "123456" is written as tag 10, length 6 and six bytes, eight bytes in all.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!getCodeBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, code_);
    }
  }

  /**
   * Agrees with writeTo: 0 for an empty code, otherwise one tag byte, a varint length and the
   * UTF-8 bytes. A 200-byte code needs a 2-byte length varint, giving 1 + 2 + 200 = 203.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getCodeBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, code_);
    }
    memoizedSize = size;
    return size;
  }

  /**
   * Two GetCodeResponse objects are equal exactly when their decoded code strings match.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof GetCodeResponse)) {
      return super.equals(obj);
    }
    GetCodeResponse other = (GetCodeResponse) obj;

    boolean result = true;
    result = result && getCode()
        .equals(other.getCode());
    return result;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Same mixing scheme as the request: seed 41, then the descriptor, then the field number, then
    // the String hash of code.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CODE_FIELD_NUMBER;
    hash = (53 * hash) + getCode().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static GetCodeResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetCodeResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetCodeResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetCodeResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetCodeResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetCodeResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * The delimited form reads a varint length first, matching responses framed by writeDelimitedTo
   * on a shared stream.
   */
  public static GetCodeResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GetCodeResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetCodeResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetCodeResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetCodeResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code models.GetCodeResponse}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:models.GetCodeResponse)
      GetCodeResponseOrBuilder {
    /**
     * Builder for the response, holding a single mutable code field that starts empty.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Auth.internal_static_models_GetCodeResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Auth.internal_static_models_GetCodeResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetCodeResponse.class, Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets code to the empty string after the base-class reset and returns this Builder.
     */
    @Override
    public Builder clear() {
      super.clear();
      code_ = "";

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Auth.internal_static_models_GetCodeResponse_descriptor;
    }

    @Override
    public GetCodeResponse getDefaultInstanceForType() {
      return GetCodeResponse.getDefaultInstance();
    }

    @Override
    public GetCodeResponse build() {
      GetCodeResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetCodeResponse buildPartial() {
      // Hands the current code reference to the new message; later setCode calls replace the
      // Builder's reference and do not affect it.
      GetCodeResponse result = new GetCodeResponse(this);
      result.code_ = code_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return (Builder) super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof GetCodeResponse) {
        return mergeFrom((GetCodeResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Copies code only when other's is non-empty, so a Builder holding "abc" keeps it when merged
     * with a response whose code is empty.
     */
    public Builder mergeFrom(GetCodeResponse other) {
      if (other == GetCodeResponse.getDefaultInstance()) return this;
      if (!other.getCode().isEmpty()) {
        code_ = other.code_;
        onChanged();
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // On a parse failure, any code decoded before the error is still merged before the exception
      // is rethrown.
      GetCodeResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (GetCodeResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private Object code_ = "";
    /**
     * <code>string code = 1;</code>
     */
    public String getCode() {
      Object ref = code_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        code_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string code = 1;</code>
     */
    public ByteString
        getCodeBytes() {
      Object ref = code_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        code_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string code = 1;</code>
     */
    public Builder setCode(
        String value) {
      // Refuses null; an empty string is accepted and leaves the built response writing zero
      // bytes.
      if (value == null) {
  throw new NullPointerException();
}

      code_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string code = 1;</code>
     */
    public Builder clearCode() {
      
      code_ = getDefaultInstance().getCode();
      onChanged();
      return this;
    }
    /**
     * <code>string code = 1;</code>
     */
    public Builder setCodeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException for invalid UTF-8 before assigning, so code keeps its earlier
  // value on failure.
  checkByteStringIsUtf8(value);
      
      code_ = value;
      onChanged();
      return this;
    }
    /**
     * Unknown fields given to this Builder are ignored, as in the request Builder.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    // @@protoc_insertion_point(builder_scope:models.GetCodeResponse)
  }

  // @@protoc_insertion_point(class_scope:models.GetCodeResponse)
  private static final GetCodeResponse DEFAULT_INSTANCE;
  static {
    // All-empty instance that toBuilder and mergeFrom compare against by reference.
    DEFAULT_INSTANCE = new GetCodeResponse();
  }

  public static GetCodeResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse creates a fresh GetCodeResponse through the stream constructor.
   */
  private static final Parser<GetCodeResponse>
      PARSER = new AbstractParser<GetCodeResponse>() {
    @Override
    public GetCodeResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new GetCodeResponse(input, extensionRegistry);
    }
  };

  public static Parser<GetCodeResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetCodeResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public GetCodeResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

/**
 * Protobuf type {@code models.GetTokenRequest}
 */
public static final class GetTokenRequest extends GeneratedMessageV3 implements GetTokenRequestOrBuilder {
  /**
   * GetTokenRequest holds six UTF-8 strings: code as field 1, client_name and client_secret as 2
   * and 3, and os_lang, os_ver and app_ver as 4 to 6. Fields that share names with GetCodeRequest
   * have different numbers here, so bytes of one type parsed as the other would land in the wrong
   * fields.
   */
  private static final long serialVersionUID = 0L;
  // Use GetTokenRequest.newBuilder() to construct.
  private GetTokenRequest(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Every field starts empty, which is also how the stream constructor leaves fields missing from
   * the input.
   */
  private GetTokenRequest() {
    code_ = "";
    clientName_ = "";
    clientSecret_ = "";
    osLang_ = "";
    osVer_ = "";
    appVer_ = "";
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }
  /**
   * Maps tags 10, 18, 26, 34, 42 and 50 to fields 1 to 6 in order, overwriting on repeats and
   * skipping everything else until readTag reports end of input.
   */
  private GetTokenRequest(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            String s = input.readStringRequireUtf8();

            code_ = s;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            clientName_ = s;
            break;
          }
          // 26 is 3 * 8 + 2: client_secret arrives as an ordinary length-delimited string and is
          // stored like every other field.
          case 26: {
            String s = input.readStringRequireUtf8();

            clientSecret_ = s;
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();

            osLang_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            osVer_ = s;
            break;
          }
          case 50: {
            String s = input.readStringRequireUtf8();

            appVer_ = s;
            break;
          }
          // Unknown or mistyped tags are skipped, and an end-group tag stops the loop.
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partial request attached here lets a Builder keep the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
  getDescriptor() {
    return Auth.internal_static_models_GetTokenRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return Auth.internal_static_models_GetTokenRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetTokenRequest.class, Builder.class);
  }

  public static final int CODE_FIELD_NUMBER = 1;
  /**
   * Either a String or a ByteString; the getters below convert and store in the same way as in the
   * other messages.
   */
  private volatile Object code_;
  /**
   * <code>string code = 1;</code>
   */
  public String getCode() {
    Object ref = code_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      code_ = s;
      return s;
    }
  }
  /**
   * <code>string code = 1;</code>
   */
  public ByteString
      getCodeBytes() {
    Object ref = code_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      code_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Number 2 in this message, whereas GetCodeRequest uses 1 for client_name.
   */
  public static final int CLIENT_NAME_FIELD_NUMBER = 2;
  private volatile Object clientName_;
  /**
   * <code>string client_name = 2;</code>
   */
  public String getClientName() {
    Object ref = clientName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      clientName_ = s;
      return s;
    }
  }
  /**
   * <code>string client_name = 2;</code>
   */
  public ByteString
      getClientNameBytes() {
    Object ref = clientName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      clientName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CLIENT_SECRET_FIELD_NUMBER = 3;
  /**
   * Stored and converted like the other string fields, in either String or ByteString form; its
   * getters return the value unchanged.
   */
  private volatile Object clientSecret_;
  /**
   * <code>string client_secret = 3;</code>
   */
  public String getClientSecret() {
    Object ref = clientSecret_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      clientSecret_ = s;
      return s;
    }
  }
  /**
   * <code>string client_secret = 3;</code>
   */
  public ByteString
      getClientSecretBytes() {
    Object ref = clientSecret_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      clientSecret_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Field 4, tag 34, where GetCodeRequest's os_lang is field 5.
   */
  public static final int OS_LANG_FIELD_NUMBER = 4;
  private volatile Object osLang_;
  /**
   * <code>string os_lang = 4;</code>
   */
  public String getOsLang() {
    Object ref = osLang_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      osLang_ = s;
      return s;
    }
  }
  /**
   * <code>string os_lang = 4;</code>
   */
  public ByteString
      getOsLangBytes() {
    Object ref = osLang_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      osLang_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int OS_VER_FIELD_NUMBER = 5;
  private volatile Object osVer_;
  /**
   * <code>string os_ver = 5;</code>
   */
  public String getOsVer() {
    Object ref = osVer_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      osVer_ = s;
      return s;
    }
  }
  /**
   * <code>string os_ver = 5;</code>
   */
  public ByteString
      getOsVerBytes() {
    Object ref = osVer_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      osVer_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int APP_VER_FIELD_NUMBER = 6;
  private volatile Object appVer_;
  /**
   * <code>string app_ver = 6;</code>
   */
  public String getAppVer() {
    Object ref = appVer_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      appVer_ = s;
      return s;
    }
  }
  /**
   * <code>string app_ver = 6;</code>
   */
  public ByteString
      getAppVerBytes() {
    Object ref = appVer_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      appVer_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Settles at 1 on the first call, since no field is required.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Emits fields 1 to 6 in ascending order and skips each one that is empty; a request with only
   * code set writes just that one field.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!getCodeBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, code_);
    }
    if (!getClientNameBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, clientName_);
    }
    if (!getClientSecretBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, clientSecret_);
    }
    if (!getOsLangBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, osLang_);
    }
    if (!getOsVerBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 5, osVer_);
    }
    if (!getAppVerBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, appVer_);
    }
  }

  /**
   * Worked case: code "abc" costs 1 + 1 + 3 = 5, client_name "app" costs 5, and a 20-character
   * ASCII client_secret costs 1 + 1 + 20 = 22, so the cached total is 32.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getCodeBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, code_);
    }
    if (!getClientNameBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, clientName_);
    }
    if (!getClientSecretBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, clientSecret_);
    }
    if (!getOsLangBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, osLang_);
    }
    if (!getOsVerBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(5, osVer_);
    }
    if (!getAppVerBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, appVer_);
    }
    memoizedSize = size;
    return size;
  }

  /**
   * Equal only when all six decoded strings match pairwise; the first mismatch ends the
   * comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof GetTokenRequest)) {
      return super.equals(obj);
    }
    GetTokenRequest other = (GetTokenRequest) obj;

    boolean result = true;
    result = result && getCode()
        .equals(other.getCode());
    result = result && getClientName()
        .equals(other.getClientName());
    result = result && getClientSecret()
        .equals(other.getClientSecret());
    result = result && getOsLang()
        .equals(other.getOsLang());
    result = result && getOsVer()
        .equals(other.getOsVer());
    result = result && getAppVer()
        .equals(other.getAppVer());
    return result;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Same scheme as the other messages, with the six field numbers and values mixed in field
    // order, so swapping two field values changes the hash.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + CODE_FIELD_NUMBER;
    hash = (53 * hash) + getCode().hashCode();
    hash = (37 * hash) + CLIENT_NAME_FIELD_NUMBER;
    hash = (53 * hash) + getClientName().hashCode();
    hash = (37 * hash) + CLIENT_SECRET_FIELD_NUMBER;
    hash = (53 * hash) + getClientSecret().hashCode();
    hash = (37 * hash) + OS_LANG_FIELD_NUMBER;
    hash = (53 * hash) + getOsLang().hashCode();
    hash = (37 * hash) + OS_VER_FIELD_NUMBER;
    hash = (53 * hash) + getOsVer().hashCode();
    hash = (37 * hash) + APP_VER_FIELD_NUMBER;
    hash = (53 * hash) + getAppVer().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * As for the other messages, every overload goes through PARSER and the stream constructor.
   */
  public static GetTokenRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetTokenRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetTokenRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetTokenRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetTokenRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetTokenRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetTokenRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GetTokenRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetTokenRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetTokenRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * New builders start empty because the default instance's toBuilder skips merging.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetTokenRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code models.GetTokenRequest}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:models.GetTokenRequest)
      GetTokenRequestOrBuilder {
    /**
     * Builder for the token request, holding mutable copies of the six string fields, each
     * starting empty.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Auth.internal_static_models_GetTokenRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Auth.internal_static_models_GetTokenRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetTokenRequest.class, Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets all six fields to the empty string after the base-class reset.
     */
    @Override
    public Builder clear() {
      super.clear();
      code_ = "";

      clientName_ = "";

      clientSecret_ = "";

      osLang_ = "";

      osVer_ = "";

      appVer_ = "";

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Auth.internal_static_models_GetTokenRequest_descriptor;
    }

    @Override
    public GetTokenRequest getDefaultInstanceForType() {
      return GetTokenRequest.getDefaultInstance();
    }

    /**
     * Cannot throw the uninitialized exception, since the message's isInitialized returns true.
     */
    @Override
    public GetTokenRequest build() {
      GetTokenRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetTokenRequest buildPartial() {
      // Hands all six references to the new message in one step; the Builder stays usable for
      // further builds.
      GetTokenRequest result = new GetTokenRequest(this);
      result.code_ = code_;
      result.clientName_ = clientName_;
      result.clientSecret_ = clientSecret_;
      result.osLang_ = osLang_;
      result.osVer_ = osVer_;
      result.appVer_ = appVer_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return (Builder) super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof GetTokenRequest) {
        return mergeFrom((GetTokenRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Overwrites only fields that are non-empty in other. Example: a Builder with client_secret
     * "s1" merged with a request whose client_secret is "" but whose code is "x" keeps "s1" and
     * gains code "x".
     */
    public Builder mergeFrom(GetTokenRequest other) {
      if (other == GetTokenRequest.getDefaultInstance()) return this;
      if (!other.getCode().isEmpty()) {
        code_ = other.code_;
        onChanged();
      }
      if (!other.getClientName().isEmpty()) {
        clientName_ = other.clientName_;
        onChanged();
      }
      if (!other.getClientSecret().isEmpty()) {
        clientSecret_ = other.clientSecret_;
        onChanged();
      }
      if (!other.getOsLang().isEmpty()) {
        osLang_ = other.osLang_;
        onChanged();
      }
      if (!other.getOsVer().isEmpty()) {
        osVer_ = other.osVer_;
        onChanged();
      }
      if (!other.getAppVer().isEmpty()) {
        appVer_ = other.appVer_;
        onChanged();
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Parses into a temporary message and merges it; the partial result is still merged if
      // parsing fails part way.
      GetTokenRequest parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (GetTokenRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Builder copy of field 1.
     */
    private Object code_ = "";
    /**
     * <code>string code = 1;</code>
     */
    public String getCode() {
      Object ref = code_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        code_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string code = 1;</code>
     */
    public ByteString
        getCodeBytes() {
      Object ref = code_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        code_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string code = 1;</code>
     */
    public Builder setCode(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      code_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string code = 1;</code>
     */
    public Builder clearCode() {
      
      code_ = getDefaultInstance().getCode();
      onChanged();
      return this;
    }
    /**
     * <code>string code = 1;</code>
     */
    public Builder setCodeBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      code_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 2.
     */
    private Object clientName_ = "";
    /**
     * <code>string client_name = 2;</code>
     */
    public String getClientName() {
      Object ref = clientName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        clientName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string client_name = 2;</code>
     */
    public ByteString
        getClientNameBytes() {
      Object ref = clientName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        clientName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string client_name = 2;</code>
     */
    public Builder setClientName(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      clientName_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string client_name = 2;</code>
     */
    public Builder clearClientName() {
      
      clientName_ = getDefaultInstance().getClientName();
      onChanged();
      return this;
    }
    /**
     * <code>string client_name = 2;</code>
     */
    public Builder setClientNameBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      clientName_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 3, starting empty.
     */
    private Object clientSecret_ = "";
    /**
     * <code>string client_secret = 3;</code>
     */
    public String getClientSecret() {
      Object ref = clientSecret_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        clientSecret_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string client_secret = 3;</code>
     */
    public ByteString
        getClientSecretBytes() {
      Object ref = clientSecret_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        clientSecret_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string client_secret = 3;</code>
     */
    public Builder setClientSecret(
        String value) {
      // Refuses null, like the other setters; the empty string makes writeTo leave the field out.
      if (value == null) {
  throw new NullPointerException();
}

      clientSecret_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string client_secret = 3;</code>
     */
    public Builder clearClientSecret() {
      
      clientSecret_ = getDefaultInstance().getClientSecret();
      onChanged();
      return this;
    }
    /**
     * <code>string client_secret = 3;</code>
     */
    public Builder setClientSecretBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Validates the UTF-8 before storing, throwing IllegalArgumentException on bad bytes.
  checkByteStringIsUtf8(value);
      
      clientSecret_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 4.
     */
    private Object osLang_ = "";
    /**
     * <code>string os_lang = 4;</code>
     */
    public String getOsLang() {
      Object ref = osLang_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        osLang_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string os_lang = 4;</code>
     */
    public ByteString
        getOsLangBytes() {
      Object ref = osLang_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        osLang_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string os_lang = 4;</code>
     */
    public Builder setOsLang(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      osLang_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string os_lang = 4;</code>
     */
    public Builder clearOsLang() {
      
      osLang_ = getDefaultInstance().getOsLang();
      onChanged();
      return this;
    }
    /**
     * <code>string os_lang = 4;</code>
     */
    public Builder setOsLangBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      osLang_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 5.
     */
    private Object osVer_ = "";
    /**
     * <code>string os_ver = 5;</code>
     */
    public String getOsVer() {
      Object ref = osVer_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        osVer_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string os_ver = 5;</code>
     */
    public ByteString
        getOsVerBytes() {
      Object ref = osVer_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        osVer_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string os_ver = 5;</code>
     */
    public Builder setOsVer(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      osVer_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string os_ver = 5;</code>
     */
    public Builder clearOsVer() {
      
      osVer_ = getDefaultInstance().getOsVer();
      onChanged();
      return this;
    }
    /**
     * <code>string os_ver = 5;</code>
     */
    public Builder setOsVerBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      osVer_ = value;
      onChanged();
      return this;
    }

    /**
     * Builder copy of field 6.
     */
    private Object appVer_ = "";
    /**
     * <code>string app_ver = 6;</code>
     */
    public String getAppVer() {
      Object ref = appVer_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        appVer_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public ByteString
        getAppVerBytes() {
      Object ref = appVer_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        appVer_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public Builder setAppVer(
        String value) {
      if (value == null) {
  throw new NullPointerException();
}

      appVer_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public Builder clearAppVer() {
      
      appVer_ = getDefaultInstance().getAppVer();
      onChanged();
      return this;
    }
    /**
     * <code>string app_ver = 6;</code>
     */
    public Builder setAppVerBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      appVer_ = value;
      onChanged();
      return this;
    }
    /**
     * Unknown fields passed in are dropped here too.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    // @@protoc_insertion_point(builder_scope:models.GetTokenRequest)
  }

  // @@protoc_insertion_point(class_scope:models.GetTokenRequest)
  private static final GetTokenRequest DEFAULT_INSTANCE;
  static {
    // All-empty request used by toBuilder and mergeFrom for the reference check.
    DEFAULT_INSTANCE = new GetTokenRequest();
  }

  public static GetTokenRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each call creates a new GetTokenRequest from the stream.
   */
  private static final Parser<GetTokenRequest>
      PARSER = new AbstractParser<GetTokenRequest>() {
    @Override
    public GetTokenRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new GetTokenRequest(input, extensionRegistry);
    }
  };

  public static Parser<GetTokenRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetTokenRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public GetTokenRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

/**
 * Protobuf type {@code models.GetTokenResponse}
 */
public static final class GetTokenResponse extends GeneratedMessageV3 implements GetTokenResponseOrBuilder {
  /**
   * GetTokenResponse pairs a string, access_token (field 1), with an unsigned 32-bit integer,
   * expires_in (field 2). It is the only message here with a non-string field, so its write, size
   * and merge logic mixes string and varint handling.
   */
  private static final long serialVersionUID = 0L;
  // Use GetTokenResponse.newBuilder() to construct.
  private GetTokenResponse(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private GetTokenResponse() {
    // The int default of 0 doubles as not set, because writeTo omits zero.
    accessToken_ = "";
    expiresIn_ = 0;
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }
  /**
   * Reads tag 10 for access_token and tag 16 for expires_in until end of input; later duplicates
   * overwrite earlier ones.
   */
  private GetTokenResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            String s = input.readStringRequireUtf8();

            accessToken_ = s;
            break;
          }
          // 16 is 2 * 8 + 0: field 2 as a varint, not length-delimited. readUInt32 returns Java's
          // signed int, so wire values from 2147483648 upward appear negative; 4294967295 reads as
          // -1.
          case 16: {

            expiresIn_ = input.readUInt32();
            break;
          }
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
  getDescriptor() {
    return Auth.internal_static_models_GetTokenResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    return Auth.internal_static_models_GetTokenResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetTokenResponse.class, Builder.class);
  }

  /**
   * Field 1, read under tag 10 and converted lazily like the strings in the other messages.
   */
  public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
  private volatile Object accessToken_;
  /**
   * <code>string access_token = 1;</code>
   */
  public String getAccessToken() {
    Object ref = accessToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      accessToken_ = s;
      return s;
    }
  }
  /**
   * <code>string access_token = 1;</code>
   */
  public ByteString
      getAccessTokenBytes() {
    Object ref = accessToken_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      accessToken_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int EXPIRES_IN_FIELD_NUMBER = 2;
  /**
   * An unsigned 32-bit value kept in a signed int; Integer.toUnsignedLong recovers the unsigned
   * magnitude when it may exceed 2147483647.
   */
  private int expiresIn_;
  /**
   * <code>uint32 expires_in = 2;</code>
   */
  public int getExpiresIn() {
    return expiresIn_;
  }

  /**
   * Settles at 1 on the first call, as in the other messages.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Zero is the default and is omitted, so an expires_in of 0 cannot be told apart from an unset
   * one after a round trip.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!getAccessTokenBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, accessToken_);
    }
    if (expiresIn_ != 0) {
      output.writeUInt32(2, expiresIn_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getAccessTokenBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, accessToken_);
    }
    // Sized as unsigned: 3600 costs 1 tag byte + 2 varint bytes = 3, while -1 is taken as
    // 4294967295 and costs 1 + 5 = 6.
    if (expiresIn_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(2, expiresIn_);
    }
    memoizedSize = size;
    return size;
  }

  /**
   * Compares the token text and the raw int; equal bit patterns match whether the value is read as
   * signed or unsigned.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof GetTokenResponse)) {
      return super.equals(obj);
    }
    GetTokenResponse other = (GetTokenResponse) obj;

    boolean result = true;
    result = result && getAccessToken()
        .equals(other.getAccessToken());
    result = result && (getExpiresIn()
        == other.getExpiresIn());
    return result;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ACCESS_TOKEN_FIELD_NUMBER;
    hash = (53 * hash) + getAccessToken().hashCode();
    hash = (37 * hash) + EXPIRES_IN_FIELD_NUMBER;
    // The int is added directly, so a negative (large unsigned) value just shifts the sum; it
    // needs no separate hash step.
    hash = (53 * hash) + getExpiresIn();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static GetTokenResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetTokenResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetTokenResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetTokenResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * As elsewhere, stream parsing lets I/O failures surface as IOException.
   */
  public static GetTokenResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetTokenResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetTokenResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static GetTokenResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetTokenResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static GetTokenResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * New builders start with an empty token and 0 for expires_in.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetTokenResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code models.GetTokenResponse}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:models.GetTokenResponse)
      GetTokenResponseOrBuilder {
    /**
     * Builder for the token response: a string field plus an int field, which needs no
     * String/ByteString conversion.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Auth.internal_static_models_GetTokenResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Auth.internal_static_models_GetTokenResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetTokenResponse.class, Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3.alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets the token to "" and expires_in to 0, matching the default instance.
     */
    @Override
    public Builder clear() {
      super.clear();
      accessToken_ = "";

      expiresIn_ = 0;

      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Auth.internal_static_models_GetTokenResponse_descriptor;
    }

    @Override
    public GetTokenResponse getDefaultInstanceForType() {
      return GetTokenResponse.getDefaultInstance();
    }

    @Override
    public GetTokenResponse build() {
      GetTokenResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetTokenResponse buildPartial() {
      // Copies both fields into the new message; the int is copied by value.
      GetTokenResponse result = new GetTokenResponse(this);
      result.accessToken_ = accessToken_;
      result.expiresIn_ = expiresIn_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return (Builder) super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return (Builder) super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return (Builder) super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof GetTokenResponse) {
        return mergeFrom((GetTokenResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * A non-zero expires_in in other replaces this Builder's through setExpiresIn. Zero counts as
     * unset, so a merge cannot reset the lifetime to 0; clearExpiresIn does that.
     */
    public Builder mergeFrom(GetTokenResponse other) {
      if (other == GetTokenResponse.getDefaultInstance()) return this;
      if (!other.getAccessToken().isEmpty()) {
        accessToken_ = other.accessToken_;
        onChanged();
      }
      if (other.getExpiresIn() != 0) {
        setExpiresIn(other.getExpiresIn());
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // If parsing fails, the fields decoded so far are still merged before the exception
      // propagates.
      GetTokenResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (GetTokenResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Builder copy of field 1, starting empty.
     */
    private Object accessToken_ = "";
    /**
     * <code>string access_token = 1;</code>
     */
    public String getAccessToken() {
      Object ref = accessToken_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        accessToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public ByteString
        getAccessTokenBytes() {
      Object ref = accessToken_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8((String) ref);
        accessToken_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public Builder setAccessToken(
        String value) {
      // Refuses null; an empty token is accepted and left out when written.
      if (value == null) {
  throw new NullPointerException();
}

      accessToken_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public Builder clearAccessToken() {
      
      accessToken_ = getDefaultInstance().getAccessToken();
      onChanged();
      return this;
    }
    /**
     * <code>string access_token = 1;</code>
     */
    public Builder setAccessTokenBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects invalid UTF-8 with IllegalArgumentException before assigning.
  checkByteStringIsUtf8(value);
      
      accessToken_ = value;
      onChanged();
      return this;
    }

    /**
     * An int field starts at 0 without an initializer, matching the default.
     */
    private int expiresIn_ ;
    /**
     * <code>uint32 expires_in = 2;</code>
     */
    public int getExpiresIn() {
      return expiresIn_;
    }
    /**
     * <code>uint32 expires_in = 2;</code>
     */
    public Builder setExpiresIn(int value) {
      
      // Accepts any int. Negative values go out as large unsigned numbers, so setExpiresIn(-1) is
      // written as 4294967295.
      expiresIn_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 expires_in = 2;</code>
     */
    public Builder clearExpiresIn() {
      
      // Resets to 0, which writeTo then omits.
      expiresIn_ = 0;
      onChanged();
      return this;
    }
    /**
     * Unknown fields given to this Builder are ignored and not stored.
     */
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    // @@protoc_insertion_point(builder_scope:models.GetTokenResponse)
  }

  // @@protoc_insertion_point(class_scope:models.GetTokenResponse)
  private static final GetTokenResponse DEFAULT_INSTANCE;
  static {
    // Default with an empty token and 0 for expires_in, used by toBuilder and mergeFrom for the
    // reference check.
    DEFAULT_INSTANCE = new GetTokenResponse();
  }

  public static GetTokenResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each call builds a new GetTokenResponse from the stream.
   */
  private static final Parser<GetTokenResponse>
      PARSER = new AbstractParser<GetTokenResponse>() {
    @Override
    public GetTokenResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new GetTokenResponse(input, extensionRegistry);
    }
  };

  public static Parser<GetTokenResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetTokenResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public GetTokenResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

/**
 * Read-only view shared by GetCodeRequest and its Builder, so code that only reads fields can
 * accept either one.
 */
public interface GetCodeRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:models.GetCodeRequest)
    MessageOrBuilder {

  /**
   * <code>string client_name = 1;</code>
   */
  String getClientName();
  /**
   * <code>string client_name = 1;</code>
   */
  ByteString
      getClientNameBytes();

  /**
   * <code>string machine_code = 2;</code>
   */
  String getMachineCode();
  /**
   * <code>string machine_code = 2;</code>
   */
  ByteString
      getMachineCodeBytes();

  /**
   * <code>string os_system = 3;</code>
   */
  String getOsSystem();
  /**
   * <code>string os_system = 3;</code>
   */
  ByteString
      getOsSystemBytes();

  /**
   * <code>string os_model = 4;</code>
   */
  String getOsModel();
  /**
   * <code>string os_model = 4;</code>
   */
  ByteString
      getOsModelBytes();

  /**
   * <code>string os_lang = 5;</code>
   */
  String getOsLang();
  /**
   * <code>string os_lang = 5;</code>
   */
  ByteString
      getOsLangBytes();

  /**
   * <code>string os_ver = 6;</code>
   */
  String getOsVer();
  /**
   * <code>string os_ver = 6;</code>
   */
  ByteString
      getOsVerBytes();

  /**
   * <code>string app_ver = 7;</code>
   */
  String getAppVer();
  /**
   * <code>string app_ver = 7;</code>
   */
  ByteString
      getAppVerBytes();
}

/**
 * Read-only view of the single code field, implemented by both GetCodeResponse and its Builder.
 */
public interface GetCodeResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:models.GetCodeResponse)
    MessageOrBuilder {

  /**
   * <code>string code = 1;</code>
   */
  String getCode();
  /**
   * <code>string code = 1;</code>
   */
  ByteString
      getCodeBytes();
}

/**
 * Read-only view of the six token-request fields, shared by the message and its Builder.
 */
public interface GetTokenRequestOrBuilder extends
    // @@protoc_insertion_point(interface_extends:models.GetTokenRequest)
    MessageOrBuilder {

  /**
   * <code>string code = 1;</code>
   */
  String getCode();
  /**
   * <code>string code = 1;</code>
   */
  ByteString
      getCodeBytes();

  /**
   * <code>string client_name = 2;</code>
   */
  String getClientName();
  /**
   * <code>string client_name = 2;</code>
   */
  ByteString
      getClientNameBytes();

  /**
   * <code>string client_secret = 3;</code>
   */
  String getClientSecret();
  /**
   * <code>string client_secret = 3;</code>
   */
  ByteString
      getClientSecretBytes();

  /**
   * <code>string os_lang = 4;</code>
   */
  String getOsLang();
  /**
   * <code>string os_lang = 4;</code>
   */
  ByteString
      getOsLangBytes();

  /**
   * <code>string os_ver = 5;</code>
   */
  String getOsVer();
  /**
   * <code>string os_ver = 5;</code>
   */
  ByteString
      getOsVerBytes();

  /**
   * <code>string app_ver = 6;</code>
   */
  String getAppVer();
  /**
   * <code>string app_ver = 6;</code>
   */
  ByteString
      getAppVerBytes();
}

/**
 * Read-only view of the token response; getExpiresIn returns the unsigned wire value as a signed
 * int.
 */
public interface GetTokenResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:models.GetTokenResponse)
    MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   */
  String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   */
  ByteString
      getAccessTokenBytes();

  /**
   * <code>uint32 expires_in = 2;</code>
   */
  int getExpiresIn();
}
  /**
   * One descriptor and one accessor table per message. Each is assigned exactly once in the static
   * block below, and the message classes read them through getDescriptor and
   * internalGetFieldAccessorTable.
   */
  private static final Descriptors.Descriptor
    internal_static_models_GetCodeRequest_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_models_GetCodeRequest_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_models_GetCodeResponse_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_models_GetCodeResponse_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_models_GetTokenRequest_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_models_GetTokenRequest_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_models_GetTokenResponse_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_models_GetTokenResponse_fieldAccessorTable;

  /**
   * Returns the file-level descriptor from which the four message descriptors are taken by index.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because its value is set inside the assigner callback below, not directly in the
   * static block.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Holds the schema in the library's serialized file-descriptor form, split across literals
    // that are joined into one array element. It has to stay in step with the field numbers, tags
    // and types hard-coded in the parse and write methods above.
    String[] descriptorData = {
      "\n\nauth.proto\022\006models\"\222\001\n\016GetCodeRequest\022" +
      "\023\n\013client_name\030\001 \001(\t\022\024\n\014machine_code\030\002 " +
      "\001(\t\022\021\n\tos_system\030\003 \001(\t\022\020\n\010os_model\030\004 \001(\t" +
      "\022\017\n\007os_lang\030\005 \001(\t\022\016\n\006os_ver\030\006 \001(\t\022\017\n\007app" +
      "_ver\030\007 \001(\t\"\037\n\017GetCodeResponse\022\014\n\004code\030\001 " +
      "\001(\t\"}\n\017GetTokenRequest\022\014\n\004code\030\001 \001(\t\022\023\n\013" +
      "client_name\030\002 \001(\t\022\025\n\rclient_secret\030\003 \001(\t" +
      "\022\017\n\007os_lang\030\004 \001(\t\022\016\n\006os_ver\030\005 \001(\t\022\017\n\007app" +
      "_ver\030\006 \001(\t\"<\n\020GetTokenResponse\022\024\n\faccess" +
      "_token\030\001 \001(\t\022\022\n\nexpires_in\030\002 \001(\rB$\n\031com" +
      ".ezon.protocbuf.entityZ\007/modelsb\006proto3"
    };
    // The callback receives the built file descriptor and stores it; returning null tells the
    // library there is no extension registry to fill.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor from the serialized data. The empty array means the schema
    // depends on no other schema files.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are fetched by position, so index 0 has to be GetCodeRequest; a different
    // order would bind each class to another message's descriptor.
    internal_static_models_GetCodeRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These camel-case names are matched against the accessor methods, such as getClientName and
    // setClientName, so they have to follow the fields' descriptor order and the method names
    // exactly.
    internal_static_models_GetCodeRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_models_GetCodeRequest_descriptor,
        new String[] { "ClientName", "MachineCode", "OsSystem", "OsModel", "OsLang", "OsVer", "AppVer", });
    // Index 1 is the code response.
    internal_static_models_GetCodeResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_models_GetCodeResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_models_GetCodeResponse_descriptor,
        new String[] { "Code", });
    // Index 2 is the token request, whose six names follow its field order 1 to 6.
    internal_static_models_GetTokenRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_models_GetTokenRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_models_GetTokenRequest_descriptor,
        new String[] { "Code", "ClientName", "ClientSecret", "OsLang", "OsVer", "AppVer", });
    // Index 3 is the token response; its table lists the string field and then the integer field.
    internal_static_models_GetTokenResponse_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_models_GetTokenResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_models_GetTokenResponse_descriptor,
        new String[] { "AccessToken", "ExpiresIn", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}

/*
 * Defines three message types of one proto3 schema in package models: a request with no fields, a
 * response with sixteen scalar string and uint32 fields plus five fields of type AgpsInfo, and
 * AgpsInfo itself with one uint32 and two strings. The static initializer turns the embedded
 * serialized schema into a file descriptor and then derives one descriptor and one reflection
 * accessor table per message, which every message and builder reads back through the outer class.
 * Each message is immutable. It is parsed by a private stream constructor behind a shared PARSER
 * and produced by a nested Builder whose buildPartial copies the builder's fields into a fresh
 * instance. String fields are stored as either String or ByteString and converted lazily. Unknown
 * tags are skipped and never kept, zero and empty scalars are left out of the output, and size and
 * hash are cached after their first computation.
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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the schema state shared by the three nested message types: a file descriptor, plus one
 * descriptor and one accessor table per message. The static block below assigns all of them before
 * any nested class can read them. The private constructor at the end means this class is never
 * instantiated and serves only as a holder.
 */
public final class AgpsLocalSync {
  /**
   * Set once in the static block from position 0 of the file's message list. The request class and
   * its builder read it through getDescriptor() and getDescriptorForType().
   */
  private static final Descriptors.Descriptor
    internal_static_models_AgpsLocalSyncRequest_descriptor;
  /**
   * Built from the request descriptor with an empty name list. It is completed lazily by
   * ensureFieldAccessorsInitialized the first time reflection is used on the request or its
   * builder.
   */
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_models_AgpsLocalSyncRequest_fieldAccessorTable;
  /**
   * Descriptor for the response, taken from position 1 of the file's message list. Reflection and
   * hashCode both use it.
   */
  private static final Descriptors.Descriptor
    internal_static_models_AgpsLocalSyncResponse_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_models_AgpsLocalSyncResponse_fieldAccessorTable;
  /**
   * Descriptor for AgpsInfo, taken from position 2. The response's five message-typed fields,
   * numbered 17 to 21, refer to this type.
   */
  private static final Descriptors.Descriptor
    internal_static_models_AgpsInfo_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_models_AgpsInfo_fieldAccessorTable;

  /**
   * Reading this static method forces class initialization first, so callers always see the
   * descriptor stored by the assigner and never the initial null. The nested classes reach their
   * own descriptors the same way.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Not final because it is written from inside the anonymous assigner below. Java does not let an
   * inner class assign a final static field of its enclosing class. It is written once, during
   * class initialization.
   */
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized schema, held as one array element formed by concatenating adjacent string
    // literals. Do not edit its content by hand. The order of message definitions inside it fixes
    // the indexes 0, 1 and 2 used below, and its field list must agree with the accessor name
    // arrays and the tag cases in the parsing constructors.
    String[] descriptorData = {
      "\n\025agps_local_sync.proto\022\006models\"\026\n\024Agps" +
      "LocalSyncRequest\"\332\004\n\025AgpsLocalSyncRespon" +
      "se\022\020\n\010agps_url\030\001 \001(\t\022\031\n\021file_downloadTim" +
      "e\030\002 \001(\r\022\025\n\rsony_agps_url\030\003 \001(\t\022\036\n\026sony_f" +
      "ile_downloadTime\030\004 \001(\r\022\025\n\rsony_agps_md5" +
      "\030\005 \001(\t\022\025\n\ralm_file_name\030\006 \001(\t\022\017\n\007alm_sha" +
      "\030\007 \001(\t\022\031\n\021alm_download_time\030\010 \001(\r\022\027\n\017son" +
      "y_agps_url_3\030\t \001(\t\022\027\n\017sony_agps_md5_3\030\n" +
      " \001(\t\022\026\n\016mtk_agps_url_1\030\013 \001(\t\022\037\n\027mtk_file" +
      "_downloadTime_1\030\014 \001(\r\022\026\n\016mtk_agps_md5_1" +
      "\030\r \001(\t\022\026\n\016mtk_agps_url_2\030\016 \001(\t\022\037\n\027mtk_fi" +
      "le_downloadTime_2\030\017 \001(\r\022\026\n\016mtk_agps_md5" +
      "_2\030\020 \001(\t\022#\n\tbei_dou_7\030\021 \001(\0132\020.models.Agp" +
      "sInfo\022#\n\tglonass_7\030\022 \001(\0132\020.models.AgpsIn" +
      "fo\022\037\n\005gps_7\030\023 \001(\0132\020.models.AgpsInfo\022\"\n\010g" +
      "alieo_7\030\024 \001(\0132\020.models.AgpsInfo\022 \n\006qzss_" +
      "7\030\025 \001(\0132\020.models.AgpsInfo\"2\n\010AgpsInfo\022\014\n" +
      "\004time\030\001 \001(\r\022\013\n\003url\030\002 \001(\t\022\013\n\003md5\030\003 \001(\tB$" +
      "\n\031com.ezon.protocbuf.entityZ\007/modelsb\006pr" +
      "oto3"
    };
    // Callback that receives the fully built file descriptor. Storing it in the static field is
    // what makes getDescriptor() usable on the following lines. Returning null tells the
    // descriptor builder that there is no extension registry to apply.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(
          Descriptors.FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };
    // Builds the descriptor against an empty dependency array, since this schema imports nothing,
    // then invokes the assigner. Every statement after this one depends on the descriptor that the
    // assigner stored.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types come back in schema declaration order: index 0 is the request, 1 the response
    // and 2 AgpsInfo. Reordering messages in the schema without changing these indexes would bind
    // each class to the wrong descriptor, and the error would show only when reflection or hashing
    // is used.
    internal_static_models_AgpsLocalSyncRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The empty name array matches a message with no fields, so reflective access has nothing to
    // resolve.
    internal_static_models_AgpsLocalSyncRequest_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_models_AgpsLocalSyncRequest_descriptor,
        new String[] { });
    internal_static_models_AgpsLocalSyncResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Each name is the camel-case stem of a field's accessor methods, listed in field-number order
    // from 1 to 21. For example, "AgpsUrl" resolves to getAgpsUrl and setAgpsUrl, and "BeiDou7"
    // also to hasBeiDou7. A stem with no matching method fails only when the table is first used
    // reflectively, not when the class loads.
    internal_static_models_AgpsLocalSyncResponse_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_models_AgpsLocalSyncResponse_descriptor,
        new String[] { "AgpsUrl", "FileDownloadTime", "SonyAgpsUrl", "SonyFileDownloadTime", "SonyAgpsMd5", "AlmFileName", "AlmSha", "AlmDownloadTime", "SonyAgpsUrl3", "SonyAgpsMd53", "MtkAgpsUrl1", "MtkFileDownloadTime1", "MtkAgpsMd51", "MtkAgpsUrl2", "MtkFileDownloadTime2", "MtkAgpsMd52", "BeiDou7", "Glonass7", "Gps7", "Galieo7", "Qzss7", });
    internal_static_models_AgpsInfo_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Three stems for AgpsInfo, matching fields 1 to 3 and the getTime, getUrl and getMd5
    // accessors.
    internal_static_models_AgpsInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_models_AgpsInfo_descriptor,
        new String[] { "Time", "Url", "Md5", });
  }

  // @@protoc_insertion_point(outer_class_scope)
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the lite overload through a cast. The schema declares no extensions, so both
   * overloads register nothing and leave the registry unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Protobuf type {@code models.AgpsLocalSyncRequest}
   */
  public  static final class AgpsLocalSyncRequest extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:models.AgpsLocalSyncRequest)
      AgpsLocalSyncRequestOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use AgpsLocalSyncRequest.newBuilder() to construct.
    private AgpsLocalSyncRequest(GeneratedMessageV3.Builder<?> builder) {
      // Called only from Builder.buildPartial. With no fields to copy, a built request differs
      // from the default instance only by identity.
      super(builder);
    }
    /**
     * Creates an instance in the default state. It backs DEFAULT_INSTANCE and is the starting
     * point of the parsing constructor.
     */
    private AgpsLocalSyncRequest() {
    }

    /**
     * Always reports an empty set. The parsing constructor skips unrecognised tags instead of
     * recording them, so any bytes a parsed request carried for unknown fields are lost when it is
     * written back out.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Consumes the stream until it ends. The request declares no fields, so every tag falls to the
     * default branch and is skipped. Any well-formed input therefore yields an instance equal to
     * the default one.
     */
    private AgpsLocalSyncRequest(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input (or at a limit pushed on the stream), which ends
          // the loop. Any other value packs a field number and a wire type, and is handed to
          // skipField.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // skipField consumes the value for the tag's wire type. For example, tag 8 followed
              // by varint 5 uses two bytes and parsing continues. It returns false for an
              // end-group tag, which also stops the loop.
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this partly read instance lets Builder.mergeFrom recover what was parsed
        // before the failure and merge it before rethrowing.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // A plain I/O failure is wrapped so that callers of the parser see one exception type,
        // which still carries the unfinished instance.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Placed in finally so it runs whether parsing completes or throws.
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AgpsLocalSync.internal_static_models_AgpsLocalSyncRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AgpsLocalSync.internal_static_models_AgpsLocalSyncRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AgpsLocalSyncRequest.class, Builder.class);
    }

    /**
     * Cached result of isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The message has no required fields, so the answer is true. After the first call stores 1,
      // later calls return at the first check without reaching this line.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes no bytes, which agrees with getSerializedSize returning 0. A serialized request is
     * therefore an empty byte sequence.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1 in the base class, so -1 marks a size that has not been
      // computed. After the first call, the cached 0 is returned directly.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof AgpsLocalSyncRequest)) {
        return super.equals(obj);
      }
      AgpsLocalSyncRequest other = (AgpsLocalSyncRequest) obj;

      return true;
    }

    @Override
    public int hashCode() {
      // The cache uses 0 to mean "not computed", so a hash that happened to be 0 would be
      // recomputed on each call, though it would give the same value every time.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // The seed 41 becomes 19 × 41 = 779 plus the descriptor's hash. The unknown-field hash is
      // then folded in with factor 29. Every request thus shares one hash code, which is
      // consistent with all requests being equal.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The ByteString and byte-array overloads report malformed input as
     * InvalidProtocolBufferException. All of them delegate to the shared PARSER, which runs the
     * private parsing constructor.
     */
    public static AgpsLocalSyncRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AgpsLocalSyncRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AgpsLocalSyncRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AgpsLocalSyncRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream overloads go through parseWithIOException, so an I/O failure of the stream itself
     * surfaces as a plain IOException rather than wrapped in a protocol exception.
     */
    public static AgpsLocalSyncRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static AgpsLocalSyncRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on a single stream. At a clean end of stream before the prefix, it
     * returns null instead of throwing.
     */
    public static AgpsLocalSyncRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static AgpsLocalSyncRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Parses until readTag reports 0. That happens at the end of the stream or at a limit the
     * caller pushed on it, so a shared CodedInputStream must be limited first if more data
     * follows.
     */
    public static AgpsLocalSyncRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static AgpsLocalSyncRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Goes through toBuilder on the default instance, which takes the no-merge branch and returns
     * an empty Builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Merges the prototype into a fresh builder. For this field-less type the merge copies
     * nothing, so the result matches newBuilder() except that it has been marked changed.
     */
    public static Builder newBuilder(AgpsLocalSyncRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The identity check against DEFAULT_INSTANCE avoids merging default values into a new
      // builder. Any other instance is copied in through mergeFrom.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent, so that its onChanged calls reach the parent builder.
     * This is the path used when the message is edited as a nested field of another builder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code models.AgpsLocalSyncRequest}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:models.AgpsLocalSyncRequest)
        AgpsLocalSyncRequestOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AgpsLocalSync.internal_static_models_AgpsLocalSyncRequest_descriptor;
      }

      /**
       * The same lazily completed table as the message's, keyed to both the message class and this
       * builder class, so reflection can find accessors on either.
       */
      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AgpsLocalSync.internal_static_models_AgpsLocalSyncRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AgpsLocalSyncRequest.class, Builder.class);
      }

      // Construct using AgpsLocalSync.AgpsLocalSyncRequest.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // Resets only base-class state, because the request has no fields of its own.
        super.clear();
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return AgpsLocalSync.internal_static_models_AgpsLocalSyncRequest_descriptor;
      }

      @Override
      public AgpsLocalSyncRequest getDefaultInstanceForType() {
        return AgpsLocalSyncRequest.getDefaultInstance();
      }

      /**
       * isInitialized is always true for this type, so the exception branch is not taken and build
       * returns the same as buildPartial.
       */
      @Override
      public AgpsLocalSyncRequest build() {
        AgpsLocalSyncRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public AgpsLocalSyncRequest buildPartial() {
        // onBuilt marks the builder clean, so the next change after building notifies a parent
        // builder again.
        AgpsLocalSyncRequest result = new AgpsLocalSyncRequest(this);
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * These reflective overrides only forward to the base class, which locates fields through
       * the accessor table above.
       */
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * A request takes the typed merge below. Any other Message goes through the base class's
       * reflective merge, which rejects a message whose descriptor differs from this one.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof AgpsLocalSyncRequest) {
          return mergeFrom((AgpsLocalSyncRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merging the shared default instance returns early without marking a change. Any other
       * request copies nothing but still calls onChanged.
       */
      public Builder mergeFrom(AgpsLocalSyncRequest other) {
        if (other == AgpsLocalSyncRequest.getDefaultInstance()) return this;
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message first and merges it in a finally block. Even when parsing fails,
       * the fields read before the failure are merged into this builder before the exception
       * propagates.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Stays null if the failure carries no unfinished message, in which case the finally block
        // merges nothing.
        AgpsLocalSyncRequest parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (AgpsLocalSyncRequest) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when the protocol exception
          // wraps one, and otherwise rethrows the protocol exception itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The argument is ignored, so a builder never carries unknown fields into the messages it
       * builds.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Also ignores its argument, so merging from another message never brings that message's
       * unknown fields along.
       */
      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }


      // @@protoc_insertion_point(builder_scope:models.AgpsLocalSyncRequest)
    }

    // @@protoc_insertion_point(class_scope:models.AgpsLocalSyncRequest)
    private static final AgpsLocalSyncRequest DEFAULT_INSTANCE;
    static {
      // Created during class initialization with the no-argument constructor. getDefaultInstance,
      // toBuilder and Builder.mergeFrom compare against this instance by identity.
      DEFAULT_INSTANCE = new AgpsLocalSyncRequest();
    }

    public static AgpsLocalSyncRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Holds no state, so one instance serves every parse. parsePartialFrom does no initialization
     * check; the parseFrom methods inherited from AbstractParser add that check after calling it.
     */
    private static final Parser<AgpsLocalSyncRequest>
        PARSER = new AbstractParser<AgpsLocalSyncRequest>() {
      @Override
      public AgpsLocalSyncRequest parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new AgpsLocalSyncRequest(input, extensionRegistry);
      }
    };

    public static Parser<AgpsLocalSyncRequest> parser() {
      return PARSER;
    }

    @Override
    public Parser<AgpsLocalSyncRequest> getParserForType() {
      return PARSER;
    }

    @Override
    public AgpsLocalSyncRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read interface shared by the request and its builder. It declares no accessors because the
   * message has no fields.
   */
  public interface AgpsLocalSyncRequestOrBuilder extends
      // @@protoc_insertion_point(interface_extends:models.AgpsLocalSyncRequest)
      MessageOrBuilder {
  }
  /**
   * Protobuf type {@code models.AgpsLocalSyncResponse}
   */
  public  static final class AgpsLocalSyncResponse extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:models.AgpsLocalSyncResponse)
      AgpsLocalSyncResponseOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use AgpsLocalSyncResponse.newBuilder() to construct.
    private AgpsLocalSyncResponse(GeneratedMessageV3.Builder<?> builder) {
      // Used only by buildPartial, which assigns each field on the new instance right after this
      // constructor returns.
      super(builder);
    }
    /**
     * Sets every scalar to its proto3 default. The five message-typed fields keep the Java default
     * null, which the has methods read as "not set".
     */
    private AgpsLocalSyncResponse() {
      agpsUrl_ = "";
      fileDownloadTime_ = 0;
      sonyAgpsUrl_ = "";
      sonyFileDownloadTime_ = 0;
      sonyAgpsMd5_ = "";
      almFileName_ = "";
      almSha_ = "";
      almDownloadTime_ = 0;
      sonyAgpsUrl3_ = "";
      sonyAgpsMd53_ = "";
      mtkAgpsUrl1_ = "";
      mtkFileDownloadTime1_ = 0;
      mtkAgpsMd51_ = "";
      mtkAgpsUrl2_ = "";
      mtkFileDownloadTime2_ = 0;
      mtkAgpsMd52_ = "";
    }

    /**
     * Always empty, as in the request. Tags skipped by the parsing loop are discarded, so
     * re-serializing a parsed response drops them.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Fills fields on this instance as their tags arrive, in any order. A scalar field seen twice
     * keeps its last value. A message field seen twice is merged with its earlier value rather
     * than replaced.
     */
    private AgpsLocalSyncResponse(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left by three bits, OR'd with the wire type. Case
          // 10 is field 1 with wire type 2 (length-delimited); case 16 is field 2 with wire type 0
          // (varint).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // readStringRequireUtf8 rejects bytes that are not valid UTF-8 by throwing
            // InvalidProtocolBufferException, so a freshly parsed string field always holds a
            // String.
            case 10: {
              String s = input.readStringRequireUtf8();

              agpsUrl_ = s;
              break;
            }
            case 16: {

              // The uint32 is stored in a Java int, so values above 2147483647 read as negative.
              // For example, 4294967295 is read as -1, and writeUInt32 writes it back as the same
              // unsigned value.
              fileDownloadTime_ = input.readUInt32();
              break;
            }
            // Field 3 gives tag 3 << 3 | 2 = 26. Every string case follows this rule: the tag is
            // eight times the field number plus 2.
            case 26: {
              String s = input.readStringRequireUtf8();

              sonyAgpsUrl_ = s;
              break;
            }
            // Field 4 as a varint gives tag 4 << 3 = 32. Each uint32 case has a tag of exactly
            // eight times its field number.
            case 32: {

              sonyFileDownloadTime_ = input.readUInt32();
              break;
            }
            case 42: {
              String s = input.readStringRequireUtf8();

              sonyAgpsMd5_ = s;
              break;
            }
            case 50: {
              String s = input.readStringRequireUtf8();

              almFileName_ = s;
              break;
            }
            case 58: {
              String s = input.readStringRequireUtf8();

              almSha_ = s;
              break;
            }
            case 64: {

              almDownloadTime_ = input.readUInt32();
              break;
            }
            case 74: {
              String s = input.readStringRequireUtf8();

              sonyAgpsUrl3_ = s;
              break;
            }
            case 82: {
              String s = input.readStringRequireUtf8();

              sonyAgpsMd53_ = s;
              break;
            }
            case 90: {
              String s = input.readStringRequireUtf8();

              mtkAgpsUrl1_ = s;
              break;
            }
            case 96: {

              mtkFileDownloadTime1_ = input.readUInt32();
              break;
            }
            case 106: {
              String s = input.readStringRequireUtf8();

              mtkAgpsMd51_ = s;
              break;
            }
            case 114: {
              String s = input.readStringRequireUtf8();

              mtkAgpsUrl2_ = s;
              break;
            }
            case 120: {

              mtkFileDownloadTime2_ = input.readUInt32();
              break;
            }
            // Field 16 gives tag 16 << 3 | 2 = 130. That tag needs two varint bytes on the wire,
            // but readTag returns the decoded value, so the case matches 130.
            case 130: {
              String s = input.readStringRequireUtf8();

              mtkAgpsMd52_ = s;
              break;
            }
            // Field 17 gives tag 17 << 3 | 2 = 138. If the field was already read, its value is
            // turned into a builder so the new occurrence merges into it. Example: a first copy
            // with time 5 and url "a", followed by a second with only url "b", ends as time 5 and
            // url "b".
            case 138: {
              AgpsInfo.Builder subBuilder = null;
              if (beiDou7_ != null) {
                subBuilder = beiDou7_.toBuilder();
              }
              // readMessage reads the length prefix, limits the stream to that many bytes, and
              // parses them with the AgpsInfo parser. A truncated or malformed nested message
              // fails the whole parse.
              beiDou7_ = input.readMessage(AgpsInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(beiDou7_);
                // buildPartial skips the initialization check. AgpsInfo has no required fields, so
                // the check would pass anyway.
                beiDou7_ = subBuilder.buildPartial();
              }

              break;
            }
            // Field 18 with tag 146, using the same merge-on-repeat handling as field 17.
            case 146: {
              AgpsInfo.Builder subBuilder = null;
              if (glonass7_ != null) {
                subBuilder = glonass7_.toBuilder();
              }
              glonass7_ = input.readMessage(AgpsInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(glonass7_);
                glonass7_ = subBuilder.buildPartial();
              }

              break;
            }
            // Field 19 with tag 154, merged the same way when it repeats.
            case 154: {
              AgpsInfo.Builder subBuilder = null;
              if (gps7_ != null) {
                subBuilder = gps7_.toBuilder();
              }
              gps7_ = input.readMessage(AgpsInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(gps7_);
                gps7_ = subBuilder.buildPartial();
              }

              break;
            }
            // Field 20 with tag 162, merged the same way when it repeats.
            case 162: {
              AgpsInfo.Builder subBuilder = null;
              if (galieo7_ != null) {
                subBuilder = galieo7_.toBuilder();
              }
              galieo7_ = input.readMessage(AgpsInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(galieo7_);
                galieo7_ = subBuilder.buildPartial();
              }

              break;
            }
            // Field 21 with tag 170 is the highest declared field. Any tag not matched by a case,
            // including those of higher field numbers, goes to the default branch.
            case 170: {
              AgpsInfo.Builder subBuilder = null;
              if (qzss7_ != null) {
                subBuilder = qzss7_.toBuilder();
              }
              qzss7_ = input.readMessage(AgpsInfo.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(qzss7_);
                qzss7_ = subBuilder.buildPartial();
              }

              break;
            }
            // Unrecognised tags are consumed and discarded. An end-group tag makes skipField
            // return false, which ends parsing at that point.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Same recovery path as in the request: the partly filled instance travels with the
        // exception, so a builder can merge what was read.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AgpsLocalSync.internal_static_models_AgpsLocalSyncResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AgpsLocalSync.internal_static_models_AgpsLocalSyncResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AgpsLocalSyncResponse.class, Builder.class);
    }

    /**
     * Besides naming the field, each of these constants is mixed into hashCode just before that
     * field's value.
     */
    public static final int AGPS_URL_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. The two getters below swap the stored form on
     * demand, and volatile makes each swap visible to other threads as a whole reference.
     */
    private volatile Object agpsUrl_;
    /**
     * <pre>
     * 最新的agps文件地址
     * </pre>
     *
     * <code>string agps_url = 1;</code>
     * @return The agpsUrl.
     */
    @Override
    public String getAgpsUrl() {
      // Returns a stored String directly. A stored ByteString, which appears after getAgpsUrlBytes
      // has run, is decoded once and the String is written back in its place.
      Object ref = agpsUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        agpsUrl_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的agps文件地址
     * </pre>
     *
     * <code>string agps_url = 1;</code>
     * @return The bytes for agpsUrl.
     */
    @Override
    public ByteString
        getAgpsUrlBytes() {
      // Encodes and stores the bytes form. writeTo and getSerializedSize call this getter, so
      // after serialization the field holds a ByteString until getAgpsUrl converts it back.
      Object ref = agpsUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        agpsUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int FILE_DOWNLOADTIME_FIELD_NUMBER = 2;
    /**
     * Holds the uint32 bits in a signed int. 0 doubles as the unset value and is never written to
     * the wire.
     */
    private int fileDownloadTime_;
    /**
     * <pre>
     * 文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 file_downloadTime = 2;</code>
     * @return The fileDownloadTime.
     */
    @Override
    public int getFileDownloadTime() {
      return fileDownloadTime_;
    }

    public static final int SONY_AGPS_URL_FIELD_NUMBER = 3;
    /**
     * Field 3, stored as String or ByteString and cached the same way as agpsUrl_.
     */
    private volatile Object sonyAgpsUrl_;
    /**
     * <pre>
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url = 3;</code>
     * @return The sonyAgpsUrl.
     */
    @Override
    public String getSonyAgpsUrl() {
      Object ref = sonyAgpsUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sonyAgpsUrl_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url = 3;</code>
     * @return The bytes for sonyAgpsUrl.
     */
    @Override
    public ByteString
        getSonyAgpsUrlBytes() {
      Object ref = sonyAgpsUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sonyAgpsUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SONY_FILE_DOWNLOADTIME_FIELD_NUMBER = 4;
    /**
     * Field 4, uint32 bits in an int, with 0 meaning absent on the wire.
     */
    private int sonyFileDownloadTime_;
    /**
     * <pre>
     * 索尼agps文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 sony_file_downloadTime = 4;</code>
     * @return The sonyFileDownloadTime.
     */
    @Override
    public int getSonyFileDownloadTime() {
      return sonyFileDownloadTime_;
    }

    public static final int SONY_AGPS_MD5_FIELD_NUMBER = 5;
    /**
     * Field 5, stored and cached like the other string fields.
     */
    private volatile Object sonyAgpsMd5_;
    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5 = 5;</code>
     * @return The sonyAgpsMd5.
     */
    @Override
    public String getSonyAgpsMd5() {
      Object ref = sonyAgpsMd5_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sonyAgpsMd5_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5 = 5;</code>
     * @return The bytes for sonyAgpsMd5.
     */
    @Override
    public ByteString
        getSonyAgpsMd5Bytes() {
      Object ref = sonyAgpsMd5_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sonyAgpsMd5_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ALM_FILE_NAME_FIELD_NUMBER = 6;
    /**
     * Field 6, stored and cached like the other string fields.
     */
    private volatile Object almFileName_;
    /**
     * <pre>
     * 最新的alm 文件名称
     * </pre>
     *
     * <code>string alm_file_name = 6;</code>
     * @return The almFileName.
     */
    @Override
    public String getAlmFileName() {
      Object ref = almFileName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        almFileName_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的alm 文件名称
     * </pre>
     *
     * <code>string alm_file_name = 6;</code>
     * @return The bytes for almFileName.
     */
    @Override
    public ByteString
        getAlmFileNameBytes() {
      Object ref = almFileName_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        almFileName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ALM_SHA_FIELD_NUMBER = 7;
    /**
     * Field 7, stored and cached like the other string fields.
     */
    private volatile Object almSha_;
    /**
     * <pre>
     * 最新的alm 文件sha1
     * </pre>
     *
     * <code>string alm_sha = 7;</code>
     * @return The almSha.
     */
    @Override
    public String getAlmSha() {
      Object ref = almSha_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        almSha_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的alm 文件sha1
     * </pre>
     *
     * <code>string alm_sha = 7;</code>
     * @return The bytes for almSha.
     */
    @Override
    public ByteString
        getAlmShaBytes() {
      Object ref = almSha_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        almSha_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ALM_DOWNLOAD_TIME_FIELD_NUMBER = 8;
    /**
     * Field 8, uint32 bits in an int. Values read back negative above 2147483647.
     */
    private int almDownloadTime_;
    /**
     * <pre>
     * alm文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 alm_download_time = 8;</code>
     * @return The almDownloadTime.
     */
    @Override
    public int getAlmDownloadTime() {
      return almDownloadTime_;
    }

    public static final int SONY_AGPS_URL_3_FIELD_NUMBER = 9;
    /**
     * Field 9, stored and cached like the other string fields.
     */
    private volatile Object sonyAgpsUrl3_;
    /**
     * <pre>
     * 多星座索尼
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url_3 = 9;</code>
     * @return The sonyAgpsUrl3.
     */
    @Override
    public String getSonyAgpsUrl3() {
      Object ref = sonyAgpsUrl3_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sonyAgpsUrl3_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 多星座索尼
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url_3 = 9;</code>
     * @return The bytes for sonyAgpsUrl3.
     */
    @Override
    public ByteString
        getSonyAgpsUrl3Bytes() {
      Object ref = sonyAgpsUrl3_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sonyAgpsUrl3_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SONY_AGPS_MD5_3_FIELD_NUMBER = 10;
    /**
     * Field 10, stored and cached like the other string fields.
     */
    private volatile Object sonyAgpsMd53_;
    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5_3 = 10;</code>
     * @return The sonyAgpsMd53.
     */
    @Override
    public String getSonyAgpsMd53() {
      Object ref = sonyAgpsMd53_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        sonyAgpsMd53_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5_3 = 10;</code>
     * @return The bytes for sonyAgpsMd53.
     */
    @Override
    public ByteString
        getSonyAgpsMd53Bytes() {
      Object ref = sonyAgpsMd53_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sonyAgpsMd53_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MTK_AGPS_URL_1_FIELD_NUMBER = 11;
    /**
     * Field 11, stored and cached like the other string fields.
     */
    private volatile Object mtkAgpsUrl1_;
    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_1 = 11;</code>
     * @return The mtkAgpsUrl1.
     */
    @Override
    public String getMtkAgpsUrl1() {
      Object ref = mtkAgpsUrl1_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        mtkAgpsUrl1_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_1 = 11;</code>
     * @return The bytes for mtkAgpsUrl1.
     */
    @Override
    public ByteString
        getMtkAgpsUrl1Bytes() {
      Object ref = mtkAgpsUrl1_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        mtkAgpsUrl1_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MTK_FILE_DOWNLOADTIME_1_FIELD_NUMBER = 12;
    /**
     * Field 12, uint32 bits in an int, 0 when unset.
     */
    private int mtkFileDownloadTime1_;
    /**
     * <pre>
     * 最新的MTK历史星历agps文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 mtk_file_downloadTime_1 = 12;</code>
     * @return The mtkFileDownloadTime1.
     */
    @Override
    public int getMtkFileDownloadTime1() {
      return mtkFileDownloadTime1_;
    }

    public static final int MTK_AGPS_MD5_1_FIELD_NUMBER = 13;
    /**
     * Field 13, stored and cached like the other string fields.
     */
    private volatile Object mtkAgpsMd51_;
    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_1 = 13;</code>
     * @return The mtkAgpsMd51.
     */
    @Override
    public String getMtkAgpsMd51() {
      Object ref = mtkAgpsMd51_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        mtkAgpsMd51_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_1 = 13;</code>
     * @return The bytes for mtkAgpsMd51.
     */
    @Override
    public ByteString
        getMtkAgpsMd51Bytes() {
      Object ref = mtkAgpsMd51_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        mtkAgpsMd51_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MTK_AGPS_URL_2_FIELD_NUMBER = 14;
    /**
     * Field 14, stored and cached like the other string fields.
     */
    private volatile Object mtkAgpsUrl2_;
    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_2 = 14;</code>
     * @return The mtkAgpsUrl2.
     */
    @Override
    public String getMtkAgpsUrl2() {
      Object ref = mtkAgpsUrl2_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        mtkAgpsUrl2_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_2 = 14;</code>
     * @return The bytes for mtkAgpsUrl2.
     */
    @Override
    public ByteString
        getMtkAgpsUrl2Bytes() {
      Object ref = mtkAgpsUrl2_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        mtkAgpsUrl2_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MTK_FILE_DOWNLOADTIME_2_FIELD_NUMBER = 15;
    /**
     * Field 15, uint32 bits in an int, 0 when unset.
     */
    private int mtkFileDownloadTime2_;
    /**
     * <pre>
     * 最新的MTK预测星历agps文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 mtk_file_downloadTime_2 = 15;</code>
     * @return The mtkFileDownloadTime2.
     */
    @Override
    public int getMtkFileDownloadTime2() {
      return mtkFileDownloadTime2_;
    }

    public static final int MTK_AGPS_MD5_2_FIELD_NUMBER = 16;
    /**
     * Field 16, the last string field, stored and cached like the others.
     */
    private volatile Object mtkAgpsMd52_;
    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_2 = 16;</code>
     * @return The mtkAgpsMd52.
     */
    @Override
    public String getMtkAgpsMd52() {
      Object ref = mtkAgpsMd52_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        mtkAgpsMd52_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_2 = 16;</code>
     * @return The bytes for mtkAgpsMd52.
     */
    @Override
    public ByteString
        getMtkAgpsMd52Bytes() {
      Object ref = mtkAgpsMd52_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        mtkAgpsMd52_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int BEI_DOU_7_FIELD_NUMBER = 17;
    /**
     * null means field 17 was never set or parsed. A set value is non-null, even an AgpsInfo with
     * every inner field at its default, and is serialized.
     */
    private AgpsInfo beiDou7_;
    /**
     * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
     * @return Whether the beiDou7 field is set.
     */
    @Override
    public boolean hasBeiDou7() {
      // Presence is tracked only for the message-typed fields. The scalar fields cannot tell
      // "unset" apart from a zero or empty value.
      return beiDou7_ != null;
    }
    /**
     * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
     * @return The beiDou7.
     */
    @Override
    public AgpsInfo getBeiDou7() {
      // Never returns null. An unset field reads as the shared default AgpsInfo, so hasBeiDou7 is
      // the only way to tell unset from empty.
      return beiDou7_ == null ? AgpsInfo.getDefaultInstance() : beiDou7_;
    }
    /**
     * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
     */
    @Override
    public AgpsInfoOrBuilder getBeiDou7OrBuilder() {
      // An immutable message holds no nested builder, so the OrBuilder view is simply the message
      // value.
      return getBeiDou7();
    }

    public static final int GLONASS_7_FIELD_NUMBER = 18;
    /**
     * Field 18. The presence, default and serialization rules are the same as for beiDou7_.
     */
    private AgpsInfo glonass7_;
    /**
     * <code>.models.AgpsInfo glonass_7 = 18;</code>
     * @return Whether the glonass7 field is set.
     */
    @Override
    public boolean hasGlonass7() {
      return glonass7_ != null;
    }
    /**
     * <code>.models.AgpsInfo glonass_7 = 18;</code>
     * @return The glonass7.
     */
    @Override
    public AgpsInfo getGlonass7() {
      return glonass7_ == null ? AgpsInfo.getDefaultInstance() : glonass7_;
    }
    /**
     * <code>.models.AgpsInfo glonass_7 = 18;</code>
     */
    @Override
    public AgpsInfoOrBuilder getGlonass7OrBuilder() {
      return getGlonass7();
    }

    public static final int GPS_7_FIELD_NUMBER = 19;
    /**
     * Field 19. The presence, default and serialization rules are the same as for beiDou7_.
     */
    private AgpsInfo gps7_;
    /**
     * <code>.models.AgpsInfo gps_7 = 19;</code>
     * @return Whether the gps7 field is set.
     */
    @Override
    public boolean hasGps7() {
      return gps7_ != null;
    }
    /**
     * <code>.models.AgpsInfo gps_7 = 19;</code>
     * @return The gps7.
     */
    @Override
    public AgpsInfo getGps7() {
      return gps7_ == null ? AgpsInfo.getDefaultInstance() : gps7_;
    }
    /**
     * <code>.models.AgpsInfo gps_7 = 19;</code>
     */
    @Override
    public AgpsInfoOrBuilder getGps7OrBuilder() {
      return getGps7();
    }

    public static final int GALIEO_7_FIELD_NUMBER = 20;
    /**
     * Field 20. The presence, default and serialization rules are the same as for beiDou7_.
     */
    private AgpsInfo galieo7_;
    /**
     * <code>.models.AgpsInfo galieo_7 = 20;</code>
     * @return Whether the galieo7 field is set.
     */
    @Override
    public boolean hasGalieo7() {
      return galieo7_ != null;
    }
    /**
     * <code>.models.AgpsInfo galieo_7 = 20;</code>
     * @return The galieo7.
     */
    @Override
    public AgpsInfo getGalieo7() {
      return galieo7_ == null ? AgpsInfo.getDefaultInstance() : galieo7_;
    }
    /**
     * <code>.models.AgpsInfo galieo_7 = 20;</code>
     */
    @Override
    public AgpsInfoOrBuilder getGalieo7OrBuilder() {
      return getGalieo7();
    }

    public static final int QZSS_7_FIELD_NUMBER = 21;
    /**
     * Field 21. The presence, default and serialization rules are the same as for beiDou7_.
     */
    private AgpsInfo qzss7_;
    /**
     * <code>.models.AgpsInfo qzss_7 = 21;</code>
     * @return Whether the qzss7 field is set.
     */
    @Override
    public boolean hasQzss7() {
      return qzss7_ != null;
    }
    /**
     * <code>.models.AgpsInfo qzss_7 = 21;</code>
     * @return The qzss7.
     */
    @Override
    public AgpsInfo getQzss7() {
      return qzss7_ == null ? AgpsInfo.getDefaultInstance() : qzss7_;
    }
    /**
     * <code>.models.AgpsInfo qzss_7 = 21;</code>
     */
    @Override
    public AgpsInfoOrBuilder getQzss7OrBuilder() {
      return getQzss7();
    }

    /**
     * Same tri-state cache as in the request. Neither this type nor AgpsInfo has required fields,
     * so the method returns true.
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
     * Writes present fields in ascending field-number order. The condition for each field must
     * stay identical to the one in getSerializedSize, because callers size their output buffers
     * from that method before calling this one.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Emptiness is tested on the bytes form. This also converts the field to a cached ByteString
      // before writeString reads the raw field.
      if (!getAgpsUrlBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, agpsUrl_);
      }
      // Zero is the proto3 default and is left out, so a time set to 0 and one never set produce
      // the same bytes.
      if (fileDownloadTime_ != 0) {
        output.writeUInt32(2, fileDownloadTime_);
      }
      if (!getSonyAgpsUrlBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, sonyAgpsUrl_);
      }
      if (sonyFileDownloadTime_ != 0) {
        output.writeUInt32(4, sonyFileDownloadTime_);
      }
      if (!getSonyAgpsMd5Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, sonyAgpsMd5_);
      }
      if (!getAlmFileNameBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, almFileName_);
      }
      if (!getAlmShaBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, almSha_);
      }
      if (almDownloadTime_ != 0) {
        output.writeUInt32(8, almDownloadTime_);
      }
      if (!getSonyAgpsUrl3Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 9, sonyAgpsUrl3_);
      }
      if (!getSonyAgpsMd53Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 10, sonyAgpsMd53_);
      }
      if (!getMtkAgpsUrl1Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 11, mtkAgpsUrl1_);
      }
      if (mtkFileDownloadTime1_ != 0) {
        output.writeUInt32(12, mtkFileDownloadTime1_);
      }
      if (!getMtkAgpsMd51Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 13, mtkAgpsMd51_);
      }
      if (!getMtkAgpsUrl2Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 14, mtkAgpsUrl2_);
      }
      if (mtkFileDownloadTime2_ != 0) {
        output.writeUInt32(15, mtkFileDownloadTime2_);
      }
      if (!getMtkAgpsMd52Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 16, mtkAgpsMd52_);
      }
      // Message fields are written whenever they are non-null, even if every inner field is at its
      // default. An empty AgpsInfo costs three bytes here: two for tag 138 and one for length 0.
      if (beiDou7_ != null) {
        output.writeMessage(17, getBeiDou7());
      }
      if (glonass7_ != null) {
        output.writeMessage(18, getGlonass7());
      }
      if (gps7_ != null) {
        output.writeMessage(19, getGps7());
      }
      if (galieo7_ != null) {
        output.writeMessage(20, getGalieo7());
      }
      if (qzss7_ != null) {
        output.writeMessage(21, getQzss7());
      }
    }

    /**
     * Uses the same conditions as writeTo and caches the result. Example: agpsUrl "ab" alone takes
     * 1 tag byte + 1 length byte + 2 bytes = 4; fileDownloadTime 300 adds 1 tag byte + 2 varint
     * bytes = 3; the total is 7.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!getAgpsUrlBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(1, agpsUrl_);
      }
      if (fileDownloadTime_ != 0) {
        // computeUInt32Size treats the int as unsigned, so a negative value such as -1 needs a
        // five-byte varint. With the tag byte, that field takes six bytes.
        size += CodedOutputStream
          .computeUInt32Size(2, fileDownloadTime_);
      }
      if (!getSonyAgpsUrlBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, sonyAgpsUrl_);
      }
      if (sonyFileDownloadTime_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(4, sonyFileDownloadTime_);
      }
      if (!getSonyAgpsMd5Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(5, sonyAgpsMd5_);
      }
      if (!getAlmFileNameBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(6, almFileName_);
      }
      if (!getAlmShaBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(7, almSha_);
      }
      if (almDownloadTime_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(8, almDownloadTime_);
      }
      if (!getSonyAgpsUrl3Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(9, sonyAgpsUrl3_);
      }
      if (!getSonyAgpsMd53Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(10, sonyAgpsMd53_);
      }
      if (!getMtkAgpsUrl1Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(11, mtkAgpsUrl1_);
      }
      if (mtkFileDownloadTime1_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(12, mtkFileDownloadTime1_);
      }
      if (!getMtkAgpsMd51Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(13, mtkAgpsMd51_);
      }
      if (!getMtkAgpsUrl2Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(14, mtkAgpsUrl2_);
      }
      if (mtkFileDownloadTime2_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(15, mtkFileDownloadTime2_);
      }
      if (!getMtkAgpsMd52Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(16, mtkAgpsMd52_);
      }
      // computeMessageSize counts the tag, the length prefix and the nested message's own size.
      // AgpsInfo caches that size on its own instance.
      if (beiDou7_ != null) {
        size += CodedOutputStream
          .computeMessageSize(17, getBeiDou7());
      }
      if (glonass7_ != null) {
        size += CodedOutputStream
          .computeMessageSize(18, getGlonass7());
      }
      if (gps7_ != null) {
        size += CodedOutputStream
          .computeMessageSize(19, getGps7());
      }
      if (galieo7_ != null) {
        size += CodedOutputStream
          .computeMessageSize(20, getGalieo7());
      }
      if (qzss7_ != null) {
        size += CodedOutputStream
          .computeMessageSize(21, getQzss7());
      }
      // The instance does not change after construction, so the cached size stays valid for every
      // later call.
      memoizedSize = size;
      return size;
    }

    /**
     * Compares field by field when the other object is also a response. Any other object is handed
     * to the base-class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof AgpsLocalSyncResponse)) {
        return super.equals(obj);
      }
      AgpsLocalSyncResponse other = (AgpsLocalSyncResponse) obj;

      // Strings are compared through their String getters, so it makes no difference whether
      // either side currently stores the String or the ByteString form.
      if (!getAgpsUrl()
          .equals(other.getAgpsUrl())) return false;
      // uint32 values are compared as raw ints. For equality, this gives the same answer as an
      // unsigned comparison.
      if (getFileDownloadTime()
          != other.getFileDownloadTime()) return false;
      if (!getSonyAgpsUrl()
          .equals(other.getSonyAgpsUrl())) return false;
      if (getSonyFileDownloadTime()
          != other.getSonyFileDownloadTime()) return false;
      if (!getSonyAgpsMd5()
          .equals(other.getSonyAgpsMd5())) return false;
      if (!getAlmFileName()
          .equals(other.getAlmFileName())) return false;
      if (!getAlmSha()
          .equals(other.getAlmSha())) return false;
      if (getAlmDownloadTime()
          != other.getAlmDownloadTime()) return false;
      if (!getSonyAgpsUrl3()
          .equals(other.getSonyAgpsUrl3())) return false;
      if (!getSonyAgpsMd53()
          .equals(other.getSonyAgpsMd53())) return false;
      if (!getMtkAgpsUrl1()
          .equals(other.getMtkAgpsUrl1())) return false;
      if (getMtkFileDownloadTime1()
          != other.getMtkFileDownloadTime1()) return false;
      if (!getMtkAgpsMd51()
          .equals(other.getMtkAgpsMd51())) return false;
      if (!getMtkAgpsUrl2()
          .equals(other.getMtkAgpsUrl2())) return false;
      if (getMtkFileDownloadTime2()
          != other.getMtkFileDownloadTime2()) return false;
      if (!getMtkAgpsMd52()
          .equals(other.getMtkAgpsMd52())) return false;
      // Presence is compared before content. An unset field and one set to an empty AgpsInfo are
      // therefore unequal, while scalars at 0 or "" equal never-set ones.
      if (hasBeiDou7() != other.hasBeiDou7()) return false;
      if (hasBeiDou7()) {
        if (!getBeiDou7()
            .equals(other.getBeiDou7())) return false;
      }
      if (hasGlonass7() != other.hasGlonass7()) return false;
      if (hasGlonass7()) {
        if (!getGlonass7()
            .equals(other.getGlonass7())) return false;
      }
      if (hasGps7() != other.hasGps7()) return false;
      if (hasGps7()) {
        if (!getGps7()
            .equals(other.getGps7())) return false;
      }
      if (hasGalieo7() != other.hasGalieo7()) return false;
      if (hasGalieo7()) {
        if (!getGalieo7()
            .equals(other.getGalieo7())) return false;
      }
      if (hasQzss7() != other.hasQzss7()) return false;
      if (hasQzss7()) {
        if (!getQzss7()
            .equals(other.getQzss7())) return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // For each field, the running hash is multiplied by 37 and the field number added, then
      // multiplied by 53 and the value's hash added. uint32 fields contribute the int itself.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + AGPS_URL_FIELD_NUMBER;
      hash = (53 * hash) + getAgpsUrl().hashCode();
      hash = (37 * hash) + FILE_DOWNLOADTIME_FIELD_NUMBER;
      hash = (53 * hash) + getFileDownloadTime();
      hash = (37 * hash) + SONY_AGPS_URL_FIELD_NUMBER;
      hash = (53 * hash) + getSonyAgpsUrl().hashCode();
      hash = (37 * hash) + SONY_FILE_DOWNLOADTIME_FIELD_NUMBER;
      hash = (53 * hash) + getSonyFileDownloadTime();
      hash = (37 * hash) + SONY_AGPS_MD5_FIELD_NUMBER;
      hash = (53 * hash) + getSonyAgpsMd5().hashCode();
      hash = (37 * hash) + ALM_FILE_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getAlmFileName().hashCode();
      hash = (37 * hash) + ALM_SHA_FIELD_NUMBER;
      hash = (53 * hash) + getAlmSha().hashCode();
      hash = (37 * hash) + ALM_DOWNLOAD_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getAlmDownloadTime();
      hash = (37 * hash) + SONY_AGPS_URL_3_FIELD_NUMBER;
      hash = (53 * hash) + getSonyAgpsUrl3().hashCode();
      hash = (37 * hash) + SONY_AGPS_MD5_3_FIELD_NUMBER;
      hash = (53 * hash) + getSonyAgpsMd53().hashCode();
      hash = (37 * hash) + MTK_AGPS_URL_1_FIELD_NUMBER;
      hash = (53 * hash) + getMtkAgpsUrl1().hashCode();
      hash = (37 * hash) + MTK_FILE_DOWNLOADTIME_1_FIELD_NUMBER;
      hash = (53 * hash) + getMtkFileDownloadTime1();
      hash = (37 * hash) + MTK_AGPS_MD5_1_FIELD_NUMBER;
      hash = (53 * hash) + getMtkAgpsMd51().hashCode();
      hash = (37 * hash) + MTK_AGPS_URL_2_FIELD_NUMBER;
      hash = (53 * hash) + getMtkAgpsUrl2().hashCode();
      hash = (37 * hash) + MTK_FILE_DOWNLOADTIME_2_FIELD_NUMBER;
      hash = (53 * hash) + getMtkFileDownloadTime2();
      hash = (37 * hash) + MTK_AGPS_MD5_2_FIELD_NUMBER;
      hash = (53 * hash) + getMtkAgpsMd52().hashCode();
      // Message fields contribute only when present, which keeps the hash in line with equals
      // treating presence as part of the value.
      if (hasBeiDou7()) {
        hash = (37 * hash) + BEI_DOU_7_FIELD_NUMBER;
        hash = (53 * hash) + getBeiDou7().hashCode();
      }
      if (hasGlonass7()) {
        hash = (37 * hash) + GLONASS_7_FIELD_NUMBER;
        hash = (53 * hash) + getGlonass7().hashCode();
      }
      if (hasGps7()) {
        hash = (37 * hash) + GPS_7_FIELD_NUMBER;
        hash = (53 * hash) + getGps7().hashCode();
      }
      if (hasGalieo7()) {
        hash = (37 * hash) + GALIEO_7_FIELD_NUMBER;
        hash = (53 * hash) + getGalieo7().hashCode();
      }
      if (hasQzss7()) {
        hash = (37 * hash) + QZSS_7_FIELD_NUMBER;
        hash = (53 * hash) + getQzss7().hashCode();
      }
      // Folded in last with factor 29, the same way as in the request and in AgpsInfo.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Parse entry points follow the request's pattern: byte inputs throw
     * InvalidProtocolBufferException and stream inputs throw IOException. All delegate to PARSER.
     */
    public static AgpsLocalSyncResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AgpsLocalSyncResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AgpsLocalSyncResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AgpsLocalSyncResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AgpsLocalSyncResponse parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static AgpsLocalSyncResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length and then one response, returning null at a clean end of stream.
     */
    public static AgpsLocalSyncResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static AgpsLocalSyncResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static AgpsLocalSyncResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static AgpsLocalSyncResponse parseFrom(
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
    public static Builder newBuilder(AgpsLocalSyncResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Non-default instances are copied through mergeFrom. It copies only non-empty strings,
      // non-zero ints and present message fields; since a new builder already holds the defaults,
      // the builder ends up equal to this instance.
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
     * Protobuf type {@code models.AgpsLocalSyncResponse}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:models.AgpsLocalSyncResponse)
        AgpsLocalSyncResponseOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AgpsLocalSync.internal_static_models_AgpsLocalSyncResponse_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AgpsLocalSync.internal_static_models_AgpsLocalSyncResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AgpsLocalSyncResponse.class, Builder.class);
      }

      // Construct using AgpsLocalSync.AgpsLocalSyncResponse.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets every scalar to the value set by the message's no-argument constructor and drops
       * every nested field builder. Afterwards, hasBeiDou7 and the other has methods return false.
       */
      @Override
      public Builder clear() {
        super.clear();
        agpsUrl_ = "";

        fileDownloadTime_ = 0;

        sonyAgpsUrl_ = "";

        sonyFileDownloadTime_ = 0;

        sonyAgpsMd5_ = "";

        almFileName_ = "";

        almSha_ = "";

        almDownloadTime_ = 0;

        sonyAgpsUrl3_ = "";

        sonyAgpsMd53_ = "";

        mtkAgpsUrl1_ = "";

        mtkFileDownloadTime1_ = 0;

        mtkAgpsMd51_ = "";

        mtkAgpsUrl2_ = "";

        mtkFileDownloadTime2_ = 0;

        mtkAgpsMd52_ = "";

        // Both branches clear the stored value. When a field builder exists, it is discarded too,
        // so a nested builder a caller still holds no longer affects this builder.
        if (beiDou7Builder_ == null) {
          beiDou7_ = null;
        } else {
          beiDou7_ = null;
          beiDou7Builder_ = null;
        }
        if (glonass7Builder_ == null) {
          glonass7_ = null;
        } else {
          glonass7_ = null;
          glonass7Builder_ = null;
        }
        if (gps7Builder_ == null) {
          gps7_ = null;
        } else {
          gps7_ = null;
          gps7Builder_ = null;
        }
        if (galieo7Builder_ == null) {
          galieo7_ = null;
        } else {
          galieo7_ = null;
          galieo7Builder_ = null;
        }
        if (qzss7Builder_ == null) {
          qzss7_ = null;
        } else {
          qzss7_ = null;
          qzss7Builder_ = null;
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return AgpsLocalSync.internal_static_models_AgpsLocalSyncResponse_descriptor;
      }

      @Override
      public AgpsLocalSyncResponse getDefaultInstanceForType() {
        return AgpsLocalSyncResponse.getDefaultInstance();
      }

      @Override
      public AgpsLocalSyncResponse build() {
        // The initialization check always passes for this type, so build returns what buildPartial
        // returns.
        AgpsLocalSyncResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public AgpsLocalSyncResponse buildPartial() {
        // Copies each string's stored object as is, String or ByteString, together with each int.
        // Later changes to this builder's strings and ints do not reach the returned message.
        AgpsLocalSyncResponse result = new AgpsLocalSyncResponse(this);
        result.agpsUrl_ = agpsUrl_;
        result.fileDownloadTime_ = fileDownloadTime_;
        result.sonyAgpsUrl_ = sonyAgpsUrl_;
        result.sonyFileDownloadTime_ = sonyFileDownloadTime_;
        result.sonyAgpsMd5_ = sonyAgpsMd5_;
        result.almFileName_ = almFileName_;
        result.almSha_ = almSha_;
        result.almDownloadTime_ = almDownloadTime_;
        result.sonyAgpsUrl3_ = sonyAgpsUrl3_;
        result.sonyAgpsMd53_ = sonyAgpsMd53_;
        result.mtkAgpsUrl1_ = mtkAgpsUrl1_;
        result.mtkFileDownloadTime1_ = mtkFileDownloadTime1_;
        result.mtkAgpsMd51_ = mtkAgpsMd51_;
        result.mtkAgpsUrl2_ = mtkAgpsUrl2_;
        result.mtkFileDownloadTime2_ = mtkFileDownloadTime2_;
        result.mtkAgpsMd52_ = mtkAgpsMd52_;
        // When a field builder exists, it is the only holder of the nested value, so the value is
        // built from it. Otherwise the plain field, possibly null, is copied.
        if (beiDou7Builder_ == null) {
          result.beiDou7_ = beiDou7_;
        } else {
          result.beiDou7_ = beiDou7Builder_.build();
        }
        if (glonass7Builder_ == null) {
          result.glonass7_ = glonass7_;
        } else {
          result.glonass7_ = glonass7Builder_.build();
        }
        if (gps7Builder_ == null) {
          result.gps7_ = gps7_;
        } else {
          result.gps7_ = gps7Builder_.build();
        }
        if (galieo7Builder_ == null) {
          result.galieo7_ = galieo7_;
        } else {
          result.galieo7_ = galieo7Builder_.build();
        }
        if (qzss7Builder_ == null) {
          result.qzss7_ = qzss7_;
        } else {
          result.qzss7_ = qzss7Builder_.build();
        }
        // Marks this builder clean, so its next change notifies a parent builder again.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // Responses take the typed merge. Other messages go through the base class's reflective
        // merge, which requires the same descriptor.
        if (other instanceof AgpsLocalSyncResponse) {
          return mergeFrom((AgpsLocalSyncResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overlays another response onto this builder. Non-empty strings and non-zero ints
       * overwrite, defaults never do, and present message fields merge recursively. Example: a
       * builder holding agpsUrl "x" and fileDownloadTime 7, merged with agpsUrl "" and
       * fileDownloadTime 9, ends with "x" and 9.
       */
      public Builder mergeFrom(AgpsLocalSyncResponse other) {
        if (other == AgpsLocalSyncResponse.getDefaultInstance()) return this;
        // The String getter on other may convert and cache its field. The raw object is then
        // copied, so this builder does not convert it again.
        if (!other.getAgpsUrl().isEmpty()) {
          agpsUrl_ = other.agpsUrl_;
          onChanged();
        }
        if (other.getFileDownloadTime() != 0) {
          // Integer fields are copied through their setters, each of which calls onChanged.
          setFileDownloadTime(other.getFileDownloadTime());
        }
        if (!other.getSonyAgpsUrl().isEmpty()) {
          sonyAgpsUrl_ = other.sonyAgpsUrl_;
          onChanged();
        }
        if (other.getSonyFileDownloadTime() != 0) {
          setSonyFileDownloadTime(other.getSonyFileDownloadTime());
        }
        if (!other.getSonyAgpsMd5().isEmpty()) {
          sonyAgpsMd5_ = other.sonyAgpsMd5_;
          onChanged();
        }
        if (!other.getAlmFileName().isEmpty()) {
          almFileName_ = other.almFileName_;
          onChanged();
        }
        if (!other.getAlmSha().isEmpty()) {
          almSha_ = other.almSha_;
          onChanged();
        }
        if (other.getAlmDownloadTime() != 0) {
          setAlmDownloadTime(other.getAlmDownloadTime());
        }
        if (!other.getSonyAgpsUrl3().isEmpty()) {
          sonyAgpsUrl3_ = other.sonyAgpsUrl3_;
          onChanged();
        }
        if (!other.getSonyAgpsMd53().isEmpty()) {
          sonyAgpsMd53_ = other.sonyAgpsMd53_;
          onChanged();
        }
        if (!other.getMtkAgpsUrl1().isEmpty()) {
          mtkAgpsUrl1_ = other.mtkAgpsUrl1_;
          onChanged();
        }
        if (other.getMtkFileDownloadTime1() != 0) {
          setMtkFileDownloadTime1(other.getMtkFileDownloadTime1());
        }
        if (!other.getMtkAgpsMd51().isEmpty()) {
          mtkAgpsMd51_ = other.mtkAgpsMd51_;
          onChanged();
        }
        if (!other.getMtkAgpsUrl2().isEmpty()) {
          mtkAgpsUrl2_ = other.mtkAgpsUrl2_;
          onChanged();
        }
        if (other.getMtkFileDownloadTime2() != 0) {
          setMtkFileDownloadTime2(other.getMtkFileDownloadTime2());
        }
        if (!other.getMtkAgpsMd52().isEmpty()) {
          mtkAgpsMd52_ = other.mtkAgpsMd52_;
          onChanged();
        }
        // Presence, not content, decides whether a message field is merged. An explicitly set
        // empty AgpsInfo in other still makes this builder's field present.
        if (other.hasBeiDou7()) {
          mergeBeiDou7(other.getBeiDou7());
        }
        if (other.hasGlonass7()) {
          mergeGlonass7(other.getGlonass7());
        }
        if (other.hasGps7()) {
          mergeGps7(other.getGps7());
        }
        if (other.hasGalieo7()) {
          mergeGalieo7(other.getGalieo7());
        }
        if (other.hasQzss7()) {
          mergeQzss7(other.getQzss7());
        }
        // Runs unconditionally, so merging any non-default response marks the builder changed even
        // when no field actually differed.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Same parse-then-merge-in-finally pattern as the request builder. A failed parse still
       * leaves the fields read so far merged into this builder.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        AgpsLocalSyncResponse parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (AgpsLocalSyncResponse) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder copy of field 1, starting at "" as in the message. It holds a ByteString after
       * getAgpsUrlBytes or setAgpsUrlBytes has run.
       */
      private Object agpsUrl_ = "";
      /**
       * <pre>
       * 最新的agps文件地址
       * </pre>
       *
       * <code>string agps_url = 1;</code>
       * @return The agpsUrl.
       */
      public String getAgpsUrl() {
        // Decodes and caches a ByteString the first time the String form is requested, mirroring
        // the message-side getter.
        Object ref = agpsUrl_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          agpsUrl_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的agps文件地址
       * </pre>
       *
       * <code>string agps_url = 1;</code>
       * @return The bytes for agpsUrl.
       */
      public ByteString
          getAgpsUrlBytes() {
        // Encodes the String as UTF-8 once and stores the bytes in its place.
        Object ref = agpsUrl_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          agpsUrl_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的agps文件地址
       * </pre>
       *
       * <code>string agps_url = 1;</code>
       * @param value The agpsUrl to set.
       * @return This builder for chaining.
       */
      public Builder setAgpsUrl(
          String value) {
        // null is rejected. An empty string is accepted, but it is left out of the output and
        // skipped by mergeFrom, just like an unset value.
        if (value == null) {
    throw new NullPointerException();
  }
  
        agpsUrl_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的agps文件地址
       * </pre>
       *
       * <code>string agps_url = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearAgpsUrl() {
        
        // Resets to the default instance's value, which is the empty string.
        agpsUrl_ = getDefaultInstance().getAgpsUrl();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的agps文件地址
       * </pre>
       *
       * <code>string agps_url = 1;</code>
       * @param value The bytes for agpsUrl to set.
       * @return This builder for chaining.
       */
      public Builder setAgpsUrlBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected here with IllegalArgumentException, so the stored
  // bytes always decode cleanly in getAgpsUrl.
  checkByteStringIsUtf8(value);
        
        agpsUrl_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 2, 0 until set.
       */
      private int fileDownloadTime_ ;
      /**
       * <pre>
       * 文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 file_downloadTime = 2;</code>
       * @return The fileDownloadTime.
       */
      @Override
      public int getFileDownloadTime() {
        return fileDownloadTime_;
      }
      /**
       * <pre>
       * 文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 file_downloadTime = 2;</code>
       * @param value The fileDownloadTime to set.
       * @return This builder for chaining.
       */
      public Builder setFileDownloadTime(int value) {
        
        // No range check: any int is accepted and read as a uint32, so -1 stands for 4294967295.
        fileDownloadTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 file_downloadTime = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearFileDownloadTime() {
        
        // Resets to 0, which is serialized the same way as never set: not at all.
        fileDownloadTime_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 3, with the same dual String and ByteString storage as agpsUrl_.
       */
      private Object sonyAgpsUrl_ = "";
      /**
       * <pre>
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url = 3;</code>
       * @return The sonyAgpsUrl.
       */
      public String getSonyAgpsUrl() {
        Object ref = sonyAgpsUrl_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          sonyAgpsUrl_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url = 3;</code>
       * @return The bytes for sonyAgpsUrl.
       */
      public ByteString
          getSonyAgpsUrlBytes() {
        Object ref = sonyAgpsUrl_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          sonyAgpsUrl_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url = 3;</code>
       * @param value The sonyAgpsUrl to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsUrl(
          String value) {
        // null is rejected here, as in setAgpsUrl.
        if (value == null) {
    throw new NullPointerException();
  }
  
        sonyAgpsUrl_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearSonyAgpsUrl() {
        
        sonyAgpsUrl_ = getDefaultInstance().getSonyAgpsUrl();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url = 3;</code>
       * @param value The bytes for sonyAgpsUrl to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsUrlBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Applies the same UTF-8 check before storing raw bytes.
  checkByteStringIsUtf8(value);
        
        sonyAgpsUrl_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 4, read as uint32.
       */
      private int sonyFileDownloadTime_ ;
      /**
       * <pre>
       * 索尼agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 sony_file_downloadTime = 4;</code>
       * @return The sonyFileDownloadTime.
       */
      @Override
      public int getSonyFileDownloadTime() {
        return sonyFileDownloadTime_;
      }
      /**
       * <pre>
       * 索尼agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 sony_file_downloadTime = 4;</code>
       * @param value The sonyFileDownloadTime to set.
       * @return This builder for chaining.
       */
      public Builder setSonyFileDownloadTime(int value) {
        
        sonyFileDownloadTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 索尼agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 sony_file_downloadTime = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearSonyFileDownloadTime() {
        
        sonyFileDownloadTime_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 5, stored in either form.
       */
      private Object sonyAgpsMd5_ = "";
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5 = 5;</code>
       * @return The sonyAgpsMd5.
       */
      public String getSonyAgpsMd5() {
        Object ref = sonyAgpsMd5_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          sonyAgpsMd5_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5 = 5;</code>
       * @return The bytes for sonyAgpsMd5.
       */
      public ByteString
          getSonyAgpsMd5Bytes() {
        Object ref = sonyAgpsMd5_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          sonyAgpsMd5_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5 = 5;</code>
       * @param value The sonyAgpsMd5 to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsMd5(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        sonyAgpsMd5_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5 = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearSonyAgpsMd5() {
        
        sonyAgpsMd5_ = getDefaultInstance().getSonyAgpsMd5();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5 = 5;</code>
       * @param value The bytes for sonyAgpsMd5 to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsMd5Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        sonyAgpsMd5_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 6, stored in either form.
       */
      private Object almFileName_ = "";
      /**
       * <pre>
       * 最新的alm 文件名称
       * </pre>
       *
       * <code>string alm_file_name = 6;</code>
       * @return The almFileName.
       */
      public String getAlmFileName() {
        Object ref = almFileName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          almFileName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的alm 文件名称
       * </pre>
       *
       * <code>string alm_file_name = 6;</code>
       * @return The bytes for almFileName.
       */
      public ByteString
          getAlmFileNameBytes() {
        Object ref = almFileName_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          almFileName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的alm 文件名称
       * </pre>
       *
       * <code>string alm_file_name = 6;</code>
       * @param value The almFileName to set.
       * @return This builder for chaining.
       */
      public Builder setAlmFileName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        almFileName_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的alm 文件名称
       * </pre>
       *
       * <code>string alm_file_name = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearAlmFileName() {
        
        almFileName_ = getDefaultInstance().getAlmFileName();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的alm 文件名称
       * </pre>
       *
       * <code>string alm_file_name = 6;</code>
       * @param value The bytes for almFileName to set.
       * @return This builder for chaining.
       */
      public Builder setAlmFileNameBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        almFileName_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 7, stored in either form.
       */
      private Object almSha_ = "";
      /**
       * <pre>
       * 最新的alm 文件sha1
       * </pre>
       *
       * <code>string alm_sha = 7;</code>
       * @return The almSha.
       */
      public String getAlmSha() {
        Object ref = almSha_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          almSha_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的alm 文件sha1
       * </pre>
       *
       * <code>string alm_sha = 7;</code>
       * @return The bytes for almSha.
       */
      public ByteString
          getAlmShaBytes() {
        Object ref = almSha_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          almSha_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的alm 文件sha1
       * </pre>
       *
       * <code>string alm_sha = 7;</code>
       * @param value The almSha to set.
       * @return This builder for chaining.
       */
      public Builder setAlmSha(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        almSha_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的alm 文件sha1
       * </pre>
       *
       * <code>string alm_sha = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearAlmSha() {
        
        almSha_ = getDefaultInstance().getAlmSha();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的alm 文件sha1
       * </pre>
       *
       * <code>string alm_sha = 7;</code>
       * @param value The bytes for almSha to set.
       * @return This builder for chaining.
       */
      public Builder setAlmShaBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        almSha_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 8, read as uint32.
       */
      private int almDownloadTime_ ;
      /**
       * <pre>
       * alm文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 alm_download_time = 8;</code>
       * @return The almDownloadTime.
       */
      @Override
      public int getAlmDownloadTime() {
        return almDownloadTime_;
      }
      /**
       * <pre>
       * alm文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 alm_download_time = 8;</code>
       * @param value The almDownloadTime to set.
       * @return This builder for chaining.
       */
      public Builder setAlmDownloadTime(int value) {
        
        almDownloadTime_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * alm文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 alm_download_time = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearAlmDownloadTime() {
        
        almDownloadTime_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 9, stored in either form.
       */
      private Object sonyAgpsUrl3_ = "";
      /**
       * <pre>
       * 多星座索尼
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url_3 = 9;</code>
       * @return The sonyAgpsUrl3.
       */
      public String getSonyAgpsUrl3() {
        Object ref = sonyAgpsUrl3_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          sonyAgpsUrl3_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 多星座索尼
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url_3 = 9;</code>
       * @return The bytes for sonyAgpsUrl3.
       */
      public ByteString
          getSonyAgpsUrl3Bytes() {
        Object ref = sonyAgpsUrl3_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          sonyAgpsUrl3_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 多星座索尼
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url_3 = 9;</code>
       * @param value The sonyAgpsUrl3 to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsUrl3(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        sonyAgpsUrl3_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 多星座索尼
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url_3 = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearSonyAgpsUrl3() {
        
        sonyAgpsUrl3_ = getDefaultInstance().getSonyAgpsUrl3();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 多星座索尼
       * 最新的索尼agps文件地址
       * </pre>
       *
       * <code>string sony_agps_url_3 = 9;</code>
       * @param value The bytes for sonyAgpsUrl3 to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsUrl3Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        sonyAgpsUrl3_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 10, stored in either form.
       */
      private Object sonyAgpsMd53_ = "";
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5_3 = 10;</code>
       * @return The sonyAgpsMd53.
       */
      public String getSonyAgpsMd53() {
        Object ref = sonyAgpsMd53_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          sonyAgpsMd53_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5_3 = 10;</code>
       * @return The bytes for sonyAgpsMd53.
       */
      public ByteString
          getSonyAgpsMd53Bytes() {
        Object ref = sonyAgpsMd53_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          sonyAgpsMd53_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5_3 = 10;</code>
       * @param value The sonyAgpsMd53 to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsMd53(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        sonyAgpsMd53_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5_3 = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearSonyAgpsMd53() {
        
        sonyAgpsMd53_ = getDefaultInstance().getSonyAgpsMd53();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的索尼agps md5值
       * </pre>
       *
       * <code>string sony_agps_md5_3 = 10;</code>
       * @param value The bytes for sonyAgpsMd53 to set.
       * @return This builder for chaining.
       */
      public Builder setSonyAgpsMd53Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        sonyAgpsMd53_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 11, stored in either form.
       */
      private Object mtkAgpsUrl1_ = "";
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_1 = 11;</code>
       * @return The mtkAgpsUrl1.
       */
      public String getMtkAgpsUrl1() {
        Object ref = mtkAgpsUrl1_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          mtkAgpsUrl1_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_1 = 11;</code>
       * @return The bytes for mtkAgpsUrl1.
       */
      public ByteString
          getMtkAgpsUrl1Bytes() {
        Object ref = mtkAgpsUrl1_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          mtkAgpsUrl1_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_1 = 11;</code>
       * @param value The mtkAgpsUrl1 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsUrl1(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        mtkAgpsUrl1_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_1 = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearMtkAgpsUrl1() {
        
        mtkAgpsUrl1_ = getDefaultInstance().getMtkAgpsUrl1();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_1 = 11;</code>
       * @param value The bytes for mtkAgpsUrl1 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsUrl1Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        mtkAgpsUrl1_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 12, read as uint32.
       */
      private int mtkFileDownloadTime1_ ;
      /**
       * <pre>
       * 最新的MTK历史星历agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 mtk_file_downloadTime_1 = 12;</code>
       * @return The mtkFileDownloadTime1.
       */
      @Override
      public int getMtkFileDownloadTime1() {
        return mtkFileDownloadTime1_;
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 mtk_file_downloadTime_1 = 12;</code>
       * @param value The mtkFileDownloadTime1 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkFileDownloadTime1(int value) {
        
        mtkFileDownloadTime1_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 mtk_file_downloadTime_1 = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearMtkFileDownloadTime1() {
        
        mtkFileDownloadTime1_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 13, stored in either form.
       */
      private Object mtkAgpsMd51_ = "";
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_1 = 13;</code>
       * @return The mtkAgpsMd51.
       */
      public String getMtkAgpsMd51() {
        Object ref = mtkAgpsMd51_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          mtkAgpsMd51_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_1 = 13;</code>
       * @return The bytes for mtkAgpsMd51.
       */
      public ByteString
          getMtkAgpsMd51Bytes() {
        Object ref = mtkAgpsMd51_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          mtkAgpsMd51_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_1 = 13;</code>
       * @param value The mtkAgpsMd51 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsMd51(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        mtkAgpsMd51_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_1 = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearMtkAgpsMd51() {
        
        mtkAgpsMd51_ = getDefaultInstance().getMtkAgpsMd51();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK历史星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_1 = 13;</code>
       * @param value The bytes for mtkAgpsMd51 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsMd51Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        mtkAgpsMd51_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 14, stored in either form.
       */
      private Object mtkAgpsUrl2_ = "";
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_2 = 14;</code>
       * @return The mtkAgpsUrl2.
       */
      public String getMtkAgpsUrl2() {
        Object ref = mtkAgpsUrl2_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          mtkAgpsUrl2_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_2 = 14;</code>
       * @return The bytes for mtkAgpsUrl2.
       */
      public ByteString
          getMtkAgpsUrl2Bytes() {
        Object ref = mtkAgpsUrl2_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          mtkAgpsUrl2_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_2 = 14;</code>
       * @param value The mtkAgpsUrl2 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsUrl2(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        mtkAgpsUrl2_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_2 = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearMtkAgpsUrl2() {
        
        mtkAgpsUrl2_ = getDefaultInstance().getMtkAgpsUrl2();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址
       * </pre>
       *
       * <code>string mtk_agps_url_2 = 14;</code>
       * @param value The bytes for mtkAgpsUrl2 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsUrl2Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        mtkAgpsUrl2_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 15, read as uint32.
       */
      private int mtkFileDownloadTime2_ ;
      /**
       * <pre>
       * 最新的MTK预测星历agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 mtk_file_downloadTime_2 = 15;</code>
       * @return The mtkFileDownloadTime2.
       */
      @Override
      public int getMtkFileDownloadTime2() {
        return mtkFileDownloadTime2_;
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 mtk_file_downloadTime_2 = 15;</code>
       * @param value The mtkFileDownloadTime2 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkFileDownloadTime2(int value) {
        
        mtkFileDownloadTime2_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件当前更新的时间(时间戳-秒)
       * </pre>
       *
       * <code>uint32 mtk_file_downloadTime_2 = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearMtkFileDownloadTime2() {
        
        mtkFileDownloadTime2_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 16, stored in either form.
       */
      private Object mtkAgpsMd52_ = "";
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_2 = 16;</code>
       * @return The mtkAgpsMd52.
       */
      public String getMtkAgpsMd52() {
        Object ref = mtkAgpsMd52_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          mtkAgpsMd52_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_2 = 16;</code>
       * @return The bytes for mtkAgpsMd52.
       */
      public ByteString
          getMtkAgpsMd52Bytes() {
        Object ref = mtkAgpsMd52_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          mtkAgpsMd52_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_2 = 16;</code>
       * @param value The mtkAgpsMd52 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsMd52(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        mtkAgpsMd52_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_2 = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearMtkAgpsMd52() {
        
        mtkAgpsMd52_ = getDefaultInstance().getMtkAgpsMd52();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 最新的MTK预测星历agps文件地址MD5
       * </pre>
       *
       * <code>string mtk_agps_md5_2 = 16;</code>
       * @param value The bytes for mtkAgpsMd52 to set.
       * @return This builder for chaining.
       */
      public Builder setMtkAgpsMd52Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        mtkAgpsMd52_ = value;
        onChanged();
        return this;
      }

      /**
       * At most one of beiDou7_ and beiDou7Builder_ is non-null. Once a field builder is created,
       * the plain field is nulled and every accessor goes through the field builder instead.
       */
      private AgpsInfo beiDou7_;
      /**
       * Created lazily by getBeiDou7FieldBuilder. While present, it holds the nested value and
       * forwards nested changes to this builder.
       */
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> beiDou7Builder_;
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       * @return Whether the beiDou7 field is set.
       */
      public boolean hasBeiDou7() {
        // Either holder counts as present. Merely calling getBeiDou7Builder therefore makes the
        // field present, even if nothing is ever set on the returned builder.
        return beiDou7Builder_ != null || beiDou7_ != null;
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       * @return The beiDou7.
       */
      public AgpsInfo getBeiDou7() {
        // Reads from whichever holder is active. When neither holds a value, it returns the
        // default AgpsInfo rather than null.
        if (beiDou7Builder_ == null) {
          return beiDou7_ == null ? AgpsInfo.getDefaultInstance() : beiDou7_;
        } else {
          return beiDou7Builder_.getMessage();
        }
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       */
      public Builder setBeiDou7(AgpsInfo value) {
        // null is rejected explicitly only when no field builder exists. Otherwise the value goes
        // to the field builder's setMessage.
        if (beiDou7Builder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          beiDou7_ = value;
          onChanged();
        } else {
          beiDou7Builder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       */
      public Builder setBeiDou7(
          AgpsInfo.Builder builderForValue) {
        // builderForValue is built at call time, so later changes to that builder do not reach
        // this field.
        if (beiDou7Builder_ == null) {
          beiDou7_ = builderForValue.build();
          onChanged();
        } else {
          beiDou7Builder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       */
      public Builder mergeBeiDou7(AgpsInfo value) {
        // Merges into an existing value field by field, or adopts value as is when the field is
        // unset. Example: an existing time 5 with url "a", merged with time 0 and url "b", gives
        // time 5 and url "b", since AgpsInfo merging ignores zeros and empty strings.
        if (beiDou7Builder_ == null) {
          if (beiDou7_ != null) {
            beiDou7_ =
              AgpsInfo.newBuilder(beiDou7_).mergeFrom(value).buildPartial();
          } else {
            beiDou7_ = value;
          }
          onChanged();
        } else {
          beiDou7Builder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       */
      public Builder clearBeiDou7() {
        // Leaves the field unset by nulling the value and discarding any field builder, so
        // hasBeiDou7 turns false.
        if (beiDou7Builder_ == null) {
          beiDou7_ = null;
          onChanged();
        } else {
          beiDou7_ = null;
          beiDou7Builder_ = null;
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       */
      public AgpsInfo.Builder getBeiDou7Builder() {
        
        // Marks this builder changed, then returns the nested builder held by the field builder.
        // Edits made through it appear in the next buildPartial.
        onChanged();
        return getBeiDou7FieldBuilder().getBuilder();
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       */
      public AgpsInfoOrBuilder getBeiDou7OrBuilder() {
        // Returns a live view of the nested builder when one exists. Otherwise it returns the
        // stored message, or the default instance if unset.
        if (beiDou7Builder_ != null) {
          return beiDou7Builder_.getMessageOrBuilder();
        } else {
          return beiDou7_ == null ?
              AgpsInfo.getDefaultInstance() : beiDou7_;
        }
      }
      /**
       * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
       */
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> 
          getBeiDou7FieldBuilder() {
        // Seeds the field builder with the current value (the default instance if unset), this
        // builder as parent for change notification, and this builder's clean flag.
        if (beiDou7Builder_ == null) {
          beiDou7Builder_ = new SingleFieldBuilderV3<
              AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder>(
                  getBeiDou7(),
                  getParentForChildren(),
                  isClean());
          // Nulling the plain field keeps the single-holder rule: from now on the field builder is
          // the only source of the value.
          beiDou7_ = null;
        }
        return beiDou7Builder_;
      }

      /**
       * Field 18, with the same pair of holders and the same at-most-one-active rule as beiDou7_.
       */
      private AgpsInfo glonass7_;
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> glonass7Builder_;
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       * @return Whether the glonass7 field is set.
       */
      public boolean hasGlonass7() {
        return glonass7Builder_ != null || glonass7_ != null;
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       * @return The glonass7.
       */
      public AgpsInfo getGlonass7() {
        if (glonass7Builder_ == null) {
          return glonass7_ == null ? AgpsInfo.getDefaultInstance() : glonass7_;
        } else {
          return glonass7Builder_.getMessage();
        }
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       */
      public Builder setGlonass7(AgpsInfo value) {
        if (glonass7Builder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          glonass7_ = value;
          onChanged();
        } else {
          glonass7Builder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       */
      public Builder setGlonass7(
          AgpsInfo.Builder builderForValue) {
        if (glonass7Builder_ == null) {
          glonass7_ = builderForValue.build();
          onChanged();
        } else {
          glonass7Builder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       */
      public Builder mergeGlonass7(AgpsInfo value) {
        // Same merge rule as mergeBeiDou7: an existing value absorbs non-default inner fields, and
        // an unset field adopts value.
        if (glonass7Builder_ == null) {
          if (glonass7_ != null) {
            glonass7_ =
              AgpsInfo.newBuilder(glonass7_).mergeFrom(value).buildPartial();
          } else {
            glonass7_ = value;
          }
          onChanged();
        } else {
          glonass7Builder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       */
      public Builder clearGlonass7() {
        if (glonass7Builder_ == null) {
          glonass7_ = null;
          onChanged();
        } else {
          glonass7_ = null;
          glonass7Builder_ = null;
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       */
      public AgpsInfo.Builder getGlonass7Builder() {
        
        onChanged();
        return getGlonass7FieldBuilder().getBuilder();
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       */
      public AgpsInfoOrBuilder getGlonass7OrBuilder() {
        if (glonass7Builder_ != null) {
          return glonass7Builder_.getMessageOrBuilder();
        } else {
          return glonass7_ == null ?
              AgpsInfo.getDefaultInstance() : glonass7_;
        }
      }
      /**
       * <code>.models.AgpsInfo glonass_7 = 18;</code>
       */
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> 
          getGlonass7FieldBuilder() {
        if (glonass7Builder_ == null) {
          glonass7Builder_ = new SingleFieldBuilderV3<
              AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder>(
                  getGlonass7(),
                  getParentForChildren(),
                  isClean());
          glonass7_ = null;
        }
        return glonass7Builder_;
      }

      /**
       * Field 19, with the same pair of holders and the same at-most-one-active rule as beiDou7_.
       */
      private AgpsInfo gps7_;
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> gps7Builder_;
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       * @return Whether the gps7 field is set.
       */
      public boolean hasGps7() {
        return gps7Builder_ != null || gps7_ != null;
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       * @return The gps7.
       */
      public AgpsInfo getGps7() {
        if (gps7Builder_ == null) {
          return gps7_ == null ? AgpsInfo.getDefaultInstance() : gps7_;
        } else {
          return gps7Builder_.getMessage();
        }
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       */
      public Builder setGps7(AgpsInfo value) {
        if (gps7Builder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          gps7_ = value;
          onChanged();
        } else {
          gps7Builder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       */
      public Builder setGps7(
          AgpsInfo.Builder builderForValue) {
        if (gps7Builder_ == null) {
          gps7_ = builderForValue.build();
          onChanged();
        } else {
          gps7Builder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       */
      public Builder mergeGps7(AgpsInfo value) {
        if (gps7Builder_ == null) {
          if (gps7_ != null) {
            gps7_ =
              AgpsInfo.newBuilder(gps7_).mergeFrom(value).buildPartial();
          } else {
            gps7_ = value;
          }
          onChanged();
        } else {
          gps7Builder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       */
      public Builder clearGps7() {
        if (gps7Builder_ == null) {
          gps7_ = null;
          onChanged();
        } else {
          gps7_ = null;
          gps7Builder_ = null;
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       */
      public AgpsInfo.Builder getGps7Builder() {
        
        onChanged();
        return getGps7FieldBuilder().getBuilder();
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       */
      public AgpsInfoOrBuilder getGps7OrBuilder() {
        if (gps7Builder_ != null) {
          return gps7Builder_.getMessageOrBuilder();
        } else {
          return gps7_ == null ?
              AgpsInfo.getDefaultInstance() : gps7_;
        }
      }
      /**
       * <code>.models.AgpsInfo gps_7 = 19;</code>
       */
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> 
          getGps7FieldBuilder() {
        if (gps7Builder_ == null) {
          gps7Builder_ = new SingleFieldBuilderV3<
              AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder>(
                  getGps7(),
                  getParentForChildren(),
                  isClean());
          gps7_ = null;
        }
        return gps7Builder_;
      }

      /**
       * Field 20, with the same pair of holders and the same at-most-one-active rule as beiDou7_.
       */
      private AgpsInfo galieo7_;
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> galieo7Builder_;
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       * @return Whether the galieo7 field is set.
       */
      public boolean hasGalieo7() {
        return galieo7Builder_ != null || galieo7_ != null;
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       * @return The galieo7.
       */
      public AgpsInfo getGalieo7() {
        if (galieo7Builder_ == null) {
          return galieo7_ == null ? AgpsInfo.getDefaultInstance() : galieo7_;
        } else {
          return galieo7Builder_.getMessage();
        }
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       */
      public Builder setGalieo7(AgpsInfo value) {
        if (galieo7Builder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          galieo7_ = value;
          onChanged();
        } else {
          galieo7Builder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       */
      public Builder setGalieo7(
          AgpsInfo.Builder builderForValue) {
        if (galieo7Builder_ == null) {
          galieo7_ = builderForValue.build();
          onChanged();
        } else {
          galieo7Builder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       */
      public Builder mergeGalieo7(AgpsInfo value) {
        if (galieo7Builder_ == null) {
          if (galieo7_ != null) {
            galieo7_ =
              AgpsInfo.newBuilder(galieo7_).mergeFrom(value).buildPartial();
          } else {
            galieo7_ = value;
          }
          onChanged();
        } else {
          galieo7Builder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       */
      public Builder clearGalieo7() {
        if (galieo7Builder_ == null) {
          galieo7_ = null;
          onChanged();
        } else {
          galieo7_ = null;
          galieo7Builder_ = null;
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       */
      public AgpsInfo.Builder getGalieo7Builder() {
        
        onChanged();
        return getGalieo7FieldBuilder().getBuilder();
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       */
      public AgpsInfoOrBuilder getGalieo7OrBuilder() {
        if (galieo7Builder_ != null) {
          return galieo7Builder_.getMessageOrBuilder();
        } else {
          return galieo7_ == null ?
              AgpsInfo.getDefaultInstance() : galieo7_;
        }
      }
      /**
       * <code>.models.AgpsInfo galieo_7 = 20;</code>
       */
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> 
          getGalieo7FieldBuilder() {
        if (galieo7Builder_ == null) {
          galieo7Builder_ = new SingleFieldBuilderV3<
              AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder>(
                  getGalieo7(),
                  getParentForChildren(),
                  isClean());
          galieo7_ = null;
        }
        return galieo7Builder_;
      }

      /**
       * Field 21, with the same pair of holders and the same at-most-one-active rule as beiDou7_.
       */
      private AgpsInfo qzss7_;
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> qzss7Builder_;
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       * @return Whether the qzss7 field is set.
       */
      public boolean hasQzss7() {
        return qzss7Builder_ != null || qzss7_ != null;
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       * @return The qzss7.
       */
      public AgpsInfo getQzss7() {
        if (qzss7Builder_ == null) {
          return qzss7_ == null ? AgpsInfo.getDefaultInstance() : qzss7_;
        } else {
          return qzss7Builder_.getMessage();
        }
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       */
      public Builder setQzss7(AgpsInfo value) {
        if (qzss7Builder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          qzss7_ = value;
          onChanged();
        } else {
          qzss7Builder_.setMessage(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       */
      public Builder setQzss7(
          AgpsInfo.Builder builderForValue) {
        if (qzss7Builder_ == null) {
          qzss7_ = builderForValue.build();
          onChanged();
        } else {
          qzss7Builder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       */
      public Builder mergeQzss7(AgpsInfo value) {
        if (qzss7Builder_ == null) {
          if (qzss7_ != null) {
            qzss7_ =
              AgpsInfo.newBuilder(qzss7_).mergeFrom(value).buildPartial();
          } else {
            qzss7_ = value;
          }
          onChanged();
        } else {
          qzss7Builder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       */
      public Builder clearQzss7() {
        if (qzss7Builder_ == null) {
          qzss7_ = null;
          onChanged();
        } else {
          qzss7_ = null;
          qzss7Builder_ = null;
        }

        return this;
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       */
      public AgpsInfo.Builder getQzss7Builder() {
        
        onChanged();
        return getQzss7FieldBuilder().getBuilder();
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       */
      public AgpsInfoOrBuilder getQzss7OrBuilder() {
        if (qzss7Builder_ != null) {
          return qzss7Builder_.getMessageOrBuilder();
        } else {
          return qzss7_ == null ?
              AgpsInfo.getDefaultInstance() : qzss7_;
        }
      }
      /**
       * <code>.models.AgpsInfo qzss_7 = 21;</code>
       */
      private SingleFieldBuilderV3<
          AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder> 
          getQzss7FieldBuilder() {
        if (qzss7Builder_ == null) {
          qzss7Builder_ = new SingleFieldBuilderV3<
              AgpsInfo, AgpsInfo.Builder, AgpsInfoOrBuilder>(
                  getQzss7(),
                  getParentForChildren(),
                  isClean());
          qzss7_ = null;
        }
        return qzss7Builder_;
      }
      /**
       * The argument is ignored, so unknown fields never enter a built response.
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


      // @@protoc_insertion_point(builder_scope:models.AgpsLocalSyncResponse)
    }

    // @@protoc_insertion_point(class_scope:models.AgpsLocalSyncResponse)
    private static final AgpsLocalSyncResponse DEFAULT_INSTANCE;
    static {
      // Built during class initialization. The has methods on it return false and every scalar is
      // at its default.
      DEFAULT_INSTANCE = new AgpsLocalSyncResponse();
    }

    public static AgpsLocalSyncResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Used both by the static parse methods and by mergeFrom on the builder. Initialization checks
     * are added only by the inherited parseFrom wrappers.
     */
    private static final Parser<AgpsLocalSyncResponse>
        PARSER = new AbstractParser<AgpsLocalSyncResponse>() {
      @Override
      public AgpsLocalSyncResponse parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new AgpsLocalSyncResponse(input, extensionRegistry);
      }
    };

    public static Parser<AgpsLocalSyncResponse> parser() {
      return PARSER;
    }

    @Override
    public Parser<AgpsLocalSyncResponse> getParserForType() {
      return PARSER;
    }

    @Override
    public AgpsLocalSyncResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read interface implemented by both the response and its builder, so callers can read fields
   * without knowing which of the two they hold.
   */
  public interface AgpsLocalSyncResponseOrBuilder extends
      // @@protoc_insertion_point(interface_extends:models.AgpsLocalSyncResponse)
      MessageOrBuilder {

    /**
     * <pre>
     * 最新的agps文件地址
     * </pre>
     *
     * <code>string agps_url = 1;</code>
     * @return The agpsUrl.
     */
    String getAgpsUrl();
    /**
     * <pre>
     * 最新的agps文件地址
     * </pre>
     *
     * <code>string agps_url = 1;</code>
     * @return The bytes for agpsUrl.
     */
    ByteString
        getAgpsUrlBytes();

    /**
     * <pre>
     * 文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 file_downloadTime = 2;</code>
     * @return The fileDownloadTime.
     */
    int getFileDownloadTime();

    /**
     * <pre>
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url = 3;</code>
     * @return The sonyAgpsUrl.
     */
    String getSonyAgpsUrl();
    /**
     * <pre>
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url = 3;</code>
     * @return The bytes for sonyAgpsUrl.
     */
    ByteString
        getSonyAgpsUrlBytes();

    /**
     * <pre>
     * 索尼agps文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 sony_file_downloadTime = 4;</code>
     * @return The sonyFileDownloadTime.
     */
    int getSonyFileDownloadTime();

    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5 = 5;</code>
     * @return The sonyAgpsMd5.
     */
    String getSonyAgpsMd5();
    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5 = 5;</code>
     * @return The bytes for sonyAgpsMd5.
     */
    ByteString
        getSonyAgpsMd5Bytes();

    /**
     * <pre>
     * 最新的alm 文件名称
     * </pre>
     *
     * <code>string alm_file_name = 6;</code>
     * @return The almFileName.
     */
    String getAlmFileName();
    /**
     * <pre>
     * 最新的alm 文件名称
     * </pre>
     *
     * <code>string alm_file_name = 6;</code>
     * @return The bytes for almFileName.
     */
    ByteString
        getAlmFileNameBytes();

    /**
     * <pre>
     * 最新的alm 文件sha1
     * </pre>
     *
     * <code>string alm_sha = 7;</code>
     * @return The almSha.
     */
    String getAlmSha();
    /**
     * <pre>
     * 最新的alm 文件sha1
     * </pre>
     *
     * <code>string alm_sha = 7;</code>
     * @return The bytes for almSha.
     */
    ByteString
        getAlmShaBytes();

    /**
     * <pre>
     * alm文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 alm_download_time = 8;</code>
     * @return The almDownloadTime.
     */
    int getAlmDownloadTime();

    /**
     * <pre>
     * 多星座索尼
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url_3 = 9;</code>
     * @return The sonyAgpsUrl3.
     */
    String getSonyAgpsUrl3();
    /**
     * <pre>
     * 多星座索尼
     * 最新的索尼agps文件地址
     * </pre>
     *
     * <code>string sony_agps_url_3 = 9;</code>
     * @return The bytes for sonyAgpsUrl3.
     */
    ByteString
        getSonyAgpsUrl3Bytes();

    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5_3 = 10;</code>
     * @return The sonyAgpsMd53.
     */
    String getSonyAgpsMd53();
    /**
     * <pre>
     * 最新的索尼agps md5值
     * </pre>
     *
     * <code>string sony_agps_md5_3 = 10;</code>
     * @return The bytes for sonyAgpsMd53.
     */
    ByteString
        getSonyAgpsMd53Bytes();

    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_1 = 11;</code>
     * @return The mtkAgpsUrl1.
     */
    String getMtkAgpsUrl1();
    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_1 = 11;</code>
     * @return The bytes for mtkAgpsUrl1.
     */
    ByteString
        getMtkAgpsUrl1Bytes();

    /**
     * <pre>
     * 最新的MTK历史星历agps文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 mtk_file_downloadTime_1 = 12;</code>
     * @return The mtkFileDownloadTime1.
     */
    int getMtkFileDownloadTime1();

    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_1 = 13;</code>
     * @return The mtkAgpsMd51.
     */
    String getMtkAgpsMd51();
    /**
     * <pre>
     * 最新的MTK历史星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_1 = 13;</code>
     * @return The bytes for mtkAgpsMd51.
     */
    ByteString
        getMtkAgpsMd51Bytes();

    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_2 = 14;</code>
     * @return The mtkAgpsUrl2.
     */
    String getMtkAgpsUrl2();
    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址
     * </pre>
     *
     * <code>string mtk_agps_url_2 = 14;</code>
     * @return The bytes for mtkAgpsUrl2.
     */
    ByteString
        getMtkAgpsUrl2Bytes();

    /**
     * <pre>
     * 最新的MTK预测星历agps文件当前更新的时间(时间戳-秒)
     * </pre>
     *
     * <code>uint32 mtk_file_downloadTime_2 = 15;</code>
     * @return The mtkFileDownloadTime2.
     */
    int getMtkFileDownloadTime2();

    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_2 = 16;</code>
     * @return The mtkAgpsMd52.
     */
    String getMtkAgpsMd52();
    /**
     * <pre>
     * 最新的MTK预测星历agps文件地址MD5
     * </pre>
     *
     * <code>string mtk_agps_md5_2 = 16;</code>
     * @return The bytes for mtkAgpsMd52.
     */
    ByteString
        getMtkAgpsMd52Bytes();

    /**
     * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
     * @return Whether the beiDou7 field is set.
     */
    boolean hasBeiDou7();
    /**
     * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
     * @return The beiDou7.
     */
    AgpsInfo getBeiDou7();
    /**
     * <code>.models.AgpsInfo bei_dou_7 = 17;</code>
     */
    AgpsInfoOrBuilder getBeiDou7OrBuilder();

    /**
     * <code>.models.AgpsInfo glonass_7 = 18;</code>
     * @return Whether the glonass7 field is set.
     */
    boolean hasGlonass7();
    /**
     * <code>.models.AgpsInfo glonass_7 = 18;</code>
     * @return The glonass7.
     */
    AgpsInfo getGlonass7();
    /**
     * <code>.models.AgpsInfo glonass_7 = 18;</code>
     */
    AgpsInfoOrBuilder getGlonass7OrBuilder();

    /**
     * <code>.models.AgpsInfo gps_7 = 19;</code>
     * @return Whether the gps7 field is set.
     */
    boolean hasGps7();
    /**
     * <code>.models.AgpsInfo gps_7 = 19;</code>
     * @return The gps7.
     */
    AgpsInfo getGps7();
    /**
     * <code>.models.AgpsInfo gps_7 = 19;</code>
     */
    AgpsInfoOrBuilder getGps7OrBuilder();

    /**
     * <code>.models.AgpsInfo galieo_7 = 20;</code>
     * @return Whether the galieo7 field is set.
     */
    boolean hasGalieo7();
    /**
     * <code>.models.AgpsInfo galieo_7 = 20;</code>
     * @return The galieo7.
     */
    AgpsInfo getGalieo7();
    /**
     * <code>.models.AgpsInfo galieo_7 = 20;</code>
     */
    AgpsInfoOrBuilder getGalieo7OrBuilder();

    /**
     * <code>.models.AgpsInfo qzss_7 = 21;</code>
     * @return Whether the qzss7 field is set.
     */
    boolean hasQzss7();
    /**
     * <code>.models.AgpsInfo qzss_7 = 21;</code>
     * @return The qzss7.
     */
    AgpsInfo getQzss7();
    /**
     * <code>.models.AgpsInfo qzss_7 = 21;</code>
     */
    AgpsInfoOrBuilder getQzss7OrBuilder();
  }
  /**
   * Protobuf type {@code models.AgpsInfo}
   */
  public  static final class AgpsInfo extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:models.AgpsInfo)
      AgpsInfoOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use AgpsInfo.newBuilder() to construct.
    private AgpsInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Sets time 0 and empty strings, which are also the values unset fields read as.
     */
    private AgpsInfo() {
      time_ = 0;
      url_ = "";
      md5_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Parsing loop for the three fields, with the same end, skip and recovery rules as the other
     * two messages. The response reaches it through readMessage for each nested field.
     */
    private AgpsInfo(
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
            // Tag 8 is field 1 as a varint: 1 << 3 = 8.
            case 8: {

              time_ = input.readUInt32();
              break;
            }
            // Tag 18 is field 2, length-delimited: 2 << 3 | 2 = 18.
            case 18: {
              String s = input.readStringRequireUtf8();

              url_ = s;
              break;
            }
            // Tag 26 is field 3, length-delimited. The same number means field 3 inside the
            // response too, but each message interprets only its own tags.
            case 26: {
              String s = input.readStringRequireUtf8();

              md5_ = s;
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
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AgpsLocalSync.internal_static_models_AgpsInfo_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AgpsLocalSync.internal_static_models_AgpsInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AgpsInfo.class, Builder.class);
    }

    public static final int TIME_FIELD_NUMBER = 1;
    /**
     * uint32 bits in an int, 0 when unset. Values above 2147483647 read back negative.
     */
    private int time_;
    /**
     * <pre>
     * 时间a星历
     * </pre>
     *
     * <code>uint32 time = 1;</code>
     * @return The time.
     */
    @Override
    public int getTime() {
      return time_;
    }

    public static final int URL_FIELD_NUMBER = 2;
    /**
     * Holds a String or a ByteString. The two getters below swap the form and cache it.
     */
    private volatile Object url_;
    /**
     * <pre>
     * 下载地址
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The url.
     */
    @Override
    public String getUrl() {
      // Decodes a stored ByteString once and keeps the String in its place.
      Object ref = url_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        url_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * 下载地址
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The bytes for url.
     */
    @Override
    public ByteString
        getUrlBytes() {
      // Encodes a stored String once. writeTo and getSerializedSize both call this getter.
      Object ref = url_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        url_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MD5_FIELD_NUMBER = 3;
    /**
     * Same dual storage and caching as url_.
     */
    private volatile Object md5_;
    /**
     * <pre>
     * md5校验码
     * </pre>
     *
     * <code>string md5 = 3;</code>
     * @return The md5.
     */
    @Override
    public String getMd5() {
      Object ref = md5_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        md5_ = s;
        return s;
      }
    }
    /**
     * <pre>
     * md5校验码
     * </pre>
     *
     * <code>string md5 = 3;</code>
     * @return The bytes for md5.
     */
    @Override
    public ByteString
        getMd5Bytes() {
      Object ref = md5_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        md5_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Same tri-state cache as the other messages. The answer is true because there are no required
     * fields.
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
     * Writes time, then url, then md5, skipping zero and empty values. The default AgpsInfo
     * therefore writes no bytes, and inside a response it occupies only its tag and a zero length.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (time_ != 0) {
        output.writeUInt32(1, time_);
      }
      if (!getUrlBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, url_);
      }
      if (!getMd5Bytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, md5_);
      }
    }

    /**
     * Example: time 1, url "ab" and an empty md5 give 2 bytes for time plus 4 for url, 6 in total.
     * That total is the length prefix the response writes before this message.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (time_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(1, time_);
      }
      if (!getUrlBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(2, url_);
      }
      if (!getMd5Bytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(3, md5_);
      }
      memoizedSize = size;
      return size;
    }

    /**
     * Compares all three fields by value. Unlike the response, there is no presence to compare.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof AgpsInfo)) {
        return super.equals(obj);
      }
      AgpsInfo other = (AgpsInfo) obj;

      if (getTime()
          != other.getTime()) return false;
      if (!getUrl()
          .equals(other.getUrl())) return false;
      if (!getMd5()
          .equals(other.getMd5())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Same scheme as the response, mixing field numbers 1 to 3 with each value, then the
      // unknown-field hash.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + TIME_FIELD_NUMBER;
      hash = (53 * hash) + getTime();
      hash = (37 * hash) + URL_FIELD_NUMBER;
      hash = (53 * hash) + getUrl().hashCode();
      hash = (37 * hash) + MD5_FIELD_NUMBER;
      hash = (53 * hash) + getMd5().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static AgpsInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AgpsInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AgpsInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AgpsInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AgpsInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static AgpsInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static AgpsInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static AgpsInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static AgpsInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static AgpsInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Returns an empty builder through the default instance's no-merge branch.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AgpsInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance yields an empty builder. Any other instance is copied in through
      // mergeFrom, which skips only default values.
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
     * Protobuf type {@code models.AgpsInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:models.AgpsInfo)
        AgpsInfoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return AgpsLocalSync.internal_static_models_AgpsInfo_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AgpsLocalSync.internal_static_models_AgpsInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AgpsInfo.class, Builder.class);
      }

      // Construct using AgpsLocalSync.AgpsInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets the three fields to the values set by the no-argument constructor.
       */
      @Override
      public Builder clear() {
        super.clear();
        time_ = 0;

        url_ = "";

        md5_ = "";

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return AgpsLocalSync.internal_static_models_AgpsInfo_descriptor;
      }

      @Override
      public AgpsInfo getDefaultInstanceForType() {
        return AgpsInfo.getDefaultInstance();
      }

      @Override
      public AgpsInfo build() {
        AgpsInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the stored objects directly, so a ByteString form in the builder stays a ByteString
       * in the message.
       */
      @Override
      public AgpsInfo buildPartial() {
        AgpsInfo result = new AgpsInfo(this);
        result.time_ = time_;
        result.url_ = url_;
        result.md5_ = md5_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof AgpsInfo) {
          return mergeFrom((AgpsInfo)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Non-default values overwrite and defaults are skipped. For example, a builder holding md5
       * "m" keeps it when the merged message's md5 is empty.
       */
      public Builder mergeFrom(AgpsInfo other) {
        if (other == AgpsInfo.getDefaultInstance()) return this;
        if (other.getTime() != 0) {
          setTime(other.getTime());
        }
        if (!other.getUrl().isEmpty()) {
          url_ = other.url_;
          onChanged();
        }
        if (!other.getMd5().isEmpty()) {
          md5_ = other.md5_;
          onChanged();
        }
        // Runs unconditionally, so any non-default merge marks the builder changed.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Same parse-then-merge-in-finally pattern: fields read before a parse failure are still
       * merged.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        AgpsInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (AgpsInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder copy of field 1, 0 until set.
       */
      private int time_ ;
      /**
       * <pre>
       * 时间a星历
       * </pre>
       *
       * <code>uint32 time = 1;</code>
       * @return The time.
       */
      @Override
      public int getTime() {
        return time_;
      }
      /**
       * <pre>
       * 时间a星历
       * </pre>
       *
       * <code>uint32 time = 1;</code>
       * @param value The time to set.
       * @return This builder for chaining.
       */
      public Builder setTime(int value) {
        
        // No range check: any int is stored and read as a uint32.
        time_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 时间a星历
       * </pre>
       *
       * <code>uint32 time = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTime() {
        
        time_ = 0;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 2, stored in either form.
       */
      private Object url_ = "";
      /**
       * <pre>
       * 下载地址
       * </pre>
       *
       * <code>string url = 2;</code>
       * @return The url.
       */
      public String getUrl() {
        Object ref = url_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          url_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * 下载地址
       * </pre>
       *
       * <code>string url = 2;</code>
       * @return The bytes for url.
       */
      public ByteString
          getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          url_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * 下载地址
       * </pre>
       *
       * <code>string url = 2;</code>
       * @param value The url to set.
       * @return This builder for chaining.
       */
      public Builder setUrl(
          String value) {
        // null is rejected. An empty string acts as unset for serialization and merging.
        if (value == null) {
    throw new NullPointerException();
  }
  
        url_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 下载地址
       * </pre>
       *
       * <code>string url = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearUrl() {
        
        url_ = getDefaultInstance().getUrl();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * 下载地址
       * </pre>
       *
       * <code>string url = 2;</code>
       * @param value The bytes for url to set.
       * @return This builder for chaining.
       */
      public Builder setUrlBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 with IllegalArgumentException before storing them.
  checkByteStringIsUtf8(value);
        
        url_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder copy of field 3, stored in either form.
       */
      private Object md5_ = "";
      /**
       * <pre>
       * md5校验码
       * </pre>
       *
       * <code>string md5 = 3;</code>
       * @return The md5.
       */
      public String getMd5() {
        Object ref = md5_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          md5_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <pre>
       * md5校验码
       * </pre>
       *
       * <code>string md5 = 3;</code>
       * @return The bytes for md5.
       */
      public ByteString
          getMd5Bytes() {
        Object ref = md5_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8(
              (String) ref);
          md5_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <pre>
       * md5校验码
       * </pre>
       *
       * <code>string md5 = 3;</code>
       * @param value The md5 to set.
       * @return This builder for chaining.
       */
      public Builder setMd5(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        md5_ = value;
        onChanged();
        return this;
      }
      /**
       * <pre>
       * md5校验码
       * </pre>
       *
       * <code>string md5 = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearMd5() {
        
        md5_ = getDefaultInstance().getMd5();
        onChanged();
        return this;
      }
      /**
       * <pre>
       * md5校验码
       * </pre>
       *
       * <code>string md5 = 3;</code>
       * @param value The bytes for md5 to set.
       * @return This builder for chaining.
       */
      public Builder setMd5Bytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        
        md5_ = value;
        onChanged();
        return this;
      }
      /**
       * The argument is ignored, so unknown fields never enter a built AgpsInfo.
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


      // @@protoc_insertion_point(builder_scope:models.AgpsInfo)
    }

    // @@protoc_insertion_point(class_scope:models.AgpsInfo)
    private static final AgpsInfo DEFAULT_INSTANCE;
    static {
      // Built during class initialization. getBeiDou7 and the other message getters in the
      // response return this instance when their field is unset.
      DEFAULT_INSTANCE = new AgpsInfo();
    }

    public static AgpsInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Shared, stateless parser. The response's parsing constructor passes it to readMessage for
     * fields 17 to 21.
     */
    private static final Parser<AgpsInfo>
        PARSER = new AbstractParser<AgpsInfo>() {
      @Override
      public AgpsInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new AgpsInfo(input, extensionRegistry);
      }
    };

    public static Parser<AgpsInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<AgpsInfo> getParserForType() {
      return PARSER;
    }

    @Override
    public AgpsInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read interface implemented by both AgpsInfo and its builder, and returned by the response's
   * OrBuilder getters.
   */
  public interface AgpsInfoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:models.AgpsInfo)
      MessageOrBuilder {

    /**
     * <pre>
     * 时间a星历
     * </pre>
     *
     * <code>uint32 time = 1;</code>
     * @return The time.
     */
    int getTime();

    /**
     * <pre>
     * 下载地址
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The url.
     */
    String getUrl();
    /**
     * <pre>
     * 下载地址
     * </pre>
     *
     * <code>string url = 2;</code>
     * @return The bytes for url.
     */
    ByteString
        getUrlBytes();

    /**
     * <pre>
     * md5校验码
     * </pre>
     *
     * <code>string md5 = 3;</code>
     * @return The md5.
     */
    String getMd5();
    /**
     * <pre>
     * md5校验码
     * </pre>
     *
     * <code>string md5 = 3;</code>
     * @return The bytes for md5.
     */
    ByteString
        getMd5Bytes();
  }

  /**
   * Private and empty, so the outer class is never instantiated and serves only as a holder for
   * the static state and the nested types.
   */
  private AgpsLocalSync() {}
}

package com.zalvelio.protocbuf.entity;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncLogOuterClass {

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  private SyncLogOuterClass() {
  }

  public interface SyncLogResponseOrBuilder extends MessageOrBuilder {
    boolean getIsSuccess();
  }

  public static final class SyncLogResponse extends GeneratedMessageV3 implements SyncLogResponseOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int IS_SUCCESS_FIELD_NUMBER = 1;
    private boolean isSuccess_;
    private byte memoizedIsInitialized;
    private static final SyncLogResponse DEFAULT_INSTANCE = new SyncLogResponse();
    private static final Parser<SyncLogResponse> PARSER = new AbstractParser<SyncLogResponse>() {
      public SyncLogResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SyncLogResponse(input, extensionRegistry);
      }
    };

    private SyncLogResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
    }

    private SyncLogResponse() {
      this.memoizedIsInitialized = -1;
      this.isSuccess_ = false;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }

    private SyncLogResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();

      try {
        boolean done = false;

        while(!done) {
          int tag = input.readTag();
          switch(tag) {
            case 0:
              done = true;
              break;
            case 8:
              this.isSuccess_ = input.readBool();
              break;
            default:
              if (!input.skipField(tag)) {
                done = true;
              }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptor getDescriptor() {
      return SyncLogOuterClass.internal_static_models_SyncLogResponse_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return SyncLogOuterClass.internal_static_models_SyncLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogResponse.class, Builder.class);
    }

    public boolean getIsSuccess() {
      return this.isSuccess_;
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if (this.isSuccess_) {
        output.writeBool(1, this.isSuccess_);
      }

    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if (this.isSuccess_) {
          size += CodedOutputStream.computeBoolSize(1, this.isSuccess_);
        }

        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof SyncLogResponse)) {
        return super.equals(obj);
      } else {
        SyncLogResponse other = (SyncLogResponse)obj;
        boolean result = true;
        result = result && this.getIsSuccess() == other.getIsSuccess();
        return result;
      }
    }

    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + Internal.hashBoolean(this.getIsSuccess());
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static SyncLogResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (SyncLogResponse)PARSER.parseFrom(data);
    }

    public static SyncLogResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SyncLogResponse)PARSER.parseFrom(data, extensionRegistry);
    }

    public static SyncLogResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (SyncLogResponse)PARSER.parseFrom(data);
    }

    public static SyncLogResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SyncLogResponse)PARSER.parseFrom(data, extensionRegistry);
    }

    public static SyncLogResponse parseFrom(InputStream input) throws IOException {
      return (SyncLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SyncLogResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SyncLogResponse parseDelimitedFrom(InputStream input) throws IOException {
      return (SyncLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SyncLogResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLogResponse)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SyncLogResponse parseFrom(CodedInputStream input) throws IOException {
      return (SyncLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SyncLogResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLogResponse)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SyncLogResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static SyncLogResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<SyncLogResponse> parser() {
      return PARSER;
    }

    public Parser<SyncLogResponse> getParserForType() {
      return PARSER;
    }

    public SyncLogResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SyncLogResponseOrBuilder {
      private boolean isSuccess_;

      public static final Descriptor getDescriptor() {
        return SyncLogOuterClass.internal_static_models_SyncLogResponse_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return SyncLogOuterClass.internal_static_models_SyncLogResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogOuterClass.SyncLogResponse.class, SyncLogOuterClass.SyncLogResponse.Builder.class);
      }

      private Builder() {
        this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }

      }

      public Builder clear() {
        super.clear();
        this.isSuccess_ = false;
        return this;
      }

      public Descriptor getDescriptorForType() {
        return SyncLogOuterClass.internal_static_models_SyncLogResponse_descriptor;
      }

      public SyncLogResponse getDefaultInstanceForType() {
        return SyncLogResponse.getDefaultInstance();
      }

      public SyncLogResponse build() {
        SyncLogResponse result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public SyncLogResponse buildPartial() {
        SyncLogResponse result = new SyncLogResponse(this);
        result.isSuccess_ = this.isSuccess_;
        this.onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder)super.clone();
      }

      public Builder setField(FieldDescriptor field, Object value) {
        return (Builder)super.setField(field, value);
      }

      public Builder clearField(FieldDescriptor field) {
        return (Builder)super.clearField(field);
      }

      public Builder clearOneof(OneofDescriptor oneof) {
        return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
        return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(FieldDescriptor field, Object value) {
        return (Builder)super.addRepeatedField(field, value);
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof SyncLogResponse) {
          return this.mergeFrom((SyncLogResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(SyncLogResponse other) {
        if (other == SyncLogResponse.getDefaultInstance()) {
          return this;
        } else {
          if (other.getIsSuccess()) {
            this.setIsSuccess(other.getIsSuccess());
          }

          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        SyncLogResponse parsedMessage = null;

        try {
          parsedMessage = (SyncLogResponse)SyncLogResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SyncLogResponse)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      public boolean getIsSuccess() {
        return this.isSuccess_;
      }

      public Builder setIsSuccess(boolean value) {
        this.isSuccess_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearIsSuccess() {
        this.isSuccess_ = false;
        this.onChanged();
        return this;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }
    }
  }

  public interface SyncLogRequestOrBuilder extends MessageOrBuilder {
    List<SyncLog> getSyncLogListList();

    SyncLog getSyncLogList(int index);

    int getSyncLogListCount();

    List<? extends SyncLogOrBuilder> getSyncLogListOrBuilderList();

    SyncLogOrBuilder getSyncLogListOrBuilder(int index);
  }

  public static final class SyncLogRequest extends GeneratedMessageV3 implements SyncLogRequestOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int SYNCLOG_LIST_FIELD_NUMBER = 1;
    private List<SyncLog> syncLogList_;
    private byte memoizedIsInitialized;
    private static final SyncLogRequest DEFAULT_INSTANCE = new SyncLogRequest();
    private static final Parser<SyncLogRequest> PARSER = new AbstractParser<SyncLogRequest>() {
      public SyncLogRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SyncLogRequest(input, extensionRegistry);
      }
    };

    private SyncLogRequest(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
    }

    private SyncLogRequest() {
      this.memoizedIsInitialized = -1;
      this.syncLogList_ = Collections.emptyList();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }

    private SyncLogRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      int mutableBitField0 = 0;

      try {
        boolean done = false;

        while(!done) {
          int tag = input.readTag();
          switch(tag) {
            case 0:
              done = true;
              break;
            case 10:
              if ((mutableBitField0 & 1) != 1) {
                this.syncLogList_ = new ArrayList<>();
                mutableBitField0 |= 1;
              }

              this.syncLogList_.add(input.readMessage(SyncLog.parser(), extensionRegistry));
              break;
            default:
              if (!input.skipField(tag)) {
                done = true;
              }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
        if ((mutableBitField0 & 1) == 1) {
          this.syncLogList_ = Collections.unmodifiableList(this.syncLogList_);
        }

        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptor getDescriptor() {
      return SyncLogOuterClass.internal_static_models_SyncLogRequest_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return SyncLogOuterClass.internal_static_models_SyncLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogRequest.class, Builder.class);
    }

    public List<SyncLog> getSyncLogListList() {
      return this.syncLogList_;
    }

    public List<? extends SyncLogOrBuilder> getSyncLogListOrBuilderList() {
      return this.syncLogList_;
    }

    public int getSyncLogListCount() {
      return this.syncLogList_.size();
    }

    public SyncLog getSyncLogList(int index) {
      return (SyncLog)this.syncLogList_.get(index);
    }

    public SyncLogOrBuilder getSyncLogListOrBuilder(int index) {
      return (SyncLogOrBuilder)this.syncLogList_.get(index);
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      for(int i = 0; i < this.syncLogList_.size(); ++i) {
        output.writeMessage(1, this.syncLogList_.get(i));
      }

    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;

        for(int i = 0; i < this.syncLogList_.size(); ++i) {
          size += CodedOutputStream.computeMessageSize(1, this.syncLogList_.get(i));
        }

        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof SyncLogRequest)) {
        return super.equals(obj);
      } else {
        SyncLogRequest other = (SyncLogRequest)obj;
        boolean result = true;
        result = result && this.getSyncLogListList().equals(other.getSyncLogListList());
        return result;
      }
    }

    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        if (this.getSyncLogListCount() > 0) {
          hash = 37 * hash + 1;
          hash = 53 * hash + this.getSyncLogListList().hashCode();
        }

        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static SyncLogRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (SyncLogRequest)PARSER.parseFrom(data);
    }

    public static SyncLogRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SyncLogRequest)PARSER.parseFrom(data, extensionRegistry);
    }

    public static SyncLogRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (SyncLogRequest)PARSER.parseFrom(data);
    }

    public static SyncLogRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SyncLogRequest)PARSER.parseFrom(data, extensionRegistry);
    }

    public static SyncLogRequest parseFrom(InputStream input) throws IOException {
      return (SyncLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SyncLogRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SyncLogRequest parseDelimitedFrom(InputStream input) throws IOException {
      return (SyncLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SyncLogRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLogRequest)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SyncLogRequest parseFrom(CodedInputStream input) throws IOException {
      return (SyncLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SyncLogRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLogRequest)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SyncLogRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static SyncLogRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<SyncLogRequest> parser() {
      return PARSER;
    }

    public Parser<SyncLogRequest> getParserForType() {
      return PARSER;
    }

    public SyncLogRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SyncLogRequestOrBuilder {
      private int bitField0_;
      private List<SyncLog> syncLogList_;
      private RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> syncLogListBuilder_;

      public static final Descriptor getDescriptor() {
        return SyncLogOuterClass.internal_static_models_SyncLogRequest_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return SyncLogOuterClass.internal_static_models_SyncLogRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogOuterClass.SyncLogRequest.class, SyncLogOuterClass.SyncLogRequest.Builder.class);
      }

      private Builder() {
        this.syncLogList_ = Collections.emptyList();
        this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.syncLogList_ = Collections.emptyList();
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
          this.getSyncLogListFieldBuilder();
        }

      }

      public Builder clear() {
        super.clear();
        if (this.syncLogListBuilder_ == null) {
          this.syncLogList_ = Collections.emptyList();
          this.bitField0_ &= -2;
        } else {
          this.syncLogListBuilder_.clear();
        }

        return this;
      }

      public Descriptor getDescriptorForType() {
        return SyncLogOuterClass.internal_static_models_SyncLogRequest_descriptor;
      }

      public SyncLogRequest getDefaultInstanceForType() {
        return SyncLogRequest.getDefaultInstance();
      }

      public SyncLogRequest build() {
        SyncLogRequest result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public SyncLogRequest buildPartial() {
        SyncLogRequest result = new SyncLogRequest(this);
        int fromBitField0 = this.bitField0_;
        if (this.syncLogListBuilder_ == null) {
          if ((fromBitField0 & 1) == 1) {
            this.syncLogList_ = Collections.unmodifiableList(this.syncLogList_);
            this.bitField0_ &= -2;
          }

          result.syncLogList_ = this.syncLogList_;
        } else {
          result.syncLogList_ = this.syncLogListBuilder_.build();
        }

        this.onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder)super.clone();
      }

      public Builder setField(FieldDescriptor field, Object value) {
        return (Builder)super.setField(field, value);
      }

      public Builder clearField(FieldDescriptor field) {
        return (Builder)super.clearField(field);
      }

      public Builder clearOneof(OneofDescriptor oneof) {
        return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
        return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(FieldDescriptor field, Object value) {
        return (Builder)super.addRepeatedField(field, value);
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof SyncLogRequest) {
          return this.mergeFrom((SyncLogRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(SyncLogRequest other) {
        if (other == SyncLogRequest.getDefaultInstance()) {
          return this;
        } else {
          if (this.syncLogListBuilder_ == null) {
            if (!other.syncLogList_.isEmpty()) {
              if (this.syncLogList_.isEmpty()) {
                this.syncLogList_ = other.syncLogList_;
                this.bitField0_ &= -2;
              } else {
                this.ensureSyncLogListIsMutable();
                this.syncLogList_.addAll(other.syncLogList_);
              }

              this.onChanged();
            }
          } else if (!other.syncLogList_.isEmpty()) {
            if (this.syncLogListBuilder_.isEmpty()) {
              this.syncLogListBuilder_.dispose();
              this.syncLogListBuilder_ = null;
              this.syncLogList_ = other.syncLogList_;
              this.bitField0_ &= -2;
              this.syncLogListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getSyncLogListFieldBuilder() : null;
            } else {
              this.syncLogListBuilder_.addAllMessages(other.syncLogList_);
            }
          }

          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        SyncLogRequest parsedMessage = null;

        try {
          parsedMessage = (SyncLogRequest)SyncLogRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SyncLogRequest)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      private void ensureSyncLogListIsMutable() {
        if ((this.bitField0_ & 1) != 1) {
          this.syncLogList_ = new ArrayList<>(this.syncLogList_);
          this.bitField0_ |= 1;
        }

      }

      public List<SyncLog> getSyncLogListList() {
        return this.syncLogListBuilder_ == null ? Collections.unmodifiableList(this.syncLogList_) : this.syncLogListBuilder_.getMessageList();
      }

      public int getSyncLogListCount() {
        return this.syncLogListBuilder_ == null ? this.syncLogList_.size() : this.syncLogListBuilder_.getCount();
      }

      public SyncLog getSyncLogList(int index) {
        return this.syncLogListBuilder_ == null ? (SyncLog)this.syncLogList_.get(index) : (SyncLog)this.syncLogListBuilder_.getMessage(index);
      }

      public Builder setSyncLogList(int index, SyncLog value) {
        if (this.syncLogListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.ensureSyncLogListIsMutable();
          this.syncLogList_.set(index, value);
          this.onChanged();
        } else {
          this.syncLogListBuilder_.setMessage(index, value);
        }

        return this;
      }

      public Builder setSyncLogList(int index, SyncLog.Builder builderForValue) {
        if (this.syncLogListBuilder_ == null) {
          this.ensureSyncLogListIsMutable();
          this.syncLogList_.set(index, builderForValue.build());
          this.onChanged();
        } else {
          this.syncLogListBuilder_.setMessage(index, builderForValue.build());
        }

        return this;
      }

      public Builder addSyncLogList(SyncLog value) {
        if (this.syncLogListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.ensureSyncLogListIsMutable();
          this.syncLogList_.add(value);
          this.onChanged();
        } else {
          this.syncLogListBuilder_.addMessage(value);
        }

        return this;
      }

      public Builder addSyncLogList(int index, SyncLog value) {
        if (this.syncLogListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }

          this.ensureSyncLogListIsMutable();
          this.syncLogList_.add(index, value);
          this.onChanged();
        } else {
          this.syncLogListBuilder_.addMessage(index, value);
        }

        return this;
      }

      public Builder addSyncLogList(SyncLog.Builder builderForValue) {
        if (this.syncLogListBuilder_ == null) {
          this.ensureSyncLogListIsMutable();
          this.syncLogList_.add(builderForValue.build());
          this.onChanged();
        } else {
          this.syncLogListBuilder_.addMessage(builderForValue.build());
        }

        return this;
      }

      public Builder addSyncLogList(int index, SyncLog.Builder builderForValue) {
        if (this.syncLogListBuilder_ == null) {
          this.ensureSyncLogListIsMutable();
          this.syncLogList_.add(index, builderForValue.build());
          this.onChanged();
        } else {
          this.syncLogListBuilder_.addMessage(index, builderForValue.build());
        }

        return this;
      }

      public Builder addAllSyncLogList(Iterable<? extends SyncLog> values) {
        if (this.syncLogListBuilder_ == null) {
          this.ensureSyncLogListIsMutable();
          AbstractMessageLite.Builder.addAll(values, this.syncLogList_);
          this.onChanged();
        } else {
          this.syncLogListBuilder_.addAllMessages(values);
        }

        return this;
      }

      public Builder clearSyncLogList() {
        if (this.syncLogListBuilder_ == null) {
          this.syncLogList_ = Collections.emptyList();
          this.bitField0_ &= -2;
          this.onChanged();
        } else {
          this.syncLogListBuilder_.clear();
        }

        return this;
      }

      public Builder removeSyncLogList(int index) {
        if (this.syncLogListBuilder_ == null) {
          this.ensureSyncLogListIsMutable();
          this.syncLogList_.remove(index);
          this.onChanged();
        } else {
          this.syncLogListBuilder_.remove(index);
        }

        return this;
      }

      public SyncLog.Builder getSyncLogListBuilder(int index) {
        return (SyncLog.Builder)this.getSyncLogListFieldBuilder().getBuilder(index);
      }

      public SyncLogOrBuilder getSyncLogListOrBuilder(int index) {
        return this.syncLogListBuilder_ == null ? (SyncLogOrBuilder)this.syncLogList_.get(index) : (SyncLogOrBuilder)this.syncLogListBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends SyncLogOrBuilder> getSyncLogListOrBuilderList() {
        return this.syncLogListBuilder_ != null ? this.syncLogListBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.syncLogList_);
      }

      public SyncLog.Builder addSyncLogListBuilder() {
        return (SyncLog.Builder)this.getSyncLogListFieldBuilder().addBuilder(SyncLog.getDefaultInstance());
      }

      public SyncLog.Builder addSyncLogListBuilder(int index) {
        return (SyncLog.Builder)this.getSyncLogListFieldBuilder().addBuilder(index, SyncLog.getDefaultInstance());
      }

      public List<SyncLog.Builder> getSyncLogListBuilderList() {
        return this.getSyncLogListFieldBuilder().getBuilderList();
      }

      private RepeatedFieldBuilderV3<SyncLog, SyncLog.Builder, SyncLogOrBuilder> getSyncLogListFieldBuilder() {
        if (this.syncLogListBuilder_ == null) {
          this.syncLogListBuilder_ = new RepeatedFieldBuilderV3<>(this.syncLogList_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
          this.syncLogList_ = null;
        }

        return this.syncLogListBuilder_;
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }
    }
  }

  public interface SyncLogOrBuilder extends MessageOrBuilder {
    String getType();

    ByteString getTypeBytes();

    String getStatus();

    ByteString getStatusBytes();

    String getSyncDate();

    ByteString getSyncDateBytes();

    int getDuration();

    String getDeviceType();

    ByteString getDeviceTypeBytes();

    String getFirmware();

    ByteString getFirmwareBytes();

    String getPhoneOs();

    ByteString getPhoneOsBytes();

    String getAppVersion();

    ByteString getAppVersionBytes();
  }

  public static final class SyncLog extends GeneratedMessageV3 implements SyncLogOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int TYPE_FIELD_NUMBER = 1;
    private volatile Object type_;
    public static final int STATUS_FIELD_NUMBER = 2;
    private volatile Object status_;
    public static final int SYNC_DATE_FIELD_NUMBER = 3;
    private volatile Object syncDate_;
    public static final int DURATION_FIELD_NUMBER = 4;
    private int duration_;
    public static final int DEVICE_TYPE_FIELD_NUMBER = 5;
    private volatile Object deviceType_;
    public static final int FIRMWARE_FIELD_NUMBER = 6;
    private volatile Object firmware_;
    public static final int PHONE_OS_FIELD_NUMBER = 7;
    private volatile Object phoneOs_;
    public static final int APP_VERSION_FIELD_NUMBER = 8;
    private volatile Object appVersion_;
    private byte memoizedIsInitialized;
    private static final SyncLog DEFAULT_INSTANCE = new SyncLog();
    private static final Parser<SyncLog> PARSER = new AbstractParser<SyncLog>() {
      public SyncLog parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SyncLog(input, extensionRegistry);
      }
    };

    private SyncLog(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
    }

    private SyncLog() {
      this.memoizedIsInitialized = -1;
      this.type_ = "";
      this.status_ = "";
      this.syncDate_ = "";
      this.duration_ = 0;
      this.deviceType_ = "";
      this.firmware_ = "";
      this.phoneOs_ = "";
      this.appVersion_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }

    private SyncLog(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();

      try {
        boolean done = false;

        while(!done) {
          int tag = input.readTag();
          switch(tag) {
            case 0:
              done = true;
              break;
            case 10:
              this.type_ = input.readStringRequireUtf8();
              break;
            case 18:
              this.status_ = input.readStringRequireUtf8();
              break;
            case 26:
              this.syncDate_ = input.readStringRequireUtf8();
              break;
            case 32:
              this.duration_ = input.readUInt32();
              break;
            case 42:
              this.deviceType_ = input.readStringRequireUtf8();
              break;
            case 50:
              this.firmware_ = input.readStringRequireUtf8();
              break;
            case 58:
              this.phoneOs_ = input.readStringRequireUtf8();
              break;
            case 66:
              this.appVersion_ = input.readStringRequireUtf8();
              break;
            default:
              if (!input.skipField(tag)) {
                done = true;
              }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptor getDescriptor() {
      return SyncLogOuterClass.internal_static_models_SyncLog_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return SyncLogOuterClass.internal_static_models_SyncLog_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLog.class, Builder.class);
    }

    public String getType() {
      Object ref = this.type_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bytes = (ByteString)ref;
        String value = bytes.toStringUtf8();
        this.type_ = value;
        return value;
      }
    }

    public ByteString getTypeBytes() {
      Object ref = this.type_;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.type_ = bytes;
        return bytes;
      } else {
        return (ByteString)ref;
      }
    }

    public String getStatus() {
      Object ref = this.status_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bytes = (ByteString)ref;
        String value = bytes.toStringUtf8();
        this.status_ = value;
        return value;
      }
    }

    public ByteString getStatusBytes() {
      Object ref = this.status_;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.status_ = bytes;
        return bytes;
      } else {
        return (ByteString)ref;
      }
    }

    public String getSyncDate() {
      Object ref = this.syncDate_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bytes = (ByteString)ref;
        String value = bytes.toStringUtf8();
        this.syncDate_ = value;
        return value;
      }
    }

    public ByteString getSyncDateBytes() {
      Object ref = this.syncDate_;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.syncDate_ = bytes;
        return bytes;
      } else {
        return (ByteString)ref;
      }
    }

    public int getDuration() {
      return this.duration_;
    }

    public String getDeviceType() {
      Object ref = this.deviceType_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bytes = (ByteString)ref;
        String value = bytes.toStringUtf8();
        this.deviceType_ = value;
        return value;
      }
    }

    public ByteString getDeviceTypeBytes() {
      Object ref = this.deviceType_;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.deviceType_ = bytes;
        return bytes;
      } else {
        return (ByteString)ref;
      }
    }

    public String getFirmware() {
      Object ref = this.firmware_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bytes = (ByteString)ref;
        String value = bytes.toStringUtf8();
        this.firmware_ = value;
        return value;
      }
    }

    public ByteString getFirmwareBytes() {
      Object ref = this.firmware_;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.firmware_ = bytes;
        return bytes;
      } else {
        return (ByteString)ref;
      }
    }

    public String getPhoneOs() {
      Object ref = this.phoneOs_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bytes = (ByteString)ref;
        String value = bytes.toStringUtf8();
        this.phoneOs_ = value;
        return value;
      }
    }

    public ByteString getPhoneOsBytes() {
      Object ref = this.phoneOs_;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.phoneOs_ = bytes;
        return bytes;
      } else {
        return (ByteString)ref;
      }
    }

    public String getAppVersion() {
      Object ref = this.appVersion_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bytes = (ByteString)ref;
        String value = bytes.toStringUtf8();
        this.appVersion_ = value;
        return value;
      }
    }

    public ByteString getAppVersionBytes() {
      Object ref = this.appVersion_;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.appVersion_ = bytes;
        return bytes;
      } else {
        return (ByteString)ref;
      }
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if (!this.getTypeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.type_);
      }

      if (!this.getStatusBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, this.status_);
      }

      if (!this.getSyncDateBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, this.syncDate_);
      }

      if (this.duration_ != 0) {
        output.writeUInt32(4, this.duration_);
      }

      if (!this.getDeviceTypeBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, this.deviceType_);
      }

      if (!this.getFirmwareBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, this.firmware_);
      }

      if (!this.getPhoneOsBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 7, this.phoneOs_);
      }

      if (!this.getAppVersionBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 8, this.appVersion_);
      }

    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if (!this.getTypeBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(1, this.type_);
        }

        if (!this.getStatusBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(2, this.status_);
        }

        if (!this.getSyncDateBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(3, this.syncDate_);
        }

        if (this.duration_ != 0) {
          size += CodedOutputStream.computeUInt32Size(4, this.duration_);
        }

        if (!this.getDeviceTypeBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(5, this.deviceType_);
        }

        if (!this.getFirmwareBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(6, this.firmware_);
        }

        if (!this.getPhoneOsBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(7, this.phoneOs_);
        }

        if (!this.getAppVersionBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(8, this.appVersion_);
        }

        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof SyncLog)) {
        return super.equals(obj);
      } else {
        SyncLog other = (SyncLog)obj;
        boolean result = true;
        result = result && this.getType().equals(other.getType());
        result = result && this.getStatus().equals(other.getStatus());
        result = result && this.getSyncDate().equals(other.getSyncDate());
        result = result && this.getDuration() == other.getDuration();
        result = result && this.getDeviceType().equals(other.getDeviceType());
        result = result && this.getFirmware().equals(other.getFirmware());
        result = result && this.getPhoneOs().equals(other.getPhoneOs());
        result = result && this.getAppVersion().equals(other.getAppVersion());
        return result;
      }
    }

    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getType().hashCode();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getStatus().hashCode();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getSyncDate().hashCode();
        hash = 37 * hash + 4;
        hash = 53 * hash + this.getDuration();
        hash = 37 * hash + 5;
        hash = 53 * hash + this.getDeviceType().hashCode();
        hash = 37 * hash + 6;
        hash = 53 * hash + this.getFirmware().hashCode();
        hash = 37 * hash + 7;
        hash = 53 * hash + this.getPhoneOs().hashCode();
        hash = 37 * hash + 8;
        hash = 53 * hash + this.getAppVersion().hashCode();
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static SyncLog parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (SyncLog)PARSER.parseFrom(data);
    }

    public static SyncLog parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SyncLog)PARSER.parseFrom(data, extensionRegistry);
    }

    public static SyncLog parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (SyncLog)PARSER.parseFrom(data);
    }

    public static SyncLog parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (SyncLog)PARSER.parseFrom(data, extensionRegistry);
    }

    public static SyncLog parseFrom(InputStream input) throws IOException {
      return (SyncLog)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SyncLog parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLog)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SyncLog parseDelimitedFrom(InputStream input) throws IOException {
      return (SyncLog)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static SyncLog parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLog)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SyncLog parseFrom(CodedInputStream input) throws IOException {
      return (SyncLog)GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static SyncLog parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (SyncLog)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SyncLog prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static SyncLog getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<SyncLog> parser() {
      return PARSER;
    }

    public Parser<SyncLog> getParserForType() {
      return PARSER;
    }

    public SyncLog getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SyncLogOrBuilder {
      private Object type_;
      private Object status_;
      private Object syncDate_;
      private int duration_;
      private Object deviceType_;
      private Object firmware_;
      private Object phoneOs_;
      private Object appVersion_;

      public static final Descriptor getDescriptor() {
        return SyncLogOuterClass.internal_static_models_SyncLog_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return SyncLogOuterClass.internal_static_models_SyncLog_fieldAccessorTable.ensureFieldAccessorsInitialized(SyncLogOuterClass.SyncLog.class, SyncLogOuterClass.SyncLog.Builder.class);
      }

      private Builder() {
        this.type_ = "";
        this.status_ = "";
        this.syncDate_ = "";
        this.deviceType_ = "";
        this.firmware_ = "";
        this.phoneOs_ = "";
        this.appVersion_ = "";
        this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.type_ = "";
        this.status_ = "";
        this.syncDate_ = "";
        this.deviceType_ = "";
        this.firmware_ = "";
        this.phoneOs_ = "";
        this.appVersion_ = "";
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }

      }

      public Builder clear() {
        super.clear();
        this.type_ = "";
        this.status_ = "";
        this.syncDate_ = "";
        this.duration_ = 0;
        this.deviceType_ = "";
        this.firmware_ = "";
        this.phoneOs_ = "";
        this.appVersion_ = "";
        return this;
      }

      public Descriptor getDescriptorForType() {
        return SyncLogOuterClass.internal_static_models_SyncLog_descriptor;
      }

      public SyncLog getDefaultInstanceForType() {
        return SyncLog.getDefaultInstance();
      }

      public SyncLog build() {
        SyncLog result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public SyncLog buildPartial() {
        SyncLog result = new SyncLog(this);
        result.type_ = this.type_;
        result.status_ = this.status_;
        result.syncDate_ = this.syncDate_;
        result.duration_ = this.duration_;
        result.deviceType_ = this.deviceType_;
        result.firmware_ = this.firmware_;
        result.phoneOs_ = this.phoneOs_;
        result.appVersion_ = this.appVersion_;
        this.onBuilt();
        return result;
      }

      public Builder clone() {
        return (Builder)super.clone();
      }

      public Builder setField(FieldDescriptor field, Object value) {
        return (Builder)super.setField(field, value);
      }

      public Builder clearField(FieldDescriptor field) {
        return (Builder)super.clearField(field);
      }

      public Builder clearOneof(OneofDescriptor oneof) {
        return (Builder)super.clearOneof(oneof);
      }

      public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
        return (Builder)super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(FieldDescriptor field, Object value) {
        return (Builder)super.addRepeatedField(field, value);
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof SyncLog) {
          return this.mergeFrom((SyncLog)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(SyncLog other) {
        if (other == SyncLog.getDefaultInstance()) {
          return this;
        } else {
          if (!other.getType().isEmpty()) {
            this.type_ = other.type_;
            this.onChanged();
          }

          if (!other.getStatus().isEmpty()) {
            this.status_ = other.status_;
            this.onChanged();
          }

          if (!other.getSyncDate().isEmpty()) {
            this.syncDate_ = other.syncDate_;
            this.onChanged();
          }

          if (other.getDuration() != 0) {
            this.setDuration(other.getDuration());
          }

          if (!other.getDeviceType().isEmpty()) {
            this.deviceType_ = other.deviceType_;
            this.onChanged();
          }

          if (!other.getFirmware().isEmpty()) {
            this.firmware_ = other.firmware_;
            this.onChanged();
          }

          if (!other.getPhoneOs().isEmpty()) {
            this.phoneOs_ = other.phoneOs_;
            this.onChanged();
          }

          if (!other.getAppVersion().isEmpty()) {
            this.appVersion_ = other.appVersion_;
            this.onChanged();
          }

          this.onChanged();
          return this;
        }
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        SyncLog parsedMessage = null;

        try {
          parsedMessage = (SyncLog)SyncLog.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SyncLog)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      public String getType() {
        Object ref = this.type_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String value = bytes.toStringUtf8();
          this.type_ = value;
          return value;
        } else {
          return (String)ref;
        }
      }

      public ByteString getTypeBytes() {
        Object ref = this.type_;
        if (ref instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.type_ = bytes;
          return bytes;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setType(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.type_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearType() {
        this.type_ = SyncLog.getDefaultInstance().getType();
        this.onChanged();
        return this;
      }

      public Builder setTypeBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.type_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getStatus() {
        Object ref = this.status_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String value = bytes.toStringUtf8();
          this.status_ = value;
          return value;
        } else {
          return (String)ref;
        }
      }

      public ByteString getStatusBytes() {
        Object ref = this.status_;
        if (ref instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.status_ = bytes;
          return bytes;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setStatus(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.status_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearStatus() {
        this.status_ = SyncLog.getDefaultInstance().getStatus();
        this.onChanged();
        return this;
      }

      public Builder setStatusBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.status_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getSyncDate() {
        Object ref = this.syncDate_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String value = bytes.toStringUtf8();
          this.syncDate_ = value;
          return value;
        } else {
          return (String)ref;
        }
      }

      public ByteString getSyncDateBytes() {
        Object ref = this.syncDate_;
        if (ref instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.syncDate_ = bytes;
          return bytes;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setSyncDate(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.syncDate_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearSyncDate() {
        this.syncDate_ = SyncLog.getDefaultInstance().getSyncDate();
        this.onChanged();
        return this;
      }

      public Builder setSyncDateBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.syncDate_ = value;
          this.onChanged();
          return this;
        }
      }

      public int getDuration() {
        return this.duration_;
      }

      public Builder setDuration(int value) {
        this.duration_ = value;
        this.onChanged();
        return this;
      }

      public Builder clearDuration() {
        this.duration_ = 0;
        this.onChanged();
        return this;
      }

      public String getDeviceType() {
        Object ref = this.deviceType_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String value = bytes.toStringUtf8();
          this.deviceType_ = value;
          return value;
        } else {
          return (String)ref;
        }
      }

      public ByteString getDeviceTypeBytes() {
        Object ref = this.deviceType_;
        if (ref instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.deviceType_ = bytes;
          return bytes;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setDeviceType(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.deviceType_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearDeviceType() {
        this.deviceType_ = SyncLog.getDefaultInstance().getDeviceType();
        this.onChanged();
        return this;
      }

      public Builder setDeviceTypeBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.deviceType_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getFirmware() {
        Object ref = this.firmware_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String value = bytes.toStringUtf8();
          this.firmware_ = value;
          return value;
        } else {
          return (String)ref;
        }
      }

      public ByteString getFirmwareBytes() {
        Object ref = this.firmware_;
        if (ref instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.firmware_ = bytes;
          return bytes;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setFirmware(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.firmware_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearFirmware() {
        this.firmware_ = SyncLog.getDefaultInstance().getFirmware();
        this.onChanged();
        return this;
      }

      public Builder setFirmwareBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.firmware_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getPhoneOs() {
        Object ref = this.phoneOs_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String value = bytes.toStringUtf8();
          this.phoneOs_ = value;
          return value;
        } else {
          return (String)ref;
        }
      }

      public ByteString getPhoneOsBytes() {
        Object ref = this.phoneOs_;
        if (ref instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.phoneOs_ = bytes;
          return bytes;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setPhoneOs(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.phoneOs_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearPhoneOs() {
        this.phoneOs_ = SyncLog.getDefaultInstance().getPhoneOs();
        this.onChanged();
        return this;
      }

      public Builder setPhoneOsBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.phoneOs_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getAppVersion() {
        Object ref = this.appVersion_;
        if (!(ref instanceof String)) {
          ByteString bytes = (ByteString)ref;
          String value = bytes.toStringUtf8();
          this.appVersion_ = value;
          return value;
        } else {
          return (String)ref;
        }
      }

      public ByteString getAppVersionBytes() {
        Object ref = this.appVersion_;
        if (ref instanceof String) {
          ByteString bytes = ByteString.copyFromUtf8((String)ref);
          this.appVersion_ = bytes;
          return bytes;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setAppVersion(String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.appVersion_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearAppVersion() {
        this.appVersion_ = SyncLog.getDefaultInstance().getAppVersion();
        this.onChanged();
        return this;
      }

      public Builder setAppVersionBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          AbstractMessageLite.checkByteStringIsUtf8(value);
          this.appVersion_ = value;
          this.onChanged();
          return this;
        }
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return this;
      }
    }
  }

  public static FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static FileDescriptor descriptor;
  private static final Descriptor internal_static_models_SyncLog_descriptor;
  private static final FieldAccessorTable internal_static_models_SyncLog_fieldAccessorTable;
  private static final Descriptor internal_static_models_SyncLogRequest_descriptor;
  private static final FieldAccessorTable internal_static_models_SyncLogRequest_fieldAccessorTable;
  private static final Descriptor internal_static_models_SyncLogResponse_descriptor;
  private static final FieldAccessorTable internal_static_models_SyncLogResponse_fieldAccessorTable;

  static {
    String[] descriptorData = new String[]{"\n\u000esync_log.proto\u0012\u0006models\"\u009a\u0001\n\u0007SyncLog\u0012\f\n\u0004type\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006status\u0018\u0002 \u0001(\t\u0012\u0011\n\tsync_date\u0018\u0003 \u0001(\t\u0012\u0010\n\bduration\u0018\u0004 \u0001(\r\u0012\u0013\n\u000bdevice_type\u0018\u0005 \u0001(\t\u0012\u0010\n\bfirmware\u0018\u0006 \u0001(\t\u0012\u0010\n\bphone_os\u0018\u0007 \u0001(\t\u0012\u0013\n\u000bapp_version\u0018\b \u0001(\t\"7\n\u000eSyncLogRequest\u0012%\n\fSyncLog_list\u0018\u0001 \u0003(\u000b2\u000f.models.SyncLog\"%\n\u000fSyncLogResponse\u0012\u0012\n\nis_success\u0018\u0001 \u0001(\bB$\n\u0019com.ezon.protocbuf.entityZ\u0007/modelsb\u0006proto3"};
    InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
      @Override
      public ExtensionRegistry assignDescriptors(FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };
    FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    internal_static_models_SyncLog_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(0);
    internal_static_models_SyncLog_fieldAccessorTable = new FieldAccessorTable(internal_static_models_SyncLog_descriptor, new String[]{"Type", "Status", "SyncDate", "Duration", "DeviceType", "Firmware", "PhoneOs", "AppVersion"});
    internal_static_models_SyncLogRequest_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(1);
    internal_static_models_SyncLogRequest_fieldAccessorTable = new FieldAccessorTable(internal_static_models_SyncLogRequest_descriptor, new String[]{"SyncLogList"});
    internal_static_models_SyncLogResponse_descriptor = (Descriptor)getDescriptor().getMessageTypes().get(2);
    internal_static_models_SyncLogResponse_fieldAccessorTable = new FieldAccessorTable(internal_static_models_SyncLogResponse_descriptor, new String[]{"IsSuccess"});
  }
}

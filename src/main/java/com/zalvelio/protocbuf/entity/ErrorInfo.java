package com.zalvelio.protocbuf.entity;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class ErrorInfo {
    private static final Descriptors.Descriptor internal_static_EP_ErrorPull_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_ErrorPull_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] strs = new String[]{"\n\u0010error_info.proto\u0012\u0002EP\"3\n\tErrorPull\u0012\u0018\n\u0005error\u0018\u0001 \u0001(\u000e2\t.EP.Error\u0012\f\n\u0004info\u0018\u0002 \u0001(\t*H\n\u0005Error\u0012\u000b\n\u0007UnError\u0010\u0000\u0012\u0010\n\fGeneralError\u0010\u0001\u0012\u000f\n\u000bParamsError\u0010\u0002\u0012\u000f\n\u000bDeviceError\u0010\u0003B\u001b\n\u0019com.ezon.protocbuf.entityb\u0006proto3"};


        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strs, new Descriptors.FileDescriptor[0], assigner);
        internal_static_EP_ErrorPull_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        strs = new String[]{"Error", "Info"};
        internal_static_EP_ErrorPull_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_EP_ErrorPull_descriptor, strs);
    }

    private ErrorInfo() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class ErrorPull extends GeneratedMessageV3 implements ErrorPullOrBuilder {
        public static final int ERROR_FIELD_NUMBER = 1;
        public static final int INFO_FIELD_NUMBER = 2;
        private static final ErrorInfo.ErrorPull DEFAULT_INSTANCE = new ErrorInfo.ErrorPull();
        private static final Parser<ErrorInfo.ErrorPull> PARSER = new AbstractParser<ErrorInfo.ErrorPull>() {
            public ErrorInfo.ErrorPull parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ErrorInfo.ErrorPull(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        private int error_;
        private byte memoizedIsInitialized;
        private volatile Object info_;

        private ErrorPull(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private ErrorPull() {
            this.memoizedIsInitialized = -1;
            this.error_ = 0;
            this.info_ = "";
        }

        private ErrorPull(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
                            this.error_ = input.readEnum();
                            break;
                        case 18:
                            this.info_ = input.readStringRequireUtf8();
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
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_EP_ErrorPull_descriptor;
        }

        public static ErrorInfo.ErrorPull parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ErrorInfo.ErrorPull)PARSER.parseFrom(data);
        }

        public static ErrorInfo.ErrorPull parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ErrorInfo.ErrorPull)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ErrorInfo.ErrorPull parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ErrorInfo.ErrorPull)PARSER.parseFrom(data);
        }

        public static ErrorInfo.ErrorPull parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ErrorInfo.ErrorPull)PARSER.parseFrom(data, extensionRegistry);
        }

        public static ErrorInfo.ErrorPull parseFrom(InputStream input) throws IOException {
            return (ErrorInfo.ErrorPull)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ErrorInfo.ErrorPull parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ErrorInfo.ErrorPull)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ErrorInfo.ErrorPull parseDelimitedFrom(InputStream input) throws IOException {
            return (ErrorInfo.ErrorPull)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ErrorInfo.ErrorPull parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ErrorInfo.ErrorPull)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ErrorInfo.ErrorPull parseFrom(CodedInputStream input) throws IOException {
            return (ErrorInfo.ErrorPull)GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ErrorInfo.ErrorPull parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ErrorInfo.ErrorPull)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ErrorInfo.ErrorPull getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ErrorInfo.ErrorPull> parser() {
            return PARSER;
        }

        public static ErrorInfo.ErrorPull.Builder newBuilder(ErrorInfo.ErrorPull prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ErrorInfo.ErrorPull.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ErrorInfo.ErrorPull.Builder() : (new ErrorInfo.ErrorPull.Builder()).mergeFrom(this);
        }

        protected ErrorInfo.ErrorPull.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ErrorInfo.ErrorPull.Builder(parent);
        }

        public ErrorInfo.ErrorPull.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ErrorInfo.ErrorPull.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public int getErrorValue() {
            return this.error_;
        }

        public ErrorInfo.Error getError() {
            ErrorInfo.Error result = ErrorInfo.Error.valueOf(this.error_);
            return result == null ? ErrorInfo.Error.UNRECOGNIZED : result;
        }

        public String getInfo() {
            Object ref = this.info_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.info_ = s;
                return s;
            }
        }

        public ByteString getInfoBytes() {
            Object ref = this.info_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.info_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.error_ != ErrorInfo.Error.UnError.getNumber()) {
                output.writeEnum(1, this.error_);
            }

            if (!this.getInfoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.info_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.error_ != ErrorInfo.Error.UnError.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(1, this.error_);
                }

                if (!this.getInfoBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.info_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public ErrorInfo.ErrorPull getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ErrorInfo.ErrorPull> getParserForType() {
            return PARSER;
        }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ErrorInfo.ErrorPull)) {
                return super.equals(obj);
            } else {
                ErrorInfo.ErrorPull other = (ErrorInfo.ErrorPull)obj;
                boolean result = true;
                result = result && this.error_ == other.error_;
                result = result && this.getInfo().equals(other.getInfo());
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
                hash = 53 * hash + this.error_;
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getInfo().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_EP_ErrorPull_fieldAccessorTable.ensureFieldAccessorsInitialized(ErrorInfo.ErrorPull.class, ErrorInfo.ErrorPull.Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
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

        public static final class Builder extends GeneratedMessageV3.Builder<ErrorInfo.ErrorPull.Builder> implements ErrorInfo.ErrorPullOrBuilder {
            private int error_;
            private Object info_;

            private Builder() {
                this.info_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.info_ = "";
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ErrorInfo.internal_static_EP_ErrorPull_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ErrorInfo.internal_static_EP_ErrorPull_fieldAccessorTable.ensureFieldAccessorsInitialized(ErrorInfo.ErrorPull.class, ErrorInfo.ErrorPull.Builder.class);
            }

            public ErrorInfo.ErrorPull.Builder clear() {
                super.clear();
                this.error_ = 0;
                this.info_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ErrorInfo.internal_static_EP_ErrorPull_descriptor;
            }

            public ErrorInfo.ErrorPull getDefaultInstanceForType() {
                return ErrorInfo.ErrorPull.getDefaultInstance();
            }

            public ErrorInfo.ErrorPull build() {
                ErrorInfo.ErrorPull result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ErrorInfo.ErrorPull buildPartial() {
                ErrorInfo.ErrorPull result = new ErrorInfo.ErrorPull(this);
                result.error_ = this.error_;
                result.info_ = this.info_;
                this.onBuilt();
                return result;
            }

            public ErrorInfo.ErrorPull.Builder clone() {
                return (ErrorInfo.ErrorPull.Builder)super.clone();
            }

            public ErrorInfo.ErrorPull.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ErrorInfo.ErrorPull.Builder)super.setField(field, value);
            }

            public ErrorInfo.ErrorPull.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ErrorInfo.ErrorPull.Builder)super.clearField(field);
            }

            public ErrorInfo.ErrorPull.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ErrorInfo.ErrorPull.Builder)super.clearOneof(oneof);
            }

            public ErrorInfo.ErrorPull.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ErrorInfo.ErrorPull.Builder)super.setRepeatedField(field, index, value);
            }

            public ErrorInfo.ErrorPull.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ErrorInfo.ErrorPull.Builder)super.addRepeatedField(field, value);
            }

            public ErrorInfo.ErrorPull.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ErrorInfo.ErrorPull parsedMessage = null;

                try {
                    parsedMessage = (ErrorInfo.ErrorPull)ErrorInfo.ErrorPull.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ErrorInfo.ErrorPull)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getErrorValue() {
                return this.error_;
            }

            public ErrorInfo.ErrorPull.Builder setErrorValue(int value) {
                this.error_ = value;
                this.onChanged();
                return this;
            }

            public ErrorInfo.Error getError() {
                ErrorInfo.Error result = ErrorInfo.Error.valueOf(this.error_);
                return result == null ? ErrorInfo.Error.UNRECOGNIZED : result;
            }

            public ErrorInfo.ErrorPull.Builder setError(ErrorInfo.Error value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.error_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public ErrorInfo.ErrorPull.Builder clearError() {
                this.error_ = 0;
                this.onChanged();
                return this;
            }

            public String getInfo() {
                Object ref = this.info_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.info_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getInfoBytes() {
                Object ref = this.info_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.info_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public ErrorInfo.ErrorPull.Builder setInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.info_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ErrorInfo.ErrorPull.Builder clearInfo() {
                this.info_ = ErrorInfo.ErrorPull.getDefaultInstance().getInfo();
                this.onChanged();
                return this;
            }

            public ErrorInfo.ErrorPull.Builder setInfoBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.info_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final ErrorInfo.ErrorPull.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final ErrorInfo.ErrorPull.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public ErrorInfo.ErrorPull.Builder mergeFrom(ErrorInfo.ErrorPull other) {
                if (other == ErrorInfo.ErrorPull.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.error_ != 0) {
                        this.setErrorValue(other.getErrorValue());
                    }

                    if (!other.getInfo().isEmpty()) {
                        this.info_ = other.info_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public ErrorInfo.ErrorPull.Builder mergeFrom(Message other) {
                if (other instanceof ErrorInfo.ErrorPull) {
                    return this.mergeFrom((ErrorInfo.ErrorPull)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }
        }
    }

    public interface ErrorPullOrBuilder extends MessageOrBuilder {
        int getErrorValue();

        ErrorInfo.Error getError();

        String getInfo();

        ByteString getInfoBytes();
    }

    public enum Error implements ProtocolMessageEnum {
        UnError(0),
        GeneralError(1),
        ParamsError(2),
        DeviceError(3),
        UNRECOGNIZED(-1);

        public static final int UnError_VALUE = 0;
        public static final int GeneralError_VALUE = 1;
        public static final int ParamsError_VALUE = 2;
        public static final int DeviceError_VALUE = 3;
        private static final Internal.EnumLiteMap<ErrorInfo.Error> internalValueMap = new Internal.EnumLiteMap<ErrorInfo.Error>() {
            public ErrorInfo.Error findValueByNumber(int number) {
                return ErrorInfo.Error.forNumber(number);
            }
        };
        private static final ErrorInfo.Error[] VALUES = values();
        private final int value;

        private Error(int value) {
            this.value = value;
        }

        @Deprecated
        public static ErrorInfo.Error valueOf(int value) {
            return forNumber(value);
        }

        public static ErrorInfo.Error forNumber(int value) {
            switch(value) {
                case 0:
                    return UnError;
                case 1:
                    return GeneralError;
                case 2:
                    return ParamsError;
                case 3:
                    return DeviceError;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ErrorInfo.Error> internalGetValueMap() {
            return internalValueMap;
        }

        public static Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor)ErrorInfo.getDescriptor().getEnumTypes().get(0);
        }

        public static ErrorInfo.Error valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }
    }
}

package com.zalvelio.protocbuf.entity;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Weather {
	private static Descriptors.FileDescriptor descriptor;
	private static final Descriptors.Descriptor internal_static_EP_DailyWeatherNew_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_DailyWeatherNew_fieldAccessorTable;
	private static final Descriptors.Descriptor internal_static_EP_HourlyWeatherNew_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_HourlyWeatherNew_fieldAccessorTable;
	private static final Descriptors.Descriptor internal_static_EP_SunRise_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_SunRise_fieldAccessorTable;
	private static final Descriptors.Descriptor internal_static_EP_WeatherPullNew_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_WeatherPullNew_fieldAccessorTable;
	private static final Descriptors.Descriptor internal_static_EP_WeatherPushNew_descriptor;
	private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_WeatherPushNew_fieldAccessorTable;

	static {
		String[] strArr = {"\n\rweather.proto\u0012\u0002EP\"^\n\u0010HourlyWeatherNew\u0012\u000f\n\u0007weather\u0018\u0001 \u0001(\t\u0012\f\n\u0004temp\u0018\u0002 \u0001(\f\u0012\f\n\u0004icon\u0018\u0003 \u0001(\r\u0012\u0010\n\bpressure\u0018\u0004 \u0001(\r\u0012\u000b\n\u0003pop\u0018\u0005 \u0001(\u0005\"]\n\u000fDailyWeatherNew\u0012\u000f\n\u0007weather\u0018\u0001 \u0001(\t\u0012\f\n\u0004temp\u0018\u0002 \u0001(\f\u0012\f\n\u0004icon\u0018\u0003 \u0001(\r\u0012\u001d\n\bsun_rise\u0018\u0004 \u0001(\u000b2\u000b.EP.SunRise\"\u00fd\u0001\n\u000eWeatherPushNew\u0012\f\n\u0004city\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007weather\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003aqi\u0018\u0003 \u0001(\t\u0012\f\n\u0004temp\u0018\u0004 \u0001(\f\u0012\f\n\u0004icon\u0018\u0005 \u0001(\r\u0012)\n\u000bhourly_list\u0018\u0006 \u0003(\u000b2\u0014.EP.HourlyWeatherNew\u0012'\n\ndaily_list\u0018\u0007 \u0003(\u000b2\u0013.EP.DailyWeatherNew\u0012\u001d\n\bsun_rise\u0018\b ",
				"\u0001(\u000b2\u000b.EP.SunRise\u0012\u0010\n\baltitude\u0018\t \u0001(\u0005\u0012\f\n\u0004part\u0018\n \u0001(\r\u0012\u0010\n\bpressure\u0018\u000b \u0001(\u0005\" \n\u000eWeatherPullNew\u0012\u000e\n\u0006is_suc\u0018\u0001 \u0001(\b\",\n\u0007SunRise\u0012\u0010\n\bsun_rise\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007sun_set\u0018\u0002 \u0001(\tB\u001b\n\u0019com.ezon.protocbuf.entityb\u0006proto3"};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				Weather.descriptor = root;
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[0], assigner);
		Descriptors.Descriptor descriptor2 = getDescriptor().getMessageTypes().get(0);
		internal_static_EP_HourlyWeatherNew_descriptor = descriptor2;
		internal_static_EP_HourlyWeatherNew_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor2, new String[]{"Weather", "Temp", "Icon", "Pressure", "Pop"});
		Descriptors.Descriptor type = getDescriptor().getMessageTypes().get(1);
		internal_static_EP_DailyWeatherNew_descriptor = type;
		internal_static_EP_DailyWeatherNew_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(type, new String[]{"Weather", "Temp", "Icon", "SunRise"});
		Descriptors.Descriptor type2 = getDescriptor().getMessageTypes().get(2);
		internal_static_EP_WeatherPushNew_descriptor = type2;
		internal_static_EP_WeatherPushNew_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(type2, new String[]{"City", "Weather", "Aqi", "Temp", "Icon", "HourlyList", "DailyList", "SunRise", "Altitude", "Part", "Pressure"});
		Descriptors.Descriptor type3 = getDescriptor().getMessageTypes().get(3);
		internal_static_EP_WeatherPullNew_descriptor = type3;
		internal_static_EP_WeatherPullNew_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(type3, new String[]{"IsSuc"});
		Descriptors.Descriptor type4 = getDescriptor().getMessageTypes().get(4);
		internal_static_EP_SunRise_descriptor = type4;
		internal_static_EP_SunRise_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(type4, new String[]{"SunRise", "SunSet"});
	}

	private Weather() {
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static final class SunRise extends GeneratedMessageV3 implements SunRiseOrBuilder {
		public static final int SUN_RISE_FIELD_NUMBER = 1;
		public static final int SUN_SET_FIELD_NUMBER = 2;
		private static final long serialVersionUID = 0;
		private static final SunRise DEFAULT_INSTANCE = new SunRise();
		private static final Parser<SunRise> PARSER = new AbstractParser<SunRise>() {
			@Override
			public SunRise parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new SunRise(input, extensionRegistry);
			}
		};
		private byte memoizedIsInitialized;
		private volatile Object sunRise_;
		private volatile Object sunSet_;

		private SunRise(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = (byte) -1;
		}

		private SunRise() {
			this.memoizedIsInitialized = (byte) -1;
			this.sunRise_ = "";
			this.sunSet_ = "";
		}

		private SunRise(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this();
			boolean done = false;
			try {
				while (!done) {
					try {
						int tag = input.readTag();
						if (tag != 0) {
							if (tag == 10) {
								String s = input.readStringRequireUtf8();
								this.sunRise_ = s;
							} else if (tag == 18) {
								String s2 = input.readStringRequireUtf8();
								this.sunSet_ = s2;
							} else if (!input.skipField(tag)) {
								done = true;
							}
						} else {
							done = true;
						}
					} catch (InvalidProtocolBufferException e) {
						throw e.setUnfinishedMessage(this);
					} catch (IOException e2) {
						throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
					}
				}
			} finally {
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return Weather.internal_static_EP_SunRise_descriptor;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return Weather.internal_static_EP_SunRise_fieldAccessorTable.ensureFieldAccessorsInitialized(SunRise.class, Builder.class);
		}

		@Override
		public String getSunRise() {
			Object ref = this.sunRise_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.sunRise_ = s;
			return s;
		}

		@Override
		public ByteString getSunRiseBytes() {
			Object ref = this.sunRise_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.sunRise_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		@Override
		public String getSunSet() {
			Object ref = this.sunSet_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.sunSet_ = s;
			return s;
		}

		@Override
		public ByteString getSunSetBytes() {
			Object ref = this.sunSet_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.sunSet_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = (byte) 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!getSunRiseBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.sunRise_);
			}
			if (!getSunSetBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 2, this.sunSet_);
			}
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0;
			if (!getSunRiseBytes().isEmpty()) {
				size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.sunRise_);
			}
			if (!getSunSetBytes().isEmpty()) {
				size2 += GeneratedMessageV3.computeStringSize(2, this.sunSet_);
			}
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof SunRise)) {
				return super.equals(obj);
			}
			SunRise other = (SunRise) obj;
			return getSunRise().equals(other.getSunRise()) && getSunSet().equals(other.getSunSet());
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = (19 * 41) + getDescriptor().hashCode();
			int hash2 = (((37 * hash) + 1) * 53) + getSunRise().hashCode();
			int hash3 = (((((37 * hash2) + 2) * 53) + getSunSet().hashCode()) * 29) + this.unknownFields.hashCode();
			this.memoizedHashCode = hash3;
			return hash3;
		}

		public static SunRise parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SunRise parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SunRise parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static SunRise parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static SunRise parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static SunRise parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static SunRise parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static SunRise parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static SunRise parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static SunRise parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(SunRise prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		public static SunRise getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<SunRise> parser() {
			return PARSER;
		}

		@Override
		public Parser<SunRise> getParserForType() {
			return PARSER;
		}

		@Override
		public SunRise getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SunRiseOrBuilder {
			private Object sunRise_;
			private Object sunSet_;

			private Builder() {
				this.sunRise_ = "";
				this.sunSet_ = "";
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
				this.sunRise_ = "";
				this.sunSet_ = "";
				maybeForceBuilderInitialization();
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return Weather.internal_static_EP_SunRise_descriptor;
			}

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return Weather.internal_static_EP_SunRise_fieldAccessorTable.ensureFieldAccessorsInitialized(SunRise.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessageV3.alwaysUseFieldBuilders) {
					// no nested field builders to create
				}
			}

			@Override
			public Builder clear() {
				super.clear();
				this.sunRise_ = "";
				this.sunSet_ = "";
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return Weather.internal_static_EP_SunRise_descriptor;
			}

			@Override
			public SunRise getDefaultInstanceForType() {
				return SunRise.getDefaultInstance();
			}

			@Override
			public SunRise build() {
				SunRise result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public SunRise buildPartial() {
				SunRise result = new SunRise(this);
				result.sunRise_ = this.sunRise_;
				result.sunSet_ = this.sunSet_;
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof SunRise) {
					return mergeFrom((SunRise) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(SunRise other) {
				if (other == SunRise.getDefaultInstance()) {
					return this;
				}
				if (!other.getSunRise().isEmpty()) {
					this.sunRise_ = other.sunRise_;
					onChanged();
				}
				if (!other.getSunSet().isEmpty()) {
					this.sunSet_ = other.sunSet_;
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
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				SunRise parsedMessage = null;
				try {
					try {
						parsedMessage = (SunRise) SunRise.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (SunRise) e.getUnfinishedMessage();
						throw e.unwrapIOException();
					}
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public String getSunRise() {
				Object ref = this.sunRise_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.sunRise_ = s;
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getSunRiseBytes() {
				Object ref = this.sunRise_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.sunRise_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setSunRise(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.sunRise_ = value;
				onChanged();
				return this;
			}

			public Builder clearSunRise() {
				this.sunRise_ = SunRise.getDefaultInstance().getSunRise();
				onChanged();
				return this;
			}

			public Builder setSunRiseBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				AbstractMessageLite.checkByteStringIsUtf8(value);
				this.sunRise_ = value;
				onChanged();
				return this;
			}

			@Override
			public String getSunSet() {
				Object ref = this.sunSet_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.sunSet_ = s;
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getSunSetBytes() {
				Object ref = this.sunSet_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.sunSet_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setSunSet(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.sunSet_ = value;
				onChanged();
				return this;
			}

			public Builder clearSunSet() {
				this.sunSet_ = SunRise.getDefaultInstance().getSunSet();
				onChanged();
				return this;
			}

			public Builder setSunSetBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				AbstractMessageLite.checkByteStringIsUtf8(value);
				this.sunSet_ = value;
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
		}
	}

	public interface SunRiseOrBuilder extends MessageOrBuilder {
		String getSunRise();

		ByteString getSunRiseBytes();

		String getSunSet();

		ByteString getSunSetBytes();
	}

	public static final class WeatherPullNew extends GeneratedMessageV3 implements WeatherPullNewOrBuilder {
		public static final int IS_SUC_FIELD_NUMBER = 1;
		private static final long serialVersionUID = 0;
		private static final WeatherPullNew DEFAULT_INSTANCE = new WeatherPullNew();
		private static final Parser<WeatherPullNew> PARSER = new AbstractParser<WeatherPullNew>() {
			@Override
			public WeatherPullNew parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new WeatherPullNew(input, extensionRegistry);
			}
		};
		private byte memoizedIsInitialized;
		private boolean isSuc_;

		private WeatherPullNew(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = (byte) -1;
		}

		private WeatherPullNew() {
			this.memoizedIsInitialized = (byte) -1;
			this.isSuc_ = false;
		}

		private WeatherPullNew(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this();
			boolean done = false;
			try {
				while (!done) {
					try {
						int tag = input.readTag();
						if (tag != 0) {
							if (tag == 8) {
								this.isSuc_ = input.readBool();
							} else if (!input.skipField(tag)) {
								done = true;
							}
						} else {
							done = true;
						}
					} catch (InvalidProtocolBufferException e) {
						throw e.setUnfinishedMessage(this);
					} catch (IOException e2) {
						throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
					}
				}
			} finally {
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return Weather.internal_static_EP_WeatherPullNew_descriptor;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return Weather.internal_static_EP_WeatherPullNew_fieldAccessorTable.ensureFieldAccessorsInitialized(WeatherPullNew.class, Builder.class);
		}

		@Override
		public boolean getIsSuc() {
			return this.isSuc_;
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = (byte) 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			boolean isSuc = this.isSuc_;
			if (isSuc) {
				output.writeBool(1, isSuc);
			}
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0;
			boolean isSuc = this.isSuc_;
			if (isSuc) {
				size2 = 0 + CodedOutputStream.computeBoolSize(1, isSuc);
			}
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof WeatherPullNew)) {
				return super.equals(obj);
			}
			WeatherPullNew other = (WeatherPullNew) obj;
			return getIsSuc() == other.getIsSuc();
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = (19 * 41) + getDescriptor().hashCode();
			int hash2 = (((37 * hash) + 1) * 53) + Internal.hashBoolean(getIsSuc());
			int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
			this.memoizedHashCode = hash3;
			return hash3;
		}

		public static WeatherPullNew parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static WeatherPullNew parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static WeatherPullNew parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static WeatherPullNew parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static WeatherPullNew parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static WeatherPullNew parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static WeatherPullNew parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static WeatherPullNew parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static WeatherPullNew parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static WeatherPullNew parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(WeatherPullNew prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		public static WeatherPullNew getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<WeatherPullNew> parser() {
			return PARSER;
		}

		@Override
		public Parser<WeatherPullNew> getParserForType() {
			return PARSER;
		}

		@Override
		public WeatherPullNew getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherPullNewOrBuilder {
			private boolean isSuc_;

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return Weather.internal_static_EP_WeatherPullNew_descriptor;
			}

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return Weather.internal_static_EP_WeatherPullNew_fieldAccessorTable.ensureFieldAccessorsInitialized(WeatherPullNew.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessageV3.alwaysUseFieldBuilders) {
					// no nested field builders to create
				}
			}

			@Override
			public Builder clear() {
				super.clear();
				this.isSuc_ = false;
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return Weather.internal_static_EP_WeatherPullNew_descriptor;
			}

			@Override
			public WeatherPullNew getDefaultInstanceForType() {
				return WeatherPullNew.getDefaultInstance();
			}

			@Override
			public WeatherPullNew build() {
				WeatherPullNew result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public WeatherPullNew buildPartial() {
				WeatherPullNew result = new WeatherPullNew(this);
				result.isSuc_ = this.isSuc_;
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof WeatherPullNew) {
					return mergeFrom((WeatherPullNew) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(WeatherPullNew other) {
				if (other == WeatherPullNew.getDefaultInstance()) {
					return this;
				}
				if (other.getIsSuc()) {
					setIsSuc(other.getIsSuc());
				}
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				WeatherPullNew parsedMessage = null;
				try {
					try {
						parsedMessage = (WeatherPullNew) WeatherPullNew.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (WeatherPullNew) e.getUnfinishedMessage();
						throw e.unwrapIOException();
					}
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public boolean getIsSuc() {
				return this.isSuc_;
			}

			public Builder setIsSuc(boolean value) {
				this.isSuc_ = value;
				onChanged();
				return this;
			}

			public Builder clearIsSuc() {
				this.isSuc_ = false;
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
		}
	}

	public interface WeatherPullNewOrBuilder extends MessageOrBuilder {
		boolean getIsSuc();
	}

	public static final class WeatherPushNew extends GeneratedMessageV3 implements WeatherPushNewOrBuilder {
		public static final int ALTITUDE_FIELD_NUMBER = 9;
		public static final int AQI_FIELD_NUMBER = 3;
		public static final int CITY_FIELD_NUMBER = 1;
		public static final int DAILY_LIST_FIELD_NUMBER = 7;
		public static final int HOURLY_LIST_FIELD_NUMBER = 6;
		public static final int ICON_FIELD_NUMBER = 5;
		public static final int PART_FIELD_NUMBER = 10;
		public static final int PRESSURE_FIELD_NUMBER = 11;
		public static final int SUN_RISE_FIELD_NUMBER = 8;
		public static final int TEMP_FIELD_NUMBER = 4;
		public static final int WEATHER_FIELD_NUMBER = 2;
		private static final long serialVersionUID = 0;
		private static final WeatherPushNew DEFAULT_INSTANCE = new WeatherPushNew();
		private static final Parser<WeatherPushNew> PARSER = new AbstractParser<WeatherPushNew>() {
			@Override
			public WeatherPushNew parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new WeatherPushNew(input, extensionRegistry);
			}
		};
		private int altitude_;
		private volatile Object aqi_;
		private int bitField0_;
		private volatile Object city_;
		private List<DailyWeatherNew> dailyList_;
		private List<HourlyWeatherNew> hourlyList_;
		private int icon_;
		private byte memoizedIsInitialized;
		private int part_;
		private int pressure_;
		private SunRise sunRise_;
		private ByteString temp_;
		private volatile Object weather_;

		private WeatherPushNew(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = (byte) -1;
		}

		private WeatherPushNew() {
			this.memoizedIsInitialized = (byte) -1;
			this.city_ = "";
			this.weather_ = "";
			this.aqi_ = "";
			this.temp_ = ByteString.EMPTY;
			this.icon_ = 0;
			this.hourlyList_ = Collections.emptyList();
			this.dailyList_ = Collections.emptyList();
			this.altitude_ = 0;
			this.part_ = 0;
			this.pressure_ = 0;
		}

		private WeatherPushNew(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this();
			// bits 0x20 / 0x40 mark the hourly / daily lists as freshly allocated during this parse
			int mutableBits = 0;
			boolean done = false;
			try {
				while (!done) {
					try {
						int tag = input.readTag();
						switch (tag) {
							case 0:
								done = true;
								break;
							case 10:
								String s = input.readStringRequireUtf8();
								this.city_ = s;
								continue;
							case 18:
								String s2 = input.readStringRequireUtf8();
								this.weather_ = s2;
								continue;
							case 26:
								String s3 = input.readStringRequireUtf8();
								this.aqi_ = s3;
								continue;
							case 34:
								this.temp_ = input.readBytes();
								continue;
							case 40:
								this.icon_ = input.readUInt32();
								continue;
							case 50:
								if ((mutableBits & 32) != 32) {
									this.hourlyList_ = new ArrayList<>();
									mutableBits |= 32;
								}
								this.hourlyList_.add(input.readMessage(HourlyWeatherNew.parser(), extensionRegistry));
								continue;
							case 58:
								if ((mutableBits & 64) != 64) {
									this.dailyList_ = new ArrayList<>();
									mutableBits |= 64;
								}
								this.dailyList_.add(input.readMessage(DailyWeatherNew.parser(), extensionRegistry));
								continue;
							case 66:
								SunRise.Builder subBuilder = this.sunRise_ != null ? this.sunRise_.toBuilder() : null;
								SunRise sunRise = (SunRise) input.readMessage(SunRise.parser(), extensionRegistry);
								this.sunRise_ = sunRise;
								if (subBuilder != null) {
									subBuilder.mergeFrom(sunRise);
									this.sunRise_ = subBuilder.buildPartial();
								}
								continue;
							case 72:
								this.altitude_ = input.readInt32();
								continue;
							case 80:
								this.part_ = input.readUInt32();
								continue;
							case 88:
								this.pressure_ = input.readInt32();
								continue;
							default:
								if (input.skipField(tag)) {
									continue;
								}
								done = true;
								break;
						}
					} catch (InvalidProtocolBufferException e) {
						throw e.setUnfinishedMessage(this);
					} catch (IOException e2) {
						throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
					}
				}
			} finally {
				if ((mutableBits & 32) == 32) {
					this.hourlyList_ = Collections.unmodifiableList(this.hourlyList_);
				}
				if ((mutableBits & 64) == 64) {
					this.dailyList_ = Collections.unmodifiableList(this.dailyList_);
				}
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return Weather.internal_static_EP_WeatherPushNew_descriptor;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return Weather.internal_static_EP_WeatherPushNew_fieldAccessorTable.ensureFieldAccessorsInitialized(WeatherPushNew.class, Builder.class);
		}

		@Override
		public String getCity() {
			Object ref = this.city_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.city_ = s;
			return s;
		}

		@Override
		public ByteString getCityBytes() {
			Object ref = this.city_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.city_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		@Override
		public String getWeather() {
			Object ref = this.weather_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.weather_ = s;
			return s;
		}

		@Override
		public ByteString getWeatherBytes() {
			Object ref = this.weather_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.weather_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		@Override
		public String getAqi() {
			Object ref = this.aqi_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.aqi_ = s;
			return s;
		}

		@Override
		public ByteString getAqiBytes() {
			Object ref = this.aqi_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.aqi_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		@Override
		public ByteString getTemp() {
			return this.temp_;
		}

		@Override
		public int getIcon() {
			return this.icon_;
		}

		@Override
		public List<HourlyWeatherNew> getHourlyListList() {
			return this.hourlyList_;
		}

		@Override
		public List<? extends HourlyWeatherNewOrBuilder> getHourlyListOrBuilderList() {
			return this.hourlyList_;
		}

		@Override
		public int getHourlyListCount() {
			return this.hourlyList_.size();
		}

		@Override
		public HourlyWeatherNew getHourlyList(int index) {
			return this.hourlyList_.get(index);
		}

		@Override
		public HourlyWeatherNewOrBuilder getHourlyListOrBuilder(int index) {
			return this.hourlyList_.get(index);
		}

		@Override
		public List<DailyWeatherNew> getDailyListList() {
			return this.dailyList_;
		}

		@Override
		public List<? extends DailyWeatherNewOrBuilder> getDailyListOrBuilderList() {
			return this.dailyList_;
		}

		@Override
		public int getDailyListCount() {
			return this.dailyList_.size();
		}

		@Override
		public DailyWeatherNew getDailyList(int index) {
			return this.dailyList_.get(index);
		}

		@Override
		public DailyWeatherNewOrBuilder getDailyListOrBuilder(int index) {
			return this.dailyList_.get(index);
		}

		@Override
		public boolean hasSunRise() {
			return this.sunRise_ != null;
		}

		@Override
		public SunRise getSunRise() {
			SunRise sunRise = this.sunRise_;
			return sunRise == null ? SunRise.getDefaultInstance() : sunRise;
		}

		@Override
		public SunRiseOrBuilder getSunRiseOrBuilder() {
			return getSunRise();
		}

		@Override
		public int getAltitude() {
			return this.altitude_;
		}

		@Override
		public int getPart() {
			return this.part_;
		}

		@Override
		public int getPressure() {
			return this.pressure_;
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = (byte) 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!getCityBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.city_);
			}
			if (!getWeatherBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 2, this.weather_);
			}
			if (!getAqiBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 3, this.aqi_);
			}
			if (!this.temp_.isEmpty()) {
				output.writeBytes(4, this.temp_);
			}
			int i = this.icon_;
			if (i != 0) {
				output.writeUInt32(5, i);
			}
			for (int i2 = 0; i2 < this.hourlyList_.size(); i2++) {
				output.writeMessage(6, this.hourlyList_.get(i2));
			}
			for (int i3 = 0; i3 < this.dailyList_.size(); i3++) {
				output.writeMessage(7, this.dailyList_.get(i3));
			}
			if (this.sunRise_ != null) {
				output.writeMessage(8, getSunRise());
			}
			int i4 = this.altitude_;
			if (i4 != 0) {
				output.writeInt32(9, i4);
			}
			int i5 = this.part_;
			if (i5 != 0) {
				output.writeUInt32(10, i5);
			}
			int i6 = this.pressure_;
			if (i6 != 0) {
				output.writeInt32(11, i6);
			}
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0;
			if (!getCityBytes().isEmpty()) {
				size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.city_);
			}
			if (!getWeatherBytes().isEmpty()) {
				size2 += GeneratedMessageV3.computeStringSize(2, this.weather_);
			}
			if (!getAqiBytes().isEmpty()) {
				size2 += GeneratedMessageV3.computeStringSize(3, this.aqi_);
			}
			if (!this.temp_.isEmpty()) {
				size2 += CodedOutputStream.computeBytesSize(4, this.temp_);
			}
			int i = this.icon_;
			if (i != 0) {
				size2 += CodedOutputStream.computeUInt32Size(5, i);
			}
			for (int i2 = 0; i2 < this.hourlyList_.size(); i2++) {
				size2 += CodedOutputStream.computeMessageSize(6, this.hourlyList_.get(i2));
			}
			for (int i3 = 0; i3 < this.dailyList_.size(); i3++) {
				size2 += CodedOutputStream.computeMessageSize(7, this.dailyList_.get(i3));
			}
			if (this.sunRise_ != null) {
				size2 += CodedOutputStream.computeMessageSize(8, getSunRise());
			}
			int i4 = this.altitude_;
			if (i4 != 0) {
				size2 += CodedOutputStream.computeInt32Size(9, i4);
			}
			int i5 = this.part_;
			if (i5 != 0) {
				size2 += CodedOutputStream.computeUInt32Size(10, i5);
			}
			int i6 = this.pressure_;
			if (i6 != 0) {
				size2 += CodedOutputStream.computeInt32Size(11, i6);
			}
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof WeatherPushNew)) {
				return super.equals(obj);
			}
			WeatherPushNew other = (WeatherPushNew) obj;
			boolean result = (1 != 0 && getCity().equals(other.getCity())) && getWeather().equals(other.getWeather());
			boolean result2 = result && getAqi().equals(other.getAqi());
			boolean result3 = (result2 && getTemp().equals(other.getTemp())) && getIcon() == other.getIcon();
			boolean result4 = result3 && getHourlyListList().equals(other.getHourlyListList());
			boolean result5 = result4 && getDailyListList().equals(other.getDailyListList());
			boolean result6 = result5 && hasSunRise() == other.hasSunRise();
			if (hasSunRise()) {
				result6 = result6 && getSunRise().equals(other.getSunRise());
			}
			boolean result7 = result6 && getAltitude() == other.getAltitude();
			boolean result8 = result7 && getPart() == other.getPart();
			return result8 && getPressure() == other.getPressure();
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = (19 * 41) + getDescriptor().hashCode();
			int hash2 = (((((((((((((37 * hash) + 1) * 53) + getCity().hashCode()) * 37) + 2) * 53) + getWeather().hashCode()) * 37) + 3) * 53) + getAqi().hashCode()) * 37) + 4;
			int hash3 = (((((hash2 * 53) + getTemp().hashCode()) * 37) + 5) * 53) + getIcon();
			if (getHourlyListCount() > 0) {
				hash3 = (((hash3 * 37) + 6) * 53) + getHourlyListList().hashCode();
			}
			if (getDailyListCount() > 0) {
				hash3 = (((hash3 * 37) + 7) * 53) + getDailyListList().hashCode();
			}
			if (hasSunRise()) {
				hash3 = (((hash3 * 37) + 8) * 53) + getSunRise().hashCode();
			}
			int hash4 = (((((((((((((hash3 * 37) + 9) * 53) + getAltitude()) * 37) + 10) * 53) + getPart()) * 37) + 11) * 53) + getPressure()) * 29) + this.unknownFields.hashCode();
			this.memoizedHashCode = hash4;
			return hash4;
		}

		public static WeatherPushNew parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static WeatherPushNew parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static WeatherPushNew parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static WeatherPushNew parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static WeatherPushNew parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static WeatherPushNew parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static WeatherPushNew parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static WeatherPushNew parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static WeatherPushNew parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static WeatherPushNew parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(WeatherPushNew prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		public static WeatherPushNew getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<WeatherPushNew> parser() {
			return PARSER;
		}

		@Override
		public Parser<WeatherPushNew> getParserForType() {
			return PARSER;
		}

		@Override
		public WeatherPushNew getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WeatherPushNewOrBuilder {
			private int altitude_;
			private int bitField0_;
			private RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder_;
			private List<DailyWeatherNew> dailyList_;
			private RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder_;
			private List<HourlyWeatherNew> hourlyList_;
			private int icon_;
			private Object aqi_;
			private Object city_;
			private int part_;
			private int pressure_;
			private SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder_;
			private SunRise sunRise_;
			private ByteString temp_;
			private Object weather_;

			private Builder() {
				this.city_ = "";
				this.weather_ = "";
				this.aqi_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				this.hourlyList_ = Collections.emptyList();
				this.dailyList_ = Collections.emptyList();
				this.sunRise_ = null;
				this.altitude_ = 0;
				this.part_ = 0;
				this.pressure_ = 0;
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
				this.city_ = "";
				this.weather_ = "";
				this.aqi_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				this.hourlyList_ = Collections.emptyList();
				this.dailyList_ = Collections.emptyList();
				this.sunRise_ = null;
				this.altitude_ = 0;
				this.part_ = 0;
				this.pressure_ = 0;
				maybeForceBuilderInitialization();
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return Weather.internal_static_EP_WeatherPushNew_descriptor;
			}

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return Weather.internal_static_EP_WeatherPushNew_fieldAccessorTable.ensureFieldAccessorsInitialized(WeatherPushNew.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessageV3.alwaysUseFieldBuilders) {
					getHourlyListFieldBuilder();
					getDailyListFieldBuilder();
				}
			}

			@Override
			public Builder clear() {
				super.clear();
				this.city_ = "";
				this.weather_ = "";
				this.aqi_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					this.hourlyList_ = Collections.emptyList();
					this.bitField0_ &= -33;
				} else {
					hourlyListBuilder.clear();
				}
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					this.dailyList_ = Collections.emptyList();
					this.bitField0_ &= -65;
				} else {
					dailyListBuilder.clear();
				}
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				this.sunRise_ = null;
				if (sunRiseBuilder != null) {
					this.sunRiseBuilder_ = null;
				}
				this.altitude_ = 0;
				this.part_ = 0;
				this.pressure_ = 0;
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return Weather.internal_static_EP_WeatherPushNew_descriptor;
			}

			@Override
			public WeatherPushNew getDefaultInstanceForType() {
				return WeatherPushNew.getDefaultInstance();
			}

			@Override
			public WeatherPushNew build() {
				WeatherPushNew result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public WeatherPushNew buildPartial() {
				WeatherPushNew result = new WeatherPushNew(this);
				result.city_ = this.city_;
				result.weather_ = this.weather_;
				result.aqi_ = this.aqi_;
				result.temp_ = this.temp_;
				result.icon_ = this.icon_;
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					if ((this.bitField0_ & 32) == 32) {
						this.hourlyList_ = Collections.unmodifiableList(this.hourlyList_);
						this.bitField0_ &= -33;
					}
					result.hourlyList_ = this.hourlyList_;
				} else {
					result.hourlyList_ = hourlyListBuilder.build();
				}
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					if ((this.bitField0_ & 64) == 64) {
						this.dailyList_ = Collections.unmodifiableList(this.dailyList_);
						this.bitField0_ &= -65;
					}
					result.dailyList_ = this.dailyList_;
				} else {
					result.dailyList_ = dailyListBuilder.build();
				}
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					result.sunRise_ = this.sunRise_;
				} else {
					result.sunRise_ = sunRiseBuilder.build();
				}
				result.altitude_ = this.altitude_;
				result.part_ = this.part_;
				result.pressure_ = this.pressure_;
				result.bitField0_ = 0;
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof WeatherPushNew) {
					return mergeFrom((WeatherPushNew) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(WeatherPushNew other) {
				if (other == WeatherPushNew.getDefaultInstance()) {
					return this;
				}
				if (!other.getCity().isEmpty()) {
					this.city_ = other.city_;
					onChanged();
				}
				if (!other.getWeather().isEmpty()) {
					this.weather_ = other.weather_;
					onChanged();
				}
				if (!other.getAqi().isEmpty()) {
					this.aqi_ = other.aqi_;
					onChanged();
				}
				if (other.getTemp() != ByteString.EMPTY) {
					setTemp(other.getTemp());
				}
				if (other.getIcon() != 0) {
					setIcon(other.getIcon());
				}
				if (this.hourlyListBuilder_ == null) {
					if (!other.hourlyList_.isEmpty()) {
						if (this.hourlyList_.isEmpty()) {
							this.hourlyList_ = other.hourlyList_;
							this.bitField0_ &= -33;
						} else {
							ensureHourlyListIsMutable();
							this.hourlyList_.addAll(other.hourlyList_);
						}
						onChanged();
					}
				} else if (!other.hourlyList_.isEmpty()) {
					if (this.hourlyListBuilder_.isEmpty()) {
						this.hourlyListBuilder_.dispose();
						this.hourlyListBuilder_ = null;
						this.hourlyList_ = other.hourlyList_;
						this.bitField0_ &= -33;
						this.hourlyListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getHourlyListFieldBuilder() : null;
					} else {
						this.hourlyListBuilder_.addAllMessages(other.hourlyList_);
					}
				}
				if (this.dailyListBuilder_ == null) {
					if (!other.dailyList_.isEmpty()) {
						if (this.dailyList_.isEmpty()) {
							this.dailyList_ = other.dailyList_;
							this.bitField0_ &= -65;
						} else {
							ensureDailyListIsMutable();
							this.dailyList_.addAll(other.dailyList_);
						}
						onChanged();
					}
				} else if (!other.dailyList_.isEmpty()) {
					if (this.dailyListBuilder_.isEmpty()) {
						this.dailyListBuilder_.dispose();
						this.dailyListBuilder_ = null;
						this.dailyList_ = other.dailyList_;
						this.bitField0_ &= -65;
						this.dailyListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getDailyListFieldBuilder() : null;
					} else {
						this.dailyListBuilder_.addAllMessages(other.dailyList_);
					}
				}
				if (other.hasSunRise()) {
					mergeSunRise(other.getSunRise());
				}
				if (other.getAltitude() != 0) {
					setAltitude(other.getAltitude());
				}
				if (other.getPart() != 0) {
					setPart(other.getPart());
				}
				if (other.getPressure() != 0) {
					setPressure(other.getPressure());
				}
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				WeatherPushNew parsedMessage = null;
				try {
					try {
						parsedMessage = (WeatherPushNew) WeatherPushNew.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (WeatherPushNew) e.getUnfinishedMessage();
						throw e.unwrapIOException();
					}
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public String getCity() {
				Object ref = this.city_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.city_ = s;
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getCityBytes() {
				Object ref = this.city_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.city_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setCity(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.city_ = value;
				onChanged();
				return this;
			}

			public Builder clearCity() {
				this.city_ = WeatherPushNew.getDefaultInstance().getCity();
				onChanged();
				return this;
			}

			public Builder setCityBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				AbstractMessageLite.checkByteStringIsUtf8(value);
				this.city_ = value;
				onChanged();
				return this;
			}

			@Override
			public String getWeather() {
				Object ref = this.weather_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.weather_ = s;
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getWeatherBytes() {
				Object ref = this.weather_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.weather_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setWeather(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.weather_ = value;
				onChanged();
				return this;
			}

			public Builder clearWeather() {
				this.weather_ = WeatherPushNew.getDefaultInstance().getWeather();
				onChanged();
				return this;
			}

			public Builder setWeatherBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				AbstractMessageLite.checkByteStringIsUtf8(value);
				this.weather_ = value;
				onChanged();
				return this;
			}

			@Override
			public String getAqi() {
				Object ref = this.aqi_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.aqi_ = s;
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getAqiBytes() {
				Object ref = this.aqi_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.aqi_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setAqi(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.aqi_ = value;
				onChanged();
				return this;
			}

			public Builder clearAqi() {
				this.aqi_ = WeatherPushNew.getDefaultInstance().getAqi();
				onChanged();
				return this;
			}

			public Builder setAqiBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				AbstractMessageLite.checkByteStringIsUtf8(value);
				this.aqi_ = value;
				onChanged();
				return this;
			}

			@Override
			public ByteString getTemp() {
				return this.temp_;
			}

			public Builder setTemp(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.temp_ = value;
				onChanged();
				return this;
			}

			public Builder clearTemp() {
				this.temp_ = WeatherPushNew.getDefaultInstance().getTemp();
				onChanged();
				return this;
			}

			@Override
			public int getIcon() {
				return this.icon_;
			}

			public Builder setIcon(int value) {
				this.icon_ = value;
				onChanged();
				return this;
			}

			public Builder clearIcon() {
				this.icon_ = 0;
				onChanged();
				return this;
			}

			private void ensureHourlyListIsMutable() {
				if ((this.bitField0_ & 32) != 32) {
					this.hourlyList_ = new ArrayList<>(this.hourlyList_);
					this.bitField0_ |= 32;
				}
			}

			@Override
			public List<HourlyWeatherNew> getHourlyListList() {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					return Collections.unmodifiableList(this.hourlyList_);
				}
				return hourlyListBuilder.getMessageList();
			}

			@Override
			public int getHourlyListCount() {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					return this.hourlyList_.size();
				}
				return hourlyListBuilder.getCount();
			}

			@Override
			public HourlyWeatherNew getHourlyList(int index) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					return this.hourlyList_.get(index);
				}
				return hourlyListBuilder.getMessage(index);
			}

			public Builder setHourlyList(int index, HourlyWeatherNew value) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder != null) {
					hourlyListBuilder.setMessage(index, value);
				} else if (value != null) {
					ensureHourlyListIsMutable();
					this.hourlyList_.set(index, value);
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder setHourlyList(int index, HourlyWeatherNew.Builder builderForValue) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					ensureHourlyListIsMutable();
					this.hourlyList_.set(index, builderForValue.build());
					onChanged();
				} else {
					hourlyListBuilder.setMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addHourlyList(HourlyWeatherNew value) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder != null) {
					hourlyListBuilder.addMessage(value);
				} else if (value != null) {
					ensureHourlyListIsMutable();
					this.hourlyList_.add(value);
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder addHourlyList(int index, HourlyWeatherNew value) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder != null) {
					hourlyListBuilder.addMessage(index, value);
				} else if (value != null) {
					ensureHourlyListIsMutable();
					this.hourlyList_.add(index, value);
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder addHourlyList(HourlyWeatherNew.Builder builderForValue) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					ensureHourlyListIsMutable();
					this.hourlyList_.add(builderForValue.build());
					onChanged();
				} else {
					hourlyListBuilder.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addHourlyList(int index, HourlyWeatherNew.Builder builderForValue) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					ensureHourlyListIsMutable();
					this.hourlyList_.add(index, builderForValue.build());
					onChanged();
				} else {
					hourlyListBuilder.addMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addAllHourlyList(Iterable<? extends HourlyWeatherNew> values) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					ensureHourlyListIsMutable();
					AbstractMessageLite.Builder.addAll(values, this.hourlyList_);
					onChanged();
				} else {
					hourlyListBuilder.addAllMessages(values);
				}
				return this;
			}

			public Builder clearHourlyList() {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					this.hourlyList_ = Collections.emptyList();
					this.bitField0_ &= -33;
					onChanged();
				} else {
					hourlyListBuilder.clear();
				}
				return this;
			}

			public Builder removeHourlyList(int index) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					ensureHourlyListIsMutable();
					this.hourlyList_.remove(index);
					onChanged();
				} else {
					hourlyListBuilder.remove(index);
				}
				return this;
			}

			public HourlyWeatherNew.Builder getHourlyListBuilder(int index) {
				return getHourlyListFieldBuilder().getBuilder(index);
			}

			@Override
			public HourlyWeatherNewOrBuilder getHourlyListOrBuilder(int index) {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder == null) {
					return this.hourlyList_.get(index);
				}
				return hourlyListBuilder.getMessageOrBuilder(index);
			}

			@Override
			public List<? extends HourlyWeatherNewOrBuilder> getHourlyListOrBuilderList() {
				RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> hourlyListBuilder = this.hourlyListBuilder_;
				if (hourlyListBuilder != null) {
					return hourlyListBuilder.getMessageOrBuilderList();
				}
				return Collections.unmodifiableList(this.hourlyList_);
			}

			public HourlyWeatherNew.Builder addHourlyListBuilder() {
				return getHourlyListFieldBuilder().addBuilder(HourlyWeatherNew.getDefaultInstance());
			}

			public HourlyWeatherNew.Builder addHourlyListBuilder(int index) {
				return getHourlyListFieldBuilder().addBuilder(index, HourlyWeatherNew.getDefaultInstance());
			}

			public List<HourlyWeatherNew.Builder> getHourlyListBuilderList() {
				return getHourlyListFieldBuilder().getBuilderList();
			}

			private RepeatedFieldBuilderV3<HourlyWeatherNew, HourlyWeatherNew.Builder, HourlyWeatherNewOrBuilder> getHourlyListFieldBuilder() {
				if (this.hourlyListBuilder_ == null) {
					this.hourlyListBuilder_ = new RepeatedFieldBuilderV3<>(this.hourlyList_, (this.bitField0_ & 32) == 32, getParentForChildren(), isClean());
					this.hourlyList_ = null;
				}
				return this.hourlyListBuilder_;
			}

			private void ensureDailyListIsMutable() {
				if ((this.bitField0_ & 64) != 64) {
					this.dailyList_ = new ArrayList<>(this.dailyList_);
					this.bitField0_ |= 64;
				}
			}

			@Override
			public List<DailyWeatherNew> getDailyListList() {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					return Collections.unmodifiableList(this.dailyList_);
				}
				return dailyListBuilder.getMessageList();
			}

			@Override
			public int getDailyListCount() {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					return this.dailyList_.size();
				}
				return dailyListBuilder.getCount();
			}

			@Override
			public DailyWeatherNew getDailyList(int index) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					return this.dailyList_.get(index);
				}
				return dailyListBuilder.getMessage(index);
			}

			public Builder setDailyList(int index, DailyWeatherNew value) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder != null) {
					dailyListBuilder.setMessage(index, value);
				} else if (value != null) {
					ensureDailyListIsMutable();
					this.dailyList_.set(index, value);
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder setDailyList(int index, DailyWeatherNew.Builder builderForValue) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					ensureDailyListIsMutable();
					this.dailyList_.set(index, builderForValue.build());
					onChanged();
				} else {
					dailyListBuilder.setMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addDailyList(DailyWeatherNew value) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder != null) {
					dailyListBuilder.addMessage(value);
				} else if (value != null) {
					ensureDailyListIsMutable();
					this.dailyList_.add(value);
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder addDailyList(int index, DailyWeatherNew value) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder != null) {
					dailyListBuilder.addMessage(index, value);
				} else if (value != null) {
					ensureDailyListIsMutable();
					this.dailyList_.add(index, value);
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder addDailyList(DailyWeatherNew.Builder builderForValue) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					ensureDailyListIsMutable();
					this.dailyList_.add(builderForValue.build());
					onChanged();
				} else {
					dailyListBuilder.addMessage(builderForValue.build());
				}
				return this;
			}

			public Builder addDailyList(int index, DailyWeatherNew.Builder builderForValue) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					ensureDailyListIsMutable();
					this.dailyList_.add(index, builderForValue.build());
					onChanged();
				} else {
					dailyListBuilder.addMessage(index, builderForValue.build());
				}
				return this;
			}

			public Builder addAllDailyList(Iterable<? extends DailyWeatherNew> values) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					ensureDailyListIsMutable();
					AbstractMessageLite.Builder.addAll(values, this.dailyList_);
					onChanged();
				} else {
					dailyListBuilder.addAllMessages(values);
				}
				return this;
			}

			public Builder clearDailyList() {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					this.dailyList_ = Collections.emptyList();
					this.bitField0_ &= -65;
					onChanged();
				} else {
					dailyListBuilder.clear();
				}
				return this;
			}

			public Builder removeDailyList(int index) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					ensureDailyListIsMutable();
					this.dailyList_.remove(index);
					onChanged();
				} else {
					dailyListBuilder.remove(index);
				}
				return this;
			}

			public DailyWeatherNew.Builder getDailyListBuilder(int index) {
				return getDailyListFieldBuilder().getBuilder(index);
			}

			@Override
			public DailyWeatherNewOrBuilder getDailyListOrBuilder(int index) {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder == null) {
					return this.dailyList_.get(index);
				}
				return dailyListBuilder.getMessageOrBuilder(index);
			}

			@Override
			public List<? extends DailyWeatherNewOrBuilder> getDailyListOrBuilderList() {
				RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> dailyListBuilder = this.dailyListBuilder_;
				if (dailyListBuilder != null) {
					return dailyListBuilder.getMessageOrBuilderList();
				}
				return Collections.unmodifiableList(this.dailyList_);
			}

			public DailyWeatherNew.Builder addDailyListBuilder() {
				return getDailyListFieldBuilder().addBuilder(DailyWeatherNew.getDefaultInstance());
			}

			public DailyWeatherNew.Builder addDailyListBuilder(int index) {
				return getDailyListFieldBuilder().addBuilder(index, DailyWeatherNew.getDefaultInstance());
			}

			public List<DailyWeatherNew.Builder> getDailyListBuilderList() {
				return getDailyListFieldBuilder().getBuilderList();
			}

			private RepeatedFieldBuilderV3<DailyWeatherNew, DailyWeatherNew.Builder, DailyWeatherNewOrBuilder> getDailyListFieldBuilder() {
				if (this.dailyListBuilder_ == null) {
					this.dailyListBuilder_ = new RepeatedFieldBuilderV3<>(this.dailyList_, (this.bitField0_ & 64) == 64, getParentForChildren(), isClean());
					this.dailyList_ = null;
				}
				return this.dailyListBuilder_;
			}

			@Override
			public boolean hasSunRise() {
				return (this.sunRiseBuilder_ == null && this.sunRise_ == null) ? false : true;
			}

			@Override
			public SunRise getSunRise() {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					SunRise sunRise = this.sunRise_;
					return sunRise == null ? SunRise.getDefaultInstance() : sunRise;
				}
				return sunRiseBuilder.getMessage();
			}

			public Builder setSunRise(SunRise value) {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder != null) {
					sunRiseBuilder.setMessage(value);
				} else if (value != null) {
					this.sunRise_ = value;
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder setSunRise(SunRise.Builder builderForValue) {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					this.sunRise_ = builderForValue.build();
					onChanged();
				} else {
					sunRiseBuilder.setMessage(builderForValue.build());
				}
				return this;
			}

			public Builder mergeSunRise(SunRise value) {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					SunRise sunRise = this.sunRise_;
					if (sunRise != null) {
						this.sunRise_ = SunRise.newBuilder(sunRise).mergeFrom(value).buildPartial();
					} else {
						this.sunRise_ = value;
					}
					onChanged();
				} else {
					sunRiseBuilder.mergeFrom(value);
				}
				return this;
			}

			public Builder clearSunRise() {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				this.sunRise_ = null;
				if (sunRiseBuilder == null) {
					onChanged();
				} else {
					this.sunRiseBuilder_ = null;
				}
				return this;
			}

			public SunRise.Builder getSunRiseBuilder() {
				onChanged();
				return getSunRiseFieldBuilder().getBuilder();
			}

			@Override
			public SunRiseOrBuilder getSunRiseOrBuilder() {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder != null) {
					return sunRiseBuilder.getMessageOrBuilder();
				}
				SunRise sunRise = this.sunRise_;
				return sunRise == null ? SunRise.getDefaultInstance() : sunRise;
			}

			private SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> getSunRiseFieldBuilder() {
				if (this.sunRiseBuilder_ == null) {
					this.sunRiseBuilder_ = new SingleFieldBuilderV3<>(getSunRise(), getParentForChildren(), isClean());
					this.sunRise_ = null;
				}
				return this.sunRiseBuilder_;
			}

			@Override
			public int getAltitude() {
				return this.altitude_;
			}

			public Builder setAltitude(int value) {
				this.altitude_ = value;
				onChanged();
				return this;
			}

			public Builder clearAltitude() {
				this.altitude_ = 0;
				onChanged();
				return this;
			}

			@Override
			public int getPart() {
				return this.part_;
			}

			public Builder setPart(int value) {
				this.part_ = value;
				onChanged();
				return this;
			}

			public Builder clearPart() {
				this.part_ = 0;
				onChanged();
				return this;
			}

			@Override
			public int getPressure() {
				return this.pressure_;
			}

			public Builder setPressure(int value) {
				this.pressure_ = value;
				onChanged();
				return this;
			}

			public Builder clearPressure() {
				this.pressure_ = 0;
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
		}
	}

	public interface WeatherPushNewOrBuilder extends MessageOrBuilder {
		int getAltitude();

		String getAqi();

		ByteString getAqiBytes();

		String getCity();

		ByteString getCityBytes();

		DailyWeatherNew getDailyList(int i);

		int getDailyListCount();

		List<DailyWeatherNew> getDailyListList();

		DailyWeatherNewOrBuilder getDailyListOrBuilder(int i);

		List<? extends DailyWeatherNewOrBuilder> getDailyListOrBuilderList();

		HourlyWeatherNew getHourlyList(int i);

		int getHourlyListCount();

		List<HourlyWeatherNew> getHourlyListList();

		HourlyWeatherNewOrBuilder getHourlyListOrBuilder(int i);

		List<? extends HourlyWeatherNewOrBuilder> getHourlyListOrBuilderList();

		int getIcon();

		int getPart();

		int getPressure();

		SunRise getSunRise();

		SunRiseOrBuilder getSunRiseOrBuilder();

		ByteString getTemp();

		String getWeather();

		ByteString getWeatherBytes();

		boolean hasSunRise();
	}

	public static final class DailyWeatherNew extends GeneratedMessageV3 implements DailyWeatherNewOrBuilder {
		public static final int ICON_FIELD_NUMBER = 3;
		public static final int SUN_RISE_FIELD_NUMBER = 4;
		public static final int TEMP_FIELD_NUMBER = 2;
		public static final int WEATHER_FIELD_NUMBER = 1;
		private static final long serialVersionUID = 0;
		private static final DailyWeatherNew DEFAULT_INSTANCE = new DailyWeatherNew();
		private static final Parser<DailyWeatherNew> PARSER = new AbstractParser<DailyWeatherNew>() {
			@Override
			public DailyWeatherNew parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new DailyWeatherNew(input, extensionRegistry);
			}
		};
		private int icon_;
		private byte memoizedIsInitialized;
		private SunRise sunRise_;
		private ByteString temp_;
		private volatile Object weather_;

		private DailyWeatherNew(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = (byte) -1;
		}

		private DailyWeatherNew() {
			this.memoizedIsInitialized = (byte) -1;
			this.weather_ = "";
			this.temp_ = ByteString.EMPTY;
			this.icon_ = 0;
		}

		private DailyWeatherNew(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this();
			boolean done = false;
			try {
				while (!done) {
					try {
						int tag = input.readTag();
						if (tag != 0) {
							if (tag == 10) {
								String s = input.readStringRequireUtf8();
								this.weather_ = s;
							} else if (tag == 18) {
								this.temp_ = input.readBytes();
							} else if (tag == 24) {
								this.icon_ = input.readUInt32();
							} else if (tag == 34) {
								SunRise.Builder subBuilder = this.sunRise_ != null ? this.sunRise_.toBuilder() : null;
								SunRise sunRise = (SunRise) input.readMessage(SunRise.parser(), extensionRegistry);
								this.sunRise_ = sunRise;
								if (subBuilder != null) {
									subBuilder.mergeFrom(sunRise);
									this.sunRise_ = subBuilder.buildPartial();
								}
							} else if (!input.skipField(tag)) {
								done = true;
							}
						} else {
							done = true;
						}
					} catch (InvalidProtocolBufferException e) {
						throw e.setUnfinishedMessage(this);
					} catch (IOException e2) {
						throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
					}
				}
			} finally {
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return Weather.internal_static_EP_DailyWeatherNew_descriptor;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return Weather.internal_static_EP_DailyWeatherNew_fieldAccessorTable.ensureFieldAccessorsInitialized(DailyWeatherNew.class, Builder.class);
		}

		@Override
		public String getWeather() {
			Object ref = this.weather_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.weather_ = s;
			return s;
		}

		@Override
		public ByteString getWeatherBytes() {
			Object ref = this.weather_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.weather_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		@Override
		public ByteString getTemp() {
			return this.temp_;
		}

		@Override
		public int getIcon() {
			return this.icon_;
		}

		@Override
		public boolean hasSunRise() {
			return this.sunRise_ != null;
		}

		@Override
		public SunRise getSunRise() {
			SunRise sunRise = this.sunRise_;
			return sunRise == null ? SunRise.getDefaultInstance() : sunRise;
		}

		@Override
		public SunRiseOrBuilder getSunRiseOrBuilder() {
			return getSunRise();
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = (byte) 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!getWeatherBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.weather_);
			}
			if (!this.temp_.isEmpty()) {
				output.writeBytes(2, this.temp_);
			}
			int i = this.icon_;
			if (i != 0) {
				output.writeUInt32(3, i);
			}
			if (this.sunRise_ != null) {
				output.writeMessage(4, getSunRise());
			}
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0;
			if (!getWeatherBytes().isEmpty()) {
				size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.weather_);
			}
			if (!this.temp_.isEmpty()) {
				size2 += CodedOutputStream.computeBytesSize(2, this.temp_);
			}
			int i = this.icon_;
			if (i != 0) {
				size2 += CodedOutputStream.computeUInt32Size(3, i);
			}
			if (this.sunRise_ != null) {
				size2 += CodedOutputStream.computeMessageSize(4, getSunRise());
			}
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof DailyWeatherNew)) {
				return super.equals(obj);
			}
			DailyWeatherNew other = (DailyWeatherNew) obj;
			boolean result = (1 != 0 && getWeather().equals(other.getWeather())) && getTemp().equals(other.getTemp());
			boolean result2 = (result && getIcon() == other.getIcon()) && hasSunRise() == other.hasSunRise();
			if (hasSunRise()) {
				return result2 && getSunRise().equals(other.getSunRise());
			}
			return result2;
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = (19 * 41) + getDescriptor().hashCode();
			int hash2 = (((((((((37 * hash) + 1) * 53) + getWeather().hashCode()) * 37) + 2) * 53) + getTemp().hashCode()) * 37) + 3;
			int hash3 = (hash2 * 53) + getIcon();
			if (hasSunRise()) {
				hash3 = (((hash3 * 37) + 4) * 53) + getSunRise().hashCode();
			}
			int hash4 = (hash3 * 29) + this.unknownFields.hashCode();
			this.memoizedHashCode = hash4;
			return hash4;
		}

		public static DailyWeatherNew parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DailyWeatherNew parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DailyWeatherNew parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static DailyWeatherNew parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static DailyWeatherNew parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static DailyWeatherNew parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static DailyWeatherNew parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static DailyWeatherNew parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static DailyWeatherNew parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static DailyWeatherNew parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(DailyWeatherNew prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		public static DailyWeatherNew getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<DailyWeatherNew> parser() {
			return PARSER;
		}

		@Override
		public Parser<DailyWeatherNew> getParserForType() {
			return PARSER;
		}

		@Override
		public DailyWeatherNew getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DailyWeatherNewOrBuilder {
			private int icon_;
			private SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder_;
			private SunRise sunRise_;
			private ByteString temp_;
			private Object weather_;

			private Builder() {
				this.weather_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				this.sunRise_ = null;
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
				this.weather_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				this.sunRise_ = null;
				maybeForceBuilderInitialization();
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return Weather.internal_static_EP_DailyWeatherNew_descriptor;
			}

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return Weather.internal_static_EP_DailyWeatherNew_fieldAccessorTable.ensureFieldAccessorsInitialized(DailyWeatherNew.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessageV3.alwaysUseFieldBuilders) {
					// no nested field builders to create
				}
			}

			@Override
			public Builder clear() {
				super.clear();
				this.weather_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				this.sunRise_ = null;
				if (sunRiseBuilder != null) {
					this.sunRiseBuilder_ = null;
				}
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return Weather.internal_static_EP_DailyWeatherNew_descriptor;
			}

			@Override
			public DailyWeatherNew getDefaultInstanceForType() {
				return DailyWeatherNew.getDefaultInstance();
			}

			@Override
			public DailyWeatherNew build() {
				DailyWeatherNew result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public DailyWeatherNew buildPartial() {
				DailyWeatherNew result = new DailyWeatherNew(this);
				result.weather_ = this.weather_;
				result.temp_ = this.temp_;
				result.icon_ = this.icon_;
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					result.sunRise_ = this.sunRise_;
				} else {
					result.sunRise_ = sunRiseBuilder.build();
				}
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof DailyWeatherNew) {
					return mergeFrom((DailyWeatherNew) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(DailyWeatherNew other) {
				if (other == DailyWeatherNew.getDefaultInstance()) {
					return this;
				}
				if (!other.getWeather().isEmpty()) {
					this.weather_ = other.weather_;
					onChanged();
				}
				if (other.getTemp() != ByteString.EMPTY) {
					setTemp(other.getTemp());
				}
				if (other.getIcon() != 0) {
					setIcon(other.getIcon());
				}
				if (other.hasSunRise()) {
					mergeSunRise(other.getSunRise());
				}
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				DailyWeatherNew parsedMessage = null;
				try {
					try {
						parsedMessage = (DailyWeatherNew) DailyWeatherNew.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (DailyWeatherNew) e.getUnfinishedMessage();
						throw e.unwrapIOException();
					}
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public String getWeather() {
				Object ref = this.weather_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.weather_ = s;
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getWeatherBytes() {
				Object ref = this.weather_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.weather_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setWeather(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.weather_ = value;
				onChanged();
				return this;
			}

			public Builder clearWeather() {
				this.weather_ = DailyWeatherNew.getDefaultInstance().getWeather();
				onChanged();
				return this;
			}

			public Builder setWeatherBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				AbstractMessageLite.checkByteStringIsUtf8(value);
				this.weather_ = value;
				onChanged();
				return this;
			}

			@Override
			public ByteString getTemp() {
				return this.temp_;
			}

			public Builder setTemp(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.temp_ = value;
				onChanged();
				return this;
			}

			public Builder clearTemp() {
				this.temp_ = DailyWeatherNew.getDefaultInstance().getTemp();
				onChanged();
				return this;
			}

			@Override
			public int getIcon() {
				return this.icon_;
			}

			public Builder setIcon(int value) {
				this.icon_ = value;
				onChanged();
				return this;
			}

			public Builder clearIcon() {
				this.icon_ = 0;
				onChanged();
				return this;
			}

			@Override
			public boolean hasSunRise() {
				return (this.sunRiseBuilder_ == null && this.sunRise_ == null) ? false : true;
			}

			@Override
			public SunRise getSunRise() {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					SunRise sunRise = this.sunRise_;
					if (sunRise == null) {
						return SunRise.getDefaultInstance();
					}
					return sunRise;
				}
				return sunRiseBuilder.getMessage();
			}

			public Builder setSunRise(SunRise value) {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder != null) {
					sunRiseBuilder.setMessage(value);
				} else if (value != null) {
					this.sunRise_ = value;
					onChanged();
				} else {
					throw new NullPointerException();
				}
				return this;
			}

			public Builder setSunRise(SunRise.Builder builderForValue) {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					this.sunRise_ = builderForValue.build();
					onChanged();
				} else {
					sunRiseBuilder.setMessage(builderForValue.build());
				}
				return this;
			}

			public Builder mergeSunRise(SunRise value) {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder == null) {
					SunRise sunRise = this.sunRise_;
					if (sunRise != null) {
						this.sunRise_ = SunRise.newBuilder(sunRise).mergeFrom(value).buildPartial();
					} else {
						this.sunRise_ = value;
					}
					onChanged();
				} else {
					sunRiseBuilder.mergeFrom(value);
				}
				return this;
			}

			public Builder clearSunRise() {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				this.sunRise_ = null;
				if (sunRiseBuilder == null) {
					onChanged();
				} else {
					this.sunRiseBuilder_ = null;
				}
				return this;
			}

			public SunRise.Builder getSunRiseBuilder() {
				onChanged();
				return getSunRiseFieldBuilder().getBuilder();
			}

			@Override
			public SunRiseOrBuilder getSunRiseOrBuilder() {
				SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> sunRiseBuilder = this.sunRiseBuilder_;
				if (sunRiseBuilder != null) {
					return sunRiseBuilder.getMessageOrBuilder();
				}
				SunRise sunRise = this.sunRise_;
				return sunRise == null ? SunRise.getDefaultInstance() : sunRise;
			}

			private SingleFieldBuilderV3<SunRise, SunRise.Builder, SunRiseOrBuilder> getSunRiseFieldBuilder() {
				if (this.sunRiseBuilder_ == null) {
					this.sunRiseBuilder_ = new SingleFieldBuilderV3<>(getSunRise(), getParentForChildren(), isClean());
					this.sunRise_ = null;
				}
				return this.sunRiseBuilder_;
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
		}
	}

	public interface DailyWeatherNewOrBuilder extends MessageOrBuilder {
		int getIcon();

		SunRise getSunRise();

		SunRiseOrBuilder getSunRiseOrBuilder();

		ByteString getTemp();

		String getWeather();

		ByteString getWeatherBytes();

		boolean hasSunRise();
	}

	public static final class HourlyWeatherNew extends GeneratedMessageV3 implements HourlyWeatherNewOrBuilder {
		public static final int ICON_FIELD_NUMBER = 3;
		public static final int POP_FIELD_NUMBER = 5;
		public static final int PRESSURE_FIELD_NUMBER = 4;
		public static final int TEMP_FIELD_NUMBER = 2;
		public static final int WEATHER_FIELD_NUMBER = 1;
		private static final long serialVersionUID = 0;
		private static final HourlyWeatherNew DEFAULT_INSTANCE = new HourlyWeatherNew();
		private static final Parser<HourlyWeatherNew> PARSER = new AbstractParser<HourlyWeatherNew>() {
			@Override
			public HourlyWeatherNew parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new HourlyWeatherNew(input, extensionRegistry);
			}
		};
		private int icon_;
		private byte memoizedIsInitialized;
		private int pop_;
		private int pressure_;
		private ByteString temp_;
		private volatile Object weather_;

		private HourlyWeatherNew(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = (byte) -1;
		}

		private HourlyWeatherNew() {
			this.memoizedIsInitialized = (byte) -1;
			this.weather_ = "";
			this.temp_ = ByteString.EMPTY;
			this.icon_ = 0;
			this.pressure_ = 0;
			this.pop_ = 0;
		}

		private HourlyWeatherNew(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this();
			boolean done = false;
			try {
				while (!done) {
					try {
						int tag = input.readTag();
						if (tag != 0) {
							if (tag == 10) {
								String s = input.readStringRequireUtf8();
								this.weather_ = s;
							} else if (tag == 18) {
								this.temp_ = input.readBytes();
							} else if (tag == 24) {
								this.icon_ = input.readUInt32();
							} else if (tag == 32) {
								this.pressure_ = input.readUInt32();
							} else if (tag == 40) {
								this.pop_ = input.readInt32();
							} else if (!input.skipField(tag)) {
								done = true;
							}
						} else {
							done = true;
						}
					} catch (InvalidProtocolBufferException e) {
						throw e.setUnfinishedMessage(this);
					} catch (IOException e2) {
						throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
					}
				}
			} finally {
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return Weather.internal_static_EP_HourlyWeatherNew_descriptor;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		@Override
		protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
			return Weather.internal_static_EP_HourlyWeatherNew_fieldAccessorTable.ensureFieldAccessorsInitialized(HourlyWeatherNew.class, Builder.class);
		}

		@Override
		public String getWeather() {
			Object ref = this.weather_;
			if (ref instanceof String) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			this.weather_ = s;
			return s;
		}

		@Override
		public ByteString getWeatherBytes() {
			Object ref = this.weather_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.weather_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		@Override
		public ByteString getTemp() {
			return this.temp_;
		}

		@Override
		public int getIcon() {
			return this.icon_;
		}

		@Override
		public int getPressure() {
			return this.pressure_;
		}

		@Override
		public int getPop() {
			return this.pop_;
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = (byte) 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException {
			if (!getWeatherBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.weather_);
			}
			if (!this.temp_.isEmpty()) {
				output.writeBytes(2, this.temp_);
			}
			int i = this.icon_;
			if (i != 0) {
				output.writeUInt32(3, i);
			}
			int i2 = this.pressure_;
			if (i2 != 0) {
				output.writeUInt32(4, i2);
			}
			int i3 = this.pop_;
			if (i3 != 0) {
				output.writeInt32(5, i3);
			}
		}

		@Override
		public int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			int size2 = 0;
			if (!getWeatherBytes().isEmpty()) {
				size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.weather_);
			}
			if (!this.temp_.isEmpty()) {
				size2 += CodedOutputStream.computeBytesSize(2, this.temp_);
			}
			int i = this.icon_;
			if (i != 0) {
				size2 += CodedOutputStream.computeUInt32Size(3, i);
			}
			int i2 = this.pressure_;
			if (i2 != 0) {
				size2 += CodedOutputStream.computeUInt32Size(4, i2);
			}
			int i3 = this.pop_;
			if (i3 != 0) {
				size2 += CodedOutputStream.computeInt32Size(5, i3);
			}
			this.memoizedSize = size2;
			return size2;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof HourlyWeatherNew)) {
				return super.equals(obj);
			}
			HourlyWeatherNew other = (HourlyWeatherNew) obj;
			boolean result = (1 != 0 && getWeather().equals(other.getWeather())) && getTemp().equals(other.getTemp());
			boolean result2 = (result && getIcon() == other.getIcon()) && getPressure() == other.getPressure();
			return result2 && getPop() == other.getPop();
		}

		@Override
		public int hashCode() {
			int i = this.memoizedHashCode;
			if (i != 0) {
				return i;
			}
			int hash = (19 * 41) + getDescriptor().hashCode();
			int hash2 = (((((((((37 * hash) + 1) * 53) + getWeather().hashCode()) * 37) + 2) * 53) + getTemp().hashCode()) * 37) + 3;
			int hash3 = (((((((hash2 * 53) + getIcon()) * 37) + 4) * 53) + getPressure()) * 37) + 5;
			int hash4 = (((hash3 * 53) + getPop()) * 29) + this.unknownFields.hashCode();
			this.memoizedHashCode = hash4;
			return hash4;
		}

		public static HourlyWeatherNew parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static HourlyWeatherNew parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static HourlyWeatherNew parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static HourlyWeatherNew parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static HourlyWeatherNew parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static HourlyWeatherNew parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static HourlyWeatherNew parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static HourlyWeatherNew parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
		}

		public static HourlyWeatherNew parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static HourlyWeatherNew parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		@Override
		public Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
		}

		public static Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static Builder newBuilder(HourlyWeatherNew prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		@Override
		public Builder newBuilderForType() {
			return newBuilder();
		}

		@Override
		protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
			return new Builder(parent);
		}

		public static HourlyWeatherNew getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<HourlyWeatherNew> parser() {
			return PARSER;
		}

		@Override
		public Parser<HourlyWeatherNew> getParserForType() {
			return PARSER;
		}

		@Override
		public HourlyWeatherNew getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements HourlyWeatherNewOrBuilder {
			private int icon_;
			private int pop_;
			private int pressure_;
			private ByteString temp_;
			private Object weather_;

			private Builder() {
				this.weather_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				this.pressure_ = 0;
				this.pop_ = 0;
				maybeForceBuilderInitialization();
			}

			private Builder(GeneratedMessageV3.BuilderParent parent) {
				super(parent);
				this.weather_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				this.pressure_ = 0;
				this.pop_ = 0;
				maybeForceBuilderInitialization();
			}

			public static final Descriptors.Descriptor getDescriptor() {
				return Weather.internal_static_EP_HourlyWeatherNew_descriptor;
			}

			@Override
			protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
				return Weather.internal_static_EP_HourlyWeatherNew_fieldAccessorTable.ensureFieldAccessorsInitialized(HourlyWeatherNew.class, Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessageV3.alwaysUseFieldBuilders) {
					// no nested field builders to create
				}
			}

			@Override
			public Builder clear() {
				super.clear();
				this.weather_ = "";
				this.temp_ = ByteString.EMPTY;
				this.icon_ = 0;
				this.pressure_ = 0;
				this.pop_ = 0;
				return this;
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType() {
				return Weather.internal_static_EP_HourlyWeatherNew_descriptor;
			}

			@Override
			public HourlyWeatherNew getDefaultInstanceForType() {
				return HourlyWeatherNew.getDefaultInstance();
			}

			@Override
			public HourlyWeatherNew build() {
				HourlyWeatherNew result = buildPartial();
				if (result.isInitialized()) {
					return result;
				}
				throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
			}

			@Override
			public HourlyWeatherNew buildPartial() {
				HourlyWeatherNew result = new HourlyWeatherNew(this);
				result.weather_ = this.weather_;
				result.temp_ = this.temp_;
				result.icon_ = this.icon_;
				result.pressure_ = this.pressure_;
				result.pop_ = this.pop_;
				onBuilt();
				return result;
			}

			@Override
			public Builder clone() {
				return (Builder) super.clone();
			}

			@Override
			public Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.setField(field, value);
			}

			@Override
			public Builder clearField(Descriptors.FieldDescriptor field) {
				return (Builder) super.clearField(field);
			}

			@Override
			public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return (Builder) super.clearOneof(oneof);
			}

			@Override
			public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return (Builder) super.setRepeatedField(field, index, value);
			}

			@Override
			public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return (Builder) super.addRepeatedField(field, value);
			}

			@Override
			public Builder mergeFrom(Message other) {
				if (other instanceof HourlyWeatherNew) {
					return mergeFrom((HourlyWeatherNew) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(HourlyWeatherNew other) {
				if (other == HourlyWeatherNew.getDefaultInstance()) {
					return this;
				}
				if (!other.getWeather().isEmpty()) {
					this.weather_ = other.weather_;
					onChanged();
				}
				if (other.getTemp() != ByteString.EMPTY) {
					setTemp(other.getTemp());
				}
				if (other.getIcon() != 0) {
					setIcon(other.getIcon());
				}
				if (other.getPressure() != 0) {
					setPressure(other.getPressure());
				}
				if (other.getPop() != 0) {
					setPop(other.getPop());
				}
				onChanged();
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
				HourlyWeatherNew parsedMessage = null;
				try {
					try {
						parsedMessage = (HourlyWeatherNew) HourlyWeatherNew.PARSER.parsePartialFrom(input, extensionRegistry);
					} catch (InvalidProtocolBufferException e) {
						parsedMessage = (HourlyWeatherNew) e.getUnfinishedMessage();
						throw e.unwrapIOException();
					}
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public String getWeather() {
				Object ref = this.weather_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.weather_ = s;
					return s;
				}
				return (String) ref;
			}

			@Override
			public ByteString getWeatherBytes() {
				Object ref = this.weather_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.weather_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setWeather(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.weather_ = value;
				onChanged();
				return this;
			}

			public Builder clearWeather() {
				this.weather_ = HourlyWeatherNew.getDefaultInstance().getWeather();
				onChanged();
				return this;
			}

			public Builder setWeatherBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				AbstractMessageLite.checkByteStringIsUtf8(value);
				this.weather_ = value;
				onChanged();
				return this;
			}

			@Override
			public ByteString getTemp() {
				return this.temp_;
			}

			public Builder setTemp(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.temp_ = value;
				onChanged();
				return this;
			}

			public Builder clearTemp() {
				this.temp_ = HourlyWeatherNew.getDefaultInstance().getTemp();
				onChanged();
				return this;
			}

			@Override
			public int getIcon() {
				return this.icon_;
			}

			public Builder setIcon(int value) {
				this.icon_ = value;
				onChanged();
				return this;
			}

			public Builder clearIcon() {
				this.icon_ = 0;
				onChanged();
				return this;
			}

			@Override
			public int getPressure() {
				return this.pressure_;
			}

			public Builder setPressure(int value) {
				this.pressure_ = value;
				onChanged();
				return this;
			}

			public Builder clearPressure() {
				this.pressure_ = 0;
				onChanged();
				return this;
			}

			@Override
			public int getPop() {
				return this.pop_;
			}

			public Builder setPop(int value) {
				this.pop_ = value;
				onChanged();
				return this;
			}

			public Builder clearPop() {
				this.pop_ = 0;
				onChanged();
				return this;
			}

			@Override
			public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}

			@Override
			public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
		}
	}

	public interface HourlyWeatherNewOrBuilder extends MessageOrBuilder {
		int getIcon();

		int getPop();

		int getPressure();

		ByteString getTemp();

		String getWeather();

		ByteString getWeatherBytes();
	}
}

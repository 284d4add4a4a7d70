package com.zalvelio.protocbuf.entity;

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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserInfo {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor internal_static_EP_SetUserInfoPush_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_SetUserInfoPush_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_EP_SetUserInfoPull_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_EP_SetUserInfoPull_fieldAccessorTable;

   static {
      // serialized user_info.proto
      String[] descriptorData = new String[]{"\n\u000fuser_info.proto\u0012\u0002EP\"\u00ae\u0001\n\u000fSetUserInfoPush\u0012\u000e\n\u0006weight\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006height\u0018\u0002 \u0001(\r\u0012\u000f\n\u0007is_male\u0018\u0003 \u0001(\b\u0012\u000b\n\u0003age\u0018\u0004 \u0001(\r\u0012\u0011\n\tstep_size\u0018\u0005 \u0001(\r\u0012\u000e\n\u0006max_hr\u0018\u0006 \u0001(\r\u0012\u000f\n\u0007rest_hr\u0018\u0007 \u0001(\r\u0012\u0011\n\tis_metric\u0018\b \u0001(\b\u0012\u0016\n\u000eheartRateZones\u0018\t \u0003(\r\"!\n\u000fSetUserInfoPull\u0012\u000e\n\u0006is_suc\u0018\u0001 \u0001(\bB\u001b\n\u0019com.ezon.protocbuf.entityb\u0006proto3"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            UserInfo.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
      internal_static_EP_SetUserInfoPush_descriptor = getDescriptor().getMessageTypes().get(0);
      internal_static_EP_SetUserInfoPush_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_EP_SetUserInfoPush_descriptor,
            new String[]{"Weight", "Height", "IsMale", "Age", "StepSize", "MaxHr", "RestHr", "IsMetric", "HeartRateZones"});
      internal_static_EP_SetUserInfoPull_descriptor = getDescriptor().getMessageTypes().get(1);
      internal_static_EP_SetUserInfoPull_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_EP_SetUserInfoPull_descriptor,
            new String[]{"IsSuc"});
   }

   private UserInfo() { }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {}

   public interface SetUserInfoPullOrBuilder extends MessageOrBuilder {
      boolean getIsSuc();
   }

   public static final class SetUserInfoPull extends GeneratedMessageV3 implements UserInfo.SetUserInfoPullOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int IS_SUC_FIELD_NUMBER = 1;
      private boolean isSuc_;
      private byte memoizedIsInitialized;
      private static final UserInfo.SetUserInfoPull DEFAULT_INSTANCE = new UserInfo.SetUserInfoPull();
      private static final Parser<UserInfo.SetUserInfoPull> PARSER = new AbstractParser<UserInfo.SetUserInfoPull>() {
         public UserInfo.SetUserInfoPull parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UserInfo.SetUserInfoPull(input, extensionRegistry);
         }
      };

      private SetUserInfoPull(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private SetUserInfoPull() {
         this.memoizedIsInitialized = -1;
         this.isSuc_ = false;
      }

      private SetUserInfoPull(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();

          try {
              boolean done = false;

              while (!done) {
                  int tag = input.readTag();
                  switch (tag) {
                      case 0:
                          done = true;
                          break;
                      case 8:
                          this.isSuc_ = input.readBool();
                          break;
                      default:
                          if (!input.skipField(tag)) {
                              done = true;
                          }
                          break;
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

      public static final Descriptors.Descriptor getDescriptor() {
         return UserInfo.internal_static_EP_SetUserInfoPull_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return UserInfo.internal_static_EP_SetUserInfoPull_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfo.SetUserInfoPull.class, Builder.class);
      }

      public boolean getIsSuc() {
         return this.isSuc_;
      }

      public final boolean isInitialized() {
         byte initialized = this.memoizedIsInitialized;
         if(initialized == 1) {
            return true;
         } else if(initialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if(this.isSuc_) {
            output.writeBool(1, this.isSuc_);
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            if(this.isSuc_) {
               size += CodedOutputStream.computeBoolSize(1, this.isSuc_);
            }

            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if(obj == this) {
            return true;
         } else if(!(obj instanceof UserInfo.SetUserInfoPull)) {
            return super.equals(obj);
         } else {
            UserInfo.SetUserInfoPull other = (UserInfo.SetUserInfoPull)obj;
            return this.getIsSuc() != other.getIsSuc()?false:true;
         }
      }

      public int hashCode() {
         if(this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashBoolean(this.getIsSuc());
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UserInfo.SetUserInfoPull parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static UserInfo.SetUserInfoPull parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPull parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static UserInfo.SetUserInfoPull parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPull parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UserInfo.SetUserInfoPull parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPull parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UserInfo.SetUserInfoPull parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPull parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UserInfo.SetUserInfoPull parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UserInfo.SetUserInfoPull.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UserInfo.SetUserInfoPull.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UserInfo.SetUserInfoPull.Builder newBuilder(UserInfo.SetUserInfoPull prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UserInfo.SetUserInfoPull.Builder toBuilder() {
         return this == DEFAULT_INSTANCE?new UserInfo.SetUserInfoPull.Builder():(new UserInfo.SetUserInfoPull.Builder()).mergeFrom(this);
      }

      protected UserInfo.SetUserInfoPull.Builder newBuilderForType(BuilderParent parent) {
         UserInfo.SetUserInfoPull.Builder builder = new UserInfo.SetUserInfoPull.Builder(parent);
         return builder;
      }

      public static UserInfo.SetUserInfoPull getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UserInfo.SetUserInfoPull> parser() {
         return PARSER;
      }

      public Parser<UserInfo.SetUserInfoPull> getParserForType() {
         return PARSER;
      }

      public UserInfo.SetUserInfoPull getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<UserInfo.SetUserInfoPull.Builder> implements UserInfo.SetUserInfoPullOrBuilder {
         private boolean isSuc_;

         public static final Descriptors.Descriptor getDescriptor() {
            return UserInfo.internal_static_EP_SetUserInfoPull_descriptor;
         }

         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserInfo.internal_static_EP_SetUserInfoPull_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfo.SetUserInfoPull.class, UserInfo.SetUserInfoPull.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if(GeneratedMessageV3.alwaysUseFieldBuilders) {
            }

         }


         public UserInfo.SetUserInfoPull.Builder clear() {
            super.clear();
            this.isSuc_ = false;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return UserInfo.internal_static_EP_SetUserInfoPull_descriptor;
         }

         public UserInfo.SetUserInfoPull getDefaultInstanceForType() {
            return UserInfo.SetUserInfoPull.getDefaultInstance();
         }

         public UserInfo.SetUserInfoPull build() {
            UserInfo.SetUserInfoPull result = this.buildPartial();
            if(!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UserInfo.SetUserInfoPull buildPartial() {
            UserInfo.SetUserInfoPull result = new UserInfo.SetUserInfoPull(this);
            result.isSuc_ = this.isSuc_;
            this.onBuilt();
            return result;
         }

         public UserInfo.SetUserInfoPull.Builder clone() {
            return super.clone();
         }

         public UserInfo.SetUserInfoPull.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public UserInfo.SetUserInfoPull.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public UserInfo.SetUserInfoPull.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public UserInfo.SetUserInfoPull.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public UserInfo.SetUserInfoPull.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public UserInfo.SetUserInfoPull.Builder mergeFrom(Message other) {
            if(other instanceof UserInfo.SetUserInfoPull) {
               return this.mergeFrom((UserInfo.SetUserInfoPull)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UserInfo.SetUserInfoPull.Builder mergeFrom(UserInfo.SetUserInfoPull other) {
            if(other == UserInfo.SetUserInfoPull.getDefaultInstance()) {
               return this;
            } else {
               if(other.getIsSuc()) {
                  this.setIsSuc(other.getIsSuc());
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UserInfo.SetUserInfoPull.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UserInfo.SetUserInfoPull parsedMessage = null;

             try {
                 parsedMessage = (UserInfo.SetUserInfoPull) UserInfo.SetUserInfoPull.PARSER.parsePartialFrom(input, extensionRegistry);
             } catch (InvalidProtocolBufferException e) {
                 parsedMessage = (UserInfo.SetUserInfoPull) e.getUnfinishedMessage();
                 throw e.unwrapIOException();
             } finally {
                 if (parsedMessage != null) {
                     this.mergeFrom(parsedMessage);
                 }

             }

             return this;
         }

         public boolean getIsSuc() {
            return this.isSuc_;
         }

         public UserInfo.SetUserInfoPull.Builder setIsSuc(boolean value) {
            this.isSuc_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPull.Builder clearIsSuc() {
            this.isSuc_ = false;
            this.onChanged();
            return this;
         }

         public final UserInfo.SetUserInfoPull.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UserInfo.SetUserInfoPull.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }

   public interface SetUserInfoPushOrBuilder extends MessageOrBuilder {
      int getWeight();

      int getHeight();

      boolean getIsMale();

      int getAge();

      int getStepSize();

      int getMaxHr();

      int getRestHr();

      boolean getIsMetric();

      List<Integer> getHeartRateZonesList();

      int getHeartRateZonesCount();

      int getHeartRateZones(int index);
   }

   public static final class SetUserInfoPush extends GeneratedMessageV3 implements UserInfo.SetUserInfoPushOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int WEIGHT_FIELD_NUMBER = 1;
      private int weight_;
      public static final int HEIGHT_FIELD_NUMBER = 2;
      private int height_;
      public static final int IS_MALE_FIELD_NUMBER = 3;
      private boolean isMale_;
      public static final int AGE_FIELD_NUMBER = 4;
      private int age_;
      public static final int STEP_SIZE_FIELD_NUMBER = 5;
      private int stepSize_;
      public static final int MAX_HR_FIELD_NUMBER = 6;
      private int maxHr_;
      public static final int REST_HR_FIELD_NUMBER = 7;
      private int restHr_;
      public static final int IS_METRIC_FIELD_NUMBER = 8;
      private boolean isMetric_;
      public static final int HEARTRATEZONES_FIELD_NUMBER = 9;
      private List<Integer> heartRateZones_;
      private int heartRateZonesMemoizedSerializedSize;
      private byte memoizedIsInitialized;
      private static final UserInfo.SetUserInfoPush DEFAULT_INSTANCE = new UserInfo.SetUserInfoPush();
      private static final Parser<UserInfo.SetUserInfoPush> PARSER = new AbstractParser<UserInfo.SetUserInfoPush>() {
         public UserInfo.SetUserInfoPush parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new UserInfo.SetUserInfoPush(input, extensionRegistry);
         }
      };

      private SetUserInfoPush(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.heartRateZonesMemoizedSerializedSize = -1;
         this.memoizedIsInitialized = -1;
      }

      private SetUserInfoPush() {
         this.heartRateZonesMemoizedSerializedSize = -1;
         this.memoizedIsInitialized = -1;
         this.weight_ = 0;
         this.height_ = 0;
         this.isMale_ = false;
         this.age_ = 0;
         this.stepSize_ = 0;
         this.maxHr_ = 0;
         this.restHr_ = 0;
         this.isMetric_ = false;
         this.heartRateZones_ = Collections.emptyList();
      }

      private SetUserInfoPush(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();

        int mutableBits = 0;
        try {
            boolean done = false;

            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.weight_ = input.readUInt32();
                        break;
                    case 16:
                        this.height_ = input.readUInt32();
                        break;
                    case 24:
                        this.isMale_ = input.readBool();
                        break;
                    case 32:
                        this.age_ = input.readUInt32();
                        break;
                    case 40:
                        this.stepSize_ = input.readUInt32();
                        break;
                    case 48:
                        this.maxHr_ = input.readUInt32();
                        break;
                    case 56:
                        this.restHr_ = input.readUInt32();
                        break;
                    case 64:
                        this.isMetric_ = input.readBool();
                        break;
                    case 72:
                        if ((mutableBits & 256) != 256) {
                            this.heartRateZones_ = new ArrayList<>();
                            mutableBits |= 256;
                        }

                        this.heartRateZones_.add(Integer.valueOf(input.readUInt32()));
                        break;
                    case 74:
                        // packed heart rate zones
                        int limit = input.pushLimit(input.readRawVarint32());
                        if ((mutableBits & 256) != 256 && input.getBytesUntilLimit() > 0) {
                            this.heartRateZones_ = new ArrayList<>();
                            mutableBits |= 256;
                        }

                        while (input.getBytesUntilLimit() > 0) {
                            this.heartRateZones_.add(Integer.valueOf(input.readUInt32()));
                        }

                        input.popLimit(limit);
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
            if ((mutableBits & 256) == 256) {
                this.heartRateZones_ = Collections.unmodifiableList(this.heartRateZones_);
            }

            this.makeExtensionsImmutable();
        }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return UserInfo.internal_static_EP_SetUserInfoPush_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return UserInfo.internal_static_EP_SetUserInfoPush_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfo.SetUserInfoPush.class, Builder.class);
      }

      public int getWeight() {
         return this.weight_;
      }

      public int getHeight() {
         return this.height_;
      }

      public boolean getIsMale() {
         return this.isMale_;
      }

      public int getAge() {
         return this.age_;
      }

      public int getStepSize() {
         return this.stepSize_;
      }

      public int getMaxHr() {
         return this.maxHr_;
      }

      public int getRestHr() {
         return this.restHr_;
      }

      public boolean getIsMetric() {
         return this.isMetric_;
      }

      public List<Integer> getHeartRateZonesList() {
         return this.heartRateZones_;
      }

      public int getHeartRateZonesCount() {
         return this.heartRateZones_.size();
      }

      public int getHeartRateZones(int index) {
         return this.heartRateZones_.get(index).intValue();
      }

      public final boolean isInitialized() {
         byte initialized = this.memoizedIsInitialized;
         if(initialized == 1) {
            return true;
         } else if(initialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         this.getSerializedSize();
         if(this.weight_ != 0) {
            output.writeUInt32(1, this.weight_);
         }

         if(this.height_ != 0) {
            output.writeUInt32(2, this.height_);
         }

         if(this.isMale_) {
            output.writeBool(3, this.isMale_);
         }

         if(this.age_ != 0) {
            output.writeUInt32(4, this.age_);
         }

         if(this.stepSize_ != 0) {
            output.writeUInt32(5, this.stepSize_);
         }

         if(this.maxHr_ != 0) {
            output.writeUInt32(6, this.maxHr_);
         }

         if(this.restHr_ != 0) {
            output.writeUInt32(7, this.restHr_);
         }

         if(this.isMetric_) {
            output.writeBool(8, this.isMetric_);
         }

         if(this.getHeartRateZonesList().size() > 0) {
            output.writeUInt32NoTag(74);
            output.writeUInt32NoTag(this.heartRateZonesMemoizedSerializedSize);
         }

         for(int i = 0; i < this.heartRateZones_.size(); ++i) {
            output.writeUInt32NoTag(this.heartRateZones_.get(i).intValue());
         }
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            if(this.weight_ != 0) {
               size += CodedOutputStream.computeUInt32Size(1, this.weight_);
            }

            if(this.height_ != 0) {
               size += CodedOutputStream.computeUInt32Size(2, this.height_);
            }

            if(this.isMale_) {
               size += CodedOutputStream.computeBoolSize(3, this.isMale_);
            }

            if(this.age_ != 0) {
               size += CodedOutputStream.computeUInt32Size(4, this.age_);
            }

            if(this.stepSize_ != 0) {
               size += CodedOutputStream.computeUInt32Size(5, this.stepSize_);
            }

            if(this.maxHr_ != 0) {
               size += CodedOutputStream.computeUInt32Size(6, this.maxHr_);
            }

            if(this.restHr_ != 0) {
               size += CodedOutputStream.computeUInt32Size(7, this.restHr_);
            }

            if(this.isMetric_) {
               size += CodedOutputStream.computeBoolSize(8, this.isMetric_);
            }

            int dataSize = 0;

            for(int i = 0; i < this.heartRateZones_.size(); ++i) {
               dataSize += CodedOutputStream.computeUInt32SizeNoTag(this.heartRateZones_.get(i).intValue());
            }

            size += dataSize;
            if(!this.getHeartRateZonesList().isEmpty()) {
               ++size;
               size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }

            this.heartRateZonesMemoizedSerializedSize = dataSize;
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if(obj == this) {
            return true;
         } else if(!(obj instanceof UserInfo.SetUserInfoPush)) {
            return super.equals(obj);
         } else {
            UserInfo.SetUserInfoPush other = (UserInfo.SetUserInfoPush)obj;
            return this.getWeight() != other.getWeight()?false:(this.getHeight() != other.getHeight()?false:(this.getIsMale() != other.getIsMale()?false:(this.getAge() != other.getAge()?false:(this.getStepSize() != other.getStepSize()?false:(this.getMaxHr() != other.getMaxHr()?false:(this.getRestHr() != other.getRestHr()?false:(this.getIsMetric() != other.getIsMetric()?false:(!this.getHeartRateZonesList().equals(other.getHeartRateZonesList())?false:true))))))));
         }
      }

      public int hashCode() {
         if(this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getWeight();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getHeight();
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashBoolean(this.getIsMale());
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getAge();
            hash = 37 * hash + 5;
            hash = 53 * hash + this.getStepSize();
            hash = 37 * hash + 6;
            hash = 53 * hash + this.getMaxHr();
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getRestHr();
            hash = 37 * hash + 8;
            hash = 53 * hash + Internal.hashBoolean(this.getIsMetric());
            if(this.getHeartRateZonesCount() > 0) {
               hash = 37 * hash + 9;
               hash = 53 * hash + this.getHeartRateZonesList().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static UserInfo.SetUserInfoPush parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static UserInfo.SetUserInfoPush parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPush parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static UserInfo.SetUserInfoPush parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPush parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UserInfo.SetUserInfoPush parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPush parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static UserInfo.SetUserInfoPush parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static UserInfo.SetUserInfoPush parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static UserInfo.SetUserInfoPush parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public UserInfo.SetUserInfoPush.Builder newBuilderForType() {
         return newBuilder();
      }

      public static UserInfo.SetUserInfoPush.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static UserInfo.SetUserInfoPush.Builder newBuilder(UserInfo.SetUserInfoPush prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public UserInfo.SetUserInfoPush.Builder toBuilder() {
         return this == DEFAULT_INSTANCE?new UserInfo.SetUserInfoPush.Builder():(new UserInfo.SetUserInfoPush.Builder()).mergeFrom(this);
      }

      protected UserInfo.SetUserInfoPush.Builder newBuilderForType(BuilderParent parent) {
         UserInfo.SetUserInfoPush.Builder builder = new UserInfo.SetUserInfoPush.Builder(parent);
         return builder;
      }

      public static UserInfo.SetUserInfoPush getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<UserInfo.SetUserInfoPush> parser() {
         return PARSER;
      }

      public Parser<UserInfo.SetUserInfoPush> getParserForType() {
         return PARSER;
      }

      public UserInfo.SetUserInfoPush getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<UserInfo.SetUserInfoPush.Builder> implements UserInfo.SetUserInfoPushOrBuilder {
         private int bitField0_;
         private int weight_;
         private int height_;
         private boolean isMale_;
         private int age_;
         private int stepSize_;
         private int maxHr_;
         private int restHr_;
         private boolean isMetric_;
         private List<Integer> heartRateZones_;

         public static final Descriptors.Descriptor getDescriptor() {
            return UserInfo.internal_static_EP_SetUserInfoPush_descriptor;
         }

         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserInfo.internal_static_EP_SetUserInfoPush_fieldAccessorTable.ensureFieldAccessorsInitialized(UserInfo.SetUserInfoPush.class, UserInfo.SetUserInfoPush.Builder.class);
         }

         private Builder() {
            this.heartRateZones_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            this.heartRateZones_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if(GeneratedMessageV3.alwaysUseFieldBuilders) {
            }

         }

         public UserInfo.SetUserInfoPush.Builder clear() {
            super.clear();
            this.weight_ = 0;
            this.height_ = 0;
            this.isMale_ = false;
            this.age_ = 0;
            this.stepSize_ = 0;
            this.maxHr_ = 0;
            this.restHr_ = 0;
            this.isMetric_ = false;
            this.heartRateZones_ = Collections.emptyList();
            this.bitField0_ &= -257;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return UserInfo.internal_static_EP_SetUserInfoPush_descriptor;
         }

         public UserInfo.SetUserInfoPush getDefaultInstanceForType() {
            return UserInfo.SetUserInfoPush.getDefaultInstance();
         }

         public UserInfo.SetUserInfoPush build() {
            UserInfo.SetUserInfoPush result = this.buildPartial();
            if(!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public UserInfo.SetUserInfoPush buildPartial() {
            UserInfo.SetUserInfoPush result = new UserInfo.SetUserInfoPush(this);
            result.weight_ = this.weight_;
            result.height_ = this.height_;
            result.isMale_ = this.isMale_;
            result.age_ = this.age_;
            result.stepSize_ = this.stepSize_;
            result.maxHr_ = this.maxHr_;
            result.restHr_ = this.restHr_;
            result.isMetric_ = this.isMetric_;
            if((this.bitField0_ & 256) == 256) {
               this.heartRateZones_ = Collections.unmodifiableList(this.heartRateZones_);
               this.bitField0_ &= -257;
            }

            result.heartRateZones_ = this.heartRateZones_;
            result.bitField0_ = 0;
            this.onBuilt();
            return result;
         }

         public UserInfo.SetUserInfoPush.Builder clone() {
            return super.clone();
         }

         public UserInfo.SetUserInfoPush.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public UserInfo.SetUserInfoPush.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public UserInfo.SetUserInfoPush.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public UserInfo.SetUserInfoPush.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public UserInfo.SetUserInfoPush.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public UserInfo.SetUserInfoPush.Builder mergeFrom(Message other) {
            if(other instanceof UserInfo.SetUserInfoPush) {
               return this.mergeFrom((UserInfo.SetUserInfoPush)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public UserInfo.SetUserInfoPush.Builder mergeFrom(UserInfo.SetUserInfoPush other) {
            if(other == UserInfo.SetUserInfoPush.getDefaultInstance()) {
               return this;
            } else {
               if(other.getWeight() != 0) {
                  this.setWeight(other.getWeight());
               }

               if(other.getHeight() != 0) {
                  this.setHeight(other.getHeight());
               }

               if(other.getIsMale()) {
                  this.setIsMale(other.getIsMale());
               }

               if(other.getAge() != 0) {
                  this.setAge(other.getAge());
               }

               if(other.getStepSize() != 0) {
                  this.setStepSize(other.getStepSize());
               }

               if(other.getMaxHr() != 0) {
                  this.setMaxHr(other.getMaxHr());
               }

               if(other.getRestHr() != 0) {
                  this.setRestHr(other.getRestHr());
               }

               if(other.getIsMetric()) {
                  this.setIsMetric(other.getIsMetric());
               }

               if(!other.heartRateZones_.isEmpty()) {
                  if(this.heartRateZones_.isEmpty()) {
                     this.heartRateZones_ = other.heartRateZones_;
                     this.bitField0_ &= -257;
                  } else {
                     this.ensureHeartRateZonesIsMutable();
                     this.heartRateZones_.addAll(other.heartRateZones_);
                  }

                  this.onChanged();
               }

               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public UserInfo.SetUserInfoPush.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            UserInfo.SetUserInfoPush parsedMessage = null;

            try {
                parsedMessage = (UserInfo.SetUserInfoPush) UserInfo.SetUserInfoPush.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (UserInfo.SetUserInfoPush) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }

            }

            return this;
         }

         private void ensureHeartRateZonesIsMutable() {
            if((this.bitField0_ & 256) != 256) {
               this.heartRateZones_ = new ArrayList<>(this.heartRateZones_);
               this.bitField0_ |= 256;
            }

         }

         public int getWeight() {
            return this.weight_;
         }

         public UserInfo.SetUserInfoPush.Builder setWeight(int value) {
            this.weight_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearWeight() {
            this.weight_ = 0;
            this.onChanged();
            return this;
         }

         public int getHeight() {
            return this.height_;
         }

         public UserInfo.SetUserInfoPush.Builder setHeight(int value) {
            this.height_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearHeight() {
            this.height_ = 0;
            this.onChanged();
            return this;
         }

         public boolean getIsMale() {
            return this.isMale_;
         }

         public UserInfo.SetUserInfoPush.Builder setIsMale(boolean value) {
            this.isMale_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearIsMale() {
            this.isMale_ = false;
            this.onChanged();
            return this;
         }

         public int getAge() {
            return this.age_;
         }

         public UserInfo.SetUserInfoPush.Builder setAge(int value) {
            this.age_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearAge() {
            this.age_ = 0;
            this.onChanged();
            return this;
         }

         public int getStepSize() {
            return this.stepSize_;
         }

         public UserInfo.SetUserInfoPush.Builder setStepSize(int value) {
            this.stepSize_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearStepSize() {
            this.stepSize_ = 0;
            this.onChanged();
            return this;
         }

         public int getMaxHr() {
            return this.maxHr_;
         }

         public UserInfo.SetUserInfoPush.Builder setMaxHr(int value) {
            this.maxHr_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearMaxHr() {
            this.maxHr_ = 0;
            this.onChanged();
            return this;
         }

         public int getRestHr() {
            return this.restHr_;
         }

         public UserInfo.SetUserInfoPush.Builder setRestHr(int value) {
            this.restHr_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearRestHr() {
            this.restHr_ = 0;
            this.onChanged();
            return this;
         }

         public boolean getIsMetric() {
            return this.isMetric_;
         }

         public UserInfo.SetUserInfoPush.Builder setIsMetric(boolean value) {
            this.isMetric_ = value;
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearIsMetric() {
            this.isMetric_ = false;
            this.onChanged();
            return this;
         }

         public List<Integer> getHeartRateZonesList() {
            return Collections.unmodifiableList(this.heartRateZones_);
         }

         public int getHeartRateZonesCount() {
            return this.heartRateZones_.size();
         }

         public int getHeartRateZones(int index) {
            return this.heartRateZones_.get(index).intValue();
         }

         public UserInfo.SetUserInfoPush.Builder setHeartRateZones(int index, int value) {
            this.ensureHeartRateZonesIsMutable();
            this.heartRateZones_.set(index, Integer.valueOf(value));
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder addHeartRateZones(int value) {
            this.ensureHeartRateZonesIsMutable();
            this.heartRateZones_.add(Integer.valueOf(value));
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder addAllHeartRateZones(Iterable<? extends Integer> values) {
            this.ensureHeartRateZonesIsMutable();
            Builder.addAll(values, this.heartRateZones_);
            this.onChanged();
            return this;
         }

         public UserInfo.SetUserInfoPush.Builder clearHeartRateZones() {
            this.heartRateZones_ = Collections.emptyList();
            this.bitField0_ &= -257;
            this.onChanged();
            return this;
         }

         public final UserInfo.SetUserInfoPush.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }

         public final UserInfo.SetUserInfoPush.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return this;
         }
      }
   }
}

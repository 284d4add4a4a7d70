/*
 * Defines two message types on the protocol buffers runtime: FileCountPull, which holds nineteen
 * unsigned 32-bit counters, and FileCountPush, which has no fields. A static block builds one
 * shared file descriptor from an embedded serialized form, then derives each message's descriptor
 * and reflective accessor table from it. Every message and builder class reads those statics, so
 * that block must finish before any descriptor lookup. Messages are made either through a builder
 * (newBuilder, setters, build) or through a parser whose stream constructor reads tagged varints.
 * writeTo and getSerializedSize emit only non-zero counters, in field-number order, and unknown
 * input fields are skipped rather than kept.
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

/**
 * Outer holder class: it is never instantiated and only carries the shared descriptor statics plus
 * the two nested message types and their OrBuilder interfaces.
 */
public final class FileCount {
  /**
   * Descriptor of FileCountPull, assigned once in the static block from index 1 of the file's
   * message list and returned by both FileCountPull.getDescriptor and its Builder.
   */
  private static final Descriptors.Descriptor
    internal_static_EP_FileCountPull_descriptor;
  /**
   * Reflective accessor table for FileCountPull; it is created in the static block, but its method
   * bindings are resolved lazily by ensureFieldAccessorsInitialized on first use.
   */
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_EP_FileCountPull_fieldAccessorTable;
  /**
   * Descriptor of FileCountPush, assigned from index 0 of the file's message list.
   */
  private static final Descriptors.Descriptor
    internal_static_EP_FileCountPush_descriptor;
  /**
   * Accessor table for FileCountPush, built with an empty name list because that message has no
   * fields.
   */
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_EP_FileCountPush_fieldAccessorTable;
  /**
   * Not final because it is written from inside the assigner callback rather than directly by the
   * static initializer.
   */
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    // The file descriptor in serialized form, split into escaped string chunks. The parse switch,
    // writeTo and the FIELD_NUMBER constants all assume the field definitions it carries, so the
    // field numbers in all of these places must stay in agreement.
    String[] descriptorData = {
      "\n\020file_count.proto\022\002EP\"\017\n\rFileCountPush\"" +
      "\370\003\n\rFileCountPull\022\026\n\016gps_file_count\030\001 \001(" +
      "\r\022\027\n\017step_file_count\030\002 \001(\r\022\025\n\rhr_file_co" +
      "unt\030\003 \001(\r\022\033\n\023interval_file_count\030\004 \001(\r\022\034" +
      "\n\024emography_file_count\030\005 \001(\r\022\031\n\021oxygen_f" +
      "ile_count\030\006 \001(\r\022\025\n\rbp_file_count\030\007 \001(\r\022\033" +
      "\n\023altitude_file_count\030\010 \001(\r\022\033\n\023pressure_" +
      "file_count\030\t \001(\r\022\026\n\016tmp_file_count\030\n \001(\r\022" +
      "\030\n\020sleep_file_count\030\013 \001(\r\022\030\n\020drink_file_" +
      "count\030\014 \001(\r\022\027\n\017breathing_count\030\r \001(\r\022\024\n\014s" +
      "tress_count\030\016 \001(\r\022\025\n\rstamina_count\030\017 \001(\r\022" +
      "\025\n\rcat_nap_count\030\020 \001(\r\022\030\n\020sport_time_cou" +
      "nt\030\021 \001(\r\022\025\n\rhr_zone_count\030\022 \001(\r\022\036\n\026skin_t" +
      "emperature_count\030\023 \001(\rB\033\n\031com.ezon.protoc" +
      "buf.entityb\006proto3"
    };
    // Callback handed to the descriptor builder: it receives the finished root FileDescriptor and
    // stores it in the static field that getDescriptor returns.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            // Returning null tells the runtime that this file has no extension registry to fill
            // in.
            return null;
          }
        };
    // The empty dependency array means the file imports no other descriptors. This call parses
    // descriptorData and runs the assigner, which sets descriptor before the lines below read it
    // through getDescriptor.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Message types are indexed in declaration order inside the descriptor; index 1 is taken as
    // FileCountPull here and index 0 as FileCountPush below, so reordering the messages in the
    // descriptor would swap them.
    internal_static_EP_FileCountPull_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The camel-case names follow the descriptor's field order and name the get/set/clear methods
    // that the table binds by reflection. A name without matching methods fails only when
    // reflective access is first attempted, not here.
    internal_static_EP_FileCountPull_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_EP_FileCountPull_descriptor,
        new String[] { "GpsFileCount", "StepFileCount", "HrFileCount", "IntervalFileCount", "EmographyFileCount", "OxygenFileCount", "BpFileCount", "AltitudeFileCount", "PressureFileCount", "TmpFileCount", "SleepFileCount", "DrinkFileCount", "BreathingCount", "StressCount", "StaminaCount", "CatNapCount", "SportTimeCount", "HrZoneCount", "SkinTemperatureCount", });
    // Index 0 of the same message list; it must be read after the descriptor is built, like index
    // 1 above.
    internal_static_EP_FileCountPush_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The empty name array matches a message with no fields, so reflective access finds nothing to
    // bind.
    internal_static_EP_FileCountPush_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_EP_FileCountPush_descriptor,
        new String[] { });
  }
  /**
   * Private so that the holder cannot be instantiated; all of its members are static.
   */
  private FileCount() {}

  /**
   * Returns the root descriptor filled in by the assigner; class initialization runs the static
   * block before any caller can reach this method.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }

  /**
   * Empty because the file declares no extensions; calling it leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * The cast selects the lite overload instead of recursing into this one; the net effect is still
   * to register nothing.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Protobuf type {@code EP.FileCountPull}
   */
  public  static final class FileCountPull extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:EP.FileCountPull)
      FileCountPullOrBuilder {
  /**
   * Fixed serial version, so the Java serialization identity does not depend on the class layout.
   */
  private static final long serialVersionUID = 0L;
    // Use FileCountPull.newBuilder() to construct.
    private FileCountPull(GeneratedMessageV3.Builder<?> builder) {
      // Used only by Builder.buildPartial; the counter fields keep their default zeros here and
      // are copied in by buildPartial right after construction.
      super(builder);
    }
    /**
     * Zero-valued constructor used for DEFAULT_INSTANCE and as the first step of the stream
     * constructor, so every field absent from the input stays 0.
     */
    private FileCountPull() {
      gpsFileCount_ = 0;
      stepFileCount_ = 0;
      hrFileCount_ = 0;
      intervalFileCount_ = 0;
      emographyFileCount_ = 0;
      oxygenFileCount_ = 0;
      bpFileCount_ = 0;
      altitudeFileCount_ = 0;
      pressureFileCount_ = 0;
      tmpFileCount_ = 0;
      sleepFileCount_ = 0;
      drinkFileCount_ = 0;
      breathingCount_ = 0;
      stressCount_ = 0;
      staminaCount_ = 0;
      catNapCount_ = 0;
      sportTimeCount_ = 0;
      hrZoneCount_ = 0;
      skinTemperatureCount_ = 0;
    }

    /**
     * Always reports an empty set: the stream constructor skips unrecognized tags without storing
     * them, so nothing unknown survives a parse-and-write round trip.
     */
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Parses fields until the stream ends or an end-group tag appears. Fields may arrive in any
     * order, and a repeated tag overwrites the earlier value, so the last occurrence wins.
     */
    private FileCountPull(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      boolean done = false;
      try {
        while (!done) {
          // Each tag packs the field number and wire type as (number << 3) | type; readTag returns
          // 0 at the end of input.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 signals end of input, which also stops parsing of an empty byte array and
            // leaves every counter at 0.
            case 0:
              done = true;
              break;
            // Unrecognized tags, and known numbers with an unexpected wire type, land here and are
            // skipped. skipField returns false on an end-group tag, which ends the loop.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8.
            case 8: {

              // readUInt32 returns a Java int, so an input of 4294967295 is read as -1; callers
              // needing the unsigned value can use Integer.toUnsignedLong.
              gpsFileCount_ = input.readUInt32();
              break;
            }
            case 16: {

              stepFileCount_ = input.readUInt32();
              break;
            }
            // Tag 24 is field 3 as a varint: (3 << 3) | 0 = 24.
            case 24: {

              hrFileCount_ = input.readUInt32();
              break;
            }
            case 32: {

              intervalFileCount_ = input.readUInt32();
              break;
            }
            case 40: {

              emographyFileCount_ = input.readUInt32();
              break;
            }
            case 48: {

              oxygenFileCount_ = input.readUInt32();
              break;
            }
            case 56: {

              bpFileCount_ = input.readUInt32();
              break;
            }
            case 64: {

              altitudeFileCount_ = input.readUInt32();
              break;
            }
            case 72: {

              pressureFileCount_ = input.readUInt32();
              break;
            }
            case 80: {

              tmpFileCount_ = input.readUInt32();
              break;
            }
            // Tag 88 is field 11: (11 << 3) | 0 = 88, still small enough to encode in one tag
            // byte.
            case 88: {

              sleepFileCount_ = input.readUInt32();
              break;
            }
            case 96: {

              drinkFileCount_ = input.readUInt32();
              break;
            }
            case 104: {

              breathingCount_ = input.readUInt32();
              break;
            }
            case 112: {

              stressCount_ = input.readUInt32();
              break;
            }
            case 120: {

              staminaCount_ = input.readUInt32();
              break;
            }
            // Tag 128 is field 16: (16 << 3) | 0 = 128. It is the first tag in this message too
            // large for one varint byte, so it takes two bytes on the wire.
            case 128: {

              catNapCount_ = input.readUInt32();
              break;
            }
            case 136: {

              sportTimeCount_ = input.readUInt32();
              break;
            }
            case 144: {

              hrZoneCount_ = input.readUInt32();
              break;
            }
            // Tag 152 is field 19, the highest field number handled; (19 << 3) | 0 = 152.
            case 152: {

              skinTemperatureCount_ = input.readUInt32();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message to the exception, so Builder.mergeFrom can still
        // merge whatever fields were read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Other I/O failures are wrapped so this constructor only declares
        // InvalidProtocolBufferException; the partial message is attached the same way.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure; the message has no extensions, so the call has nothing
        // to freeze.
        makeExtensionsImmutable();
      }
    }
    /**
     * Static lookup of the per-type descriptor that the static block of FileCount assigned.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return FileCount.internal_static_EP_FileCountPull_descriptor;
    }

    /**
     * Binds the reflective accessors on first call and returns the same table afterward; the
     * runtime uses it for setField, getField and the other descriptor-driven operations.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FileCount.internal_static_EP_FileCountPull_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FileCount.FileCountPull.class, FileCount.FileCountPull.Builder.class);
    }

    /**
     * Field numbers are 1 through 19 in the order listed; hashCode mixes these constants in, and
     * the parse cases and writeTo use the same numbers as literals.
     */
    public static final int GPS_FILE_COUNT_FIELD_NUMBER = 1;
    /**
     * Holds the unsigned 32-bit value in a signed int; 0 means unset, because proto3 scalars carry
     * no presence bit.
     */
    private int gpsFileCount_;
    /**
     * <code>uint32 gps_file_count = 1;</code>
     * @return The gpsFileCount.
     */
    public int getGpsFileCount() {
      return gpsFileCount_;
    }

    public static final int STEP_FILE_COUNT_FIELD_NUMBER = 2;
    /**
     * Like every counter field, it is written only by the constructors and by
     * Builder.buildPartial, so it does not change once build returns.
     */
    private int stepFileCount_;
    /**
     * <code>uint32 step_file_count = 2;</code>
     * @return The stepFileCount.
     */
    public int getStepFileCount() {
      return stepFileCount_;
    }

    public static final int HR_FILE_COUNT_FIELD_NUMBER = 3;
    private int hrFileCount_;
    /**
     * <code>uint32 hr_file_count = 3;</code>
     * @return The hrFileCount.
     */
    public int getHrFileCount() {
      return hrFileCount_;
    }

    public static final int INTERVAL_FILE_COUNT_FIELD_NUMBER = 4;
    private int intervalFileCount_;
    /**
     * <code>uint32 interval_file_count = 4;</code>
     * @return The intervalFileCount.
     */
    public int getIntervalFileCount() {
      return intervalFileCount_;
    }

    public static final int EMOGRAPHY_FILE_COUNT_FIELD_NUMBER = 5;
    private int emographyFileCount_;
    /**
     * <code>uint32 emography_file_count = 5;</code>
     * @return The emographyFileCount.
     */
    public int getEmographyFileCount() {
      return emographyFileCount_;
    }

    public static final int OXYGEN_FILE_COUNT_FIELD_NUMBER = 6;
    private int oxygenFileCount_;
    /**
     * <code>uint32 oxygen_file_count = 6;</code>
     * @return The oxygenFileCount.
     */
    public int getOxygenFileCount() {
      return oxygenFileCount_;
    }

    public static final int BP_FILE_COUNT_FIELD_NUMBER = 7;
    private int bpFileCount_;
    /**
     * <code>uint32 bp_file_count = 7;</code>
     * @return The bpFileCount.
     */
    public int getBpFileCount() {
      return bpFileCount_;
    }

    public static final int ALTITUDE_FILE_COUNT_FIELD_NUMBER = 8;
    private int altitudeFileCount_;
    /**
     * <code>uint32 altitude_file_count = 8;</code>
     * @return The altitudeFileCount.
     */
    public int getAltitudeFileCount() {
      return altitudeFileCount_;
    }

    public static final int PRESSURE_FILE_COUNT_FIELD_NUMBER = 9;
    private int pressureFileCount_;
    /**
     * <code>uint32 pressure_file_count = 9;</code>
     * @return The pressureFileCount.
     */
    public int getPressureFileCount() {
      return pressureFileCount_;
    }

    public static final int TMP_FILE_COUNT_FIELD_NUMBER = 10;
    private int tmpFileCount_;
    /**
     * <code>uint32 tmp_file_count = 10;</code>
     * @return The tmpFileCount.
     */
    public int getTmpFileCount() {
      return tmpFileCount_;
    }

    public static final int SLEEP_FILE_COUNT_FIELD_NUMBER = 11;
    private int sleepFileCount_;
    /**
     * <code>uint32 sleep_file_count = 11;</code>
     * @return The sleepFileCount.
     */
    public int getSleepFileCount() {
      return sleepFileCount_;
    }

    public static final int DRINK_FILE_COUNT_FIELD_NUMBER = 12;
    private int drinkFileCount_;
    /**
     * <code>uint32 drink_file_count = 12;</code>
     * @return The drinkFileCount.
     */
    public int getDrinkFileCount() {
      return drinkFileCount_;
    }

    public static final int BREATHING_COUNT_FIELD_NUMBER = 13;
    private int breathingCount_;
    /**
     * <code>uint32 breathing_count = 13;</code>
     * @return The breathingCount.
     */
    public int getBreathingCount() {
      return breathingCount_;
    }

    public static final int STRESS_COUNT_FIELD_NUMBER = 14;
    private int stressCount_;
    /**
     * <code>uint32 stress_count = 14;</code>
     * @return The stressCount.
     */
    public int getStressCount() {
      return stressCount_;
    }

    public static final int STAMINA_COUNT_FIELD_NUMBER = 15;
    private int staminaCount_;
    /**
     * <code>uint32 stamina_count = 15;</code>
     * @return The staminaCount.
     */
    public int getStaminaCount() {
      return staminaCount_;
    }

    public static final int CAT_NAP_COUNT_FIELD_NUMBER = 16;
    private int catNapCount_;
    /**
     * <code>uint32 cat_nap_count = 16;</code>
     * @return The catNapCount.
     */
    public int getCatNapCount() {
      return catNapCount_;
    }

    public static final int SPORT_TIME_COUNT_FIELD_NUMBER = 17;
    private int sportTimeCount_;
    /**
     * <code>uint32 sport_time_count = 17;</code>
     * @return The sportTimeCount.
     */
    public int getSportTimeCount() {
      return sportTimeCount_;
    }

    public static final int HR_ZONE_COUNT_FIELD_NUMBER = 18;
    private int hrZoneCount_;
    /**
     * <code>uint32 hr_zone_count = 18;</code>
     * @return The hrZoneCount.
     */
    public int getHrZoneCount() {
      return hrZoneCount_;
    }

    public static final int SKIN_TEMPERATURE_COUNT_FIELD_NUMBER = 19;
    private int skinTemperatureCount_;
    /**
     * <code>uint32 skin_temperature_count = 19;</code>
     * @return The skinTemperatureCount.
     */
    public int getSkinTemperatureCount() {
      return skinTemperatureCount_;
    }

    /**
     * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The message has no required fields, so the check always settles on true and caches 1 for
      // later calls.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in ascending number order and omits zeros. For example, gps 3 and hr 300
     * produce 08 03 18 AC 02: each tag byte followed by its varint, where 300 takes two bytes (AC
     * 02).
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Zero is the proto3 default, so skipping it keeps output minimal while the reader still
      // gets 0 from the zero-initialized constructor.
      if (gpsFileCount_ != 0) {
        output.writeUInt32(1, gpsFileCount_);
      }
      if (stepFileCount_ != 0) {
        output.writeUInt32(2, stepFileCount_);
      }
      if (hrFileCount_ != 0) {
        output.writeUInt32(3, hrFileCount_);
      }
      if (intervalFileCount_ != 0) {
        output.writeUInt32(4, intervalFileCount_);
      }
      if (emographyFileCount_ != 0) {
        output.writeUInt32(5, emographyFileCount_);
      }
      if (oxygenFileCount_ != 0) {
        output.writeUInt32(6, oxygenFileCount_);
      }
      if (bpFileCount_ != 0) {
        output.writeUInt32(7, bpFileCount_);
      }
      if (altitudeFileCount_ != 0) {
        output.writeUInt32(8, altitudeFileCount_);
      }
      if (pressureFileCount_ != 0) {
        output.writeUInt32(9, pressureFileCount_);
      }
      if (tmpFileCount_ != 0) {
        output.writeUInt32(10, tmpFileCount_);
      }
      if (sleepFileCount_ != 0) {
        output.writeUInt32(11, sleepFileCount_);
      }
      if (drinkFileCount_ != 0) {
        output.writeUInt32(12, drinkFileCount_);
      }
      if (breathingCount_ != 0) {
        output.writeUInt32(13, breathingCount_);
      }
      if (stressCount_ != 0) {
        output.writeUInt32(14, stressCount_);
      }
      if (staminaCount_ != 0) {
        output.writeUInt32(15, staminaCount_);
      }
      // Field 16 and above write a two-byte tag, so counters from catNapCount on cost one byte
      // more than earlier ones holding the same value.
      if (catNapCount_ != 0) {
        output.writeUInt32(16, catNapCount_);
      }
      if (sportTimeCount_ != 0) {
        output.writeUInt32(17, sportTimeCount_);
      }
      if (hrZoneCount_ != 0) {
        output.writeUInt32(18, hrZoneCount_);
      }
      if (skinTemperatureCount_ != 0) {
        // A negative int here stands for a value of at least 2^31 and is written as a five-byte
        // varint, making the whole field six bytes.
        output.writeUInt32(19, skinTemperatureCount_);
      }
    }

    /**
     * Sums, per non-zero field, the tag size plus varint size, and caches the total in
     * memoizedSize. With gps 3 and hr 300 the result is 2 + 3 = 5, matching the bytes writeTo
     * emits.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      // A cached size other than -1 is returned directly; the fields do not change after build, so
      // the cache stays valid.
      if (size != -1) return size;

      size = 0;
      if (gpsFileCount_ != 0) {
        // computeUInt32Size counts the tag and the value together, for example field 1 with value
        // 127 gives 1 + 1 = 2 and value 128 gives 1 + 2 = 3.
        size += CodedOutputStream
          .computeUInt32Size(1, gpsFileCount_);
      }
      if (stepFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(2, stepFileCount_);
      }
      if (hrFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(3, hrFileCount_);
      }
      if (intervalFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(4, intervalFileCount_);
      }
      if (emographyFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(5, emographyFileCount_);
      }
      if (oxygenFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(6, oxygenFileCount_);
      }
      if (bpFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(7, bpFileCount_);
      }
      if (altitudeFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(8, altitudeFileCount_);
      }
      if (pressureFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(9, pressureFileCount_);
      }
      if (tmpFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(10, tmpFileCount_);
      }
      if (sleepFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(11, sleepFileCount_);
      }
      if (drinkFileCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(12, drinkFileCount_);
      }
      if (breathingCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(13, breathingCount_);
      }
      if (stressCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(14, stressCount_);
      }
      if (staminaCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(15, staminaCount_);
      }
      if (catNapCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(16, catNapCount_);
      }
      if (sportTimeCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(17, sportTimeCount_);
      }
      if (hrZoneCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(18, hrZoneCount_);
      }
      if (skinTemperatureCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(19, skinTemperatureCount_);
      }
      // The fully empty message caches 0 here, which is distinct from the -1 sentinel, so even
      // that case is computed only once.
      memoizedSize = size;
      return size;
    }

    /**
     * Two FileCountPull objects are equal when all nineteen counters match; unknown fields play no
     * part because none are kept.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof FileCount.FileCountPull)) {
        // Objects of any other type are handed to the base-class comparison instead of simply
        // returning false.
        return super.equals(obj);
      }
      FileCount.FileCountPull other = (FileCount.FileCountPull) obj;

      // Compares the raw ints, so two large unsigned values match exactly when their signed bit
      // patterns do.
      return (((((((((((((((((((((getGpsFileCount()
          == other.getGpsFileCount()) && (getStepFileCount()
          == other.getStepFileCount())) && (getHrFileCount()
          == other.getHrFileCount())) && (getIntervalFileCount()
          == other.getIntervalFileCount())) && (getEmographyFileCount()
          == other.getEmographyFileCount())) && (getOxygenFileCount()
          == other.getOxygenFileCount())) && (getBpFileCount()
          == other.getBpFileCount())) && (getAltitudeFileCount()
          == other.getAltitudeFileCount())) && (getPressureFileCount()
          == other.getPressureFileCount())) && (getTmpFileCount()
          == other.getTmpFileCount())) && (getSleepFileCount()
          == other.getSleepFileCount())) && (getDrinkFileCount()
          == other.getDrinkFileCount())) && (getBreathingCount()
          == other.getBreathingCount())) && (getStressCount()
          == other.getStressCount())) && (getStaminaCount()
          == other.getStaminaCount())) && (getCatNapCount()
          == other.getCatNapCount())) && (getSportTimeCount()
          == other.getSportTimeCount())) && (getHrZoneCount()
          == other.getHrZoneCount())) && (getSkinTemperatureCount()
          == other.getSkinTemperatureCount()))));
    }

    /**
     * Mixes the descriptor, then each field number and value with fixed multipliers, and caches
     * the result in memoizedHashCode.
     */
    @Override
    public int hashCode() {
      // 0 is the not-yet-computed marker; any stored non-zero hash is reused because the fields do
      // not change after build.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Including the descriptor hash keeps a FileCountPull and another type with identical field
      // values from colliding by construction.
      hash = (19 * hash) + getDescriptor().hashCode();
      // Each field contributes twice, hash = 37 * hash + number and then hash = 53 * hash + value,
      // so equal values in different fields yield different hashes; int overflow simply wraps.
      hash = (37 * hash) + GPS_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getGpsFileCount();
      hash = (37 * hash) + STEP_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getStepFileCount();
      hash = (37 * hash) + HR_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getHrFileCount();
      hash = (37 * hash) + INTERVAL_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getIntervalFileCount();
      hash = (37 * hash) + EMOGRAPHY_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getEmographyFileCount();
      hash = (37 * hash) + OXYGEN_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getOxygenFileCount();
      hash = (37 * hash) + BP_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getBpFileCount();
      hash = (37 * hash) + ALTITUDE_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getAltitudeFileCount();
      hash = (37 * hash) + PRESSURE_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getPressureFileCount();
      hash = (37 * hash) + TMP_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getTmpFileCount();
      hash = (37 * hash) + SLEEP_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getSleepFileCount();
      hash = (37 * hash) + DRINK_FILE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getDrinkFileCount();
      hash = (37 * hash) + BREATHING_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getBreathingCount();
      hash = (37 * hash) + STRESS_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getStressCount();
      hash = (37 * hash) + STAMINA_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getStaminaCount();
      hash = (37 * hash) + CAT_NAP_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getCatNapCount();
      hash = (37 * hash) + SPORT_TIME_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getSportTimeCount();
      hash = (37 * hash) + HR_ZONE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getHrZoneCount();
      hash = (37 * hash) + SKIN_TEMPERATURE_COUNT_FIELD_NUMBER;
      hash = (53 * hash) + getSkinTemperatureCount();
      // unknownFields is inherited from the base class and is not filled by this class's parser.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER, which rejects the input if the result fails
     * isInitialized; for this message that check never fails.
     */
    public static FileCount.FileCountPull parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileCount.FileCountPull parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FileCount.FileCountPull parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileCount.FileCountPull parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * parseWithIOException unwraps IOExceptions from the stream so callers see the original I/O
     * error rather than an InvalidProtocolBufferException wrapper.
     */
    public static FileCount.FileCountPull parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static FileCount.FileCountPull parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many message bytes, which lets several
     * messages share one stream; at a clean end of stream it returns null instead of a message.
     */
    public static FileCount.FileCountPull parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static FileCount.FileCountPull parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from the stream's current position to its end, or to its current limit, with no length
     * prefix.
     */
    public static FileCount.FileCountPull parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static FileCount.FileCountPull parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which toBuilder turns into a fresh Builder with every
     * counter at 0.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * A new builder pre-filled from the prototype's non-zero fields; later setters do not change
     * the prototype.
     */
    public static Builder newBuilder(FileCount.FileCountPull prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The identity check avoids a pointless merge when copying the all-zero default instance.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used by the runtime when this message is nested under a parent builder; the parent is then
     * notified through onChanged on each edit.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code EP.FileCountPull}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:EP.FileCountPull)
        FileCount.FileCountPullOrBuilder {
      /**
       * Same descriptor as FileCountPull.getDescriptor, exposed on the builder for reflective
       * callers.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return FileCount.internal_static_EP_FileCountPull_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FileCount.internal_static_EP_FileCountPull_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FileCount.FileCountPull.class, FileCount.FileCountPull.Builder.class);
      }

      // Construct using FileCount.FileCountPull.newBuilder()
      private Builder() {
        // The builder starts with every counter at 0 through Java field defaults, before any
        // setter runs.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * No field of this message is itself a message, so there are no nested field builders to
       * create even when alwaysUseFieldBuilders is set.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets state in the base class, then zeroes every counter, so a cleared builder builds a
       * message equal to getDefaultInstance.
       */
      @Override
      public Builder clear() {
        super.clear();
        gpsFileCount_ = 0;

        stepFileCount_ = 0;

        hrFileCount_ = 0;

        intervalFileCount_ = 0;

        emographyFileCount_ = 0;

        oxygenFileCount_ = 0;

        bpFileCount_ = 0;

        altitudeFileCount_ = 0;

        pressureFileCount_ = 0;

        tmpFileCount_ = 0;

        sleepFileCount_ = 0;

        drinkFileCount_ = 0;

        breathingCount_ = 0;

        stressCount_ = 0;

        staminaCount_ = 0;

        catNapCount_ = 0;

        sportTimeCount_ = 0;

        hrZoneCount_ = 0;

        skinTemperatureCount_ = 0;

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return FileCount.internal_static_EP_FileCountPull_descriptor;
      }

      @Override
      public FileCount.FileCountPull getDefaultInstanceForType() {
        return FileCount.FileCountPull.getDefaultInstance();
      }

      /**
       * Builds the message and validates it; because there are no required fields, this never
       * throws in practice and behaves like buildPartial.
       */
      @Override
      public FileCount.FileCountPull build() {
        FileCount.FileCountPull result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies every counter into a new message. The builder keeps its own values, so it can be
       * edited and built again without affecting messages already returned.
       */
      @Override
      public FileCount.FileCountPull buildPartial() {
        FileCount.FileCountPull result = new FileCount.FileCountPull(this);
        result.gpsFileCount_ = gpsFileCount_;
        result.stepFileCount_ = stepFileCount_;
        result.hrFileCount_ = hrFileCount_;
        result.intervalFileCount_ = intervalFileCount_;
        result.emographyFileCount_ = emographyFileCount_;
        result.oxygenFileCount_ = oxygenFileCount_;
        result.bpFileCount_ = bpFileCount_;
        result.altitudeFileCount_ = altitudeFileCount_;
        result.pressureFileCount_ = pressureFileCount_;
        result.tmpFileCount_ = tmpFileCount_;
        result.sleepFileCount_ = sleepFileCount_;
        result.drinkFileCount_ = drinkFileCount_;
        result.breathingCount_ = breathingCount_;
        result.stressCount_ = stressCount_;
        result.staminaCount_ = staminaCount_;
        result.catNapCount_ = catNapCount_;
        result.sportTimeCount_ = sportTimeCount_;
        result.hrZoneCount_ = hrZoneCount_;
        result.skinTemperatureCount_ = skinTemperatureCount_;
        // Tells the base class that a build happened, so a parent builder stops receiving change
        // notifications until the next edit.
        onBuilt();
        return result;
      }

      /**
       * Returns an independent builder; its counter values are primitive ints, so later edits to
       * either builder do not affect the other.
       */
      @Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * Descriptor-based setter routed through the accessor table; it ends up calling the typed
       * setter, such as setGpsFileCount, by reflection.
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
       * Dispatches to the typed merge when possible, since the generic base-class merge works
       * field by field through reflection.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof FileCount.FileCountPull) {
          return mergeFrom((FileCount.FileCountPull)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites each builder counter with the other message's value only when that value is
       * non-zero. Merging a message with gps 0 into a builder holding 5 leaves 5, so a merge can
       * never reset a field to 0.
       */
      public Builder mergeFrom(FileCount.FileCountPull other) {
        // Identity check: merging the default instance would change nothing, so it returns early
        // and skips onChanged.
        if (other == FileCount.FileCountPull.getDefaultInstance()) return this;
        if (other.getGpsFileCount() != 0) {
          setGpsFileCount(other.getGpsFileCount());
        }
        if (other.getStepFileCount() != 0) {
          setStepFileCount(other.getStepFileCount());
        }
        if (other.getHrFileCount() != 0) {
          setHrFileCount(other.getHrFileCount());
        }
        if (other.getIntervalFileCount() != 0) {
          setIntervalFileCount(other.getIntervalFileCount());
        }
        if (other.getEmographyFileCount() != 0) {
          setEmographyFileCount(other.getEmographyFileCount());
        }
        if (other.getOxygenFileCount() != 0) {
          setOxygenFileCount(other.getOxygenFileCount());
        }
        if (other.getBpFileCount() != 0) {
          setBpFileCount(other.getBpFileCount());
        }
        if (other.getAltitudeFileCount() != 0) {
          setAltitudeFileCount(other.getAltitudeFileCount());
        }
        if (other.getPressureFileCount() != 0) {
          setPressureFileCount(other.getPressureFileCount());
        }
        if (other.getTmpFileCount() != 0) {
          setTmpFileCount(other.getTmpFileCount());
        }
        if (other.getSleepFileCount() != 0) {
          setSleepFileCount(other.getSleepFileCount());
        }
        if (other.getDrinkFileCount() != 0) {
          setDrinkFileCount(other.getDrinkFileCount());
        }
        if (other.getBreathingCount() != 0) {
          setBreathingCount(other.getBreathingCount());
        }
        if (other.getStressCount() != 0) {
          setStressCount(other.getStressCount());
        }
        if (other.getStaminaCount() != 0) {
          setStaminaCount(other.getStaminaCount());
        }
        if (other.getCatNapCount() != 0) {
          setCatNapCount(other.getCatNapCount());
        }
        if (other.getSportTimeCount() != 0) {
          setSportTimeCount(other.getSportTimeCount());
        }
        if (other.getHrZoneCount() != 0) {
          setHrZoneCount(other.getHrZoneCount());
        }
        if (other.getSkinTemperatureCount() != 0) {
          setSkinTemperatureCount(other.getSkinTemperatureCount());
        }
        // Fires one change notification after all the copies, on top of the per-setter
        // notifications already sent.
        onChanged();
        return this;
      }

      /**
       * Nothing in the message is required, so the builder reports itself initialized at every
       * point.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses the stream into a temporary message and merges its non-zero fields into this
       * builder. Each stream counter therefore replaces the builder's value, while counters absent
       * from the stream keep theirs.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FileCount.FileCountPull parsedMessage = null;
        try {
          // parsePartialFrom skips the initialization check that parseFrom applies; the full check
          // happens later in build.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Recovers the partly read message attached by the stream constructor, so fields decoded
          // before the error are not lost.
          parsedMessage = (FileCount.FileCountPull) e.getUnfinishedMessage();
          // Rethrows the underlying IOException if there was one, otherwise the parse exception
          // itself, after the finally block below has run.
          throw e.unwrapIOException();
        } finally {
          // Runs on both success and failure: on failure, the fields decoded before the error are
          // merged before the exception leaves this method.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder-side copy of the counter; it is edited freely and copied into the message only by
       * buildPartial.
       */
      private int gpsFileCount_ ;
      /**
       * <code>uint32 gps_file_count = 1;</code>
       * @return The gpsFileCount.
       */
      public int getGpsFileCount() {
        return gpsFileCount_;
      }
      /**
       * <code>uint32 gps_file_count = 1;</code>
       * @param value The gpsFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setGpsFileCount(int value) {

        // Accepts any int, including negative values, which stand for unsigned values of 2^31 and
        // above; no range check happens anywhere in the builder.
        gpsFileCount_ = value;
        // Notifies a parent builder, if any, that this builder changed, so the parent rebuilds its
        // cached message.
        onChanged();
        return this;
      }
      /**
       * <code>uint32 gps_file_count = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearGpsFileCount() {

        // Clearing means writing 0, which is indistinguishable from never setting the field once
        // the message is built or serialized.
        gpsFileCount_ = 0;
        onChanged();
        return this;
      }

      private int stepFileCount_ ;
      /**
       * <code>uint32 step_file_count = 2;</code>
       * @return The stepFileCount.
       */
      public int getStepFileCount() {
        return stepFileCount_;
      }
      /**
       * <code>uint32 step_file_count = 2;</code>
       * @param value The stepFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setStepFileCount(int value) {

        // Setting 0 is equivalent to clearStepFileCount: the value is then omitted from the output
        // and reads back as 0.
        stepFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 step_file_count = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearStepFileCount() {

        stepFileCount_ = 0;
        onChanged();
        return this;
      }

      private int hrFileCount_ ;
      /**
       * <code>uint32 hr_file_count = 3;</code>
       * @return The hrFileCount.
       */
      public int getHrFileCount() {
        return hrFileCount_;
      }
      /**
       * <code>uint32 hr_file_count = 3;</code>
       * @param value The hrFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setHrFileCount(int value) {

        hrFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 hr_file_count = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearHrFileCount() {

        hrFileCount_ = 0;
        onChanged();
        return this;
      }

      private int intervalFileCount_ ;
      /**
       * <code>uint32 interval_file_count = 4;</code>
       * @return The intervalFileCount.
       */
      public int getIntervalFileCount() {
        return intervalFileCount_;
      }
      /**
       * <code>uint32 interval_file_count = 4;</code>
       * @param value The intervalFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setIntervalFileCount(int value) {

        intervalFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 interval_file_count = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearIntervalFileCount() {

        intervalFileCount_ = 0;
        onChanged();
        return this;
      }

      private int emographyFileCount_ ;
      /**
       * <code>uint32 emography_file_count = 5;</code>
       * @return The emographyFileCount.
       */
      public int getEmographyFileCount() {
        return emographyFileCount_;
      }
      /**
       * <code>uint32 emography_file_count = 5;</code>
       * @param value The emographyFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setEmographyFileCount(int value) {

        emographyFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 emography_file_count = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearEmographyFileCount() {

        emographyFileCount_ = 0;
        onChanged();
        return this;
      }

      private int oxygenFileCount_ ;
      /**
       * <code>uint32 oxygen_file_count = 6;</code>
       * @return The oxygenFileCount.
       */
      public int getOxygenFileCount() {
        return oxygenFileCount_;
      }
      /**
       * <code>uint32 oxygen_file_count = 6;</code>
       * @param value The oxygenFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setOxygenFileCount(int value) {

        oxygenFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 oxygen_file_count = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearOxygenFileCount() {

        oxygenFileCount_ = 0;
        onChanged();
        return this;
      }

      private int bpFileCount_ ;
      /**
       * <code>uint32 bp_file_count = 7;</code>
       * @return The bpFileCount.
       */
      public int getBpFileCount() {
        return bpFileCount_;
      }
      /**
       * <code>uint32 bp_file_count = 7;</code>
       * @param value The bpFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setBpFileCount(int value) {

        bpFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 bp_file_count = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearBpFileCount() {

        bpFileCount_ = 0;
        onChanged();
        return this;
      }

      private int altitudeFileCount_ ;
      /**
       * <code>uint32 altitude_file_count = 8;</code>
       * @return The altitudeFileCount.
       */
      public int getAltitudeFileCount() {
        return altitudeFileCount_;
      }
      /**
       * <code>uint32 altitude_file_count = 8;</code>
       * @param value The altitudeFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setAltitudeFileCount(int value) {

        altitudeFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 altitude_file_count = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearAltitudeFileCount() {

        altitudeFileCount_ = 0;
        onChanged();
        return this;
      }

      private int pressureFileCount_ ;
      /**
       * <code>uint32 pressure_file_count = 9;</code>
       * @return The pressureFileCount.
       */
      public int getPressureFileCount() {
        return pressureFileCount_;
      }
      /**
       * <code>uint32 pressure_file_count = 9;</code>
       * @param value The pressureFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setPressureFileCount(int value) {

        pressureFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 pressure_file_count = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearPressureFileCount() {

        pressureFileCount_ = 0;
        onChanged();
        return this;
      }

      private int tmpFileCount_ ;
      /**
       * <code>uint32 tmp_file_count = 10;</code>
       * @return The tmpFileCount.
       */
      public int getTmpFileCount() {
        return tmpFileCount_;
      }
      /**
       * <code>uint32 tmp_file_count = 10;</code>
       * @param value The tmpFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setTmpFileCount(int value) {

        tmpFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 tmp_file_count = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearTmpFileCount() {

        tmpFileCount_ = 0;
        onChanged();
        return this;
      }

      private int sleepFileCount_ ;
      /**
       * <code>uint32 sleep_file_count = 11;</code>
       * @return The sleepFileCount.
       */
      public int getSleepFileCount() {
        return sleepFileCount_;
      }
      /**
       * <code>uint32 sleep_file_count = 11;</code>
       * @param value The sleepFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setSleepFileCount(int value) {

        sleepFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 sleep_file_count = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearSleepFileCount() {

        sleepFileCount_ = 0;
        onChanged();
        return this;
      }

      private int drinkFileCount_ ;
      /**
       * <code>uint32 drink_file_count = 12;</code>
       * @return The drinkFileCount.
       */
      public int getDrinkFileCount() {
        return drinkFileCount_;
      }
      /**
       * <code>uint32 drink_file_count = 12;</code>
       * @param value The drinkFileCount to set.
       * @return This builder for chaining.
       */
      public Builder setDrinkFileCount(int value) {

        drinkFileCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 drink_file_count = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearDrinkFileCount() {

        drinkFileCount_ = 0;
        onChanged();
        return this;
      }

      private int breathingCount_ ;
      /**
       * <code>uint32 breathing_count = 13;</code>
       * @return The breathingCount.
       */
      public int getBreathingCount() {
        return breathingCount_;
      }
      /**
       * <code>uint32 breathing_count = 13;</code>
       * @param value The breathingCount to set.
       * @return This builder for chaining.
       */
      public Builder setBreathingCount(int value) {

        breathingCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 breathing_count = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearBreathingCount() {

        breathingCount_ = 0;
        onChanged();
        return this;
      }

      private int stressCount_ ;
      /**
       * <code>uint32 stress_count = 14;</code>
       * @return The stressCount.
       */
      public int getStressCount() {
        return stressCount_;
      }
      /**
       * <code>uint32 stress_count = 14;</code>
       * @param value The stressCount to set.
       * @return This builder for chaining.
       */
      public Builder setStressCount(int value) {

        stressCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 stress_count = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearStressCount() {

        stressCount_ = 0;
        onChanged();
        return this;
      }

      private int staminaCount_ ;
      /**
       * <code>uint32 stamina_count = 15;</code>
       * @return The staminaCount.
       */
      public int getStaminaCount() {
        return staminaCount_;
      }
      /**
       * <code>uint32 stamina_count = 15;</code>
       * @param value The staminaCount to set.
       * @return This builder for chaining.
       */
      public Builder setStaminaCount(int value) {

        staminaCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 stamina_count = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearStaminaCount() {

        staminaCount_ = 0;
        onChanged();
        return this;
      }

      private int catNapCount_ ;
      /**
       * <code>uint32 cat_nap_count = 16;</code>
       * @return The catNapCount.
       */
      public int getCatNapCount() {
        return catNapCount_;
      }
      /**
       * <code>uint32 cat_nap_count = 16;</code>
       * @param value The catNapCount to set.
       * @return This builder for chaining.
       */
      public Builder setCatNapCount(int value) {

        // Values set here are encoded on the wire under the two-byte tag 128.
        catNapCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 cat_nap_count = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearCatNapCount() {

        catNapCount_ = 0;
        onChanged();
        return this;
      }

      private int sportTimeCount_ ;
      /**
       * <code>uint32 sport_time_count = 17;</code>
       * @return The sportTimeCount.
       */
      public int getSportTimeCount() {
        return sportTimeCount_;
      }
      /**
       * <code>uint32 sport_time_count = 17;</code>
       * @param value The sportTimeCount to set.
       * @return This builder for chaining.
       */
      public Builder setSportTimeCount(int value) {

        sportTimeCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 sport_time_count = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearSportTimeCount() {

        sportTimeCount_ = 0;
        onChanged();
        return this;
      }

      private int hrZoneCount_ ;
      /**
       * <code>uint32 hr_zone_count = 18;</code>
       * @return The hrZoneCount.
       */
      public int getHrZoneCount() {
        return hrZoneCount_;
      }
      /**
       * <code>uint32 hr_zone_count = 18;</code>
       * @param value The hrZoneCount to set.
       * @return This builder for chaining.
       */
      public Builder setHrZoneCount(int value) {

        hrZoneCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 hr_zone_count = 18;</code>
       * @return This builder for chaining.
       */
      public Builder clearHrZoneCount() {

        hrZoneCount_ = 0;
        onChanged();
        return this;
      }

      private int skinTemperatureCount_ ;
      /**
       * <code>uint32 skin_temperature_count = 19;</code>
       * @return The skinTemperatureCount.
       */
      public int getSkinTemperatureCount() {
        return skinTemperatureCount_;
      }
      /**
       * <code>uint32 skin_temperature_count = 19;</code>
       * @param value The skinTemperatureCount to set.
       * @return This builder for chaining.
       */
      public Builder setSkinTemperatureCount(int value) {

        // The last counter; its value is written under tag 152, also a two-byte tag.
        skinTemperatureCount_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>uint32 skin_temperature_count = 19;</code>
       * @return This builder for chaining.
       */
      public Builder clearSkinTemperatureCount() {

        skinTemperatureCount_ = 0;
        onChanged();
        return this;
      }

      /**
       * Ignores the argument and returns the builder unchanged, consistent with the message never
       * reporting unknown fields.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }

      /**
       * Also ignores the argument; merging unknown fields into this builder has no effect.
       */
      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return this;
      }


      // @@protoc_insertion_point(builder_scope:EP.FileCountPull)
    }

    // @@protoc_insertion_point(class_scope:EP.FileCountPull)
    private static final FileCount.FileCountPull DEFAULT_INSTANCE;
    static {
      // The all-zero message shared by newBuilder, the identity checks in toBuilder and mergeFrom,
      // and getDefaultInstanceForType.
      DEFAULT_INSTANCE = new FileCount.FileCountPull();
    }

    /**
     * Equals any message parsed from an empty byte array, because that parse leaves every counter
     * at 0.
     */
    public static FileCount.FileCountPull getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Single shared parser instance; the AbstractParser base supplies the byte-array, ByteString
     * and stream entry points, all of which end in parsePartialFrom.
     */
    private static final Parser<FileCountPull>
        PARSER = new AbstractParser<FileCountPull>() {
      @Override
      public FileCountPull parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse creates a new message through the stream constructor; the extension registry
        // is passed along but is not used for this message.
        return new FileCountPull(input, extensionRegistry);
      }
    };

    /**
     * Static access to the same PARSER, for code that handles parsers generically.
     */
    public static Parser<FileCountPull> parser() {
      return PARSER;
    }

    @Override
    public Parser<FileCountPull> getParserForType() {
      return PARSER;
    }

    @Override
    public FileCount.FileCountPull getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by FileCountPull and its Builder, so code can read counters from either
   * without building a message first.
   */
  public interface FileCountPullOrBuilder extends
      MessageOrBuilder {

    /**
     * The value is uint32 on the wire but is returned as a signed int, so values of 2^31 and above
     * come back negative.
     */
    int getGpsFileCount();

    int getStepFileCount();

    int getHrFileCount();

    int getIntervalFileCount();

    int getEmographyFileCount();

    int getOxygenFileCount();

    int getBpFileCount();

    int getAltitudeFileCount();

    int getPressureFileCount();

    int getTmpFileCount();

    int getSleepFileCount();

    int getDrinkFileCount();

    int getBreathingCount();

    int getStressCount();

    int getStaminaCount();

    int getCatNapCount();

    int getSportTimeCount();

    int getHrZoneCount();

    int getSkinTemperatureCount();
  }

  /**
   * Protobuf type {@code EP.FileCountPush}
   */
  public  static final class FileCountPush extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:EP.FileCountPush)
      FileCountPushOrBuilder {
  /**
   * FileCountPush has no fields: each of its instances carries no data and serializes to zero
   * bytes.
   */
  private static final long serialVersionUID = 0L;
    // Use FileCountPush.newBuilder() to construct.
    private FileCountPush(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * No fields to initialize; the default and parsed instances are structurally identical.
     */
    private FileCountPush() {
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Reads and skips every tag until the input ends or an end-group tag appears; whatever the
     * input contains, the result holds no data.
     */
    private FileCountPush(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      boolean done = false;
      try {
        while (!done) {
          int tag = input.readTag();
          // Only tag 0 (end of input) stops reading early; any other tag is skipped through
          // skipField.
          switch (tag) {
            case 0:
              done = true;
              break;
            // Every field, known or not, is skipped, since the message declares none.
            default: {
              if (!input.skipField(tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly built message, which for this empty type is the same as a fresh
        // instance.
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
      return FileCount.internal_static_EP_FileCountPush_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FileCount.internal_static_EP_FileCountPush_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FileCount.FileCountPush.class, FileCount.FileCountPush.Builder.class);
    }

    /**
     * Same -1/1/0 cache as in FileCountPull; the check always settles on true.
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
     * Empty body: the message writes no bytes, so serializing it yields an empty array.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
    }

    /**
     * The size is always 0; it is cached only because the base class expects memoizedSize to be
     * filled.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      memoizedSize = size;
      return size;
    }

    /**
     * With no fields to compare, any two FileCountPush instances are equal.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof FileCount.FileCountPush)) {
        return super.equals(obj);
      }
      FileCount.FileCountPush other = (FileCount.FileCountPush) obj;

      // All FileCountPush objects share one value, so after the type check the answer is true.
      return true;
    }

    /**
     * Depends only on the descriptor and the inherited unknownFields, so instances of this type
     * share one hash in practice.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Any input that parses at all yields a message equal to the default instance, because every
     * field is skipped.
     */
    public static FileCount.FileCountPush parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileCount.FileCountPush parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static FileCount.FileCountPush parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static FileCount.FileCountPush parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end, discarding every field found.
     */
    public static FileCount.FileCountPush parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static FileCount.FileCountPush parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Consumes the length prefix and its bytes, which keeps a shared stream aligned for the next
     * delimited message even though the content is discarded.
     */
    public static FileCount.FileCountPush parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static FileCount.FileCountPush parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static FileCount.FileCountPush parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static FileCount.FileCountPush parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * As in FileCountPull, the default instance's toBuilder creates a fresh builder without
     * merging.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FileCount.FileCountPush prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * For this fieldless type, both branches produce a builder in the same state.
     */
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
     * Protobuf type {@code EP.FileCountPush}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:EP.FileCountPush)
        FileCount.FileCountPushOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return FileCount.internal_static_EP_FileCountPush_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FileCount.internal_static_EP_FileCountPush_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                FileCount.FileCountPush.class, FileCount.FileCountPush.Builder.class);
      }

      // Construct using FileCount.FileCountPush.newBuilder()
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
       * Only the base-class state is reset; there are no counters to zero.
       */
      @Override
      public Builder clear() {
        super.clear();
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return FileCount.internal_static_EP_FileCountPush_descriptor;
      }

      @Override
      public FileCount.FileCountPush getDefaultInstanceForType() {
        return FileCount.FileCountPush.getDefaultInstance();
      }

      @Override
      public FileCount.FileCountPush build() {
        FileCount.FileCountPush result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Creates a new, empty message on each call and records the build for a parent builder
       * through onBuilt.
       */
      @Override
      public FileCount.FileCountPush buildPartial() {
        FileCount.FileCountPush result = new FileCount.FileCountPush(this);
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
        if (other instanceof FileCount.FileCountPush) {
          return mergeFrom((FileCount.FileCountPush)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merging copies nothing, since there are no fields. A non-default argument still triggers
       * onChanged, and the default instance returns early without it.
       */
      public Builder mergeFrom(FileCount.FileCountPush other) {
        if (other == FileCount.FileCountPush.getDefaultInstance()) return this;
        // Notifies a parent builder even though no value changed, matching the pattern of the
        // typed merges.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Consumes the stream through PARSER and merges the (empty) result, so the only lasting
       * effect is how much of the stream was read.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FileCount.FileCountPush parsedMessage = null;
        try {
          // Skips every field up to the end of input or an end-group tag.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (FileCount.FileCountPush) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Ignores the argument; this builder keeps no unknown fields.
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


      // @@protoc_insertion_point(builder_scope:EP.FileCountPush)
    }

    // @@protoc_insertion_point(class_scope:EP.FileCountPush)
    private static final FileCount.FileCountPush DEFAULT_INSTANCE;
    static {
      // The single empty FileCountPush that newBuilder, toBuilder and getDefaultInstance share.
      DEFAULT_INSTANCE = new FileCount.FileCountPush();
    }

    public static FileCount.FileCountPush getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Shared parser whose every parse returns a new empty FileCountPush after consuming the input.
     */
    private static final Parser<FileCountPush>
        PARSER = new AbstractParser<FileCountPush>() {
      @Override
      public FileCountPush parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FileCountPush(input, extensionRegistry);
      }
    };

    public static Parser<FileCountPush> parser() {
      return PARSER;
    }

    @Override
    public Parser<FileCountPush> getParserForType() {
      return PARSER;
    }

    @Override
    public FileCount.FileCountPush getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Adds no accessors because the message has no fields; it exists so FileCountPush and its
   * Builder share a common read-only type.
   */
  public interface FileCountPushOrBuilder extends
      MessageOrBuilder {
  }

  // @@protoc_insertion_point(outer_class_scope)
}

package com.zalvelio.protocbuf.entity;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class ProType {
    private static Descriptors.FileDescriptor descriptor;
    private ProType() {
    }

    public enum NOTIFY implements ProtocolMessageEnum {
        NOTIFY_NONE(0),
        NOTIFY_SetAGPSLocation(1),
        NOTIFY_SendWeather(2),
        UNRECOGNIZED(-1);
        public static final int NOTIFY_NONE_VALUE = 0;
        public static final int NOTIFY_SendWeather_VALUE = 2;
        public static final int NOTIFY_SetAGPSLocation_VALUE = 1;
        private static final Internal.EnumLiteMap<NOTIFY> internalValueMap = new Internal.EnumLiteMap<NOTIFY>() {
            @Override
            public NOTIFY findValueByNumber(int number) {
                return NOTIFY.forNumber(number);
            }
        };
        private static final NOTIFY[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static NOTIFY valueOf(int value) {
            return forNumber(value);
        }

        public static NOTIFY forNumber(int value) {
            if (value != 0) {
                if (value != 1) {
                    if (value != 2) {
                        return null;
                    }
                    return NOTIFY_SendWeather;
                }
                return NOTIFY_SetAGPSLocation;
            }
            return NOTIFY_NONE;
        }

        public static Internal.EnumLiteMap<NOTIFY> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProType.getDescriptor().getEnumTypes().get(1);
        }

        public static NOTIFY valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        NOTIFY(int value) {
            this.value = value;
        }
    }

    public enum CMD implements ProtocolMessageEnum {
        UnCmd(0),
        DeviceInfo(1),
        StepDayList(2),
        StepDayDetail(3),
        GPSTimeList(4),
        GPSTimeDetail(5),
        GPSTimeLapList(6),
        GPSTimeSupendList(7),
        HRDayList(8),
        HRDayDetail(9),
        EmographyDayList(10),
        EmographyDayDetail(11),
        OxygenDayList(12),
        OxygenDayDetail(13),
        BloodPressureDayList(14),
        BloodPressureDayDetail(15),
        SetDeviceTime(16),
        SetUserInfo(17),
        ANCS(18),
        SedentaryReminder(19),
        SetAGPS(20),
        DeviceOprate(21),
        Weather(22),
        Alarm(23),
        BirthdayReminder(24),
        SportTarget(25),
        SetAGPSLocation(26),
        SendContactInfo(27),
        HeartRateMonitoring(28),
        CloseFindPhone(29),
        HeartChartDetail(30),
        OxygenChartDetail(31),
        LowHighReminder(32),
        DoNotDisturb(33),
        FatigueWarning(34),
        NightRotateLightScreen(35),
        NightSportLightScreen(36),
        VirtualRabbit(37),
        WatchDial(38),
        RunningDisplay(39),
        FileCount(40),
        SetLap(41),
        GPSTimeManualLapList(48),
        IntervalTimer(49),
        IntervalTimerList(50),
        FileTransmissionSummary(51),
        FileTransmissionData(52),
        FileTransmissionCheck(53),
        FileTransmissionFinish(59),
        FileTransmissionCancel(76),
        ReadAGPSInfo(54),
        ReadAGPSDATA(55),
        SetIndicatorData(56),
        SwitchIndicatorData(57),
        HandOnScreenSwitch(58),
        PowerSavingSwitch(60),
        AutoPageTurning(61),
        MensesRemind(63),
        RestHrData(64),
        GPSTimeKMLapList(65),
        IntervalLoopLapList(66),
        SetTempUnit(67),
        SetDeviceDisplay(68),
        SetWaterRemind(69),
        SportSetting(70),
        SetHrMonitoring(71),
        SetDeviceStyle(72),
        SetDeviceSportUIStyle(73),
        SetBtnVoice(74),
        SetLockScreen(75),
        SetAutoSport(77),
        SetChartLength(78),
        DeviceConfigGet(79),
        DeviceCtrl(80),
        AppCtrl(81),
        ColorSetting(82),
        SwitchSetting(83),
        SportTipsSetting(84),
        DeviceNoticeApp(85),
        DrinkWaterDayList(86),
        DrinkWaterDayDetail(87),
        Contacts(88),
        OperationContacts(89),
        QuickMeasureCtrl(90),
        QuickMeasureResult(91),
        ChangeDeviceName(96),
        DeviceDefualtSet(97),
        GetDeviceDefualtSet(98),
        DeviceTrainingPlan(99),
        DeviceTrainingReminder(100),
        GeomagneticFieldSet(101),
        UIDQRCodeInfoSend(102),
        UIDQRCodeExists(103),
        UIDQRCodeDataSend(104),
        DeviceTrainingScope(105),
        GetCommonDataFileCount(106),
        GetCommonDataFileSummary(107),
        GetCommonDataFileData(108),
        TimeCompensationSet(109),
        PressureDayList(111),
        PressureDayDetail(112),
        AltitudeList(113),
        AltitudeDayDetail(114),
        TempList(115),
        TempeDayDetail(116),
        DeviceBleSet(117),
        SleepList(118),
        SleepDayDetail(119),
        AltitudeRemind(120),
        GetDeviceStyleList(121),
        SleepMonitoring(122),
        SetSportModeList(123),
        SppSwitch(124),
        Format(125),
        SetInformation(127),
        GetDeviceSet(128),
        DeleteAGPS(129),
        EmergencyContacts(130),
        ControlRecord(131),
        DeleteMusicOrVideo(132),
        BreathingRateList(133),
        BreathingRateDetail(134),
        StressList(135),
        StressDetail(136),
        StaminaList(137),
        StaminaDetail(138),
        GomoreDaily(139),
        CatNapList(140),
        HRZoneList(141),
        HRZoneDetail(142),
        ActivityTimeList(143),
        ActivityTimeDetail(144),
        TempDiffList(145),
        TempDiffDetail(146),
        SleepHealthDetail(147),
        CheckWear(148),
        ErrorCMD(153),
        PT_PdrFileCount(4352),
        PT_PdrDataList(4353),
        PT_PdrDataDetail(4354),
        DeviceMode(4355),
        DeviceLogSwitch(4356),
        UNRECOGNIZED(-1);
        public static final int ANCS_VALUE = 18;
        public static final int ActivityTimeDetail_VALUE = 144;
        public static final int ActivityTimeList_VALUE = 143;
        public static final int Alarm_VALUE = 23;
        public static final int AltitudeDayDetail_VALUE = 114;
        public static final int AltitudeList_VALUE = 113;
        public static final int AltitudeRemind_VALUE = 120;
        public static final int AppCtrl_VALUE = 81;
        public static final int AutoPageTurning_VALUE = 61;
        public static final int BirthdayReminder_VALUE = 24;
        public static final int BloodPressureDayDetail_VALUE = 15;
        public static final int BloodPressureDayList_VALUE = 14;
        public static final int BreathingRateDetail_VALUE = 134;
        public static final int BreathingRateList_VALUE = 133;
        public static final int CatNapList_VALUE = 140;
        public static final int ChangeDeviceName_VALUE = 96;
        public static final int CheckWear_VALUE = 148;
        public static final int CloseFindPhone_VALUE = 29;
        public static final int ColorSetting_VALUE = 82;
        public static final int Contacts_VALUE = 88;
        public static final int ControlRecord_VALUE = 131;
        public static final int DeleteAGPS_VALUE = 129;
        public static final int DeleteMusicOrVideo_VALUE = 132;
        public static final int DeviceBleSet_VALUE = 117;
        public static final int DeviceConfigGet_VALUE = 79;
        public static final int DeviceCtrl_VALUE = 80;
        public static final int DeviceDefualtSet_VALUE = 97;
        public static final int DeviceInfo_VALUE = 1;
        public static final int DeviceLogSwitch_VALUE = 4356;
        public static final int DeviceMode_VALUE = 4355;
        public static final int DeviceNoticeApp_VALUE = 85;
        public static final int DeviceOprate_VALUE = 21;
        public static final int DeviceTrainingPlan_VALUE = 99;
        public static final int DeviceTrainingReminder_VALUE = 100;
        public static final int DeviceTrainingScope_VALUE = 105;
        public static final int DoNotDisturb_VALUE = 33;
        public static final int DrinkWaterDayDetail_VALUE = 87;
        public static final int DrinkWaterDayList_VALUE = 86;
        public static final int EmergencyContacts_VALUE = 130;
        public static final int EmographyDayDetail_VALUE = 11;
        public static final int EmographyDayList_VALUE = 10;
        public static final int ErrorCMD_VALUE = 153;
        public static final int FatigueWarning_VALUE = 34;
        public static final int FileCount_VALUE = 40;
        public static final int FileTransmissionCancel_VALUE = 76;
        public static final int FileTransmissionCheck_VALUE = 53;
        public static final int FileTransmissionData_VALUE = 52;
        public static final int FileTransmissionFinish_VALUE = 59;
        public static final int FileTransmissionSummary_VALUE = 51;
        public static final int Format_VALUE = 125;
        public static final int GPSTimeDetail_VALUE = 5;
        public static final int GPSTimeKMLapList_VALUE = 65;
        public static final int GPSTimeLapList_VALUE = 6;
        public static final int GPSTimeList_VALUE = 4;
        public static final int GPSTimeManualLapList_VALUE = 48;
        public static final int GPSTimeSupendList_VALUE = 7;
        public static final int GeomagneticFieldSet_VALUE = 101;
        public static final int GetCommonDataFileCount_VALUE = 106;
        public static final int GetCommonDataFileData_VALUE = 108;
        public static final int GetCommonDataFileSummary_VALUE = 107;
        public static final int GetDeviceDefualtSet_VALUE = 98;
        public static final int GetDeviceSet_VALUE = 128;
        public static final int GetDeviceStyleList_VALUE = 121;
        public static final int GomoreDaily_VALUE = 139;
        public static final int HRDayDetail_VALUE = 9;
        public static final int HRDayList_VALUE = 8;
        public static final int HRZoneDetail_VALUE = 142;
        public static final int HRZoneList_VALUE = 141;
        public static final int HandOnScreenSwitch_VALUE = 58;
        public static final int HeartChartDetail_VALUE = 30;
        public static final int HeartRateMonitoring_VALUE = 28;
        public static final int IntervalLoopLapList_VALUE = 66;
        public static final int IntervalTimerList_VALUE = 50;
        public static final int IntervalTimer_VALUE = 49;
        public static final int LowHighReminder_VALUE = 32;
        public static final int MensesRemind_VALUE = 63;
        public static final int NightRotateLightScreen_VALUE = 35;
        public static final int NightSportLightScreen_VALUE = 36;
        public static final int OperationContacts_VALUE = 89;
        public static final int OxygenChartDetail_VALUE = 31;
        public static final int OxygenDayDetail_VALUE = 13;
        public static final int OxygenDayList_VALUE = 12;
        public static final int PT_PdrDataDetail_VALUE = 4354;
        public static final int PT_PdrDataList_VALUE = 4353;
        public static final int PT_PdrFileCount_VALUE = 4352;
        public static final int PowerSavingSwitch_VALUE = 60;
        public static final int PressureDayDetail_VALUE = 112;
        public static final int PressureDayList_VALUE = 111;
        public static final int QuickMeasureCtrl_VALUE = 90;
        public static final int QuickMeasureResult_VALUE = 91;
        public static final int ReadAGPSDATA_VALUE = 55;
        public static final int ReadAGPSInfo_VALUE = 54;
        public static final int RestHrData_VALUE = 64;
        public static final int RunningDisplay_VALUE = 39;
        public static final int SedentaryReminder_VALUE = 19;
        public static final int SendContactInfo_VALUE = 27;
        public static final int SetAGPSLocation_VALUE = 26;
        public static final int SetAGPS_VALUE = 20;
        public static final int SetAutoSport_VALUE = 77;
        public static final int SetBtnVoice_VALUE = 74;
        public static final int SetChartLength_VALUE = 78;
        public static final int SetDeviceDisplay_VALUE = 68;
        public static final int SetDeviceSportUIStyle_VALUE = 73;
        public static final int SetDeviceStyle_VALUE = 72;
        public static final int SetDeviceTime_VALUE = 16;
        public static final int SetHrMonitoring_VALUE = 71;
        public static final int SetIndicatorData_VALUE = 56;
        public static final int SetInformation_VALUE = 127;
        public static final int SetLap_VALUE = 41;
        public static final int SetLockScreen_VALUE = 75;
        public static final int SetSportModeList_VALUE = 123;
        public static final int SetTempUnit_VALUE = 67;
        public static final int SetUserInfo_VALUE = 17;
        public static final int SetWaterRemind_VALUE = 69;
        public static final int SleepDayDetail_VALUE = 119;
        public static final int SleepHealthDetail_VALUE = 147;
        public static final int SleepList_VALUE = 118;
        public static final int SleepMonitoring_VALUE = 122;
        public static final int SportSetting_VALUE = 70;
        public static final int SportTarget_VALUE = 25;
        public static final int SportTipsSetting_VALUE = 84;
        public static final int SppSwitch_VALUE = 124;
        public static final int StaminaDetail_VALUE = 138;
        public static final int StaminaList_VALUE = 137;
        public static final int StepDayDetail_VALUE = 3;
        public static final int StepDayList_VALUE = 2;
        public static final int StressDetail_VALUE = 136;
        public static final int StressList_VALUE = 135;
        public static final int SwitchIndicatorData_VALUE = 57;
        public static final int SwitchSetting_VALUE = 83;
        public static final int TempDiffDetail_VALUE = 146;
        public static final int TempDiffList_VALUE = 145;
        public static final int TempList_VALUE = 115;
        public static final int TempeDayDetail_VALUE = 116;
        public static final int TimeCompensationSet_VALUE = 109;
        public static final int UIDQRCodeDataSend_VALUE = 104;
        public static final int UIDQRCodeExists_VALUE = 103;
        public static final int UIDQRCodeInfoSend_VALUE = 102;
        public static final int UnCmd_VALUE = 0;
        public static final int VirtualRabbit_VALUE = 37;
        public static final int WatchDial_VALUE = 38;
        public static final int Weather_VALUE = 22;
        private static final Internal.EnumLiteMap<CMD> internalValueMap = new Internal.EnumLiteMap<CMD>() {
            @Override
            public CMD findValueByNumber(int number) {
                return CMD.forNumber(number);
            }
        };
        private static final CMD[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static CMD valueOf(int value) {
            return forNumber(value);
        }

        public static CMD forNumber(int value) {
            switch (value) {
                case 0:
                    return UnCmd;
                case 1:
                    return DeviceInfo;
                case 2:
                    return StepDayList;
                case 3:
                    return StepDayDetail;
                case 4:
                    return GPSTimeList;
                case 5:
                    return GPSTimeDetail;
                case 6:
                    return GPSTimeLapList;
                case 7:
                    return GPSTimeSupendList;
                case 8:
                    return HRDayList;
                case 9:
                    return HRDayDetail;
                case 10:
                    return EmographyDayList;
                case 11:
                    return EmographyDayDetail;
                case 12:
                    return OxygenDayList;
                case 13:
                    return OxygenDayDetail;
                case 14:
                    return BloodPressureDayList;
                case 15:
                    return BloodPressureDayDetail;
                case 16:
                    return SetDeviceTime;
                case 17:
                    return SetUserInfo;
                case 18:
                    return ANCS;
                case 19:
                    return SedentaryReminder;
                case 20:
                    return SetAGPS;
                case 21:
                    return DeviceOprate;
                case 22:
                    return Weather;
                case 23:
                    return Alarm;
                case 24:
                    return BirthdayReminder;
                case 25:
                    return SportTarget;
                case 26:
                    return SetAGPSLocation;
                case 27:
                    return SendContactInfo;
                case 28:
                    return HeartRateMonitoring;
                case 29:
                    return CloseFindPhone;
                case 30:
                    return HeartChartDetail;
                case 31:
                    return OxygenChartDetail;
                case 32:
                    return LowHighReminder;
                case 33:
                    return DoNotDisturb;
                case 34:
                    return FatigueWarning;
                case 35:
                    return NightRotateLightScreen;
                case 36:
                    return NightSportLightScreen;
                case 37:
                    return VirtualRabbit;
                case 38:
                    return WatchDial;
                case 39:
                    return RunningDisplay;
                case 40:
                    return FileCount;
                case 41:
                    return SetLap;
                case 48:
                    return GPSTimeManualLapList;
                case 49:
                    return IntervalTimer;
                case 50:
                    return IntervalTimerList;
                case 51:
                    return FileTransmissionSummary;
                case 52:
                    return FileTransmissionData;
                case 53:
                    return FileTransmissionCheck;
                case 54:
                    return ReadAGPSInfo;
                case 55:
                    return ReadAGPSDATA;
                case 56:
                    return SetIndicatorData;
                case 57:
                    return SwitchIndicatorData;
                case 58:
                    return HandOnScreenSwitch;
                case 59:
                    return FileTransmissionFinish;
                case 60:
                    return PowerSavingSwitch;
                case 61:
                    return AutoPageTurning;
                case 63:
                    return MensesRemind;
                case 64:
                    return RestHrData;
                case 65:
                    return GPSTimeKMLapList;
                case 66:
                    return IntervalLoopLapList;
                case 67:
                    return SetTempUnit;
                case 68:
                    return SetDeviceDisplay;
                case 69:
                    return SetWaterRemind;
                case 70:
                    return SportSetting;
                case 71:
                    return SetHrMonitoring;
                case 72:
                    return SetDeviceStyle;
                case 73:
                    return SetDeviceSportUIStyle;
                case 74:
                    return SetBtnVoice;
                case 75:
                    return SetLockScreen;
                case 76:
                    return FileTransmissionCancel;
                case 77:
                    return SetAutoSport;
                case 78:
                    return SetChartLength;
                case 79:
                    return DeviceConfigGet;
                case 80:
                    return DeviceCtrl;
                case 81:
                    return AppCtrl;
                case 82:
                    return ColorSetting;
                case 83:
                    return SwitchSetting;
                case 84:
                    return SportTipsSetting;
                case 85:
                    return DeviceNoticeApp;
                case 86:
                    return DrinkWaterDayList;
                case 87:
                    return DrinkWaterDayDetail;
                case 88:
                    return Contacts;
                case 89:
                    return OperationContacts;
                case 90:
                    return QuickMeasureCtrl;
                case 91:
                    return QuickMeasureResult;
                case 96:
                    return ChangeDeviceName;
                case 97:
                    return DeviceDefualtSet;
                case 98:
                    return GetDeviceDefualtSet;
                case 99:
                    return DeviceTrainingPlan;
                case 100:
                    return DeviceTrainingReminder;
                case 101:
                    return GeomagneticFieldSet;
                case 102:
                    return UIDQRCodeInfoSend;
                case 103:
                    return UIDQRCodeExists;
                case 104:
                    return UIDQRCodeDataSend;
                case 105:
                    return DeviceTrainingScope;
                case 106:
                    return GetCommonDataFileCount;
                case 107:
                    return GetCommonDataFileSummary;
                case 108:
                    return GetCommonDataFileData;
                case 109:
                    return TimeCompensationSet;
                case 111:
                    return PressureDayList;
                case 112:
                    return PressureDayDetail;
                case 113:
                    return AltitudeList;
                case 114:
                    return AltitudeDayDetail;
                case 115:
                    return TempList;
                case 116:
                    return TempeDayDetail;
                case 117:
                    return DeviceBleSet;
                case 118:
                    return SleepList;
                case 119:
                    return SleepDayDetail;
                case 120:
                    return AltitudeRemind;
                case 121:
                    return GetDeviceStyleList;
                case 122:
                    return SleepMonitoring;
                case 123:
                    return SetSportModeList;
                case 124:
                    return SppSwitch;
                case 125:
                    return Format;
                case 127:
                    return SetInformation;
                case 128:
                    return GetDeviceSet;
                case 129:
                    return DeleteAGPS;
                case 130:
                    return EmergencyContacts;
                case 131:
                    return ControlRecord;
                case 132:
                    return DeleteMusicOrVideo;
                case 133:
                    return BreathingRateList;
                case 134:
                    return BreathingRateDetail;
                case 135:
                    return StressList;
                case 136:
                    return StressDetail;
                case 137:
                    return StaminaList;
                case 138:
                    return StaminaDetail;
                case 139:
                    return GomoreDaily;
                case 140:
                    return CatNapList;
                case 141:
                    return HRZoneList;
                case 142:
                    return HRZoneDetail;
                case 143:
                    return ActivityTimeList;
                case 144:
                    return ActivityTimeDetail;
                case 145:
                    return TempDiffList;
                case 146:
                    return TempDiffDetail;
                case 147:
                    return SleepHealthDetail;
                case 148:
                    return CheckWear;
                case 153:
                    return ErrorCMD;
                case 4352:
                    return PT_PdrFileCount;
                case 4353:
                    return PT_PdrDataList;
                case 4354:
                    return PT_PdrDataDetail;
                case 4355:
                    return DeviceMode;
                case 4356:
                    return DeviceLogSwitch;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<CMD> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return (Descriptors.EnumDescriptor) ProType.getDescriptor().getEnumTypes().get(0);
        }

        public static CMD valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        CMD(int value) {
            this.value = value;
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static {
        String[] descriptorData = {"\n\u000epro_type.proto\u0012\u0002EP*\u00f1\u0016\n\u0003CMD\u0012\t\n\u0005UnCmd\u0010\0\u0012\u000e\n\nDeviceInfo\u0010\u0001\u0012\u000f\n\u000bStepDayList\u0010\u0002\u0012\u0011\n\rStepDayDetail\u0010\u0003\u0012\u000f\n\u000bGPSTimeList\u0010\u0004\u0012\u0011\n\rGPSTimeDetail\u0010\u0005\u0012\u0012\n\u000eGPSTimeLapList\u0010\u0006\u0012\u0015\n\u0011GPSTimeSupendList\u0010\u0007\u0012\r\n\tHRDayList\u0010\b\u0012\u000f\n\u000bHRDayDetail\u0010\t\u0012\u0014\n\u0010EmographyDayList\u0010\n\u0012\u0016\n\u0012EmographyDayDetail\u0010\u000b\u0012\u0011\n\rOxygenDayList\u0010\f\u0012\u0013\n\u000fOxygenDayDetail\u0010\r\u0012\u0018\n\u0014BloodPressureDayList\u0010\u000e\u0012\u001a\n\u0016BloodPressureDayDetail\u0010\u000f\u0012\u0011\n\rSetDeviceTime\u0010\u0010\u0012\u000f\n\u000bSetUserInfo\u0010\u0011\u0012\b\n\u0004ANCS\u0010\u0012\u0012\u0015\n\u0011Sedentar", "yReminder\u0010\u0013\u0012\u000b\n\u0007SetAGPS\u0010\u0014\u0012\u0010\n\fDeviceOprate\u0010\u0015\u0012\u000b\n\u0007Weather\u0010\u0016\u0012\t\n\u0005Alarm\u0010\u0017\u0012\u0014\n\u0010BirthdayReminder\u0010\u0018\u0012\u000f\n\u000bSportTarget\u0010\u0019\u0012\u0013\n\u000fSetAGPSLocation\u0010\u001a\u0012\u0013\n\u000fSendContactInfo\u0010\u001b\u0012\u0017\n\u0013HeartRateMonitoring\u0010\u001c\u0012\u0012\n\u000eCloseFindPhone\u0010\u001d\u0012\u0014\n\u0010HeartChartDetail\u0010\u001e\u0012\u0015\n\u0011OxygenChartDetail\u0010\u001f\u0012\u0013\n\u000fLowHighReminder\u0010 \u0012\u0010\n\fDoNotDisturb\u0010!\u0012\u0012\n\u000eFatigueWarning\u0010\"\u0012\u001a\n\u0016NightRotateLightScreen\u0010#\u0012\u0019\n\u0015NightSportLightScreen\u0010$\u0012\u0011\n\rVirtualRabbit\u0010%\u0012\r\n\tWatchDial\u0010&\u0012\u0012\n\u000eRunningDisp", "lay\u0010'\u0012\r\n\tFileCount\u0010(\u0012\n\n\u0006SetLap\u0010)\u0012\u0018\n\u0014GPSTimeManualLapList\u00100\u0012\u0011\n\rIntervalTimer\u00101\u0012\u0015\n\u0011IntervalTimerList\u00102\u0012\u001b\n\u0017FileTransmissionSummary\u00103\u0012\u0018\n\u0014FileTransmissionData\u00104\u0012\u0019\n\u0015FileTransmissionCheck\u00105\u0012\u001a\n\u0016FileTransmissionFinish\u0010;\u0012\u001a\n\u0016FileTransmissionCancel\u0010L\u0012\u0010\n\fReadAGPSInfo\u00106\u0012\u0010\n\fReadAGPSDATA\u00107\u0012\u0014\n\u0010SetIndicatorData\u00108\u0012\u0017\n\u0013SwitchIndicatorData\u00109\u0012\u0016\n\u0012HandOnScreenSwitch\u0010:\u0012\u0015\n\u0011PowerSavingSwitch\u0010<\u0012\u0013\n\u000fAutoPageTurning\u0010=\u0012\u0010\n\fMensesR", "emind\u0010?\u0012\u000e\n\nRestHrData\u0010@\u0012\u0014\n\u0010GPSTimeKMLapList\u0010A\u0012\u0017\n\u0013IntervalLoopLapList\u0010B\u0012\u000f\n\u000bSetTempUnit\u0010C\u0012\u0014\n\u0010SetDeviceDisplay\u0010D\u0012\u0012\n\u000eSetWaterRemind\u0010E\u0012\u0010\n\fSportSetting\u0010F\u0012\u0013\n\u000fSetHrMonitoring\u0010G\u0012\u0012\n\u000eSetDeviceStyle\u0010H\u0012\u0019\n\u0015SetDeviceSportUIStyle\u0010I\u0012\u000f\n\u000bSetBtnVoice\u0010J\u0012\u0011\n\rSetLockScreen\u0010K\u0012\u0010\n\fSetAutoSport\u0010M\u0012\u0012\n\u000eSetChartLength\u0010N\u0012\u0013\n\u000fDeviceConfigGet\u0010O\u0012\u000e\n\nDeviceCtrl\u0010P\u0012\u000b\n\u0007AppCtrl\u0010Q\u0012\u0010\n\fColorSetting\u0010R\u0012\u0011\n\rSwitchSetting\u0010S\u0012\u0014\n\u0010SportTipsSetting\u0010T\u0012\u0013", "\n\u000fDeviceNoticeApp\u0010U\u0012\u0015\n\u0011DrinkWaterDayList\u0010V\u0012\u0017\n\u0013DrinkWaterDayDetail\u0010W\u0012\f\n\bContacts\u0010X\u0012\u0015\n\u0011OperationContacts\u0010Y\u0012\u0014\n\u0010QuickMeasureCtrl\u0010Z\u0012\u0016\n\u0012QuickMeasureResult\u0010[\u0012\u0014\n\u0010ChangeDeviceName\u0010`\u0012\u0014\n\u0010DeviceDefualtSet\u0010a\u0012\u0017\n\u0013GetDeviceDefualtSet\u0010b\u0012\u0016\n\u0012DeviceTrainingPlan\u0010c\u0012\u001a\n\u0016DeviceTrainingReminder\u0010d\u0012\u0017\n\u0013GeomagneticFieldSet\u0010e\u0012\u0015\n\u0011UIDQRCodeInfoSend\u0010f\u0012\u0013\n\u000fUIDQRCodeExists\u0010g\u0012\u0015\n\u0011UIDQRCodeDataSend\u0010h\u0012\u0017\n\u0013DeviceTrainingScope\u0010i\u0012\u001a\n\u0016GetCommo", "nDataFileCount\u0010j\u0012\u001c\n\u0018GetCommonDataFileSummary\u0010k\u0012\u0019\n\u0015GetCommonDataFileData\u0010l\u0012\u0017\n\u0013TimeCompensationSet\u0010m\u0012\u0013\n\u000fPressureDayList\u0010o\u0012\u0015\n\u0011PressureDayDetail\u0010p\u0012\u0010\n\fAltitudeList\u0010q\u0012\u0015\n\u0011AltitudeDayDetail\u0010r\u0012\f\n\bTempList\u0010s\u0012\u0012\n\u000eTempeDayDetail\u0010t\u0012\u0010\n\fDeviceBleSet\u0010u\u0012\r\n\tSleepList\u0010v\u0012\u0012\n\u000eSleepDayDetail\u0010w\u0012\u0012\n\u000eAltitudeRemind\u0010x\u0012\u0016\n\u0012GetDeviceStyleList\u0010y\u0012\u0013\n\u000fSleepMonitoring\u0010z\u0012\u0014\n\u0010SetSportModeList\u0010{\u0012\r\n\tSppSwitch\u0010|\u0012\n\n\u0006Format\u0010}\u0012\u0012\n\u000eSetInformati", "on\u0010\u007f\u0012\u0011\n\fGetDeviceSet\u0010\u0080\u0001\u0012\u000f\n\nDeleteAGPS\u0010\u0081\u0001\u0012\u0016\n\u0011EmergencyContacts\u0010\u0082\u0001\u0012\u0012\n\rControlRecord\u0010\u0083\u0001\u0012\u0017\n\u0012DeleteMusicOrVideo\u0010\u0084\u0001\u0012\u0016\n\u0011BreathingRateList\u0010\u0085\u0001\u0012\u0018\n\u0013BreathingRateDetail\u0010\u0086\u0001\u0012\u000f\n\nStressList\u0010\u0087\u0001\u0012\u0011\n\fStressDetail\u0010\u0088\u0001\u0012\u0010\n\u000bStaminaList\u0010\u0089\u0001\u0012\u0012\n\rStaminaDetail\u0010\u008a\u0001\u0012\u0010\n\u000bGomoreDaily\u0010\u008b\u0001\u0012\u000f\n\nCatNapList\u0010\u008c\u0001\u0012\u000f\n\nHRZoneList\u0010\u008d\u0001\u0012\u0011\n\fHRZoneDetail\u0010\u008e\u0001\u0012\u0015\n\u0010ActivityTimeList\u0010\u008f\u0001\u0012\u0017\n\u0012ActivityTimeDetail\u0010\u0090\u0001\u0012\u0011\n\fTempDiffList\u0010\u0091\u0001\u0012\u0013\n\u000eTempDiffDetail\u0010\u0092\u0001\u0012\u0016\n\u0011Slee", "pHealthDetail\u0010\u0093\u0001\u0012\u000e\n\tCheckWear\u0010\u0094\u0001\u0012\r\n\bErrorCMD\u0010\u0099\u0001\u0012\u0014\n\u000fPT_PdrFileCount\u0010\u0080\"\u0012\u0013\n\u000ePT_PdrDataList\u0010\u0081\"\u0012\u0015\n\u0010PT_PdrDataDetail\u0010\u0082\"\u0012\u000f\n\nDeviceMode\u0010\u0083\"\u0012\u0014\n\u000fDeviceLogSwitch\u0010\u0084\"*M\n\u0006NOTIFY\u0012\u000f\n\u000bNOTIFY_NONE\u0010\0\u0012\u001a\n\u0016NOTIFY_SetAGPSLocation\u0010\u0001\u0012\u0016\n\u0012NOTIFY_SendWeather\u0010\u0002B\u001b\n\u0019com.ezon.protocbuf.entityb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ProType.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }
}

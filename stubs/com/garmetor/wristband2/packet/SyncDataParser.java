// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Without the wristband's record format nothing is decoded: each parser returns an empty list.
package com.garmetor.wristband2.packet;

import com.garmetor.wristband2.bean.WristbandConfig;
import com.garmetor.wristband2.bean.data.BloodPressureData;
import com.garmetor.wristband2.bean.data.HeartRateData;
import com.garmetor.wristband2.bean.data.OxygenData;
import com.garmetor.wristband2.bean.data.SleepData;
import com.garmetor.wristband2.bean.data.SportData;
import com.garmetor.wristband2.bean.data.StepData;

import java.util.ArrayList;
import java.util.List;

public class SyncDataParser {
    public static List<Integer> parserTotalData(List<byte[]> datas) {
        return new ArrayList<>();
    }

    public static List<HeartRateData> parserHeartRateData(List<byte[]> datas) {
        return new ArrayList<>();
    }

    public static List<BloodPressureData> parserBloodPressureData(List<byte[]> datas) {
        return new ArrayList<>();
    }

    public static List<OxygenData> parserOxygenData(List<byte[]> datas) {
        return new ArrayList<>();
    }

    public static List<StepData> parserStepData(List<byte[]> datas, WristbandConfig config) {
        return new ArrayList<>();
    }

    public static List<SleepData> parserSleepData(List<byte[]> datas, WristbandConfig config) {
        return new ArrayList<>();
    }

    public static List<SportData> parserSportData(List<byte[]> datas, WristbandConfig config) {
        return new ArrayList<>();
    }
}

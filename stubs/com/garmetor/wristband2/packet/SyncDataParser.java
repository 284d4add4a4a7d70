// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry): its record parsers.
// The records are those the wristband sends in this stand-in's protocol (see WristbandManager): the time in seconds
// (four bytes, high first), then a blood-pressure record's systolic and diastolic pressure, an oxygen record's
// saturation in percent (a byte each). The other kinds have no record format here: their parsers return an empty list.
package com.garmetor.wristband2.packet;

import com.garmetor.wristband2.bean.WristbandConfig;
import com.garmetor.wristband2.bean.data.BloodPressureData;
import com.garmetor.wristband2.bean.data.HeartRateData;
import com.garmetor.wristband2.bean.data.OxygenData;
import com.garmetor.wristband2.bean.data.SleepData;
import com.garmetor.wristband2.bean.data.SportData;
import com.garmetor.wristband2.bean.data.StepData;

import java.nio.ByteBuffer;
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
        List<BloodPressureData> readings = new ArrayList<>();
        for (byte[] data : datas) {
            ByteBuffer record = ByteBuffer.wrap(data);
            readings.add(new BloodPressureData((record.getInt() & 0xffffffffL) * 1000, record.get() & 0xff, record.get() & 0xff));
        }
        return readings;
    }

    public static List<OxygenData> parserOxygenData(List<byte[]> datas) {
        List<OxygenData> readings = new ArrayList<>();
        for (byte[] data : datas) {
            ByteBuffer record = ByteBuffer.wrap(data);
            readings.add(new OxygenData((record.getInt() & 0xffffffffL) * 1000, record.get() & 0xff));
        }
        return readings;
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

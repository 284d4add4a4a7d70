/*
 * Tracks an ECG measurement started from the app. handleEvent reads control packets whose byte 1
 * is 0x01 and switches on byte 3 to start, stream, report or end the measurement. A start packet
 * clears result and records the start time, and a 0x02 packet fills result from the result packet.
 * A 0x04 packet completes the result with the start time, the elapsed seconds and success, while a
 * 0x03 packet marks it failed. result, startTime and startTimestamp are shared across these calls,
 * so the duration is only meaningful when a start packet came first.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.util.ByteUtils;
import com.veepoo.protocol.model.enums.EDeviceStatus;
import com.veepoo.protocol.model.enums.EECGResultType;
import device.data.EcgDetectResult;
import device.data.MeasureData;
import device.data.SummaryData;
import device.data.TimeData;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自主测量心电数据
 */
public class EcgMeasureHandler extends WatchCommandHandler {
    /**
     * Result of the current measurement; it is reset on start and created on demand if an end or
     * failure packet arrives without a result packet.
     */
    EcgDetectResult result = null;
    TimeData startTime;
    TimeData endTime;
    byte typeA = 0x01;
    byte typeB = 0x02;
    byte typeC = 0x03;
    byte typeD = 0x04;
    /**
     * Wall-clock milliseconds at start and at stop, used only to compute the duration.
     */
    long startTimestamp;
    long stpTimestamp;
    /**
     * When true, parseEcgResult also decodes the eight result bytes with BitFieldDecoder.
     */
    boolean hrv = false;
    Timer timer = new Timer();

    CopyOnWriteArrayList<Integer> sampleIdsA = new CopyOnWriteArrayList<Integer>();
    CopyOnWriteArrayList<Integer> sampleIdsB = new CopyOnWriteArrayList<Integer>();
    CopyOnWriteArrayList<Integer> sampleIdsC = new CopyOnWriteArrayList<Integer>();
    CopyOnWriteArrayList<Integer> sampleIdsD = new CopyOnWriteArrayList<Integer>();
    int sampleCount = 0;

    /**
     * Needs a full 20-byte packet: bytes 4–5 form the total count and bytes 6–7 the frequency,
     * each low byte first, joined as hex strings. Shorter or null input gives a default
     * SummaryData.
     */
    private SummaryData getMeasureSummary(byte[] values) {

        SummaryData summaryData;
        if (values != null && values.length >= 20) {

            String[] byteHex = ByteUtils.toHexArray(values);
            int totalCount = Integer.valueOf(byteHex[5] + byteHex[4], 16);

            int frequency = Integer.valueOf(byteHex[7] + byteHex[6], 16);

            summaryData = new SummaryData(totalCount, frequency);

        } else {

            summaryData = new SummaryData();

        }

        return summaryData;

    }

    /**
     * Compares the raw signed byte, so the negative cases are bytes of 0x80 and above; for
     * example, -1 is 0xFF. Several codes share a status: 2 and -3 both mean CHARGING, 3 and -17
     * both mean CHARG_LOW, and any unlisted code is FREE.
     */
    private EDeviceStatus getDeviceStatus(byte data) {

        if (data == -17) {

            return EDeviceStatus.CHARG_LOW;

        } else if (data == 0) {

            return EDeviceStatus.FREE;

        } else if (data == -1) {

            return EDeviceStatus.BUSY;

        } else if (data == 1) {

            return EDeviceStatus.DETECT_PPG;

        } else if (data == 2) {

            return EDeviceStatus.CHARGING;

        } else if (data == -3) {

            return EDeviceStatus.CHARGING;

        } else if (data == -4) {

            return EDeviceStatus.UNPASS_WEAR;

        } else if (data == 3) {

            return EDeviceStatus.CHARG_LOW;

        } else {

            return EDeviceStatus.FREE;

        }

    }

    public void handleEvent(byte[] receive) {

        // Packets whose byte 1 is not 0x01 are ignored.
        byte key = receive[1];

        if (key == 0x01) {

            if (receive[3] == 0x00) { //启动

                result = null;

                startTime = new TimeData();

                startTime.updateToNow();

                startTimestamp = System.currentTimeMillis();

                getMeasureSummary(receive);

                return;

            } else if (receive[3] == 0x01) {

                parseMeasureData(receive);

                return;

            } else if (receive[3] == 0x02) {

                result = parseEcgResult(receive);

            } else if (receive[3] == 0x04) {

                if (result == null) result = new EcgDetectResult();

                endTime = new TimeData();

                endTime.updateToNow();

                stpTimestamp = System.currentTimeMillis();

                result.setTimeBean(startTime);

                // The duration is in whole seconds and is truncated: a stop 65,400 ms after the
                // start records 65.
                result.setDuration((int) ((stpTimestamp - startTimestamp) / 1000));

                result.setSuccess(true);

                return;

            } else if (receive[3] == 0x03) {

                // A failure packet sets no time or duration, only success set to false.
                if (result == null) result = new EcgDetectResult();

                endTime = new TimeData();

                endTime.updateToNow();

                result.setSuccess(false);

                return;

            }

        }

    }


    /**
     * Splits a 20-byte real-time packet: bytes 1–3 are the three p values, byte 4 is the device
     * status, bytes 5–13 are the lead status, RR-interval statistics and health evaluation, bytes
     * 14–15 are the heart rate low byte first, and byte 19 is the progress. Shorter or null input
     * gives an empty MeasureData.
     */
    public MeasureData parseMeasureData(byte[] receive) {

        MeasureData ecgRealTimeData;
        if (receive != null && receive.length >= 20) {

            int[] byteToInt = ByteUtils.toIntArray(receive);
            String[] byteHex = ByteUtils.toHexArray(receive);
            int p0 = byteToInt[1];
            int p1 = byteToInt[2];
            int p2 = byteToInt[3];
            EDeviceStatus status = getDeviceStatus(receive[4]);
            int leadsWorkStatus = byteToInt[5];
            int ecgRrciMax = byteToInt[6];
            int ecgRrciMin = byteToInt[7];
            int ecgRrciMean = byteToInt[8];
            int ecgRrciSDNN = byteToInt[9];
            int ecgRrciHrv = byteToInt[10];
            int ecgRrciRMSSD = byteToInt[11];
            int healthEvaluation = byteToInt[12];
            int healthDetail = byteToInt[13];


            // For example, "00" in byte 15 and "48" in byte 14 join to "0048", which is 72.
            int heartRate = Integer.valueOf(byteHex[15] + byteHex[14], 16);
            int progress = byteToInt[19];

            ecgRealTimeData = new MeasureData(p0, p1, p2, status,
                    leadsWorkStatus, ecgRrciMax, ecgRrciMin, ecgRrciMean,
                    ecgRrciSDNN, ecgRrciHrv, ecgRrciRMSSD, healthEvaluation,
                    healthDetail, heartRate, progress);

        } else {

            ecgRealTimeData = new MeasureData();

        }

        return ecgRealTimeData;

    }

    /**
     * Reads the result packet. Its layout is the 0xB3 payload of ManualEcgHandler shifted by four
     * bytes: lead sign in byte 4, the eight result values in bytes 5–12, heart rate, respiration
     * and HRV in bytes 13–15, QT in bytes 16–17 low byte first, and progress in byte 19.
     */
    public EcgDetectResult parseEcgResult(byte[] receive) {

        EcgDetectResult ecgDetectResult;
        if (receive != null && receive.length >= 20) {

            int[] byteToInt = ByteUtils.toIntArray(receive);
            String[] byteHex = ByteUtils.toHexArray(receive);

            ecgDetectResult = new EcgDetectResult();

            ecgDetectResult.setType(EECGResultType.DATA_FORM_APP);

            int leadSign = byteToInt[4];

            ecgDetectResult.setLeadSign(leadSign);

            int[] result8 = new int[8];
            result8[0] = byteToInt[5];
            result8[1] = byteToInt[6];
            result8[2] = byteToInt[7];
            result8[3] = byteToInt[8];
            result8[4] = byteToInt[9];
            result8[5] = byteToInt[10];
            result8[6] = byteToInt[11];
            result8[7] = byteToInt[12];
            ecgDetectResult.setResult8(result8);

            if (hrv) {
                BitFieldDecoder bitFieldDecoder = new BitFieldDecoder();
                int[] diseaseResult = bitFieldDecoder.decode(result8);
                ecgDetectResult.setDiseaseResult(diseaseResult);
            }

            int aveHeart = byteToInt[13];
            ecgDetectResult.setAveHeart(aveHeart);

            int aveResRate = byteToInt[14];
            ecgDetectResult.setAveResRate(aveResRate);

            int aveHfv = byteToInt[15];
            ecgDetectResult.setAveHrv(aveHfv);

            int giveStatus = byteToInt[19];
            ecgDetectResult.setProgress(giveStatus);

            int qt = Integer.valueOf(byteHex[17] + byteHex[16], 16);
            ecgDetectResult.setAveQT(qt);

        } else {

            ecgDetectResult = new EcgDetectResult();

        }

        return ecgDetectResult;

    }


}

/*
 * Requests per-package BPM data for one device file and collects the replies in a BpmDayData,
 * keyed by package number. fillCommand writes the request header and the file-name bytes, and
 * readyWrite resets the collected data before each send. Each "P" reply adds its values under the
 * package number in byte 1 and reports progress out of 240. When callbackToSecondTimeout runs and
 * packages are still missing, it asks again for up to 18 of them through PacketBuilder.
 * onReceiveFinished tags the result with the file and passes it to the success callback.
 */
package device.command;

import java.util.ArrayList;
import java.util.List;

import bpm.BpmDayData;
import bpm.BpmFile;
import watch.task.BaseCommandTask;
import app.util2.ByteUtils;
import app.util2.Logger;

public class BpmPackageCommand extends BaseCommandTask<BpmDayData> {
    private BpmFile device;
    private BpmDayData bpmResult;
    private int receivedPackets = 0;
    /**
     * Packages are numbered 0 to 239. Progress is received * 100 / 240, so 120 packages report 50.
     */
    private final int totalPackages = 240;
    private int retryCount = 0;
    private byte[] lastPackage;

    private BpmPackageCommand() {
        setRetryCount(4);
        bpmResult = new BpmDayData();
    }

    public static BpmPackageCommand create(BpmFile device) {
        final BpmPackageCommand task = new BpmPackageCommand();
        task.device = device;
        return task;
    }

    @Override
    protected void onReceiveFinished() {
        bpmResult.setBpmFile(device);
        callbackSuccess(bpmResult);
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public void fillCommand(byte[] data) {
        data[0] = 67;
        data[1] = 34;
        // The first five file-name bytes go in bytes 2 to 6, after the two-byte header.
        System.arraycopy(device.getFileNameBytes(), 0, data, 2, 5);
    }

    @Override
    public void readyWrite() {
        // Resetting here lets a retried write count from zero and not reuse the last attempt's
        // packages.
        receivedPackets = 0;
        bpmResult.clear();
        super.readyWrite();
    }

    @Override
    public void onReceive(byte[] data) {
        String pre = ByteUtils.bytesToHexPrefix(data, 1);
        Logger.logInnerInfo("prefix :" + pre);
        if ("P".equals(pre)) {
            int packageNo = ByteUtils.byteToInt(data[1]);
            // A package number that is already stored is skipped, so a resent package leaves the
            // count and progress unchanged.
            if (!bpmResult.containsPackage("" + packageNo)) {
                List<Integer> bpms = new ArrayList<>(18);
                // Every byte after the package number is stored as an unsigned value from 0 to
                // 255.
                for (int i = 2; i < data.length; i++) {
                    bpms.add(ByteUtils.unsignedByte(data[i]));
                }
                bpmResult.putBpmList("" + packageNo, bpms);
                // The count is taken from the map size, so it always equals the number of distinct
                // packages.
                receivedPackets = bpmResult.getBpmMap().size();
                Logger.logInnerInfo("packageSum :" + receivedPackets + ", packageNo:" + packageNo);
                callbackProgress(100 * receivedPackets / totalPackages);
            }
        }
        // Once all 240 have arrived, the missing-package check finds none and falls through to the
        // base timeout handling.
        if (receivedPackets == totalPackages) {
            callbackToSecondTimeout();
        }
    }

    @Override
    public void callbackToSecondTimeout() {
        // 收集缺失的包序号，一次最多补请求18个
        byte[] missBpmPkg = new byte[18];
        int index = 0;
        // The scan runs in ascending order, so the lowest missing numbers are requested first.
        // Only 18 fit in one request.
        for (int i = 0; i < totalPackages; i++) {
            if (bpmResult.getBpmMap().get("" + i) == null) {
                Logger.logInnerError("misBPMPkg :" + i);
                missBpmPkg[index++] = ByteUtils.toByte(i);
            }
            if (index >= 18) {
                break;
            }
        }
        if (index != 0) {
            byte[] mid = PacketBuilder.buildPacket(missBpmPkg);
            // The fifth call with an unchanged missing set fails. The first four sends raise
            // retryCount to 4, and on the fifth call 4 > 3 and the new request matches the last
            // one byte for byte. A request that differs resets the counter.
            if (lastPackage != null && retryCount > 3) {
                int diffCount = 0;
                for (int i = 0; i < lastPackage.length; i++) {
                    if (mid[i] != lastPackage[i]) {
                        diffCount++;
                    }
                }
                if (diffCount == 0) {
                    Logger.logInnerError("misBPMPkg retry :" + retryCount + ", fail");
                    callbackFail();
                    return;
                }
                retryCount = 0;
            }

            // The request is copied so the next call can compare against it.
            lastPackage = new byte[mid.length];
            System.arraycopy(mid, 0, lastPackage, 0, mid.length);
            final byte[] finalData = mid;
            writeData(finalData);
            retryCount++;
        } else {
            // With nothing missing, the base class decides how the timeout ends.
            super.callbackToSecondTimeout();
        }
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        // A reply whose 13-byte prefix reads "FILENAMEERROR" is rejected. Otherwise only a reply
        // starting with "P" counts as valid.
        String pre = ByteUtils.bytesToHexPrefix(data, 13);
        if ("FILENAMEERROR".equals(pre)) {
            return false;
        }
        String pre2 = ByteUtils.bytesToHexPrefix(data, 1);
        return "P".equals(pre2);
    }
}

package watchstandin;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.DeviceCommon.CommonBoolPull;
import com.zalvelio.protocbuf.entity.FileTrans;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import app.util2.ByteUtils;
import cn.zalvelio.www.ble.util.BytePacker;

/**
 * The watch's file receiver, part of the watch's stand-in (see WatchStandIn): the phone announces a
 * file (command 100: name, version, size, package size, type) and the watch asks for all of it;
 * each numbered package (102) is kept at its place and acknowledged; the check (101) answers
 * whether every package came, else the first one missing (four bytes, low byte first), from which
 * the phone sends again; the go-ahead (103) ends the transfer, and the watch takes the files
 * received whole, each printed in the output with its size and CRC.
 */
public class FileTransfer {
    /** The files received whole since the last go-ahead, as the output names them. */
    private final List<String> pending = new ArrayList<>();
    private FileTrans.FileTransmissionSummaryPush summary;
    private byte[] content;
    private BitSet arrived;

    public void answerOn(WatchStandIn watch) {
        watch.answers.put(100, this::onSummary);
        watch.answers.put(101, body -> onCheck());
        watch.answers.put(102, this::onPackage);
        watch.answers.put(103, body -> onDone());
    }

    private byte[] onSummary(byte[] body) {
        try {
            summary = FileTrans.FileTransmissionSummaryPush.parseFrom(body);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        content = new byte[summary.getFileSize()];
        arrived = new BitSet();
        System.out.println("watch: receiving file " + summary.getFileName() + " (type " + summary.getFileTypeValue() + ", version "
                + summary.getFileVersion().trim() + ", " + summary.getFileSize() + " bytes in " + summary.getFilePackageLength() + " packages)");
        return FileTrans.FileTransmissionSummaryPull.newBuilder().setSendFileType(FileTrans.SFT.FULL).build().toByteArray();
    }

    private byte[] onPackage(byte[] body) {
        boolean kept = false;
        try {
            FileTrans.FileTransmissionDataPush push = FileTrans.FileTransmissionDataPush.parseFrom(body);
            long offset = (long) push.getPackageIndex() * summary.getFilePackageSize();
            byte[] data = push.getData().toByteArray();
            if (content != null && offset >= 0 && offset + data.length <= content.length) {
                System.arraycopy(data, 0, content, (int) offset, data.length);
                arrived.set(push.getPackageIndex());
                kept = true;
            }
        } catch (InvalidProtocolBufferException e) {
            kept = false;
        }
        return CommonBoolPull.newBuilder().setIsSuc(kept).build().toByteArray();
    }

    private byte[] onCheck() {
        int missing = content == null ? 0 : arrived.nextClearBit(0);
        boolean whole = content != null && missing >= summary.getFilePackageLength();
        FileTrans.FileTransmissionCheckPull.Builder check = FileTrans.FileTransmissionCheckPull.newBuilder().setIsSuc(whole);
        if (whole) {
            pending.add(summary.getFileName() + " (type " + summary.getFileTypeValue() + ", " + content.length
                    + " bytes, CRC " + String.format("%04X", ByteUtils.crc16Modbus(content)) + ")");
            content = null;
        } else {
            byte[] index = new byte[4];
            BytePacker.writeInt(index, missing, 0);
            check.setPartIndexs(ByteString.copyFrom(index));
        }
        return check.build().toByteArray();
    }

    private byte[] onDone() {
        for (String file : pending) {
            System.out.println("watch: received file " + file);
        }
        pending.clear();
        return CommonBoolPull.newBuilder().setIsSuc(true).build().toByteArray();
    }
}

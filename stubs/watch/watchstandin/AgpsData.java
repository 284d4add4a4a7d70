package watchstandin;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.DeviceInfo;

import java.io.ByteArrayOutputStream;

import app.util2.ByteUtils;

/**
 * The watch's AGPS store, part of the watch's stand-in (see WatchStandIn): the device-info answer
 * (command 1) says that the watch takes AGPS data and the update times of the AGPS data and of the
 * almanac (calendar) file it holds; the blocks of either (command 0x14: index, count, update time,
 * cache days, the whole file's CRC, a part of the data and the file's type) are put together in
 * order, and when the last has come the whole file's CRC is checked: the watch then holds the file
 * of that update time, printed in the output, or answers a checksum error and keeps the old.
 */
public class AgpsData {
    private static final int CHECKSUM_ERROR = 1;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private int dataTime;
    private int almanacTime;

    public void answerOn(WatchStandIn watch) {
        watch.answers.put(1, body -> DeviceInfo.DeviceInfoPull.newBuilder().setIsSupportAgps(true)
                .setAgpsUpdateTime(dataTime).setGpsCalUpdateTime(almanacTime).build().toByteArray());
        watch.answers.put(0x14, this::onBlock);
    }

    private byte[] onBlock(byte[] body) {
        Agps.SetAGPSPush push;
        try {
            push = Agps.SetAGPSPush.parseFrom(body);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        Agps.SetAGPSPull.Builder reply = Agps.SetAGPSPull.newBuilder().setIsSuc(true);
        if (push.getIndex() == 0) {
            data.reset();
        }
        data.writeBytes(push.getBuffer().toByteArray());
        if (push.getLength() > 0 && push.getIndex() == push.getLength() - 1) {
            byte[] file = data.toByteArray();
            boolean almanac = push.getFileType() == Agps.AgpsFileType.File_Type_Calender;
            if (ByteUtils.crc16Modbus(file) == push.getFullFileCrc()) {
                if (almanac) {
                    almanacTime = push.getAgpsUpdateTime();
                } else {
                    dataTime = push.getAgpsUpdateTime();
                }
                System.out.println("watch: received " + (almanac ? "the AGPS almanac" : "AGPS data") + " (" + file.length + " bytes in "
                        + push.getLength() + " blocks, updated at " + push.getAgpsUpdateTime() + ", kept " + push.getCacheDay() + " days)");
            } else {
                System.out.println("watch: AGPS data refused (checksum error)");
                reply.setIsSuc(false).setErrorTypeValue(CHECKSUM_ERROR);
            }
        }
        return reply.build().toByteArray();
    }
}

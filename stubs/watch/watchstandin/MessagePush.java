package watchstandin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import cn.zalvelio.www.ble.util.BleUuidUtils;
import cn.zalvelio.www.ble.util.BytePacker;

/**
 * The watch's message screen, part of the watch's stand-in: when the phone tells of a notification
 * on the notify characteristic (event id, event flags, category, attribute count, uid), the watch
 * asks for its title, text and app name on the message-attribute characteristic (uid, request
 * length, then each attribute's id and longest length), takes the phone's answer (uid, answer
 * length, then each attribute's id, length and text) and shows it, printed in the output.
 */
public class MessagePush {
    private static final UUID NOTIFY = UUID.fromString(BleUuidUtils.NOTIFY_CHARACTERISTIC);
    private static final UUID ATTRIBUTES = UUID.fromString(BleUuidUtils.MSG_ATTR_CHARACTERISTIC);
    private static final byte[] ASKED = {0, 2, 5};
    private static final short LONGEST = 96;

    private final ByteArrayOutputStream answer = new ByteArrayOutputStream();
    private WatchStandIn watch;

    public void answerOn(WatchStandIn watch) {
        this.watch = watch;
        watch.writes.put(NOTIFY, this::onEvent);
        watch.writes.put(ATTRIBUTES, this::onAnswer);
    }

    private void onEvent(byte[] event) {
        if (event.length < 8) {
            return;
        }
        System.out.println("watch: a message arrives (event " + event[0] + ", category " + event[2] + ", uid " + BytePacker.readInt(event, 4) + ")");
        if (event[0] != 0) {
            return;
        }
        byte[] request = new byte[6 + 3 * ASKED.length];
        System.arraycopy(event, 4, request, 0, 4);
        BytePacker.putShort(request, (short) request.length, 4);
        for (int i = 0; i < ASKED.length; i++) {
            request[6 + 3 * i] = ASKED[i];
            BytePacker.putShort(request, LONGEST, 7 + 3 * i);
        }
        answer.reset();
        watch.notify(BleUuidUtils.MSG_ATTR_CHARACTERISTIC, request);
    }

    private void onAnswer(byte[] piece) {
        answer.write(piece, 0, piece.length);
        byte[] data = answer.toByteArray();
        if (data.length < 6 || data.length < BytePacker.readUnsignedShort(data, 4)) {
            return;
        }
        answer.reset();
        int length = BytePacker.readUnsignedShort(data, 4);
        if (BytePacker.readInt(data, 0) == -1) {
            System.out.println("watch: the phone has no such message (error " + data[5] + ")");
            return;
        }
        String[] texts = new String[6];
        for (int p = 6; p + 3 <= length; ) {
            int size = BytePacker.readUnsignedShort(data, p + 1);
            texts[data[p] % texts.length] = new String(data, p + 3, size, StandardCharsets.UTF_8);
            p += 3 + size;
        }
        System.out.println("watch: shows the message from " + texts[5] + ": \"" + texts[0] + "\" \"" + texts[2] + "\"");
    }
}

/*
 * Each public builder picks the first part (the contact name, else the number, or the social
 * title) and the content. text joins them into one UTF-8 byte run, and frames slices that run into
 * 16-byte chunks, each behind a 4-byte header. No state is kept, and each call returns new frames.
 */
package app.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.entity.ContentPhoneSetting;
import app.entity.ContentSetting;
import app.entity.ContentSmsSetting;
import app.entity.ContentSocailSetting;

/**
 * Message-push frames for the watch: 20 bytes each, 0xC1, the message type, the frame count, the
 * 1-based frame number, then 16 bytes of UTF-8 text (zero-padded). The text is the sender (or
 * title), a 0 byte, then the content. The Alt forms, for watches that take the first part on its
 * own, give the sender two whole frames (32 bytes, cut or padded) before the content.
 */
public final class PacketBuilder {

    private static final int HEAD = 4;
    private static final int FRAME = 20;
    private static final int FIRST_PART = 32;

    private PacketBuilder() {
    }

    public static List<byte[]> buildSmsPackets(ContentSmsSetting setting) throws UnsupportedEncodingException {
        return frames(setting, text(sender(setting.getContactName(), setting.getContactPhoneNumber()), setting.getContent(), false));
    }

    /**
     * The fixed 32-byte first part means at least two frames; a 10-byte content gives 42 bytes,
     * and (42 + 15) / 16 = 3 frames.
     */
    public static List<byte[]> buildSmsAltPackets(ContentSmsSetting setting) throws UnsupportedEncodingException {
        return frames(setting, text(sender(setting.getContactName(), setting.getContactPhoneNumber()), setting.getContent(), true));
    }

    public static List<byte[]> buildPhonePackets(ContentPhoneSetting setting) throws UnsupportedEncodingException {
        // The number is the content here too, so a contact with no name sends the number twice.
        return frames(setting, text(sender(setting.getContactName(), setting.getContactPhoneNumber()), setting.getContactPhoneNumber(), false));
    }

    public static List<byte[]> buildPhoneAltPackets(ContentPhoneSetting setting) throws UnsupportedEncodingException {
        return frames(setting, text(sender(setting.getContactName(), setting.getContactPhoneNumber()), setting.getContactPhoneNumber(), true));
    }

    public static List<byte[]> buildSocialPackets(ContentSocailSetting setting) throws UnsupportedEncodingException {
        return frames(setting, text(setting.getTitle(), setting.getContent(), false));
    }

    private static String sender(String name, String number) {
        // TextUtils.isEmpty treats null and "" the same, so either one falls back to the number.
        return TextUtils.isEmpty(name) ? number : name;
    }

    private static byte[] text(String first, String content, boolean firstPartAlone) throws UnsupportedEncodingException {
        // A null part becomes empty, and the non-Alt form still writes its 0 separator after it.
        byte[] head = first == null ? new byte[0] : first.getBytes("UTF-8");
        byte[] body = content == null ? new byte[0] : content.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (firstPartAlone) {
            byte[] part = new byte[FIRST_PART];
            // A longer first part is cut at 32 bytes, and the cut can fall inside a multi-byte
            // UTF-8 character.
            System.arraycopy(head, 0, part, 0, Math.min(head.length, FIRST_PART));
            out.write(part, 0, FIRST_PART);
        } else {
            out.write(head, 0, head.length);
            out.write(0);
        }
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static List<byte[]> frames(ContentSetting setting, byte[] text) {
        int size = FRAME - HEAD;
        // Ceiling division with a floor of 1: empty text still sends one frame, and 33 bytes give
        // 3 frames, the last with 1 text byte and then zeros.
        int count = Math.max(1, (text.length + size - 1) / size);
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] frame = new byte[FRAME];
            frame[0] = (byte) 0xC1;
            // The ordinal of the message type, so the order of that enum's constants decides the
            // byte the watch receives.
            frame[1] = (byte) setting.getMsgType().ordinal();
            // The count and the frame number keep only their low 8 bits.
            frame[2] = (byte) count;
            frame[3] = (byte) (i + 1);
            int from = i * size;
            if (from < text.length) {
                System.arraycopy(text, from, frame, HEAD, Math.min(size, text.length - from));
            }
            frames.add(frame);
        }
        return frames;
    }
}

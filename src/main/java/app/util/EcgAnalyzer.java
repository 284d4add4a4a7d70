package app.util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ECG record ids out of the watch's id-list packets (0x96): each packet holds a 3-byte
 * header (type, record type, order) and then 2-byte little-endian ids.
 */
public class EcgAnalyzer {

    private final List<byte[]> packets;
    private byte[] payload = new byte[0];

    public EcgAnalyzer(List<byte[]> packets) {
        this.packets = new ArrayList<>(packets);
    }

    /** Joins the packets' id bytes in the order they came. */
    public void parsePackets() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] packet : packets) {
            if (packet.length > 3) {
                out.write(packet, 3, packet.length - 3);
            }
        }
        payload = out.toByteArray();
    }

    /** The ids, zero ids (padding) left out. */
    public List<Integer> collectIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i + 1 < payload.length; i += 2) {
            int id = (payload[i] & 0xFF) | (payload[i + 1] & 0xFF) << 8;
            if (id != 0) {
                ids.add(id);
            }
        }
        return ids;
    }
}

/*
 * Builds a 20-byte request: a two-byte header, then the given bytes from offset 2, with any
 * remaining bytes left zero.
 */
package device.command;

public class PacketBuilder {
    public static byte[] buildPacket(byte[] data) {
        byte[] packet = new byte[20];
        packet[0] = 67;
        packet[1] = 35;
        System.arraycopy(data, 0, packet, 2, data.length);
        return packet;
    }
}

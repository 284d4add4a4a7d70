/*
 * Builds a 20-byte packet: two header bytes, the second one set by the mode, then the payload from
 * index 2, which must be at most 18 bytes.
 */
package app.scale.protocol;

public class PacketBuilder {
	
	public static byte[] buildPacket(boolean secondary, byte[] payload) {
		
		byte[] buffer = new byte[20];
		
		buffer[0] = 0x43;
		buffer[1] = (secondary) ? (byte) (0x01 * 3) : (byte) (0x01 * 19);
		System.arraycopy(payload, 0, buffer, 2, payload.length);
		
		return buffer;
	}

}

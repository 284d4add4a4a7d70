package device.packet;

/**
 * One packet of a multi-packet sleep record: its number, the packet total, a flag byte and its
 * payload as hex text.
 */
public class PacketSegment {
    private final int index;
    private final int total;
    private final int flag;
    private final String payload;

    public PacketSegment(int index, int total, int flag, String payload) {
        this.index = index;
        this.total = total;
        this.flag = flag;
        this.payload = payload;
    }

    public int getTotal() {
        return total;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "PacketSegment{index=" + index + ", total=" + total + ", flag=" + flag + ", payload=" + payload + '}';
    }
}

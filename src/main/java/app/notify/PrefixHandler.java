package app.notify;

/**
 * Handles a packet the watch sends on its own, picked out by its leading text. It returns the
 * packets to write back, or null for none.
 */
public interface PrefixHandler {
    byte[][] handle(byte[] data);
}

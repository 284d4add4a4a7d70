/*
 * Routes ECG notifications by their first byte. 0x96 packets, which carry record ids, are
 * collected here, and 0x97 packets go to the manual or the automatic record handler according to
 * their second byte.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.util.ByteUtils;
import app.util.EcgAnalyzer;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EcgDataDispatcher extends WatchCommandHandler{

    EcgAnalyzer analyzer;
    ManualEcgHandler manualEcgHandler = new ManualEcgHandler();
    AutoEcgHandler autoEcgHandler = new AutoEcgHandler();
    List<byte[]> source = new ArrayList<>();

    /**
     * Byte 2 gives the id-packet's role: 1 starts a new list and falls through to be stored, 2
     * adds to the list, and 3 hands all collected packets to a new EcgAnalyzer, which parses them
     * and collects the ids.
     */
    public void handleIdPacket(byte[] value) {
        byte type = value[1];
        byte subtype = value[2];
        Logger.d("ecg->id=" + ByteUtils.toHexString(value));
        switch (subtype) {
            case 0x01: {
                Logger.d("ecg->start get id");
                this.source.clear();
                // the start packet is kept as well
            }
            case 0x02: {
                this.source.add(value);
                break;
            }
            case 0x03: {
                Logger.d("ecg->stop get id");
                this.analyzer = new EcgAnalyzer(source);
                this.analyzer.parsePackets();
                this.analyzer.collectIds();
                if (type == 2) {
                    throw null;
                }
                if (type == 3) {
                    throw null;
                }
                break;
            }
            case 0x04: {
                Logger.d("ecg->no id get:" + type);
                throw null;
            }
        }
    }

    @Override
    public void onRawNotify(byte[] value) {
        super.onRawNotify(value);
        // value[0] widens to int with its sign, so the bytes 0x96 and 0x97 match the cases -106
        // and -105.
        int key = value[0];
        switch (key) {
            case (byte)-106: {
                this.handleIdPacket(value);
                break;
            }
            case (byte)-105: {
                // 0x02 matches the command type that ManualEcgHandler writes and 0x03 the type
                // that AutoEcgHandler writes; other values are ignored.
                int subtype = value[1];
                switch (subtype) {
                    case 0x02: {
                        manualEcgHandler.onRawNotify(value);
                        break;
                    }
                    case 0x03: {
                        autoEcgHandler.onRawNotify(value);
                        break;
                    }
                }
                break;
            }

        }
    }
}

/*
 * Single hook through which received packets, gathered into a list, reach a decoder such as
 * PacketDecoder or RecordDecoder.
 */
package app.decoder;

import java.util.List;

public interface DataCallback {

    /**
     * 外部在接收到数据后形成List集合，传递给数据处理层
     */
    void onDataAvailable(List<byte[]> list);
}

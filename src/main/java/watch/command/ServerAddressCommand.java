/*
 * Sends "AB", four address numbers and an E/D marker in seven bytes. It reports true once a reply
 * whose first four bytes read "ABOK" has been parsed.
 */
package watch.command;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class ServerAddressCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;

    private ServerAddressCommand() {
    }
    private String address;
    private boolean encrypted;

    // 设置参数
    public static ServerAddressCommand create(boolean encrypted, String address) {
        ServerAddressCommand command = new ServerAddressCommand();
        command.address = address;
        command.encrypted = encrypted;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        // 获取响应命令
        String resCode = ByteUtils.bytesToHexPrefix(bytes, 4);// 获取ABOK响应
        return resCode.equals("ABOK");
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        if (ByteUtils.bytesToHexPrefix(data, 4).equals("ABOK")) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        data[0] = (byte) 'A';
        data[1] = (byte) 'B';
        // The address must split on ':' into at least four integers, and the string is split again
        // for each byte. "1:2:3:4" fills bytes 2–5 with 1, 2, 3 and 4; fewer parts or non-numeric
        // text throws.
        data[2] = ByteUtils.toByte(Integer.parseInt(address.split(":")[0]));
        data[3] = ByteUtils.toByte(Integer.parseInt(address.split(":")[1]));

        data[4] = ByteUtils.toByte(Integer.parseInt(address.split(":")[2]));
        data[5] = ByteUtils.toByte(Integer.parseInt(address.split(":")[3]));
        // The marker is 'E' when encrypted and 'D' otherwise, written after the four numbers.
        data[6] = (byte) (encrypted ? 'E' : 'D');

    }
}

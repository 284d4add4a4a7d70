/*
 * Builds an "AC" request holding a type, a two-part address, an E/D marker, a mode, a day bitmask
 * and a flags byte. encodeRequest writes these into a caller-supplied buffer of at least nine
 * bytes. deliverResult reports the acknowledged flag, which stays false until parseResponse sees a
 * reply that matches on three separate checks.
 */
package watch.command;

import android.text.TextUtils;
import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

public class AccessCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;
    private int type, mode, flags;
    private String daySet;
    private String address;
    private boolean encrypted;

    private AccessCommand() {
    }

    // 设置参数
    public static AccessCommand create(boolean encrypted, String address) {
        // Defaults: mode 0, no days, type 1 and flags 0. Because daySet is empty, encodeRequest
        // never writes byte 7 for commands made here.
        return createFull(encrypted, address, 0, "", 1, 0);
    }

    public static AccessCommand createFull(boolean encrypted, String address, int mode, String daySet, int type, int alertIDs) {
        AccessCommand command = new AccessCommand();
        command.address = address;
        command.encrypted = encrypted;
        command.mode = mode;
        command.daySet = daySet;
        command.type = type;
        command.flags = alertIDs;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        // 获取响应命令
        String resCode = ByteUtils.bytesToHexPrefix(bytes, 2);//获取响应命令
        return resCode.equals("AC");
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        byte[] realData = new byte[2];
        realData[0] = data[3];
        realData[1] = data[4];
        // Acknowledges only when all three checks hold: the prefix reads "AC", byte 2 equals 1,
        // and bytes 3–4 read "OK".
        if (ByteUtils.bytesToHexPrefix(data, 2).equals("AC") && (data[2] == (byte) 1) && ByteUtils.bytesToHexPrefix(realData, 2).equals("OK")) {
            acknowledged = true;
        }
    }

    @Override
    public void encodeRequest(byte[] data) {
        data[0] = (byte) 'A';
        data[1] = (byte) 'C';
        data[2] = (byte) type;
        // The address must hold at least two colon-separated integers, e.g. "3:7" puts 3 in byte 3
        // and 7 in byte 4. Fewer parts or non-numeric text throws.
        data[3] = ByteUtils.toByte(Integer.parseInt(address.split(":")[0]));
        data[4] = ByteUtils.toByte(Integer.parseInt(address.split(":")[1]));
        data[5] = (byte) (encrypted ? 'E' : 'D');
        data[6] = (byte) mode;
        if (!TextUtils.isEmpty(daySet)) {
            int tmp = 0;
            // Each digit character sets bit 1<<digit, e.g. "135" gives 2 + 8 + 32 = 42.
            for (int i = 0; i < daySet.length(); ++i) {
                int day = ByteUtils.parseIntOrDefault("" + daySet.charAt(i), 0);
                tmp |= 1 << day;
            }
            data[7] = ByteUtils.toByte(tmp);
        }
        data[8] = (byte) flags;
    }
}

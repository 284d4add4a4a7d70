package watchcommand;

import app.util2.ByteUtils;
import watch.task.BaseCommandTask;

/**
 * A text command: the prefix's characters, then the value as one byte (-1 sends the prefix
 * alone), then a second value byte or a text when the factory gives one. The result is true when
 * the watch answers with the given reply text ("USOK", "ARESETOK", ...).
 */
public class WatchRawCommand extends BaseCommandTask<Boolean> {

    private String prefix;
    private int[] values;
    private String text = "";
    private String reply;
    private boolean acknowledged = false;

    private WatchRawCommand() {
    }

    public static WatchRawCommand create(String prefix, int value, String reply) {
        WatchRawCommand command = new WatchRawCommand();
        command.prefix = prefix;
        command.values = value == -1 ? new int[0] : new int[]{value};
        command.reply = reply;
        return command;
    }

    public static WatchRawCommand createWithText(String prefix, int value, String text, String reply) {
        WatchRawCommand command = create(prefix, value, reply);
        command.text = text;
        return command;
    }

    public static WatchRawCommand createWithTwoValues(String prefix, int value, int secondValue, String reply) {
        WatchRawCommand command = create(prefix, value, reply);
        command.values = new int[]{value, secondValue};
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        return ByteUtils.bytesToHexPrefix(bytes, reply.length()).equals(reply);
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        acknowledged = ByteUtils.bytesToHexPrefix(data, reply.length()).equals(reply);
    }

    /**
     * A long prefix or text (an ANCS list, a UI string) makes the request longer than one package.
     */
    @Override
    public byte[] onBodyData() {
        byte[] body = new byte[Math.max(PACKAGE_SIZE, prefix.length() + values.length + text.length())];
        fillCommand(body);
        return body;
    }

    @Override
    public void encodeRequest(byte[] data) {
        int index = 0;
        for (; index < prefix.length(); index++) {
            data[index] = (byte) prefix.charAt(index);
        }
        for (int value : values) {
            data[index++] = ByteUtils.toByte(value);
        }
        for (int i = 0; i < text.length(); i++) {
            data[index++] = (byte) text.charAt(i);
        }
    }
}

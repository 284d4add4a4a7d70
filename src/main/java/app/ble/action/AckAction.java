/*
 * Command task, sent under header type 2, that writes 67 ('C') then 0 into the outgoing buffer. It
 * accepts any reply whose first byte is 'C' and reports success with an empty string, reading
 * nothing else from the reply.
 */
package app.ble.action;

import watch.task.BaseCommandTask;

public class AckAction extends BaseCommandTask<String> {
    public AckAction() {
        setHeaderType(2);
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 67;
        buffer[1] = 0;
    }

    @Override
    public boolean isValidResultCode(byte[] value) {
        return value[0] == 'C';
    }

    @Override
    protected void notifyResult() {
        callbackSuccess("");
    }

    @Override
    public void parseResult(byte[] value) {

    }
}

// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// A notification sent to the wristband.
package com.garmetor.wristband2.bean;

public class WristbandNotification {
    private String name;
    private String content;
    private byte type;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public byte getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(byte type) {
        this.type = type;
    }
}

/*
 * Abstract base for reminder payloads. It fixes the message type at construction and holds a
 * display duration that defaults to 4 and a delay that defaults to 0. Callers can change both
 * through setters without any range check.
 */
package app.entity;

import com.veepoo.protocol.model.enums.ESocailMsg;

/**
 * 设置消息提醒的内容
 */
public abstract class ContentSetting {

    /**
     * 消息类型
     */
    private ESocailMsg msgType;
    /**
     * 持续提醒的时间
     */
    private int duration = 4;
    /**
     * 延迟显示的时间，默认是0
     */
    private int delay = 0;

    public ContentSetting(ESocailMsg msgType) {
        this.msgType = msgType;
    }

    public int getDuration() {
        return duration;
    }

    public int getDelay() {
        return delay;
    }

    public ESocailMsg getMsgType() {
        return msgType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}

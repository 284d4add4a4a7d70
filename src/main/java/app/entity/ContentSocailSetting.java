/*
 * Carries a social-app message reminder. The message type goes to ContentSetting, which provides
 * the duration and delay defaults. This class adds a title and body text, both fixed at
 * construction.
 */
package app.entity;

import com.veepoo.protocol.model.enums.ESocailMsg;

/**
 * 社交信息提醒具体的内容
 */
public class ContentSocailSetting extends ContentSetting {
    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息内容
     */
    private String content;

    public ContentSocailSetting(ESocailMsg msgType, String title, String content) {
        super(msgType);
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Prints only title and content, not the inherited message type, duration or delay.
        return "ContentSocailSetting{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}

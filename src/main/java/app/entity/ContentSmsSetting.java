/*
 * Carries an SMS reminder payload. The message type goes to ContentSetting, which supplies the
 * duration and delay defaults. This class stores the sender's name, phone number and message text,
 * all set once in the constructor.
 */
package app.entity;

import com.veepoo.protocol.model.enums.ESocailMsg;

/**
 * 设置短信信息内容
 */
public class ContentSmsSetting extends ContentSetting {
    /**
     * 联系人名称
     */
    private String contactName;
    /**
     * The constructor receives this value under the parameter name contectPhoneNumber.
     */
    private String contactPhoneNumber;
    private String content;

    public ContentSmsSetting(ESocailMsg msgType, String contactName, String contectPhoneNumber, String content) {
        super(msgType);
        this.contactName = contactName;
        this.contactPhoneNumber = contectPhoneNumber;
        this.content = content;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Prints the three text fields only, leaving out the inherited type, duration and delay.
        return "ContentSmsSetting{" +
                "contactName='" + contactName + '\'' +
                ", contectPhoneNumber='" + contactPhoneNumber + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}

/*
 * Carries an incoming-call reminder payload. The message type goes to the ContentSetting base,
 * which also supplies the default duration and delay. This class adds the caller's name and phone
 * number, both fixed at construction with no null check.
 */
package app.entity;

import com.veepoo.protocol.model.enums.ESocailMsg;

/**
 * 设置来电提醒的内容
 */
public class ContentPhoneSetting extends ContentSetting {

    private String contactName;
    private String contactPhoneNumber;

    public ContentPhoneSetting(ESocailMsg msgType, String contactName, String contectPhoneNumber) {
        super(msgType);
        this.contactName = contactName;
        this.contactPhoneNumber = contectPhoneNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    @Override
    public String toString() {
        return "ContentPhoneSetting{" +
                "contactName='" + contactName + '\'' +
                ", contectPhoneNumber='" + contactPhoneNumber + '\'' +
                '}';
    }
}

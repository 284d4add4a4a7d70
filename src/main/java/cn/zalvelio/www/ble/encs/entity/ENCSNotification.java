/*
 * A Parcelable value object describing one notification event, so it can travel as an Intent
 * extra. The Parcel constructor and writeToParcel handle the same eight fields in the same order,
 * and CREATOR rebuilds instances from that stream. The other members are plain getters and setters
 * with no checks.
 */
package cn.zalvelio.www.ble.encs.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ENCSNotification implements Parcelable {


    private String packageName;//包名
    private String title;//消息标题
    private String text;//消息内容
    /**
     * The only field with a default; the other strings stay null and the numbers stay 0 until set.
     * writeString and readString both carry null, so unset strings come back as null.
     */
    private String phoneNo = "";
    private long postTime;//接收到消息的时间戳
    private byte categoryId;//消息来源
    private int eventId;//消息类型id
    private String appName;//app名

    public ENCSNotification(){

    }

    /**
     * The read order must match writeToParcel exactly, because fields are read by position; a swap
     * would shift every later value into the wrong field.
     */
    protected ENCSNotification(Parcel in) {
        packageName = in.readString();
        title = in.readString();
        text = in.readString();
        phoneNo = in.readString();
        postTime = in.readLong();
        categoryId = in.readByte();
        eventId = in.readInt();
        appName = in.readString();
    }

    /**
     * Android uses this to rebuild instances when unmarshalling, for example when a receiver reads
     * the ENCSNotification extra.
     */
    public static final Creator<ENCSNotification> CREATOR = new Creator<ENCSNotification>() {
        @Override
        public ENCSNotification createFromParcel(Parcel in) {
            return new ENCSNotification(in);
        }

        @Override
        public ENCSNotification[] newArray(int size) {
            return new ENCSNotification[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public byte getCategoryId() {
        return categoryId;
    }

    public int getEventId() {
        return eventId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCategoryId(byte categoryId) {
        this.categoryId = categoryId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * 接收到消息的时间戳
     * @param postTime
     */
    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ENCSNotification{" +
                "packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", postTime=" + postTime +
                ", categoryId=" + categoryId +
                ", eventId=" + eventId +
                ", appName=" + appName +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is packageName, title, text, phoneNo, postTime, categoryId, eventId, appName,
        // mirrored by the Parcel constructor; any new field must be added at the same position in
        // both.
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(phoneNo);
        dest.writeLong(postTime);
        dest.writeByte(categoryId);
        dest.writeInt(eventId);
        dest.writeString(appName);
    }


}

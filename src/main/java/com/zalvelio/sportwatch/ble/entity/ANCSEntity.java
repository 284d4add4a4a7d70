/*
 * Holds thirteen notification switches, moves them between Android components as one boolean
 * array, and renders them as two strings of '1'/'0' characters for the watch. The Parcel
 * constructor and writeToParcel must agree on each flag's index: call, message, WeChat, QQ, then
 * the nine app flags in declaration order. getOlderCommand covers the first four flags and
 * getThirdPartAncsOlderCommand the other nine, so each flag lands in exactly one string. A new
 * instance starts with every flag false.
 */
package com.zalvelio.sportwatch.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which notifications the watch shows: calls, messages and each social app. The text commands
 * carry the flags as '1'/'0' characters: getOlderCommand the first group (call, message, WeChat,
 * QQ), getThirdPartAncsOlderCommand the third-party apps. The flags are public fields for the
 * Kotlin callers that set them by name.
 */
public class ANCSEntity implements Parcelable {
    public boolean callIsOpen;
    public boolean msgIsOpen;
    public boolean wechatIsOpen;
    public boolean qqIsOpen;
    public boolean whatAppIsOpen;
    public boolean skypeIsOpen;
    public boolean lineIsOpen;
    public boolean linkedInIsOpen;
    public boolean twitterIsOpen;
    public boolean instagramIsOpen;
    public boolean facebookIsOpen;
    public boolean kakaotalkIsOpen;
    public boolean othersIsOpen;

    public ANCSEntity() {
    }

    protected ANCSEntity(Parcel in) {
        // The length must equal the thirteen values writeToParcel stores, because
        // Parcel.readBooleanArray throws when the stored length differs from the array it fills.
        boolean[] flags = new boolean[13];
        in.readBooleanArray(flags);
        // Each index matches the flag's position in writeToParcel's array, so reordering only one
        // side silently swaps settings between apps.
        callIsOpen = flags[0];
        msgIsOpen = flags[1];
        wechatIsOpen = flags[2];
        qqIsOpen = flags[3];
        whatAppIsOpen = flags[4];
        skypeIsOpen = flags[5];
        lineIsOpen = flags[6];
        linkedInIsOpen = flags[7];
        twitterIsOpen = flags[8];
        instagramIsOpen = flags[9];
        facebookIsOpen = flags[10];
        kakaotalkIsOpen = flags[11];
        othersIsOpen = flags[12];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of this array defines the indexes the Parcel constructor reads back.
        dest.writeBooleanArray(new boolean[]{callIsOpen, msgIsOpen, wechatIsOpen, qqIsOpen,
                whatAppIsOpen, skypeIsOpen, lineIsOpen, linkedInIsOpen, twitterIsOpen,
                instagramIsOpen, facebookIsOpen, kakaotalkIsOpen, othersIsOpen});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ANCSEntity> CREATOR = new Creator<ANCSEntity>() {
        @Override
        public ANCSEntity createFromParcel(Parcel in) {
            return new ANCSEntity(in);
        }

        @Override
        public ANCSEntity[] newArray(int size) {
            return new ANCSEntity[size];
        }
    };

    /**
     * Maps a switch to a single character, so each position in a command string holds exactly one
     * flag.
     */
    private static char flag(boolean open) {
        return open ? '1' : '0';
    }

    /**
     * Always four characters. For example, call and WeChat on with message and QQ off gives
     * "1010".
     */
    public String getOlderCommand() {
        return new String(new char[]{flag(callIsOpen), flag(msgIsOpen), flag(wechatIsOpen), flag(qqIsOpen)});
    }

    /**
     * Always nine characters, in field order from whatAppIsOpen to othersIsOpen. For example, with
     * only othersIsOpen set the result is "000000001".
     */
    public String getThirdPartAncsOlderCommand() {
        return new String(new char[]{flag(whatAppIsOpen), flag(skypeIsOpen), flag(lineIsOpen),
                flag(linkedInIsOpen), flag(twitterIsOpen), flag(instagramIsOpen),
                flag(facebookIsOpen), flag(kakaotalkIsOpen), flag(othersIsOpen)});
    }

    /**
     * These accessors read and write the same public fields that callers may also set directly, so
     * both routes see the same state.
     */
    public boolean isCallIsOpen() { return callIsOpen; }
    public void setCallIsOpen(boolean open) { callIsOpen = open; }
    public boolean isMsgIsOpen() { return msgIsOpen; }
    public void setMsgIsOpen(boolean open) { msgIsOpen = open; }
    public boolean isWechatIsOpen() { return wechatIsOpen; }
    public void setWechatIsOpen(boolean open) { wechatIsOpen = open; }
    public boolean isQQIsOpen() { return qqIsOpen; }
    public void setQQIsOpen(boolean open) { qqIsOpen = open; }
    public boolean isWhatAppIsOpen() { return whatAppIsOpen; }
    public void setWhatAppIsOpen(boolean open) { whatAppIsOpen = open; }
    public boolean isSkypeIsOpen() { return skypeIsOpen; }
    public void setSkypeIsOpen(boolean open) { skypeIsOpen = open; }
    public boolean isLineIsOpen() { return lineIsOpen; }
    public void setLineIsOpen(boolean open) { lineIsOpen = open; }
    public boolean isLinkedInIsOpen() { return linkedInIsOpen; }
    public void setLinkedInIsOpen(boolean open) { linkedInIsOpen = open; }
    public boolean isTwitterIsOpen() { return twitterIsOpen; }
    public void setTwitterIsOpen(boolean open) { twitterIsOpen = open; }
    public boolean isInstagramIsOpen() { return instagramIsOpen; }
    public void setInstagramIsOpen(boolean open) { instagramIsOpen = open; }
    public boolean isFacebookIsOpen() { return facebookIsOpen; }
    public void setFacebookIsOpen(boolean open) { facebookIsOpen = open; }
    public boolean isKakaotalkIsOpen() { return kakaotalkIsOpen; }
    public void setKakaotalkIsOpen(boolean open) { kakaotalkIsOpen = open; }
    public boolean isOthersIsOpen() { return othersIsOpen; }
    public void setOthersIsOpen(boolean open) { othersIsOpen = open; }

    @Override
    public String toString() {
        // Joins both command strings. For example, a fresh instance prints
        // "ANCSEntity{0000,000000000}".
        return "ANCSEntity{" + getOlderCommand() + "," + getThirdPartAncsOlderCommand() + "}";
    }
}

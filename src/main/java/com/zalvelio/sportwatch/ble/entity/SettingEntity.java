package com.zalvelio.sportwatch.ble.entity;

/**
 * One device setting from the server's setting list (its SettingCell type value), as the sync
 * sends it to the watch: the switch, up to two texts (times such as "22:30"), two values and two
 * flags, each read according to the type.
 */
public class SettingEntity {

    private final int typeValue;
    private boolean open;
    private String textValue;
    private String textSecValue;
    private int firstValue;
    private int secondValue;
    private boolean firstBool;
    private boolean secondBool;

    public SettingEntity(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getTextSecValue() {
        return textSecValue;
    }

    public void setTextSecValue(String textSecValue) {
        this.textSecValue = textSecValue;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    public boolean isFirstBool() {
        return firstBool;
    }

    public void setFirstBool(boolean firstBool) {
        this.firstBool = firstBool;
    }

    public boolean isSecondBool() {
        return secondBool;
    }

    public void setSecondBool(boolean secondBool) {
        this.secondBool = secondBool;
    }

    @Override
    public String toString() {
        return "SettingEntity{typeValue=" + typeValue + ", open=" + open + ", textValue=" + textValue + ", textSecValue=" + textSecValue
                + ", firstValue=" + firstValue + ", secondValue=" + secondValue + ", firstBool=" + firstBool + ", secondBool=" + secondBool + '}';
    }
}

package com.zalvelio.sportwatch.ble.entity;

import java.io.Serializable;

/**
 * A watch face choice: a stock face by id, or (id 0) a custom face built from a foreground style,
 * its colours and a picture name.
 */
public class WatchFaceEntity implements Serializable {
    private int watchId;
    private int fgId;
    private int fgColor;
    private int bgColor;
    private String imgName;

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public int getFgId() {
        return fgId;
    }

    public void setFgId(int fgId) {
        this.fgId = fgId;
    }

    public int getFgColor() {
        return fgColor;
    }

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}

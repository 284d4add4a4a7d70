// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// The user profile sent to the watch.
package com.crrepa.ble.conn.bean;

public class CRPUserInfo {
    private final int weight;
    private final int height;
    private final int gender;
    private final int age;

    public CRPUserInfo(int weight, int height, int gender, int age) {
        this.weight = weight;
        this.height = height;
        this.gender = gender;
        this.age = age;
    }
}

// Stand-in for the body-composition (BIA) algorithm of the scale SDK (com.app.sicbiaalg, not served by any registry).
// The input of one run: age in tenths of a year, weight in hundredths of a kg, height in cm, sex (0 male), impedance in ohms.
package com.app.sicbiaalg;

public class BiaAlgInInfJClass {
    private short age;
    private short height;
    private byte sex;
    private short weight;
    private int impedance;

    public short getAge() {
        return age;
    }

    public void setAge(short age) {
        this.age = age;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public byte getSex() {
        return sex;
    }

    public void setSex(byte sex) {
        this.sex = sex;
    }

    public short getWeight() {
        return weight;
    }

    public void setWeight(short weight) {
        this.weight = weight;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }
}

/*
 * Holds a person's sex, height, weight, age and step goal, replacing out-of-range values with
 * defaults at construction; a sleep goal is fixed, and every value is read through getters.
 */
package device.data;

import com.veepoo.protocol.model.enums.ESex;

public class PersonInfoData {
    ESex sex;
    int height;
    int weight;
    int age;
    int stepAim;
    /**
     * Fixed at 8 * 60, that is 480, with no constructor parameter or setter.
     */
    int sleepAim = 8 * 60;


    /**
     * Sex is not checked and may be null; the other four values are first stored and then replaced
     * if out of range.
     */
    public PersonInfoData(ESex sex, int height, int weight, int age, int aimStep) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.stepAim = aimStep;

        // Bounds are inclusive: height 55 and 255 are kept, while 300 or 40 becomes 175; weight
        // outside 25 to 255 becomes 60, age outside 1 to 255 becomes 25, and a step goal of 0 or
        // 70000 becomes 9000.
        if (height < 55 || height > 255) {
            this.height = 175;
        }
        if (weight < 25 || weight > 255) {
            this.weight = 60;
        }
        if (age < 1 || age > 255) {
            this.age = 25;
        }
        if (aimStep < 1 || aimStep > 65535) {
            this.stepAim = 9000;
        }
    }

    public int getAge() {
        return age;
    }

    public ESex getSex() {
        return sex;
    }

    public int getHeight() {
        return height;
    }

    public int getSleepAim() {
        return sleepAim;
    }

    public int getStepAim() {
        return stepAim;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return "PersonInfoData{" +
                "ESex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", age=" + age +
                ", stepAim=" + stepAim +
                ", sleepAim=" + sleepAim +
                '}';
    }
}

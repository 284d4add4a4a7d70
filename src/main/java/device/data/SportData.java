/*
 * Holds daily sport totals (steps, distance, calories and a calculation type) alongside three-axis
 * readings. Only the step count has a getter; the other values reach callers through toString.
 */
package device.data;

public class SportData {
        int step;//总步数
        /**
         * Distance and calories are doubles, so toString prints them in Java's default double
         * form, such as 1.0 rather than 1.
         */
        double dis;//总距离
        double kcal;//总卡路里
        /**
         * calcType is an int stored as given; its values are not interpreted here.
         */
        int calcType;//计算类型

    int triaxialX;   //X轴数据
    int triaxialY;   //Y轴数据
    int triaxialZ;



    public int getStep() {
        return step;
    }

    public void setCalcType(int calcType) {
            this.calcType = calcType;
        }

        public void setDis(double dis) {
            this.dis = dis;
        }

        public void setKcal(double kcal) {
            this.kcal = kcal;
        }

        public void setStep(int step) {
            this.step = step;
        }
    public void setTriaxialX(int triaxialX) {
        this.triaxialX = triaxialX;
    }
    public void setTriaxialY(int triaxialY) {
        this.triaxialY = triaxialY;
    }

    public void setTriaxialZ(int triaxialZ) {
        this.triaxialZ = triaxialZ;
    }

    @Override
    public String toString() {
        String formatMsg= "";
        formatMsg += "SportData{" +
                "step=" + step +
                ", dis=" + dis +
                ", kcal=" + kcal +
                ", calcType=" + calcType +
                ", triaxialX=" + triaxialX +
                ", triaxialY=" + triaxialY +
                ", triaxialZ=" + triaxialZ +
                '}';
        return formatMsg;
    }

}

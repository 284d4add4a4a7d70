/*
 * Holds one low-power mode response: a read state, an operation type, an on/off state and five
 * reserved ints, all given to the constructor.
 */
package device.data;

public class LowPowerData {
    private int readState;/**读取状态 1成功；2失败***/
    private int operateType;/**操作类型 1修改方式；2查询方式***/
    private int openState;/**状态开关 0关闭 1开启**/
    private int reservedD;/**预留**/
    private int reservedE;/**预留**/
    private int reservedF;/**预留**/
    private int reservedG;/**预留**/
    private int reservedH;/**预留**/

    /**
     * Takes all eight values in one call with no setters or checks; the reserved values are kept
     * but not printed.
     */
    public LowPowerData(int readState, int operateType, int openState, int reservedD, int reservedE, int reservedF, int reservedG, int reservedH) {
        this.readState = readState;
        this.operateType = operateType;
        this.openState = openState;
        this.reservedD = reservedD;
        this.reservedE = reservedE;
        this.reservedF = reservedF;
        this.reservedG = reservedG;
        this.reservedH = reservedH;
    }

    @Override
    public String toString() {
        // Each code is tested only against 1: operateType 1 prints the set label and any other
        // value the read label, readState 1 prints success and anything else failure, openState 1
        // prints on and anything else off.
        return "LowPowerData{" +
                "oprateType=" + (operateType== 1? "设置" : "读取")+
                ",readState=" + (readState == 1?"成功":"失败")+
                ",openState=" + (openState == 1?"开":"关")+
                '}';
    }
}

package chart;

import java.text.DecimalFormat;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Default value formatter, adds zeros behind the floating point.
 * 默认价值格式，在浮点后面添加零。
 */
public class DecimalValueFormatter implements ValueFormatter {
    /**
     * the number of decimal digits this formatter uses
     * 这个格式化器使用的小数数目
     */
    protected int decimalDigits;

    protected DecimalFormat formatter;


    /**
     * Constructor.
     *
     * @param decimalDigits 小数点之后位数
     */
    public DecimalValueFormatter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
        // Adds one zero per digit after a single point. Two digits give "###,###,###,##0.00", so
        // 1234.5 formats as "1,234.50". Zero or negative digits give whole numbers only.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < decimalDigits; i++) {
            if (i == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0"); // 小数
        }
        this.formatter = new DecimalFormat("###,###,###,##0" + stringBuffer.toString()); // 格式化小数
    }

    @Override
    public String format(float value, AxisBase axis) {
        // The axis is ignored.
        return formatter.format(value);
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }
}

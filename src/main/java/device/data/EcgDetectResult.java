/*
 * Carries one ECG measurement result: a success flag, a result type from the protocol library
 * enum, a timestamp, sampling and drawing rates, signal arrays, per-measure averages and a
 * progress value. Values go in only through the setters. toString builds a log line that reports
 * the two signal arrays by their length rather than their content.
 */
package device.data;

import com.veepoo.protocol.model.enums.EECGResultType;

import java.util.Arrays;

public class EcgDetectResult {
    private boolean success;

    private EECGResultType type;

    private TimeData timeBean;

    private int frequency;//数据采集频率
    private int drawfrequency;//图形显示频率
    private int duration;//ECG时长
    private int leadSign;//导联符号
    /**
     * The array setters keep the caller's array reference, so later writes to that array show
     * through this object.
     */
    private int[] originSign;//原始信号
    private int[] filterSignals;//滤波后的信号
    private int[] result8;
    private int[] diseaseResult;//疾病结果
    private int aveHeart;//平均心率
    private int aveResRate;//平均呼吸率
    private int aveHrv;//平均HRV
    private int aveQT;//平均QT
    /**
     * progress is stored as given; no range is enforced here.
     */
    private int progress;//进度

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public void setAveQT(int aveQT) {
        this.aveQT = aveQT;
    }

    public void setAveResRate(int aveResRate) {
        this.aveResRate = aveResRate;
    }

    public void setDiseaseResult(int[] diseaseResult) {
        this.diseaseResult = diseaseResult;
    }

    public void setDrawfrequency(int drawfrequency) {
        this.drawfrequency = drawfrequency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public void setOriginSign(int[] originSign) {
        this.originSign = originSign;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResult8(int[] result8) {
        this.result8 = result8;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimeBean(TimeData timeBean) {
        this.timeBean = timeBean;
    }

    public void setType(EECGResultType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Signals are summarised as a count, with null shown as 0: a 1250-sample originSign prints
        // as originSign=1250. result8 and diseaseResult are printed in full by Arrays.toString,
        // which prints null for a null array.
        return "EcgDetectResult{" +
                "isSuccess=" + success +
                ", type=" + type +
                ", timeBean=" + timeBean +
                ", frequency=" + frequency +
                ", drawfrequency=" + drawfrequency +
                ", duration=" + duration +
                ", leadSign=" + leadSign +
                ", originSign=" + (originSign==null?0:originSign.length)+
                ", filterSignals=" + (filterSignals==null?0:filterSignals.length) +
                ", result8=" + Arrays.toString(result8) +
                ", diseaseResult=" + Arrays.toString(diseaseResult) +
                ", aveHeart=" + aveHeart +
                ", aveResRate=" + aveResRate +
                ", aveHrv=" + aveHrv +
                ", aveQT=" + aveQT +
                ", progress=" + progress +
                '}';
    }


}

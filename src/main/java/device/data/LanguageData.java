/*
 * Holds an ELanguage and the EOprateStauts of the operation it came with, each set through its own
 * setter.
 */
package device.data;

import com.veepoo.protocol.model.enums.ELanguage;
import com.veepoo.protocol.model.enums.EOprateStauts;

public class LanguageData {
    EOprateStauts operateStatus;
    ELanguage language;

    public void setLanguage(ELanguage language) {
        this.language = language;
    }

    public void setOperateStatus(EOprateStauts stauts) {
        this.operateStatus = stauts;
    }

    /**
     * The status is printed under the stauts label; either field prints null if its setter never
     * ran.
     */
    @Override
    public String toString() {
        return "LanguageData{" +
                "stauts=" + operateStatus +
                ", language=" + language +
                '}';
    }
}

/*
 * Holds one fatigue reading: a fatigue state and a device state from the protocol library enums,
 * plus progress and a fatigue value, each set through its own setter and read back only through
 * toString.
 */
package device.data;

import com.veepoo.protocol.model.enums.EDeviceStatus;
import com.veepoo.protocol.model.enums.EFatigueStatus;

public class FatigueData {
	private EFatigueStatus fatigueState;
	private EDeviceStatus deviceState;
	private int progress;//进度
	private int value;//疲劳值
	public void setDeviceState(EDeviceStatus deviceState) {
		this.deviceState = deviceState;
	}
	public void setFatigueState(EFatigueStatus fatigueState) {
		this.fatigueState = fatigueState;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "FatigueData{" +
				"fatigueState=" + fatigueState +
				", deviceState=" + deviceState +
				", progress=" + progress +
				", value=" + value +
				'}';
	}

}

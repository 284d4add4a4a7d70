/*
 * Asks the scale for its stored history with a fixed 11-byte command from onBodyData. Each
 * response becomes a ScaleHistoryEntity holding a sequence number and two weight records. The
 * entities collect in list, and callbackResult receives that list when the 50th one is added.
 */
package app.scale.protocol;

import android.util.Log;

import com.zalvelio.sportwatch.ble.entity.ScaleHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import watch.task.BaseCommandTask;

public class ScaleHistoryRequest extends BaseCommandTask<List<ScaleHistoryEntity>>{
	List<ScaleHistoryEntity> list = new ArrayList<ScaleHistoryEntity>();
	private ScaleHistoryRequest() {
	}
	
	public static ScaleHistoryRequest create() {
		ScaleHistoryRequest stateGet = new ScaleHistoryRequest();
		return stateGet;
	}
	
	@Override
	public boolean isMultileResult() {
		return true;
	}
	
	@Override
	public boolean isValidResultCode(byte[] buffer) {
		return false;
	}
	
	@Override
	protected void deliverResult() {
	}
	@Override
	public void payloadBilding(byte[] buffer) {
	}
	
	@Override
	public byte[] onBodyData() {
		byte[] buffer = new byte[11];
		buffer[0] = (byte)0xCD;
		buffer[1] = (byte)0x52;
		buffer[2] = (byte)0x01;
		buffer[3] = (byte)0x56;
		buffer[4] = (byte)0x05;
		buffer[5] = (byte)0x01;
		buffer[6] = (byte)0x02;
		buffer[7] = (byte)0x01;
		buffer[8] = (byte)0x00;
		// The checksum is computed over bytes 0 to 8, before the trailer is set, since it skips
		// the last two slots; the byte sum wraps, so 0x80 plus 0x90 leaves 0x10.
		buffer[9] = checksum(buffer);
		buffer[10] =(byte) 0xDB;
		return buffer;
	}
	/**累加校验和*/
	private static byte checksum(byte[] data) {
		byte sum = 0;
		for(int i=0;i<data.length - 2;i++) {
			sum += data[i];
		}
		return  (byte)(sum & 0xFF);
	}
	@Override
	public void resultHandler(byte[] buffer) {
			// Byte 0 is the sequence number, bytes 1 to 9 hold the first record and bytes 10 to 18
			// the second, so a response needs at least 19 bytes.
			int packNum = unsigned(buffer[0]);
			int newestYear = unsigned(buffer[1]);
			int newestMonth = unsigned(buffer[2]);
			int newestDay = unsigned(buffer[3]);
			int newestHour = unsigned(buffer[4]);
			int newestMinute = unsigned(buffer[5]);
			// Two-byte values come low byte first and 16 * 16 is 256, so bytes 0x10 and 0x02 give
			// 16 + 512 = 528.
			int newestWeight = unsigned(buffer[6]) + unsigned(buffer[7]) * 16 * 16;
			int newestMzf = unsigned(buffer[8]) + unsigned(buffer[9]) * 16 * 16;
			
			int datYear = unsigned(buffer[10]);
			int datMonth = unsigned(buffer[11]);
			int datDay = unsigned(buffer[12]);
			int datHour = unsigned(buffer[13]);
			int datMinute = unsigned(buffer[14]);
			int datWeight = unsigned(buffer[15]) + unsigned(buffer[16]) * 16 * 16;
			int datMzf = unsigned(buffer[17]) + unsigned(buffer[18]) * 16 * 16;
			int sum = checksum(buffer);
			Log.d("GetScaleAllHistory", " 序列号 ："+packNum +" 年 ："+newestYear+" 月 ： "+newestMonth+" 日 ："+newestDay+" 时 ： "+newestHour+" 分 ："+newestMinute+" 体重 ： "+newestWeight+" 阻抗 ："+newestMzf+" 第二包："+
					" 年 ："+datYear+" 月 ： "+datMonth+" 日 ："+datDay+" 时 ： "+datHour+" 分 ："+datMinute+" 体重 ： "+datWeight+" 阻抗 ："+datMzf);
    	    ScaleHistoryEntity entity = new ScaleHistoryEntity(packNum,
    	    		newestYear,newestMonth,newestDay,newestHour,newestMinute,newestWeight,newestMzf,
    	    		datYear,datMonth,datDay,datHour,datMinute,datWeight,datMzf);
    	    list.add(entity);
			// The equality test fires the callback only when the count reaches exactly 50; later
			// entries still go into the same list without another callback.
			if(list.size()==50){
				callbackResult(list);
			}
	}
	
	private int unsigned(byte n) {
		return n & 0xFF;
	}
}

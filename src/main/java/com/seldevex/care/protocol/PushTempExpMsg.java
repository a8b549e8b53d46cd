/*
 * Decodes a pushed abnormal-temperature alert. It reads the student and picker ids, both names,
 * the temperature value and a timestamp. The class is only read, so write is empty.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;

/**
 * PCS_PushTempExpMsg 推送体温异常消息 
 * 
 */
public final class PushTempExpMsg implements Packet {

	/** 学生ID */
	public int kidId;
	/** 接送人ID */
	public int pickerId;
	/** 学生姓名 */
	public String kidName;
	/** 接送人姓名 */
	public String pickerName;
	/** 体温值 */
	public int temperature;
	/** 时间戳 */
	public int timestamp;

	public PushTempExpMsg() {
		super();
	}

	@Override
	public final void write(PacketWriter writer) {
		
	}

	@Override
	public final void read(PacketReader reader) {
		try {
			// Both ids are read before either name, so the order differs from the field layout
			// shown in toString only in grouping.
			kidId = (int) reader.readInt();
			pickerId = (int) reader.readInt();
			kidName = reader.readString();
			pickerName = reader.readString();
			// Temperature arrives as a plain int, read through the same readInt call as the ids
			// and timestamp.
			temperature = (int) reader.readInt();
			timestamp = (int) reader.readInt();
		} catch (NotEnoughDataException ne) {
			// On failure the exception is printed, and later fields such as temperature and
			// timestamp keep 0.
			ne.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final String toString() {
		return "PCS_PushTempExpMsg [kid_id=" + kidId + ", picker_id="
				+ pickerId + ", kid_name=" + kidName + ", picker_name="
				+ pickerName + ", temperature=" + temperature + ", timestamp="
				+ timestamp + "]";
	}

}

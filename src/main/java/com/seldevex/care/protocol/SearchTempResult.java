/*
 * Holds one temperature entry within a temperature search reply. read fills timestamp and
 * temperature as ints, then remark as a string. write is empty because entries are only received.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;
import com.seldevex.care.core.NotEnoughDataException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/* 搜索体温类、存放搜索到的体温信息 */
/**
 * SearchTempResult - 搜索体温信息
 */

public class SearchTempResult implements Packet, Serializable {

	public int timestamp;	/* 时间戳 */
	public int temperature; /* 温度值 */
	public String remark;   /* 备注 */

	@Override
	public final void write(PacketWriter pw) {
	}

	@Override
	public final void read(PacketReader pr) {
		try {
			timestamp = (int) pr.readInt();
			// temperature is stored exactly as received, with no conversion.
			temperature = (int) pr.readInt();
			// remark comes last, so an encoding failure leaves timestamp and temperature already
			// set.
			remark = pr.readString();
		} catch (NotEnoughDataException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_SearchTempRecordRes::SearchTempResult [timestamp=" + timestamp + ", temperature=" + temperature
				+ ", remark=" + remark + "]";
	}

};

/*
 * Plain row record that the temperature adapters read.
 */
package com.seldevex.care.module.bodytemp;

public final class TempStatItem{
	public String kidName;

	public String temperature;

	public String status;

	public String remark;

	public String extra;

}

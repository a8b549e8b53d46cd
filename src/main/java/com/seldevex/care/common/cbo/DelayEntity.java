package com.seldevex.care.common.cbo;

/**
 * 用来设定某些请求延时发出的回调参数
 *
 */
public class DelayEntity {
	//延时发送的时间
	public int time; 
	//需要联系前后顺序的请求的uri
	public int uri; 
	//需要联系前后顺序的请求的隔多少条协议
	public int sequence; 
}

/*
 * Builds the login request. The constructor fixes a sequence number and the app's version name,
 * and callers set account and password. write sends all four after a leading constant, and
 * toString hides the password.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.MyApplication;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

/**
 * 登陆请求包
 * 
 */
public final class LoginReq implements Packet {
	/** 序列号 */
    public int seqId;
    /** 登陆用户名 */
    public String account;
    /** 密码 */
    public String password;
    /** 客户端版本号 */
    public String version; 
	
	public LoginReq() {
		super();
		this.seqId = MyApplication.nextSequence();
		// The version comes from the running application instance, so callers never set it by
		// hand.
		this.version = MyApplication.getInstance().getVersionName();
	}

	@Override
	public final void write(PacketWriter writer) {
		try {
			// Wire order is 2818, seqId, then account, password and version as strings. Any
			// exception is printed and write returns normally.
			writer.writeInt(2818).writeInt(seqId).writeString(account)
							 .writeString(password).writeString(version);
		} catch (InvalidParameterException ip) {
			ip.printStackTrace();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		}
	}

	@Override
	public final void read(PacketReader reader) {
		
	}

	@Override
	public final String toString() {
		// A null password prints as null. Any other value, even an empty string, prints as six
		// asterisks.
		return "PCS_LoginReq [seq_id=" + seqId + ", account=" + account + ", password="
				+ (password == null ? null : "******") + ", versoin=" + version + "]";
	}

	
}

/*
 * Decodes one child's pickup entry: an int kid id and a kid name string, then two groups of the
 * same shape, sign-in and dismiss, each a one-byte flag, an int time and two strings;
 * GetPickupByClassRes reads its list with this class, and write adds nothing.
 */
package com.seldevex.care.protocol;

import com.seldevex.care.core.NotEnoughDataException;
import com.seldevex.care.core.Packet;
import com.seldevex.care.core.PacketReader;
import com.seldevex.care.core.PacketWriter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class PickupRecord implements Packet, Serializable {
	public int kidId;
	public String kidName;
	public int hasSignin;
	public int signinTime;
	public String sender;
	public String signinPhoto;
	public int hasDismiss;
	public int dismissTime;
	public String picker;
	public String dismissPhoto;

	@Override
	public final void write(PacketWriter wt) {
	}

	@Override
	public final void read(PacketReader rd) {
		try {
			this.kidId = (int) rd.readInt();
			this.kidName = rd.readString();
			// The time, sender and photo after each flag are read whatever the flag holds, so they
			// are on the wire even when the flag is 0.
			this.hasSignin = rd.readByte();
			this.signinTime = (int) rd.readInt();
			this.sender = rd.readString();
			this.signinPhoto = rd.readString();
			this.hasDismiss = rd.readByte();
			this.dismissTime = (int) rd.readInt();
			this.picker = rd.readString();
			this.dismissPhoto = rd.readString();
		} catch (NotEnoughDataException e) {
			// A short buffer only prints the trace; unreached fields keep their prior values.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "PCS_GetPickupByClassRes::PickupRecord [kid_id=" + this.kidId
				+ ", kid_name=" + this.kidName + ", has_signin="
				+ this.hasSignin + ", signin_time=" + this.signinTime
				+ ", sender=" + this.sender + ", signin_photo="
				+ this.signinPhoto + ", has_dismiss=" + this.hasDismiss
				+ ", dismiss_time=" + this.dismissTime + ", picker="
				+ this.picker + ", dismiss_photo=" + this.dismissPhoto + "]";
	}
}

package com.seldevex.care.common.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldevex.care.R;

/**
 * 主界面(标签页). 各标签页由主界面的工作加入
 */
public class BossActivity extends TabActivity {

	/** 未读消息总数(聊天 + 好友验证) */
	static int unreadCount;

	/**
	 * 其他界面通过它通知主界面. what 76: obj 为未读消息总数(Integer)
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 76) {
				unreadCount = (Integer) msg.obj;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss);
	}
}

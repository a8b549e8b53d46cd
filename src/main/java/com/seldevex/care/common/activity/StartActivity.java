/*
 * Splash screen. onCreate clears the stored user key and finishes at once if this is not the task
 * root; otherwise decide() picks the next screen and a layout fades in over three seconds. When
 * the fade ends, start() opens the chosen screen and finishes. On first use, decide() itself
 * clears the first-use flag, opens GuideActivity and returns -1, so start() does nothing.
 * Otherwise the saved user info picks LoginActivity, BossActivity or LoginAgainActivity.
 */
package com.seldevex.care.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.cbo.UserInfo;
import com.seldevex.care.common.utils.SharedPreferenceConstants;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.core.NetworkUtil;

public class StartActivity extends BaseActivity {
	
	private int startActivityCode;
	private String uid;
	private String strUsername;
	private String strAccount;
	private String strPassword;
	
	/**
	 * 判断启动后跳转的界面
	 * 
	 * @return -1 第一次启动（已跳转引导页）, 0 去登录, 1 账号+密码, 2 账号+UID+昵称
	 */
	private int decide() {
		// Account plus password is checked first, so it wins over account plus UID plus nickname.
		// For example, account "a", an empty password, a UID and nickname "n" give 2, while
		// missing account data gives 0.
		int code = 0;
		if (SharedPreferenceConstants.getFristUse()) {
			SharedPreferenceConstants.setFristUse(false);
			startActivity(GuideActivity.class);
			finish();
			code = -1;
		} else {
			UserInfo user = UserManager.getUserInfo();
			uid = user.getUid() + "";
			strUsername = user.getUname();
			strAccount = user.getAccout();
			strPassword = user.getPassword();
			if (!StringTools.isEmpty(strAccount) && !StringTools.isEmpty(strPassword)) {
				code = 1;
			} else if (!StringTools.isEmpty(strAccount) && !StringTools.isEmpty(uid) && !StringTools.isEmpty(strUsername)) {
				code = 2;
			}
		}
		return code;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		UserManager.getUserInfo().setKey("");
		//不是根Activity则结束自己
		if (!isTaskRoot()) {
			finish();
		} else {
			startActivityCode = decide();
			// Fades from half opacity to full over 3000 ms, and navigation waits for the end of
			// the fade.
			AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
			animation.setDuration(3000);
			findViewById(R.id.linearLayout).startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					start();
				}
			});
		}
	}
	
	public void start() {
		if (startActivityCode != -1) { // 不是第一次启动
			// A missing network only triggers a warning toast; navigation still goes ahead.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_LONG).show();
			}
			Intent iii = new Intent();
			switch (startActivityCode) {
				case 0: // 未保存账号信息
					iii.setClass(StartActivity.this, LoginActivity.class);
					break;
				case 1: // 凭借账号+密码登录
					iii.setClass(StartActivity.this, BossActivity.class);
					break;
				case 2: // 账号+UID+昵称
					iii.setClass(StartActivity.this, LoginAgainActivity.class);
					break;
			}
			startActivity(iii);
			finish();
		}
	}
}

/*
 * Collects the account and password and sends a login request with the password hashed twice with
 * md5. On a successful reply it stores the credentials and uid in the shared UserInfo and requests
 * the user's own profile. The profile reply fills the remaining UserInfo fields, closes the
 * loading dialog and moves to the main screen. A failed result or a send error closes the dialog
 * and shows a toast. Replies arrive through onReceiveMessage, keyed by the intent's "uri" extra.
 */
package com.seldevex.care.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.seldevex.care.BaseActivity;
import com.seldevex.care.R;
import com.seldevex.care.UserManager;
import com.seldevex.care.common.cbo.UserInfo;
import com.seldevex.care.common.utils.StringTools;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.protocol.GetMineInfoReq;
import com.seldevex.care.protocol.GetMineInfoRes;
import com.seldevex.care.protocol.LoginReq;
import com.seldevex.care.protocol.LoginRes;

/**
 * 登录: 账号密码登录(769), 再取自己的资料(25857), 然后进入主界面
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Protected so LoginAgainActivity can prefill and lock the account field.
	 */
	protected EditText accountInput;
	protected EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		accountInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);
		setOnClickListener(R.id.btn_login);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_login) {
			login();
		}
	}

	private void login() {
		// The account is trimmed but the password is taken exactly as typed, so spaces in it
		// count.
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (StringTools.isEmpty(account) || StringTools.isEmpty(password)) {
			showToast("请输入账号和密码");
			return;
		}
		UIHelp.showLoading(this, "正在登录,请稍后...");
		LoginReq req = new LoginReq();
		req.account = account;
		// For example, "abc" is sent as the md5 of the 32-character lowercase hex md5 of "abc".
		req.password = StringTools.md5(StringTools.md5(password));
		app.sendRequest(req, 2818);
	}

	@Override
	public void onReceiveMessage(Intent intent) {
		super.onReceiveMessage(intent);
		int uri = intent.getIntExtra("uri", 0);
		if (uri == 769) {
			// The response object is stored under an extra whose name is its uri written in
			// decimal, here "769".
			LoginRes res = (LoginRes) intent.getSerializableExtra(String.valueOf(uri));
			if (res.result == 0) {
				// 保存明文密码, 重连时MessageService再做两次md5
				UserInfo user = UserManager.getUserInfo();
				user.setAccout(accountInput.getText().toString().trim());
				user.setPassword(passwordInput.getText().toString());
				user.setUid((int) res.uid);
				GetMineInfoReq req = new GetMineInfoReq();
				req.uid = (int) res.uid;
				app.sendMessage(req, 263);
			} else {
				UIHelp.closeLoading();
				showToast("登录失败,账号或密码错误");
			}
		} else if (uri == 25857) {
			GetMineInfoRes res = (GetMineInfoRes) intent.getSerializableExtra(String.valueOf(uri));
			UIHelp.closeLoading();
			// Any non-zero status stops here, with account, password and uid already written to
			// UserInfo by the login step.
			if (res.status_code != 0) {
				showToast("获取用户信息失败,请重试");
				return;
			}
			UserInfo user = UserManager.getUserInfo();
			user.setUserType(res.type);
			user.setKgId(res.kg_id);
			user.setGradeList(res.gradeList);
			user.setClassList(res.classList);
			user.setUname(res.name);
			user.setLogo(res.avatar);
			user.setForumName(res.forumName);
			startActivityToBossActivity();
		}
	}

	@Override
	public void onErroMessage(int uri, long errCode) {
		super.onErroMessage(uri, errCode);
		// Errors are matched by the request uris used when sending, 2818 and 263, not by the
		// response uris.
		if (uri == 2818 || uri == 263) {
			UIHelp.closeLoading();
			showToast("登录失败,请检查网络");
		}
	}
}
